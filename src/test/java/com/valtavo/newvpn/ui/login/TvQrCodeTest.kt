package com.valtavo.newvpn.ui.login

import app.repository.XcomRepository
import backend.TestBackend
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import login.LoginApiHandlerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 6: the TV shows its sign-in code as a QR code that a phone's scanner reads back. */
@RunWith(RobolectricTestRunner::class)
class TvQrCodeTest {
    private val backend = TestBackend()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun tvCodeQrReadsBackAsTheCode() {
        val app = RuntimeEnvironment.getApplication()
        val model = TelevisionLoginViewModel(app, LoginApiHandlerImpl(app, XcomRepository(app, backend.userApi())))

        val bitmap = model.generateQrCode("4821937")!!

        assertEquals(700, bitmap.width)
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        assertEquals("4821937", QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
    }
}
