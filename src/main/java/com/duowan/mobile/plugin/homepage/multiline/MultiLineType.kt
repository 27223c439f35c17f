package com.duowan.mobile.plugin.homepage.multiline

import android.view.View
import kotlin.reflect.KClass

/**
 * 声明ViewHolder展示的行类型、绑定的数据类，以及其视图：布局xml[0]，或以Context构造的viewClass
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class MultiLineType(
    val type: IntArray,
    val contentClass: KClass<*>,
    val viewClass: KClass<out View> = View::class,
    val xml: IntArray = []
)
