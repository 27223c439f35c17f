/*
 * Creates ViewHolders reflectively from the @MultiLineType annotation on their class.
 */
package com.yy.mobile.plugin.homeapi.ui.multiline

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.duowan.mobile.plugin.homepage.multiline.MultiLineType

/**
 * 按ViewHolder的@MultiLineType创建它：inflate xml[0]，否则以parent的Context构造viewClass
 */
open class ViewHolderFactory(private val holderClass: Class<out BaseViewHolder<*, *>>) {

    fun create(parent: ViewGroup, presenter: IMultiLinePresenter): BaseViewHolder<*, *> {
        // holderClass must carry @MultiLineType; without it getAnnotation returns null and the
        // next line throws NullPointerException.
        val type = holderClass.getAnnotation(MultiLineType::class.java)
        val view = if (type.xml.isNotEmpty()) {
            LayoutInflater.from(parent.context).inflate(type.xml[0], parent, false)
        } else {
            // Without an xml layout, viewClass needs a public constructor that takes only a
            // Context.
            type.viewClass.java.getConstructor(Context::class.java).newInstance(parent.context)
        }
        // The holder needs a public constructor with exactly the parameter types (View,
        // IMultiLinePresenter), because getConstructor matches declared types.
        return holderClass.getConstructor(View::class.java, IMultiLinePresenter::class.java).newInstance(view, presenter)
    }
}
