package com.yy.mobile.data.nav

/**
 * 分类导航请求的返回
 */
data class LiveNavRowData(val data: List<LiveNavInfo> = emptyList())
