package io.ads.neun

import android.app.AlertDialog
import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.Toast
import com.ixsalin.iptv.android.MyApplication
import uk.jhony.hd.player.R

object ParentalControlHelper {

    /**
     * Asks for the parental PIN; onAllowed runs only when the entry matches the saved PIN. A wrong
     * entry is refused with a message, and cancelling does nothing.
     */
    @JvmStatic
    fun check(context: Context, onAllowed: () -> Unit) {
        val pinView = EditText(context)
        pinView.id = R.id.et_parental_pin
        // Digits only, masked as they are typed.
        pinView.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        pinView.setHint(R.string.parental_pin_hint)
        // check returns at once. onAllowed runs later, from the OK button, and only when the text
        // matches exactly, so leading zeros count.
        AlertDialog.Builder(context)
            .setTitle(R.string.parental_control)
            .setView(pinView)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (pinView.text.toString() == MyApplication.getInstance().prefManager.parentalPin) {
                    onAllowed()
                } else {
                    Toast.makeText(context, R.string.parental_pin_wrong, Toast.LENGTH_LONG).show()
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
