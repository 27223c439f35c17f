/*
 * Footer row for type 109; its layout root must be a TextView, since binding casts the view and
 * sets the fixed hp_no_more text, ignoring the row data.
 */
package com.yy.mobile.ui.viewholder

import android.view.View
import android.widget.TextView
import com.duowan.mobile.plugin.homepage.multiline.MultiLineType
import com.yy.mobile.data.mainbean.LineDataMultiType
import com.yy.mobile.plugin.homeapi.ui.multiline.BaseViewHolder
import com.yy.mobile.plugin.homeapi.ui.multiline.IMultiLinePresenter
import com.yy.mobile.plugin.pluginunionhomepage.R

/**
 * 列表底部“回到了最底部”
 */
@MultiLineType(type = [109], contentClass = LineDataMultiType::class, xml = [R.layout.hp_item_no_more])
class NoMoreViewHolder(val view: View, callback: IMultiLinePresenter) : BaseViewHolder<LineDataMultiType, IMultiLinePresenter>(view, callback) {

    override fun onBindViewHolder(data: LineDataMultiType) {
        (view as TextView).setText(R.string.hp_no_more)
    }
}
