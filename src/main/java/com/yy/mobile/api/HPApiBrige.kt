/*
 * Maps an interface class to the one implementation registered for it, so the host can look
 * plug-in actions up by type.
 */
package com.yy.mobile.api

/**
 * 插件提供给宿主的接口注册表
 */
object HPApiBrige {

    private val actions = mutableMapOf<Class<*>, Any>()

    fun <T : Any> register(action: Class<T>, impl: T) {
        actions[action] = impl
    }

    /**
     * Returns null when nothing is registered; a second register for the same class replaces the
     * first.
     */
    fun <T : Any> getAction(action: Class<T>): T? {
        return action.cast(actions[action])
    }
}
