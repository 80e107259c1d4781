/*
 * Shows a privacy and terms screen that the user must accept before going on. onCreate binds the
 * layout's views into the fields, builds the agree text and an optional legal message from the
 * remote config, and wires the click and check listeners to the static handlers. The agree button
 * starts disabled, and only a ticked checkbox enables it. Pressing it stores acceptance in the
 * preference manager and returns RESULT_OK, while back and exit close the screen without storing
 * that flag. Every view getter throws if it is read before onCreate has assigned its field.
 */
package com.ixsalin.iptv.android.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.text.HtmlCompat;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.utils.UtilMethods;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import uk.jhony.hd.player.R;

public final class PrivacyActivity extends AppCompatActivity {

    public TextView btnIAgree;
    public FrameLayout flCheckBoxIAgree;
    public FrameLayout flTxtIAgreeMsg;
    public AppCompatCheckBox checkBoxIAgree;
    public TextView txtIAgreeMsg;
    public TextView btnExit;
    /**
     * Read once when the activity is constructed. openPrivacyPolicy reads this field again on each
     * tap, so a setRemoteConfig call after onCreate changes only where the tap leads, not the text
     * already shown.
     */
    public RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();
    public TextView txtLegalMsg;

    public static final void onIAgreeClick(final PrivacyActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Acceptance is saved in preferences as well as reported through the activity result, so
        // it is kept after this activity has finished.
        MyApplication.getInstance().getPrefManager().setPrivacyAccepted(true);
        // The caller reads RESULT_OK as acceptance, while back press reports RESULT_CANCELED.
        activity.setResult(RESULT_OK, new Intent());
        activity.finish();
    }

