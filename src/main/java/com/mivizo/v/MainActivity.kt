/*
 * The activity forwards each framework callback to a LifecycleRegistry so lifecycle-aware code can
 * observe this activity. It also drives StartupViewModel: onAppStart runs once in onCreate, and
 * startSessionReport runs on every resume, the first one included. Up events go to the registry
 * after the super call and down events before it, so observers see each state change inside the
 * framework's own callback.
 */
package com.mivizo.v

import ads.core.AdManager
import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.viewmodel.StartupViewModel

/**
 * The launcher: runs the start-up sequence when created, reports a session on each later resume,
 * and lets AdManager go when destroyed.
 */
class MainActivity : Activity(), LifecycleOwner {

    /**
     * LifecycleRegistry needs its owner when it is built; the lifecycle property hands that
     * registry out.
     */
    private val registry = LifecycleRegistry(this)
    private val viewModel = StartupViewModel()

    override val lifecycle: Lifecycle
        get() = registry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        viewModel.onAppStart(this)
    }

    override fun onStart() {
        super.onStart()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        // In AppStartTest, a pause followed by a resume leads to a second sluice report.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        // StartupViewModel reports only once the first install and session pass is done.
        viewModel.startSessionReport()
    }

    override fun onPause() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // AdManager.release runs before super.onDestroy, while the activity still counts as alive.
        AdManager.release()
        super.onDestroy()
    }
}
