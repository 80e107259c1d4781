/*
 * Binds the fragment_custom_forbootdialog layout. inflate inflates the layout and passes its root
 * to bind. bind casts the root to ParallaxLinearLayout, looks up four required children by ID, and
 * returns an instance holding all of them. If any lookup fails, bind throws NullPointerException
 * naming the missing resource, so a layout edit that drops or renames one of these IDs fails at
 * bind time rather than leaving a null field.
 */
package io.ads.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsalin.iptv.android.introScreen.parallax.ParallaxLinearLayout;

import uk.jhony.hd.player.R;

public final class ForBootDialogBinding implements ViewBinding {
    @NonNull
    public final ParallaxLinearLayout rootView;

    /**
     * This is the same object as rootView, because bind passes the root view in both slots.
     */
    @NonNull
    public final ParallaxLinearLayout layout;

    @NonNull
    public final LinearLayout noLayout;

    @NonNull
    public final LinearLayout yesLayout;

    @NonNull
    public final TextView exitText;

    @NonNull
    public final TextView headerText;

    public ForBootDialogBinding(@NonNull ParallaxLinearLayout rootView, @NonNull ParallaxLinearLayout layout, @NonNull LinearLayout llNo, @NonNull LinearLayout llYes, @NonNull TextView textExit, @NonNull TextView textHeader) {
        this.rootView = rootView;
        this.layout = layout;
        this.noLayout = llNo;
        this.yesLayout = llYes;
        this.exitText = textExit;
        this.headerText = textHeader;
    }

    @Override
    @NonNull
    public ParallaxLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ForBootDialogBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the root is not a ParallaxLinearLayout, and it
        // runs before any ID lookup.
        ParallaxLinearLayout layout = (ParallaxLinearLayout) rootView;

        // id is reassigned before each lookup, so after a break it still holds the ID that failed,
        // and the error message is built from it.
        int id = R.id.ll_no;
        // Inside this labeled block each null lookup breaks out to the throw below, so only a
        // complete set of views reaches the return.
        missingId: {
        LinearLayout noLayout = ViewBindings.findChildViewById(rootView, id);
        if (noLayout == null) {
            break missingId;
        }

        id = R.id.ll_yes;
        LinearLayout yesLayout = ViewBindings.findChildViewById(rootView, id);
        if (yesLayout == null) {
            break missingId;
        }

        id = R.id.text_exit;
        TextView exitText = ViewBindings.findChildViewById(rootView, id);
        if (exitText == null) {
            break missingId;
        }

        id = R.id.text_header;
        TextView headerText = ViewBindings.findChildViewById(rootView, id);
        if (headerText == null) {
            break missingId;
        }

        return new ForBootDialogBinding((ParallaxLinearLayout) rootView, layout, noLayout, yesLayout, exitText, headerText);
        }
        // Converts the numeric ID to its resource name; for example, if the second lookup failed,
        // the name ends in id/ll_yes.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ForBootDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no layout params are generated for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ForBootDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false, so the inflater returns the layout root itself, which bind needs;
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_custom_forbootdialog, parent, false);
        // parent must be non-null when attachToParent is true, or this call throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
