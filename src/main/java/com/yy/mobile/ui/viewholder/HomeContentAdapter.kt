/*
 * RecyclerView adapter for a category list. Each row's type is its view type, ViewBinderMappingEx
 * builds the holder for that type, and binding passes either the whole row or its data according
 * to the holder's @MultiLineType.contentClass. Attach and detach events are forwarded to the
 * holders.
 */
package com.yy.mobile.ui.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.duowan.mobile.plugin.homepage.multiline.MultiLineType
import com.yy.mobile.data.mainbean.LineDataMultiType
import com.yy.mobile.plugin.homeapi.ui.multiline.BaseViewHolder
import com.yy.mobile.plugin.homeapi.ui.multiline.IMultiLinePresenter
import com.yy.mobile.ui.viewholder.factory.ViewBinderMappingEx

/**
 * 分类列表的Adapter，行类型即ViewType，ViewHolder由ViewBinderMappingEx创建
 */
class HomeContentAdapter(presenter: IMultiLinePresenter, pageId: String) :
    RecyclerView.Adapter<BaseViewHolder<Any?, IMultiLinePresenter>>() {

    private val mapping = ViewBinderMappingEx(presenter)
    private val items = mutableListOf<LineDataMultiType>()

    fun getItems(): List<LineDataMultiType> = items

    /**
     * setItems and addItems do not notify; callers must call notifyDataSetChanged or a range
     * notify afterwards.
     */
    fun setItems(list: List<LineDataMultiType>) {
        items.clear()
        items.addAll(list)
    }

    fun addItems(list: List<LineDataMultiType>) {
        items.addAll(list)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The row type is the view type, so a type with no registered factory makes createViewHolder
     * throw.
     */
    override fun getItemViewType(position: Int): Int = items[position].type

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any?, IMultiLinePresenter> {
        // Unchecked cast: each holder's own T must match whatever onBindViewHolder passes to it.
        return mapping.createViewHolder(parent, viewType) as BaseViewHolder<Any?, IMultiLinePresenter>
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Any?, IMultiLinePresenter>, position: Int) {
        // 绑定@MultiLineType.contentClass声明的数据：行本身或行中的data
        val item = items[position]
        // Every holder class must carry @MultiLineType, or getAnnotation returns null here.
        val contentClass = holder.javaClass.getAnnotation(MultiLineType::class.java).contentClass
        // DoubleLiveViewHolder declares LineDataMultiType and receives the row; TitleViewHolder
        // declares String and receives data, which is the line name.
        holder.onBindViewHolder(if (contentClass.java.isInstance(item)) item else item.data)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder<Any?, IMultiLinePresenter>) {
        holder.onViewAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<Any?, IMultiLinePresenter>) {
        holder.onViewDetachedFromWindow()
    }
}
