package com.valtavo.newvpn.ui.login

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import login.LoginApiHandler
import login.LoginApiHandlerImpl

class TelevisionLoginViewModel(app: Application, apiRepository: LoginApiHandlerImpl) :
	AndroidViewModel(app) {

	val repository: LoginApiHandler = apiRepository
	private val preferences = app.getSharedPreferences(
		"user_acc_pref", Context.MODE_PRIVATE
	)

	private val emptyColor = 0xFFFFFFFF.toInt()
	private val foregroundColor = 0xFF000000.toInt()
	private val qrSize = 700

    fun generateQrCode(message: String): Bitmap? {
		// Input the encoder rejects with IllegalArgumentException gives null instead of a bitmap.
		val result: BitMatrix = try {
			MultiFormatWriter().encode(
				message, BarcodeFormat.QR_CODE, qrSize, qrSize
			)
		} catch (iae: IllegalArgumentException) {
			return null
		}

		val width: Int = result.width
		val height: Int = result.height
		// There is one ARGB value per pixel. For example, 700 × 700 gives 490000 entries.
		val pixels = IntArray(width * height)
		for (y in 0 until height) {
			val offset = y * width
			for (x in 0 until width) {
				// Set cells are drawn black and unset cells white.
				pixels[offset + x] = if (result.get(x, y)) foregroundColor else emptyColor
			}
		}

		val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
		bitmap.setPixels(pixels, 0, qrSize, 0, 0, width, height)
		return bitmap
	}

	/** Signs the TV in with its code once it is authorized; the answer reaches repository.loginState. */
	fun getTvCodeData(tvCode: String) = repository.register(tvCode)

	/** One poll: asks whether the TV code has been signed in from a phone. */
	fun onTvResponse(tvCode: String) = repository.verifyUserLogin(tvCode)

	/** Asks for a new TV code after a failed one. */
	fun onTvCodeError() = repository.fetchTvCode()
}
