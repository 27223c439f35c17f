/*
 * Holds the category and source page shared by list ViewHolders; values change only through the
 * chaining setters, each returning this, as in
 * MultiLinePresenter().navInfo(nav).subNavBiz(biz).fromType(type).
 */
package com.yy.mobile.presenter

import com.yy.mobile.data.nav.LiveNavInfo
import com.yy.mobile.plugin.homeapi.ui.multiline.IMultiLinePresenter

/**
 * 列表ViewHolder共用的上下文：所在分类与来源页面
 */
class MultiLinePresenter : IMultiLinePresenter {

    /**
     * null until navInfo() is called; the two strings start empty.
     */
    var navInfo: LiveNavInfo? = null
        private set

    var subNavBiz: String = ""
        private set

    var fromType: String = ""
        private set

    fun navInfo(navInfo: LiveNavInfo): MultiLinePresenter {
        this.navInfo = navInfo
        return this
    }

    fun subNavBiz(subNavBiz: String): MultiLinePresenter {
        this.subNavBiz = subNavBiz
        return this
    }

    fun fromType(fromType: String): MultiLinePresenter {
        this.fromType = fromType
        return this
    }
}
