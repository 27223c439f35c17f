package com.yy.mobile.plugin.homeapi.ui.multiline

/**
 * 列表ViewHolder与其所在页面之间的上下文
 */
interface IMultiLinePresenter
