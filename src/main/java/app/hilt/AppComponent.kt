/*
 * Wires the application's objects by hand. The root holds index-selected providers for the HTTP
 * client, Retrofit, the API interface and two repositories, and nested components reach them
 * through the root reference passed down to them. Builders form a chain: retainedComponentBuilder
 * yields an activity-retained component, which supplies activity components, which hand out a view
 * model builder and fragment components. View models come from ViewModelComponent's name-keyed
 * map, whose names must match the key set from ActivityComponent. Companion functions construct
 * fresh handler objects on each call, and all but one read xcomRepositoryProvider.
 */
package app.hilt

import android.app.Activity
import android.app.Service
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import android.content.Context
import app.auth.ApiConfig
import app.auth.UserApi as ApiService
import app.hilt.ApplicationModule as ApplicationModule_ProvideApplicationFactory
import app.providers.DoubleCheck
import com.google.gson.Gson
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import javax.inject.Provider
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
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
import retrofit.coroutine.ResultCallAdapterFactory
import app.repository.FirestoreClient
import app.repository.NotificationsRepository
import app.repository.PaymentRepository
import app.repository.XcomRepository
import app.locations.LocationsInjector
import app.locations.NewLocationsInjector
import app.locations.ServerRepository
import app.premium.FragmentInjector
import androidx.fragment.app.Fragment
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import java.util.concurrent.TimeUnit

/**
 * Root component that owns the application-wide providers and the nested components reading them
 * through component. applicationModule.applicationContext is the value handed to nearly every
 * repository and handler.
 */
