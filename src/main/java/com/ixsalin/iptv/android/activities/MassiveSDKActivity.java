/*
 * Shows consent text with clickable links and stores the user's answer. onCreate fills the consent
 * string resource with the license and privacy policy links, renders it as HTML and wires the two
 * buttons to the static handlers. Each way out writes the choice through saveConsent and sets the
 * shown flag in the preferences before it finishes.
 */
package com.ixsalin.iptv.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.utils.UtilMethods;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import uk.jhony.hd.player.R;

/**
 * Consent screen. Either button stores the choice, marks consent as shown, returns a result and
 * finishes. Back stores no consent.
 */
public final class MassiveSDKActivity extends FragmentActivity {

    public static final void onAcceptClicked(MassiveSDKActivity activity, View view) {
        activity.saveConsent(true, activity);
        MyApplication.getInstance().getPrefManager().setConsentShown(true);
        // Accept and decline both return RESULT_OK, so a caller can tell them apart only by the
        // stored consent value, not by the result code.
        activity.setResult(RESULT_OK, new Intent());
        activity.finish();
    }

    public static final void onDeclineClicked(MassiveSDKActivity activity, View view) {
        activity.saveConsent(false, activity);
        MyApplication.getInstance().getPrefManager().setConsentShown(true);
        activity.setResult(RESULT_OK, new Intent());
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        // Leaving without a choice is no consent.
        saveConsent(false, this);
        MyApplication.getInstance().getPrefManager().setConsentShown(true);
        // Unlike the two buttons, back returns RESULT_CANCELED.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_massive_sdkactivity);

        TextView textView = findViewById(R.id.tvConsentText);

        getString(R.string.massive_faq_href);
        String licenseHref = getString(R.string.massive_license_href);
        String privacyPolicyHref = getString(R.string.privacy_policy_href);
        // The two hrefs fill the format arguments of consent_text in that order.
        String consentText = getString(R.string.consent_text, licenseHref, privacyPolicyHref);
        // Html.fromHtml with a flags argument exists from API 24; older devices use the
        // single-argument form.
        Spanned formattedConsent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(consentText, Html.FROM_HTML_MODE_COMPACT)
                : Html.fromHtml(consentText);

        // Without LinkMovementMethod the links in the rendered HTML would show but not respond to
        // clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(formattedConsent);

        TextView acceptButton = findViewById(R.id.btnAccept);
        TextView declineButton = findViewById(R.id.btnDecline);

        acceptButton.setOnClickListener(view -> onAcceptClicked(MassiveSDKActivity.this, view));
        declineButton.setOnClickListener(view -> onDeclineClicked(MassiveSDKActivity.this, view));
    }

    /**
     * Stores consent for the context passed in, not necessarily this activity; every caller here
     * passes the activity itself.
     */
    public final void saveConsent(boolean accepted, Context context) {
        UtilMethods.setConsent(context, accepted);
    }
}
