package app.hilt

import app.auth.ApiConfig
import api.ApiService
import app.auth.AuthViewModel
import com.valtavo.newvpn.XcomFirebaseMessagingService
import com.valtavo.newvpn.ui.MainViewModel
import com.valtavo.newvpn.ui.QrScannerActivity
import com.valtavo.newvpn.ui.RefundViewModel
import com.valtavo.newvpn.ui.device.DeviceListViewModel
import com.valtavo.newvpn.ui.history.HistoryViewModel
import com.valtavo.newvpn.ui.login.TelevisionLoginViewModel
import com.valtavo.newvpn.ui.message.MessageBoardViewModel
import com.valtavo.newvpn.ui.onboarding.activities.IntroActivity
import com.valtavo.newvpn.ui.premium.PremiumPurchaseViewModel
import com.valtavo.newvpn.ui.splash.SplashScreenActivity
import com.valtavo.newvpn.ui.splash.SplashscreenViewModel
import com.valtavo.newvpn.ui.tickets.TicketsViewModel
import app.api.ApiHandlerImpl
import app.api.ServersHandler
import login.LoginApiHandlerImpl
import mn.v_2
import retrofit.coroutine.ResultCallAdapterFactory
import app.repository.FirestoreClient
import app.repository.NotificationsRepository
import app.repository.PaymentRepository
import app.repository.XcomRepository
import app.locations.ServerRepository
import xc.n0_2
import xc.o0_2
import xc.y_2
import xr.a0_2
import java.util.concurrent.TimeUnit

/**
 * Root component that owns the application-wide providers and the nested components reading them
 * through component. applicationModule.a is the value handed to nearly every repository and
 * handler.
 */