class AppComponent(val applicationModule: ApplicationContextModule) :
    InjectedActivityBase() {
  val self: AppComponent = this

  /**
   * Providers are declared in dependency order: the client, the Retrofit, ApiService, then both
   * repositories. Each get() reads only providers declared above it, so keep this order. The
   * second SingletonProvider argument selects its branch in get().
   */
  var okHttpClientProvider: Provider<OkHttpClient> =
      DoubleCheck.provider(SingletonProvider<OkHttpClient>(this, 3))

  /**
   * Built by branch 2 around the client from okHttpClientProvider, so every API call goes through
   * that client's logging interceptor and 30-second timeouts.
   */
  var retrofitProvider: Provider<Retrofit> =
      DoubleCheck.provider(SingletonProvider<Retrofit>(this, 2))

  var apiServiceProvider: Provider<ApiService> =
      DoubleCheck.provider(SingletonProvider<ApiService>(this, 1))

  /**
   * Index 0. Read by provideLoginRepository, provideSubscriptionRepository, ServiceInjector, and
   * view model branches 1 and 2.
   */
  var xcomRepositoryProvider: Provider<XcomRepository> =
      DoubleCheck.provider(SingletonProvider<XcomRepository>(this, 0))

  /**
   * Index 4. Among view models, only branch 4, PremiumPurchaseViewModel, reads it.
   */
  var billingRepositoryProvider: Provider<PaymentRepository> =
      DoubleCheck.provider(SingletonProvider<PaymentRepository>(this, 4))

  /**
   * Nothing is injected into the application object itself; the root only holds providers and
   * builders.
   */
  override fun inject() {}

  /**
   * Each call returns a new builder bound to this root, so services read the same provider fields
   * that activities do.
   */
  override fun serviceComponentBuilder(): ServiceComponentBuilder = ServiceComponentBuilder(self)

  override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

  /**
   * Returns a fresh builder on each call, and each build() makes a new ActivityRetainedComponent,
   * so two builders never share a retained component.
   */
  override fun retainedComponentBuilder(): ActivityComponentBuilder = ActivityComponentBuilder(self)

  // Builds the singleton binding selected by index.
  class SingletonProvider<T>(
    val component: AppComponent,

    val index: Int,
  ) : Provider<T> {
    // Dispatches on the index fixed at construction: 0 XcomRepository, 1 ApiService, 2 Retrofit, 3
    // OkHttpClient, 4 PaymentRepository. The cast to T is unchecked, so pairing an index with the
    // wrong field type only fails at the caller's use of the value, as a ClassCastException. An
    // index outside 0..4 throws an AssertionError carrying that index.
    override fun `get`(): T {
      when (index) {
        // Calling apiServiceProvider.get() here in turn reads retrofitProvider and
        // okHttpClientProvider, so asking for this repository pulls in the whole HTTP stack behind
        // it.
        0 -> return XcomRepository(
            component.applicationModule.applicationContext,
            component.apiServiceProvider.get()
        ) as T
        // Creates ApiService from the Retrofit built in branch 2; branches 0 and 4 both depend on it.
        1 -> return component.retrofitProvider.get().create(ApiService::class.java) as T
        2 -> {
          val okHttpClient = component.okHttpClientProvider.get()
          // Retrofit.Builder.build throws if no base URL was set, and baseUrl rejects an HTTP URL
          // whose path does not end in a slash, so ApiConfig.baseUrl must keep that form.
          val builder = Retrofit.Builder()
          // Gson with no settings maps JSON keys to field names as they are declared.
          builder.addConverterFactory(GsonConverterFactory.create(Gson()))
          // Call adapter factories added here are tried before Retrofit's built-in ones, so
          // ResultCallAdapterFactory gets the first chance to adapt each ApiService return type.
          builder.addCallAdapterFactory(ResultCallAdapterFactory())
          builder.baseUrl(ApiConfig.baseUrl)
          builder.client(okHttpClient)
          return builder.build() as T
        }
        3 -> {
          val loggingInterceptor = HttpLoggingInterceptor()
          // BASIC logs only request and response lines with timing and body size; headers and
          // bodies are not logged.
          loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
          val builder = OkHttpClient.Builder()
          builder.addInterceptor(loggingInterceptor)
          val unit = TimeUnit.SECONDS
          // Read, write and connect each get 30 seconds, in place of OkHttp's default of 10
          // seconds each.
          builder.readTimeout(30L, unit)
          builder.writeTimeout(30L, unit)
          builder.connectTimeout(30L, unit)
          return builder.build() as T
        }
        // Mirrors branch 0: the same context and ApiService, passed to a different repository
        // type.
        4 -> return PaymentRepository(
            component.applicationModule.applicationContext,
            component.apiServiceProvider.get()
        ) as T
        else -> throw AssertionError(index)
      }
    }
  }

  class ActivityComponentBuilder(
    val component: AppComponent,
  ) : ActivityRetainedComponentBuilder {
    /**
     * Each build() yields a separate retained component with its own managerProvider.
     */
    override fun build() = ActivityRetainedComponent(component)
  }

  class ServiceComponentBuilder(
    val component: AppComponent,
  ) : dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    /**
     * The service instance is ignored, because the injector built next holds no per-service state.
     */
    override fun service(service: Service) = this

    /**
     * Returns an injector holding only the root, so every service shares the root's providers.
     */
    override fun build(): ServiceComponent = ServiceInjector(component)
  }

  class ServiceInjector(
    val component: AppComponent,
  ) : MessagingComponentBase() {
    /**
     * Sets three fields on the messaging service. The handlers are new instances on each call,
     * while the repository they wrap comes from xcomRepositoryProvider.
     */
    override fun inject(service: XcomFirebaseMessagingService) {
      VpnServiceConnection(component.applicationModule.applicationContext)
      service.loginApiHandler = provideLoginRepository(component)
      provideSubscriptionRepository(component)
      val xcomRepository = component.xcomRepositoryProvider.get()
      // ServersHandler is constructed directly rather than through a provider, so each injected
      // service gets its own.
      service.serversHandler = ServersHandler(component.applicationModule.applicationContext, xcomRepository)
      service.notificationsRepository = provideMessageRepository(component)
    }
  }

  class ActivityRetainedComponent(
    val component: AppComponent,
  ) : ToolbarThemeBase() {
    val self: ActivityRetainedComponent = this

    /**
     * getActivityRetainedLifecycle() casts this provider's result to ActivityRetainedLifecycle, so the
     * factory must keep returning that type or
     * the cast throws.
     */
    var managerProvider: Provider<*> =
        DoubleCheck.provider(ManagerFactory<Any>())

    /**
     * Each supplier carries this retained component, so every activity component built from it
     * shares this managerProvider.
     */
    override fun activityComponentBuilder(): ActivityRetainedSupplier {
      return ActivityRetainedSupplier(component, self)
    }

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle {
      return managerProvider.get() as ActivityRetainedLifecycle
    }

    class ManagerFactory<T> : Provider<T> {
      /**
       * Creates a new ActivityRetainedLifecycle on every get(); the cast to T is unchecked.
       */
      override fun `get`(): T =
          ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle() as T
    }
  }

  /**
   * Built by ViewModelCBuilder for each view model request. Its nine factories read everything
   * they need from the root component.
   */
  class ViewModelComponent(
    val component: AppComponent,

    activityRetainedComponent: ActivityRetainedComponent,
  ) : ViewModelComponentBase() {
    /**
     * These factories are not wrapped like the root's providers, so each get() builds a new view
     * model and new handler objects. Indices 0 to 8 follow the order of the map entries below.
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
     * ActivityComponent.getHiltInternalFactoryFactory().
     */
    override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> {
      // LinkedHashMap keeps insertion order, so iteration follows the order of the put calls.
      val builder = LinkedHashMap<String, Provider<*>>(9)
      // Keys spell out class names as text. Renaming or moving a view model class leaves them
      // stale unless they are edited here and in ActivityComponent.getHiltInternalFactoryFactory().
      builder.put("com.valtavo.newvpn.ui.device.DeviceListViewModel", deviceListViewModelProvider)
      builder.put("com.valtavo.newvpn.ui.history.HistoryViewModel", historyViewModelProvider)
      builder.put("com.valtavo.newvpn.ui.MainViewModel", mainViewModelProvider)
      builder.put("com.valtavo.newvpn.ui.message.MessageBoardViewModel", messageBoardViewModelProvider)
      builder.put("com.valtavo.newvpn.ui.premium.PremiumPurchaseViewModel", premiumPurchaseViewModelProvider)
      builder.put("com.valtavo.newvpn.ui.RefundViewModel", refundViewModelProvider)
      builder.put("com.valtavo.newvpn.ui.splash.SplashscreenViewModel", splashscreenViewModelProvider)
      builder.put("com.valtavo.newvpn.ui.login.TelevisionLoginViewModel", televisionLoginViewModelProvider)
      builder.put("com.valtavo.newvpn.ui.tickets.TicketsViewModel", ticketsViewModelProvider)
      // The values are ViewModelFactory<Any>, so this cast holds only while every branch in
      // ViewModelFactory.get() builds a ViewModel.
      @Suppress("UNCHECKED_CAST")
      return builder as Map<String, Provider<ViewModel>>
    }

    // Builds the view model selected by index.
    class ViewModelFactory<T>(
      val component: AppComponent,

      val viewModelComponent: ViewModelComponent,

      val index: Int,
    ) : Provider<T> {
      /**
       * Uses the same index dispatch as SingletonProvider, from 0 DeviceListViewModel through 8
       * TicketsViewModel. Any other index throws an AssertionError.
       */
      override fun `get`(): T {
        when (index) {
          // provideSubscriptionRepository constructs a new ApiHandlerImpl on each call, so no two
          // view models share one.
          0 -> return DeviceListViewModel(
              application =
                  ApplicationModule_ProvideApplicationFactory.provideApplication(component.applicationModule),
              repositoryImpl = provideSubscriptionRepository(component)
          ) as T
          // The only view model here that takes the repository straight from
          // xcomRepositoryProvider instead of through a handler.
          1 -> return HistoryViewModel(
              repository = component.xcomRepositoryProvider.get(),
              application =
                  ApplicationModule_ProvideApplicationFactory.provideApplication(component.applicationModule)
          ) as T
          // MainViewModel takes the most dependencies of any branch: a new VpnServiceConnection,
          // both handler kinds, a ServersHandler over the shared repository, a ServerRepository
          // and a NotificationsRepository.
          2 -> {
            val model = MainViewModel(
                vpnConnection = VpnServiceConnection(component.applicationModule.applicationContext),
                apiHandler = provideSubscriptionRepository(component),
                application =
                    ApplicationModule_ProvideApplicationFactory.provideApplication(component.applicationModule),
                loginApiHandler = provideLoginRepository(component),
                serversHandler = ServersHandler(component.applicationModule.applicationContext, component.xcomRepositoryProvider.get()),
                serversHandlerNative =
                    ServerRepository(component.applicationModule.applicationContext),
                notificationsRepository = provideMessageRepository(component)
            )
            AuthViewModel(viewModelComponent.component.applicationModule.applicationContext)
            return model as T
          }
          // FirestoreClient is constructed directly from the context, once per view model.
          3 -> return MessageBoardViewModel(
              application =
                  ApplicationModule_ProvideApplicationFactory.provideApplication(component.applicationModule),
              loginApiHandler = provideSubscriptionRepository(component),
              notificationsRepository = provideMessageRepository(component),
              firestoreClient = FirestoreClient(component.applicationModule.applicationContext)
          ) as T
          4 -> return PremiumPurchaseViewModel(
              application =
                  ApplicationModule_ProvideApplicationFactory.provideApplication(component.applicationModule),
              paymentRepository = component.billingRepositoryProvider.get()
          ) as T
          // Receives both handler kinds plus its own AuthViewModel built from the context.
          5 -> return RefundViewModel(
              application =
                  ApplicationModule_ProvideApplicationFactory.provideApplication(component.applicationModule),
              refundRepository = provideSubscriptionRepository(component),
              subscriptionRepository = provideLoginRepository(component),
              authViewModel = AuthViewModel(component.applicationModule.applicationContext)
          ) as T
          6 -> return SplashscreenViewModel(
              application =
                  ApplicationModule_ProvideApplicationFactory.provideApplication(component.applicationModule),
              apiHandlerImpl = provideSubscriptionRepository(component),
              notificationStore = provideMessageRepository(component)
          ) as T
          // Apart from the application, only a login handler is passed in.
          7 -> return TelevisionLoginViewModel(
              app =
                  ApplicationModule_ProvideApplicationFactory.provideApplication(component.applicationModule),
              apiRepository = provideLoginRepository(component)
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

  /**
   * Per-activity component. It keeps the retained component so that the view model builder and the
   * fragment builder it creates reach the same retained scope.
   */
  class ActivityComponent(
    val component: AppComponent,

    val activityRetainedComponent: ActivityRetainedComponent,
  ) : ActivityComponentBase() {
    val self: ActivityComponent = this

    /**
     * Returns the application, the set of nine view model names, and a builder for the view model
     * component. The names must match the map keys in ViewModelComponent.getHiltViewModelMap().
     */
    override fun getHiltInternalFactoryFactory(): InternalFactoryFactory {
      val remainingKeys = arrayOf(
          "com.valtavo.newvpn.ui.splash.SplashscreenViewModel",
          "com.valtavo.newvpn.ui.login.TelevisionLoginViewModel",
          "com.valtavo.newvpn.ui.tickets.TicketsViewModel")
      // Keys of all view models that have a provider.
      val keys = arrayOfNulls<Any>(9)
      keys[0] = "com.valtavo.newvpn.ui.device.DeviceListViewModel"
      keys[1] = "com.valtavo.newvpn.ui.history.HistoryViewModel"
      keys[2] = "com.valtavo.newvpn.ui.MainViewModel"
      keys[3] = "com.valtavo.newvpn.ui.message.MessageBoardViewModel"
      keys[4] = "com.valtavo.newvpn.ui.premium.PremiumPurchaseViewModel"
      keys[5] = "com.valtavo.newvpn.ui.RefundViewModel"
      // Copies remainingKeys into slots 6..8. Six set above plus three copied makes 9, which fills
      // the array so no null slot reaches the key set.
      System.arraycopy(remainingKeys, 0, keys, 6, 3)
      // toSet drops duplicates, so a name listed twice would silently shrink the set below nine.
      val keySet = keys.map { it as String }.toSet()
      // The builder receives the retained component, and each of its build() calls makes a fresh
      // ViewModelComponent.
      val viewModelComponentBuilder = ViewModelCBuilder(component, activityRetainedComponent)
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keySet, viewModelComponentBuilder)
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

    /**
     * Each activity injection gets a new LoginApiHandlerImpl from the companion function.
     */
    override fun injectQrScannerActivity(activity: QrScannerActivity) {
      activity.loginRepository = provideLoginRepository(component)
    }

    /**
     * IntroActivity's viewModel field is set to a new ApiHandlerImpl.
     */
    override fun injectIntroActivity(activity: IntroActivity) {
      activity.viewModel = provideSubscriptionRepository(component)
    }

    override fun p() {}

    /**
     * The splash activity's apiHandler field receives a new LoginApiHandlerImpl.
     */
    override fun injectSplashScreenActivity(activity: SplashScreenActivity) {
      activity.apiHandler = provideLoginRepository(component)
    }

    override fun r() {}

    override fun s() {}

    /**
     * Passes this activity component so that the fragment components built later forward their
     * factory lookup to it.
     */
    override fun fragmentBuilder(): ComponentFragmentBuilder =
        ComponentFragmentBuilder(component, activityRetainedComponent, self)
  }

  /**
   * Fragment component: it implements the three injector interfaces and forwards the view model
   * factory lookup to its activity component.
   */
  class ActivityViewModelComponentBuilder(
    val component: ActivityComponent,
  ) : ComponentFragmentBase(), LocationsInjector, NewLocationsInjector, FragmentInjector {
    /**
     * Delegating keeps the fragment's key set identical to the activity's; each call still builds
     * a new InternalFactoryFactory.
     */
    override fun getHiltInternalFactoryFactory(): InternalFactoryFactory = component.getHiltInternalFactoryFactory()

    /** The locations and premium fragments take no fields from the component. */
    override fun inject() {}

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
  ) : ViewModelComponentBuilder {
    /**
     * The handle is dropped, so view models built through ViewModelComponent receive no
     * SavedStateHandle.
     */
    override fun savedStateHandle(handle: SavedStateHandle) = this

    /**
     * The lifecycle is ignored as well; build() uses only the two fields.
     */
    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this

    /**
     * Each build() returns a new ViewModelComponent with its own nine factories.
     */
    override fun build(): dagger.hilt.android.components.ViewModelComponent =
        ViewModelComponent(component, activityRetainedComponent)
  }

  class ComponentFragmentBuilder(
    component: AppComponent,

    activityRetainedComponent: ActivityRetainedComponent,

    val activityComponent: ActivityComponent,
  ) : FragmentComponentBuilder {
    /**
     * The fragment is ignored; build() depends only on the activity component.
     */
    override fun fragment(fragment: Fragment) = this

    override fun build(): FragmentComponent = ActivityViewModelComponentBuilder(activityComponent)
  }

  class ActivityRetainedSupplier(
    val component: AppComponent,

    val activityRetainedComponent: ActivityRetainedComponent,
  ) : dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    /**
     * The activity instance is ignored, so one supplier can build components for any activity.
     */
    override fun activity(activity: Activity) = this

    override fun build(): dagger.hilt.android.components.ActivityComponent =
        ActivityComponent(component, activityRetainedComponent)
  }

  /**
   * Static helpers called during view model, activity and service injection. Each call constructs
   * a new object.
   */
  companion object {
    @JvmStatic
    fun provideLoginRepository(component: AppComponent): LoginApiHandlerImpl {
      val xcomRepository = component.xcomRepositoryProvider.get()
      return LoginApiHandlerImpl(component.applicationModule.applicationContext, xcomRepository)
    }

    @JvmStatic
    fun provideSubscriptionRepository(component: AppComponent): ApiHandlerImpl {
      val xcomRepository = component.xcomRepositoryProvider.get()
      return ApiHandlerImpl(component.applicationModule.applicationContext, xcomRepository)
    }

    @JvmStatic
    fun provideMessageRepository(component: AppComponent): NotificationsRepository {
      // Needs only applicationModule.applicationContext; no provider is read.
      return NotificationsRepository(component.applicationModule.applicationContext)
    }
  }
}

/** The application context that the module holds. */
private val ApplicationContextModule.applicationContext: Context
  get() = ApplicationContextModule_ProvideContextFactory.provideContext(this)
