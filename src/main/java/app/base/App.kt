package app.base

import android.app.Application
import android.content.Context

/**
 * The Application named in the manifest; appContext() hands its context to code outside any
 * Activity.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // instance is lateinit, so appContext() called before this line throws.
        instance = this
    }

    companion object {
        private lateinit var instance: App

        fun appContext(): Context = instance.applicationContext
    }
}
