/*
 * Base for list ViewHolders: subclasses bind one data item of type T and may react to attach and
 * detach, both no-ops by default, with the presenter shared by the list.
 */
package com.yy.mobile.plugin.homeapi.ui.multiline

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T, P : IMultiLinePresenter>(itemView: View, val multiLinePresenter: P) :
    RecyclerView.ViewHolder(itemView) {

    abstract fun onBindViewHolder(data: T)

    open fun onViewAttachedToWindow() {}

    open fun onViewDetachedFromWindow() {}
}
