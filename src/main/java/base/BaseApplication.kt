package base

import android.app.Application

/** The base of the app's Application class. */
abstract class BaseApplication : Application()
