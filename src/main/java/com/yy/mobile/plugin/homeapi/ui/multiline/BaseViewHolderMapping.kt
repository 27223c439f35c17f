/*
 * Maps row types to ViewHolder factories that subclasses register, and builds holders for the
 * adapter.
 */
package com.yy.mobile.plugin.homeapi.ui.multiline

import android.util.SparseArray
import android.view.ViewGroup

/**
 * 行类型到ViewHolder工厂的映射，子类在init中register
 */
abstract class BaseViewHolderMapping(private val callback: IMultiLinePresenter) {

    private val factories = SparseArray<ViewHolderFactory>()

    /**
     * init() runs from the base constructor, before the subclass's own field initializers, so an
     * override must not depend on those fields.
     */
    init {
        init()
    }

    protected abstract fun init()

    protected fun register(type: Int, factory: ViewHolderFactory) {
        factories.put(type, factory)
    }

    fun createViewHolder(parent: ViewGroup, type: Int): BaseViewHolder<*, *> {
        // A type with no factory throws instead of falling back, so every row type the adapter can
        // receive needs a register call.
        val factory = factories.get(type) ?: throw IllegalArgumentException("no view holder registered for type $type")
        return factory.create(parent, callback)
    }
}
