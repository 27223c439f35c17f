/*
 * Plug-in entry point: init stores the host Context in ContextHolder and registers
 * Host2HPFragmentImpl under Host2HPFragmentAction in HPApiBrige, so it must run before the host
 * looks that action up.
 */
package com.yy.mobile.impl

import android.content.Context

import com.yy.mobile.api.HPApiBrige
import com.yy.mobile.api.HPLog
import com.yy.mobile.api.Host2HPFragmentAction
import com.yy.mobile.ui.homepage.HomeFragment
import com.yy.mobile.utils.ContextHolder

/**
 * 插件入口，宿主启动时以其Context调用一次init
 */
object YYHomeClient {

    fun init(context: Context) {
        HPLog.info("YYHomeClient", "init")
        ContextHolder.getInstance().setContext(context)
        HPApiBrige.register(Host2HPFragmentAction::class.java, Host2HPFragmentImpl())
    }

    /**
     * Each call builds a new HomeFragment.
     */
    fun getHomeFragment(): HomeFragment {
        return HomeFragment()
    }
}
