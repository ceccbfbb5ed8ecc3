package app.hilt

import app.login.ScannerLoginInjector
import app.login.TelevisionLoginInjector
import app.premium.ActivityInjector
import app.ui.verify.InjectionEntry
import com.valtavo.newvpn.ui.QrScannerActivity
import com.valtavo.newvpn.ui.QrScannerActivity_GeneratedInjector
import com.valtavo.newvpn.ui.onboarding.activities.IntroActivity
import com.valtavo.newvpn.ui.splash.SplashScreenActivity
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent

/**
 * The activity component: hands the view model factory to each activity's Hilt base and injects
 * the activities that take fields from the component; its fragments' components come from
 * fragmentBuilder().
 */
abstract class ActivityComponentBase : ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint, QrScannerActivity_GeneratedInjector, InjectionEntry,
    ActivityInjector, ScannerLoginInjector, TelevisionLoginInjector, GeneratedComponent {
    abstract fun b()
    abstract fun c()
    abstract fun d()
    abstract fun e()
    abstract fun f()
    abstract fun g()
    abstract fun h()
    abstract fun i()
    abstract fun j()
    abstract fun k()
    abstract fun l()
    abstract fun m()
    abstract override fun injectQrScannerActivity(activity: QrScannerActivity)
    abstract fun injectIntroActivity(activity: IntroActivity)
    abstract fun p()
    abstract fun injectSplashScreenActivity(activity: SplashScreenActivity)
    abstract fun r()
    abstract fun s()
    abstract fun fragmentBuilder(): AppComponent.ComponentFragmentBuilder

    override fun fragmentComponentBuilder(): FragmentComponentBuilder = fragmentBuilder()

    /** The e-mail sign-in, TV sign-in and gateway screens take no fields from the component. */
    override fun inject() {}

    override fun injectScannerLogin() {}

    override fun injectTelevisionLogin() {}
}
