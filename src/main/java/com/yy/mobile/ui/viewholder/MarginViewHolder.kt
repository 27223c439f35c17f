package com.yy.mobile.ui.viewholder

import android.view.View
import com.duowan.mobile.plugin.homepage.multiline.MultiLineType
import com.yy.mobile.data.mainbean.LineDataMultiType
import com.yy.mobile.plugin.homeapi.ui.multiline.BaseViewHolder
import com.yy.mobile.plugin.homeapi.ui.multiline.IMultiLinePresenter
import com.yy.mobile.plugin.pluginunionhomepage.R

/**
 * 行间空白
 */
@MultiLineType(type = [108], contentClass = LineDataMultiType::class, xml = [R.layout.hp_item_margin])
class MarginViewHolder(view: View, callback: IMultiLinePresenter) : BaseViewHolder<LineDataMultiType, IMultiLinePresenter>(view, callback) {

    // 空白行没有要绑定的数据
    override fun onBindViewHolder(data: LineDataMultiType) {}
}
