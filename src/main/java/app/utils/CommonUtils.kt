package app.utils

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import android.widget.Toast
import app.network.RequestInterceptor

object CommonUtils {

    // The loader on screen, if any; only one shows at a time.
    private var progress: Dialog? = null

    fun showProgress(context: Context) {
        // The loader cannot be cancelled, so an earlier one is dismissed first rather than left on
        // screen for good.
        hideProgress()
        progress = Dialog(context).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            show()
        }
    }

    fun hideProgress() {
        progress?.dismiss()
        progress = null
    }

    fun showToast(context: Context, message: String, isLong: Boolean) {
        Toast.makeText(context, message, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    /**
     * Forgets the signed-in session, so later requests go out without the token.
     */
    fun logoutUser() {
        // apply() writes to disk later, but the in-memory session changes at once, so the next
        // request already lacks the token.
        RequestInterceptor.session().edit().remove(RequestInterceptor.TOKEN).apply()
    }
}
