/*
 * Gives each test a fresh data server read from the homepage.data file and an empty host call
 * list. It also routes RxJava's computation scheduler to a TestScheduler, so delayed work runs
 * only when a test advances timers. After each test the server stops and RxJava's hooks are reset.
 * The helpers start the example host, wait for its visible tab, and list the view types of a tab's
 * rows in adapter order.
 */
package com.yy.mobile

import com.yy.mobile.example.ExampleActivity
import com.yy.mobile.example.HostCallbacks
import com.yy.mobile.stub.StubDataServer
import com.yy.mobile.ui.homepage.HomeContentFragment
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.io.File
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The example host on the stand-in server; timers (the recommendation's no-click time) wait for `timers`. */
@RunWith(RobolectricTestRunner::class)
abstract class HostTestBase {

    protected lateinit var server: StubDataServer
    protected val timers = TestScheduler()

    @Before
    fun startServer() {
        RxJavaPlugins.setComputationSchedulerHandler { timers }
        HostCallbacks.calls.clear()
        server = StubDataServer(File(System.getProperty("homepage.data"))).start()
    }

    @After
    fun stopServer() {
        server.stop()
        RxJavaPlugins.reset()
    }

    protected fun startHost(): ExampleActivity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()

    protected fun shownTab(activity: ExampleActivity): HomeContentFragment = Screen.shownTab(activity).also { assertNotNull(it) }!!

    protected fun types(tab: HomeContentFragment): List<Int> =
        Screen.list(tab).adapter!!.let { adapter -> (0 until adapter.itemCount).map { adapter.getItemViewType(it) } }
}
