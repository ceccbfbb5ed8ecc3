package base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.hilt.ActivityComponentBase
import com.valtavo.newvpn.ui.onboarding.activities.IntroActivity
import com.valtavo.newvpn.ui.splash.SplashScreenActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The base of the app's own screens: its activity component injects it once a context is there,
 * and its view models come from the component's factories.
 */
abstract class BaseActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }

    init {
        addOnContextAvailableListener {
            val component = generatedComponent() as ActivityComponentBase
            when (this) {
                is SplashScreenActivity -> component.injectSplashScreenActivity(this)
                is IntroActivity -> component.injectIntroActivity(this)
            }
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())
}