class AppComponent(val applicationModule: vk.a_2) :
    WatermarkOverlayComponent() {
  val self: AppComponent = this

  /**
   * Providers are declared in dependency order: the client, a0_2, ApiService, then both
   * repositories. Each get() reads only providers declared above it, so keep this order. The
   * second SingletonProvider argument selects its branch in get().
   */
  var okHttpClientProvider: dm.a_2<v_2> =
      xk.c_2.b(SingletonProvider<v_2>(this, 3))

  var retrofitProvider: dm.a_2<a0_2> =
      xk.c_2.b(SingletonProvider<a0_2>(this, 2))

  var apiServiceProvider: dm.a_2<ApiService> =
      xk.c_2.b(SingletonProvider<ApiService>(this, 1))

  var xcomRepositoryProvider: dm.a_2<XcomRepository> =
      xk.c_2.b(SingletonProvider<XcomRepository>(this, 0))

  var billingRepositoryProvider: dm.a_2<PaymentRepository> =
      xk.c_2.b(SingletonProvider<PaymentRepository>(this, 4))

  override fun a() {}

  /**
   * Returns a new builder on every call; each one holds this same component.
   */
  override fun b(): ServiceComponentBuilder = ServiceComponentBuilder(self)

  override fun c(): o0_2 {
    y_2.f
    return o0_2.m
  }

  override fun d(): ActivityComponentBuilder = ActivityComponentBuilder(self)

  // Builds the singleton binding selected by index.
  class SingletonProvider<T>(
    val component: AppComponent,

    val index: Int,
  ) : dm.a_2<T> {
    // Constructs a new object on every call. The chain runs 0 → 1 → 2 → 3, and 4 also needs 1. An
    // index outside 0..4 throws AssertionError.
    override fun `get`(): T {
      when (index) {
        0 -> return XcomRepository(
            component.applicationModule.a,
            component.apiServiceProvider.get()
        ) as T
        // Creates ApiService from the a0_2 built in branch 2; branches 0 and 4 both depend on it.
        1 -> return component.retrofitProvider.get().b(ApiService::class.java) as T
        2 -> {
          val okHttpClient = component.okHttpClientProvider.get()
          val builder = a0_2.b_2()
          builder.d.add(yr.a_2(kg.i_2()))
          builder.e_3.add(ResultCallAdapterFactory())
          builder.a(ApiConfig.baseUrl)
          // Reuses the client from branch 3, so it carries the interceptor and the 30-second
          // values set there.
          builder.b = okHttpClient
          return builder.b() as T
        }
        // Adds one logging interceptor and sets three values of 30 each, all in TimeUnit.SECONDS.
        3 -> {
          val loggingInterceptor = ao.b_2(0)
          loggingInterceptor.b = 1
          val builder = v_2.a_2()
          builder.c.add(loggingInterceptor)
          val unit = TimeUnit.SECONDS
          builder.z = nn.c_2.b(30L, unit)
          builder.A = nn.c_2.b(30L, unit)
          builder.a(30L, unit)
          return v_2(builder) as T
        }
        4 -> return PaymentRepository(
            component.applicationModule.a,
            component.apiServiceProvider.get()
        ) as T
        else -> throw AssertionError(index)
      }
    }
  }

  class ActivityComponentBuilder(
    val component: AppComponent,
  )

  class ServiceComponentBuilder(
    val component: AppComponent,
  )

  class ServiceInjector(
    val component: AppComponent,
  ) : MessagingComponentBase() {
    /**
     * Sets three service fields. LoginApiHandlerImpl and ServersHandler each read
     * xcomRepositoryProvider, so both hold whatever instance it returns.
     */
    override fun inject(service: XcomFirebaseMessagingService) {
      VpnServiceConnection(component.applicationModule.a)
      service.loginApiHandler = provideLoginRepository(component)
      provideSubscriptionRepository(component)
      val xcomRepository = component.xcomRepositoryProvider.get()
      service.serversHandler = ServersHandler(component.applicationModule.a, xcomRepository)
      service.notificationsRepository = provideMessageRepository(component)
    }
  }

  class ActivityRetainedComponent(
    val component: AppComponent,
  ) : ToolbarThemeBase() {
    val self: ActivityRetainedComponent = this

    /**
     * b() casts this provider's result to qk.a_2, so the factory must keep returning that type or
     * the cast throws.
     */
    var managerProvider: dm.a_2<*> =
        xk.c_2.b(ManagerFactory<Any>())

    override fun a(): ActivityRetainedSupplier {
      return ActivityRetainedSupplier(component, self)
    }

    override fun b(): qk.a_2 {
      return managerProvider.get() as qk.a_2
    }

    class ManagerFactory<T> : dm.a_2<T> {
      /**
       * Creates a new c_2.d_2 on every get(); the cast to T is unchecked.
       */
      override fun `get`(): T = dagger.hilt.android.internal.managers.c_2.d_2() as T
    }
  }

  class ViewModelComponent(
    val component: AppComponent,

    activityRetainedComponent: ActivityRetainedComponent,
  ) : ViewModelComponentBase() {
    /**
     * Indices 0..8 match the ViewModelFactory.get branches; an index with no branch throws
     * AssertionError on first get().
     */
    var deviceListViewModelProvider: ViewModelFactory<Any> =
        ViewModelFactory(component, this, 0)

    var historyViewModelProvider: ViewModelFactory<Any> = ViewModelFactory(component, this, 1)

    var mainViewModelProvider: ViewModelFactory<Any> = ViewModelFactory(component, this, 2)

    var messageBoardViewModelProvider: ViewModelFactory<Any> = ViewModelFactory(component, this, 3)

    var premiumPurchaseViewModelProvider: ViewModelFactory<Any> = ViewModelFactory(component, this, 4)

    var refundViewModelProvider: ViewModelFactory<Any> = ViewModelFactory(component, this, 5)

    var splashscreenViewModelProvider: ViewModelFactory<Any> = ViewModelFactory(component, this, 6)

    var televisionLoginViewModelProvider: ViewModelFactory<Any> = ViewModelFactory(component, this, 7)

    var ticketsViewModelProvider: ViewModelFactory<Any> = ViewModelFactory(component, this, 8)

    /**
     * Maps each view model's fully qualified name to its factory. The 9 given with "expectedSize"
     * and to the builder equals the nine entries below. The same names must appear in
     * ActivityComponent.a().
     */
    override fun a(): n0_2 {
      kc.d_2.t(9, "expectedSize")
      val builder = xc.v_2.a_2<Any, Any>(9)
      // Keys spell out class names as text. Renaming or moving a view model class leaves them
      // stale unless they are edited here and in ActivityComponent.a().
      builder.b("com.valtavo.newvpn.ui.device.DeviceListViewModel", deviceListViewModelProvider)
      builder.b("com.valtavo.newvpn.ui.history.HistoryViewModel", historyViewModelProvider)
      builder.b("com.valtavo.newvpn.ui.MainViewModel", mainViewModelProvider)
      builder.b("com.valtavo.newvpn.ui.message.MessageBoardViewModel", messageBoardViewModelProvider)
      builder.b("com.valtavo.newvpn.ui.premium.PremiumPurchaseViewModel", premiumPurchaseViewModelProvider)
      builder.b("com.valtavo.newvpn.ui.RefundViewModel", refundViewModelProvider)
      builder.b("com.valtavo.newvpn.ui.splash.SplashscreenViewModel", splashscreenViewModelProvider)
      builder.b("com.valtavo.newvpn.ui.login.TelevisionLoginViewModel", televisionLoginViewModelProvider)
      builder.b("com.valtavo.newvpn.ui.tickets.TicketsViewModel", ticketsViewModelProvider)
      return builder.a()
    }

    // Builds the view model selected by index.
    class ViewModelFactory<T>(
      val component: AppComponent,

      val viewModelComponent: ViewModelComponent,

      val index: Int,
    ) : dm.a_2<T> {
      /**
       * Builds a new view model on every call. Helpers from the companion also return new objects,
       * while XcomRepository and the billing repository come from the root providers.
       */
      override fun `get`(): T {
        when (index) {
          0 -> return DeviceListViewModel(
              application =
                  ApplicationModule_ProvideApplicationFactory.provideApplication(component.applicationModule),
              apiHandler = provideSubscriptionRepository(component)
          ) as T
          1 -> return HistoryViewModel(
              repository = component.xcomRepositoryProvider.get(),
              application =
                  ApplicationModule_ProvideApplicationFactory.provideApplication(component.applicationModule)
          ) as T
          2 -> {
            val model = MainViewModel(
                vpnConnection = VpnServiceConnection(component.applicationModule.a),
                apiHandler = provideSubscriptionRepository(component),
                application =
                    ApplicationModule_ProvideApplicationFactory.provideApplication(component.applicationModule),
                loginApiHandler = provideLoginRepository(component),
                serversHandler = ServersHandler(component.applicationModule.a, component.xcomRepositoryProvider.get()),
                serversHandlerNative =
                    ServerRepository(component.applicationModule.a),
                notificationsRepository = provideMessageRepository(component)
            )
            AuthViewModel(viewModelComponent.component.applicationModule.a)
            return model as T
          }
          3 -> return MessageBoardViewModel(
              application =
                  ApplicationModule_ProvideApplicationFactory.provideApplication(component.applicationModule),
              loginApiHandler = provideSubscriptionRepository(component),
              notificationsRepository = provideMessageRepository(component),
              firestoreClient = FirestoreClient(component.applicationModule.a)
          ) as T
          4 -> return PremiumPurchaseViewModel(
              application =
                  ApplicationModule_ProvideApplicationFactory.provideApplication(component.applicationModule),
              paymentRepository = component.billingRepositoryProvider.get()
          ) as T
          // RefundViewModel gets its own AuthViewModel, created anew each time this branch runs.
          5 -> return RefundViewModel(
              application =
                  ApplicationModule_ProvideApplicationFactory.provideApplication(component.applicationModule),
              apiHandler = provideSubscriptionRepository(component),
              loginApiHandler = provideLoginRepository(component),
              authViewModel = AuthViewModel(component.applicationModule.a)
          ) as T
          6 -> return SplashscreenViewModel(
              application =
                  ApplicationModule_ProvideApplicationFactory.provideApplication(component.applicationModule),
              apiHandler = provideSubscriptionRepository(component),
              notificationsRepository = provideMessageRepository(component)
          ) as T
          7 -> return TelevisionLoginViewModel(
              application =
                  ApplicationModule_ProvideApplicationFactory.provideApplication(component.applicationModule),
              loginApiHandler = provideLoginRepository(component)
          ) as T
          8 -> return TicketsViewModel(
              application =
                  ApplicationModule_ProvideApplicationFactory.provideApplication(component.applicationModule),
              apiHandler = provideSubscriptionRepository(component)
          ) as T
          else -> throw AssertionError(index)
        }
      }
    }
  }

  class ActivityComponent(
    val component: AppComponent,

    val activityRetainedComponent: ActivityRetainedComponent,
  ) : ActivityComponentBase() {
    val self: ActivityComponent = this

    /**
     * Returns the application, the set of nine view model names, and a builder for the view model
     * component. The names must match the map keys in ViewModelComponent.a().
     */
    override fun a(): uk.a_2.c_2 {
      val application =
          ApplicationModule_ProvideApplicationFactory.provideApplication(component.applicationModule)
      val remainingKeys = arrayOf(
          "com.valtavo.newvpn.ui.splash.SplashscreenViewModel",
          "com.valtavo.newvpn.ui.login.TelevisionLoginViewModel",
          "com.valtavo.newvpn.ui.tickets.TicketsViewModel")
      y_2.f
      // Keys of all view models that have a provider.
      val keys = arrayOfNulls<Any>(9)
      keys[0] = "com.valtavo.newvpn.ui.device.DeviceListViewModel"
      keys[1] = "com.valtavo.newvpn.ui.history.HistoryViewModel"
      keys[2] = "com.valtavo.newvpn.ui.MainViewModel"
      keys[3] = "com.valtavo.newvpn.ui.message.MessageBoardViewModel"
      keys[4] = "com.valtavo.newvpn.ui.premium.PremiumPurchaseViewModel"
      keys[5] = "com.valtavo.newvpn.ui.RefundViewModel"
      // Copies remainingKeys into slots 6..8. Six set above plus three copied makes 9, which fills
      // the array so no null slot reaches y_2.m.
      System.arraycopy(remainingKeys, 0, keys, 6, 3)
      // The 9 here must equal the number of filled slots in keys.
      val keySet = y_2.m(9, keys)
      val viewModelComponentBuilder = ViewModelCBuilder(component, activityRetainedComponent)
      return uk.a_2.c_2(application, keySet, viewModelComponentBuilder)
    }

    override fun b() {}

    override fun c() {}

    override fun d() {}

    override fun e() {}

    override fun f() {}

    override fun g() {}

    override fun h() {}

    override fun i() {}

    override fun j() {}

    override fun k() {}

    override fun l() {}

    override fun m() {}

    override fun injectQrScannerActivity(activity: QrScannerActivity) {
      activity.loginRepository = provideLoginRepository(component)
    }

    override fun injectIntroActivity(activity: IntroActivity) {
      activity.viewModel = provideSubscriptionRepository(component)
    }

    override fun p() {}

    override fun injectSplashScreenActivity(activity: SplashScreenActivity) {
      activity.apiHandler = provideLoginRepository(component)
    }

    override fun r() {}

    override fun s() {}

    override fun t(): ComponentFragmentBuilder =
        ComponentFragmentBuilder(component, activityRetainedComponent, self)
  }

  class ActivityViewModelComponentBuilder(
    val component: ActivityComponent,
  ) : ComponentFragmentBase() {
    /**
     * Delegates to the activity component, so both build the same nine names in the same way.
     */
    override fun a(): uk.a_2.c_2 = component.a()

    override fun b() {}

    override fun c() {}

    override fun d() {}

    override fun e() {}

    override fun f() {}

    override fun g() {}
  }

  class ViewModelCBuilder(
    val component: AppComponent,

    val activityRetainedComponent: ActivityRetainedComponent,
  ) : tk.a_2

  class ComponentFragmentBuilder(
    component: AppComponent,

    activityRetainedComponent: ActivityRetainedComponent,

    val activityComponent: ActivityComponent,
  )

  class ActivityRetainedSupplier(
    val component: AppComponent,

    val activityRetainedComponent: ActivityRetainedComponent,
  )

  /**
   * Each helper constructs a new handler or repository per call; only XcomRepository is read from
   * a provider.
   */
  companion object {
    @JvmStatic
    fun provideLoginRepository(component: AppComponent): LoginApiHandlerImpl {
      val xcomRepository = component.xcomRepositoryProvider.get()
      return LoginApiHandlerImpl(component.applicationModule.a, xcomRepository)
    }

    @JvmStatic
    fun provideSubscriptionRepository(component: AppComponent): ApiHandlerImpl {
      val xcomRepository = component.xcomRepositoryProvider.get()
      return ApiHandlerImpl(component.applicationModule.a, xcomRepository)
    }

    @JvmStatic
    fun provideMessageRepository(component: AppComponent): NotificationsRepository {
      // Needs only applicationModule.a; no provider is read.
      return NotificationsRepository(component.applicationModule.a)
    }
  }
}
