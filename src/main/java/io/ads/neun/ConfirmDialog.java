/*
 * A Yes/No dialog. onCreate sets the message and connects both buttons and cancellation to the
 * listener given at construction. Each callback gets the dialog itself, so the listener can close
 * it.
 */
package io.ads.neun;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import uk.jhony.hd.player.R;

/**
 * A message with Yes and No. Yes calls onConfirm; No and back call onCancel. The listener
 * dismisses the dialog.
 */
public class ConfirmDialog extends Dialog {

    public interface OnDialogActionListener {
        void onConfirm(@NonNull Dialog dialog);

        void onCancel(@NonNull Dialog dialog);
    }

    private final String message;
    private final OnDialogActionListener listener;

    public ConfirmDialog(@NonNull Context context, String message, OnDialogActionListener listener) {
        super(context);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the platform refuses window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_confirm_message)).setText(message);
        findViewById(R.id.btn_confirm_yes).setOnClickListener(v -> listener.onConfirm(this));
        findViewById(R.id.btn_confirm_no).setOnClickListener(v -> listener.onCancel(this));
        // Back, or any other cancel, reaches onCancel just as the No button does.
        setOnCancelListener(d -> listener.onCancel(this));
        // No takes focus first, so a stray center press on a remote does not confirm.
        findViewById(R.id.btn_confirm_no).requestFocus();
    }
}
