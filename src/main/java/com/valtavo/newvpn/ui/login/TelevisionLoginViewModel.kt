package com.valtavo.newvpn.ui.login

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import androidx.activity.n_2
import androidx.lifecycle.AndroidViewModel
import bh.b_2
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
		val result: b_2 = try {
			n_2().F(
				message, tg.a_2.QR_CODE, qrSize, qrSize
			)
		} catch (iae: IllegalArgumentException) {
			return null
		}

		val width: Int = result.d
		val height: Int = result.e
		// There is one ARGB value per pixel. For example, 700 × 700 gives 490000 entries.
		val pixels = IntArray(width * height)
		for (y in 0 until height) {
			val offset = y * width
			for (x in 0 until width) {
				// Set cells are drawn black and unset cells white.
				pixels[offset + x] = if (result.d(x, y)) foregroundColor else emptyColor
			}
		}

		val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
		bitmap.setPixels(pixels, 0, qrSize, 0, 0, width, height)
		return bitmap
	}


}
