/*
 * One server line with its paging state; needLoadMore is just the negation of isLastPage, so a
 * line built with defaults never asks for more.
 */
package com.yy.mobile.data.meipai

/**
 * 美拍格式的一行数据，data为该行的列表项
 */
data class MPLineData<T>(
    var id: Int = 0,
    var type: Int = 0,
    var name: String = "",
    var biz: String = "",
    var subbiz: String = "",
    var page: Int = 1,
    var isLastPage: Boolean = true, // 服务端告知该行是否已无更多分页
    val data: MutableList<T> = mutableListOf()
) {
    fun needLoadMore(): Boolean = !isLastPage
}
