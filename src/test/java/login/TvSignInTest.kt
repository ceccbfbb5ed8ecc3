package login

import app.repository.XcomRepository
import backend.TestBackend
import backend.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 6: a TV shows a code, a signed-in phone enters it, and the TV's polling signs it in. */
@RunWith(RobolectricTestRunner::class)
class TvSignInTest {
    private val backend = TestBackend()
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun tvIsSignedInOnceThePhoneRegistersItsCode() {
        val tv = LoginApiHandlerImpl(context, XcomRepository(context, backend.userApi()))
        tv.fetchTvCode()
        val tvCode = await(tv.getTvCodeResult()).data!!.tvcode!!
        tv.verifyUserLogin(tvCode)
        assertEquals(405, await(tv.getLoginResult()).status)

        backend.signIn(context, "ann@mail.example", "phone-1")
        val phone = LoginApiHandlerImpl(context, XcomRepository(context, backend.userApi()))
        phone.registerTvFromMobile(tvCode)
        assertEquals(200, await(phone.getLoginResult()).status)

        tv.resetLoginResult()
        tv.verifyUserLogin(tvCode)
        val login = await(tv.getLoginResult())
        assertEquals(200, login.status)
        assertEquals("ann@mail.example", login.data.emailId)
        assertNotNull(login.data.userToken)
    }
}
