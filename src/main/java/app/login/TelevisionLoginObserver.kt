package app.login

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.model.TvCodeResponse
import com.valtavo.newvpn.ui.login.TelevisionLoginActivity
import com.xcomplus.vpn.R

class TelevisionLoginObserver(
    private val activity: TelevisionLoginActivity,
    private val isAmazonTv: Boolean
) : Observer<TvCodeResponse> {
    override fun onChanged(dataSource: TvCodeResponse) {
        activity.customProgress.dismissDialog()
        // Only status 200 shows the code; any other status retries until statusCount passes 2,
        // then shows the failed layout.
        if (dataSource.status == 200) {
            activity.findViewById<LinearLayout>(R.id.activeLayout).visibility = View.VISIBLE
            activity.findViewById<LinearLayout>(R.id.failedLayout).visibility = View.GONE
            activity.findViewById<TextView>(R.id.logincode).setText(dataSource.data?.tvcode)
            // Throws if the response carries no tvcode, after the text view was already set.
            activity.tvCode = dataSource.data?.tvcode!!
            // isCodeSubmitted keeps the code from being submitted twice if ReviewFlagFetcher
            // authorized first.
            if (activity.isAuthorized && !activity.isCodeSubmitted && !isAmazonTv) {
                activity.isCodeSubmitted = true
                activity.customProgress.showProgress("")
                activity.viewModel.getTvCodeData(activity.tvCode)
            }
            // QR failures are swallowed so the response polling below still starts.
            try {
                val qrCodeBitmap = activity.viewModel.generateQrCode(dataSource.data?.tvcode!!)
                if (qrCodeBitmap != null) {
                    activity.findViewById<ImageView>(R.id.generateQr).setImageBitmap(qrCodeBitmap)
                }
            } catch (_: Exception) { }
            activity.viewModel.onTvResponse(activity.tvCode)
        } else {
            if (activity.statusCount <= 2) {
                activity.retryCount = 0
                activity.statusCount++
                activity.customProgress.showProgress("Loading,Please wait")
                activity.viewModel.onTvCodeError()
            } else {
                activity.findViewById<LinearLayout>(R.id.activeLayout).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.failedLayout).visibility = View.VISIBLE
            }
        }
    }
}
