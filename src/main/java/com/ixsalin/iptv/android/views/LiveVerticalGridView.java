package com.ixsalin.iptv.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The leanback vertical grid of the list screens. With loop on, down on the last item selects the
 * first and up on the first selects the last; off (the default) focus stops at the ends.
 */
public class LiveVerticalGridView extends VerticalGridView {
    private boolean loop;

    public LiveVerticalGridView(Context context) {
        super(context);
    }

    public LiveVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        RecyclerView.Adapter<?> adapter = getAdapter();
        // Only ACTION_DOWN wraps; the matching ACTION_UP goes on to super. A single item never
        // wraps, since moving from 0 to 0 would swallow the key.
        if (this.loop && adapter != null && adapter.getItemCount() > 1 && event.getAction() == KeyEvent.ACTION_DOWN) {
            int last = adapter.getItemCount() - 1;
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && getSelectedPosition() == last) {
                setSelectedPosition(0);
                // Returning true consumes the key, so super does not also move focus out of the
                // grid.
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && getSelectedPosition() == 0) {
                setSelectedPosition(last);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
