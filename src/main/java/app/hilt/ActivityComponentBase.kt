package app.hilt

import com.valtavo.newvpn.ui.QrScannerActivity
import com.valtavo.newvpn.ui.onboarding.activities.IntroActivity
import com.valtavo.newvpn.ui.splash.SplashScreenActivity
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent

/**
 * The activity component: hands the view model factory to each activity's Hilt base and injects
 * the activities that take fields from the component.
 */
abstract class ActivityComponentBase : ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
    GeneratedComponent {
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
    abstract fun injectQrScannerActivity(activity: QrScannerActivity)
    abstract fun injectIntroActivity(activity: IntroActivity)
    abstract fun p()
    abstract fun injectSplashScreenActivity(activity: SplashScreenActivity)
    abstract fun r()
    abstract fun s()
    abstract fun t(): AppComponent.ComponentFragmentBuilder
}
