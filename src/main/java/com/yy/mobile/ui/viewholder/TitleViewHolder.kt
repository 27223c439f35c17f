/*
 * Header row for type 101. Because contentClass is String, HomeContentAdapter passes the row's
 * data, which LineDataMultiType.mpConvert sets to the line name; the layout root must be a
 * TextView.
 */
package com.yy.mobile.ui.viewholder

import android.view.View
import android.widget.TextView
import com.duowan.mobile.plugin.homepage.multiline.MultiLineType
import com.yy.mobile.plugin.homeapi.ui.multiline.BaseViewHolder
import com.yy.mobile.plugin.homeapi.ui.multiline.IMultiLinePresenter
import com.yy.mobile.plugin.pluginunionhomepage.R

/**
 * 模块标题，数据为该行的名称
 */
@MultiLineType(type = [101], contentClass = String::class, xml = [R.layout.hp_item_title])
class TitleViewHolder(val view: View, callback: IMultiLinePresenter) : BaseViewHolder<String, IMultiLinePresenter>(view, callback) {

    override fun onBindViewHolder(data: String) {
        (view as TextView).text = data
    }
}