    /**
     * Keeps the agree button's enabled state and look in step with the checkbox. Checked gives
     * enabled at full alpha, and unchecked gives disabled at 0.7, the same state onCreate sets at
     * start.
     */
    public static final void onCheckBoxChanged(final PrivacyActivity activity, CompoundButton button, boolean isChecked) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.getBtnIAgree().setEnabled(isChecked);
        if (isChecked) {
            activity.getBtnIAgree().setAlpha(1.0F);
        } else {
            activity.getBtnIAgree().setAlpha(0.7F);
        }
    }

    /**
     * Opens the remote config's privacy policy URL with an ACTION_VIEW intent. If starting it
     * throws, for instance because no installed app can handle the intent, the exception is
     * swallowed and a short toast is shown instead.
     */
    public static final void openPrivacyPolicy(PrivacyActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.remoteConfig.getWeb_privacy_policy())));
        } catch (Exception e) {
            Toast.makeText(activity, "You don't have any browser to open web page", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The caller treats back as declining.
        this.setResult(RESULT_CANCELED, new Intent());
        this.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_privacy);
        // Each findViewById result is null-checked and throws if the layout lacks that id, so once
        // onCreate has passed this block the getters below find their fields set.
        View view = this.findViewById(R.id.txtIAgreeMsg);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.setTxtIAgreeMsg((TextView) view);
        view = this.findViewById(R.id.btnIAgree);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.setBtnIAgree((TextView) view);
        view = this.findViewById(R.id.btnExit);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.setBtnExit((TextView) view);
        view = this.findViewById(R.id.checkBoxIAgree);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.setCheckBoxIAgree((AppCompatCheckBox) view);
        view = this.findViewById(R.id.txtLegalMsg);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.setTxtLegalMsg((TextView) view);
        view = this.findViewById(R.id.flTxtIAgreeMsg);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.setFlTxtIAgreeMsg((FrameLayout) view);
        view = this.findViewById(R.id.flCheckBoxIAgree);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.setFlCheckBoxIAgree((FrameLayout) view);
        // Both anchors take their href from getWeb_privacy_policy, concatenated straight into the
        // markup. Legacy mode renders the bold tags and the links as spans in the resulting text.
        Spanned agreeText = HtmlCompat.fromHtml("I agree to the <a href=" + this.remoteConfig.getWeb_privacy_policy() + "><b>Terms of Service</b></a> and <a href=" + this.remoteConfig.getWeb_privacy_policy() + "><b>Privacy Policy</b></a>", HtmlCompat.FROM_HTML_MODE_LEGACY);
        Intrinsics.checkNotNullExpressionValue(agreeText, "fromHtml(...)");
        this.getTxtIAgreeMsg().setText(agreeText);
        this.getTxtIAgreeMsg().setLinksClickable(true);
        // The agree button stays disabled until the checkbox is ticked.
        this.getBtnIAgree().setEnabled(false);
        this.getBtnIAgree().setAlpha(0.7F);
        // The legal text is shown only when the config has a non-empty message and the device
        // reports a network. Otherwise txtLegalMsg keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(this.remoteConfig.getLegal_msg()) && UtilMethods.isNetworkAvailable(this)) {
            TextView legalView = this.getTxtLegalMsg();
            String legalMsg = this.remoteConfig.getLegal_msg();
            Intrinsics.checkNotNullExpressionValue(legalMsg, "getLegal_msg(...)");
            legalMsg = StringsKt.replace(legalMsg, "<h3>", "<h3>", false);
            legalMsg = StringsKt.replace(legalMsg, "</br>", "</br>", false);
            legalView.setText(HtmlCompat.fromHtml(legalMsg, HtmlCompat.FROM_HTML_MODE_LEGACY));
        }
        // Listeners are attached last, after every field is assigned, because each handler reaches
        // the views through the throwing getters.
        PrivacyActivity activity = this;
        this.getTxtIAgreeMsg().setOnClickListener(v -> openPrivacyPolicy(activity, v));
        this.getCheckBoxIAgree().setOnCheckedChangeListener((button, isChecked) -> onCheckBoxChanged(activity, button, isChecked));
        this.getBtnIAgree().setOnClickListener(v -> onIAgreeClick(activity, v));
        // Taps on the two frames are forwarded to the views inside them, which widens the touch
        // area. Clicking the checkbox toggles it and so fires onCheckBoxChanged, and clicking the
        // message runs openPrivacyPolicy.
        this.getFlCheckBoxIAgree().setOnClickListener(v -> onCheckBoxContainerClick(activity, v));
        this.getFlTxtIAgreeMsg().setOnClickListener(v -> onMessageContainerClick(activity, v));
        this.getBtnExit().setOnClickListener(v -> onExitClick(activity, v));
    }

    /**
     * Closes without calling setResult, so the caller receives Android's default RESULT_CANCELED,
     * as it does on back, and no acceptance is stored.
     */
    public static final void onExitClick(final PrivacyActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    /**
     * performClick goes through the checkbox's normal click handling, so the checked-change
     * listener and the button update run just as they would for a direct tap.
     */
    public static final void onCheckBoxContainerClick(final PrivacyActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.getCheckBoxIAgree().performClick();
    }

    public static final void onMessageContainerClick(final PrivacyActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.getTxtIAgreeMsg().performClick();
    }

    /**
     * Like the other view setters, this one rejects null through checkNotNullParameter, so a field
     * that has been set can't be cleared through it.
     */
    public final void setFlTxtIAgreeMsg(@NotNull FrameLayout layout) {
        Intrinsics.checkNotNullParameter(layout, "<set-?>");
        this.flTxtIAgreeMsg = layout;
    }


    /**
     * Like the other view getters, this one throws UninitializedPropertyAccessException naming the
     * field when it is called before onCreate has set it.
     */
    @NotNull
    public final FrameLayout getFlCheckBoxIAgree() {
        FrameLayout layout = this.flCheckBoxIAgree;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("flCheckBoxIAgree");
        }

        return layout;
    }

    public final RemoteConfigModel getRemoteConfig() {
        return this.remoteConfig;
    }

    public final void setBtnExit(@NotNull TextView view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.btnExit = view;
    }

    /**
     * Unlike the view setters, this one has no null check. A null config makes onCreate throw when
     * it reads the policy URL, while in openPrivacyPolicy the exception is caught and shown as the
     * toast.
     */
    public final void setRemoteConfig(RemoteConfigModel model) {
        this.remoteConfig = model;
    }

    @NotNull
    public final FrameLayout getFlTxtIAgreeMsg() {
        FrameLayout layout = this.flTxtIAgreeMsg;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("flTxtIAgreeMsg");
        }

        return layout;
    }

    @NotNull
    public final TextView getTxtLegalMsg() {
        TextView view = this.txtLegalMsg;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtLegalMsg");
        }

        return view;
    }

    public final void setTxtIAgreeMsg(@NotNull TextView view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.txtIAgreeMsg = view;
    }

    @NotNull
    public final TextView getBtnExit() {
        TextView view = this.btnExit;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnExit");
        }

        return view;
    }

    public final void setTxtLegalMsg(@NotNull TextView view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.txtLegalMsg = view;
    }


    public final void setFlCheckBoxIAgree(@NotNull FrameLayout layout) {
        Intrinsics.checkNotNullParameter(layout, "<set-?>");
        this.flCheckBoxIAgree = layout;
    }

    @NotNull
    public final TextView getBtnIAgree() {
        TextView view = this.btnIAgree;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnIAgree");
        }

        return view;
    }

    public final void setBtnIAgree(@NotNull TextView view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.btnIAgree = view;
    }


    @NotNull
    public final AppCompatCheckBox getCheckBoxIAgree() {
        AppCompatCheckBox box = this.checkBoxIAgree;
        if (box == null) {
            Intrinsics.throwUninitializedPropertyAccessException("checkBoxIAgree");
        }

        return box;
    }

    /**
     * Used both to set the agree text in onCreate and as the target that onMessageContainerClick
     * forwards taps to.
     */
    @NotNull
    public final TextView getTxtIAgreeMsg() {
        TextView view = this.txtIAgreeMsg;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtIAgreeMsg");
        }

        return view;
    }

    public final void setCheckBoxIAgree(@NotNull AppCompatCheckBox box) {
        Intrinsics.checkNotNullParameter(box, "<set-?>");
        this.checkBoxIAgree = box;
    }


}
