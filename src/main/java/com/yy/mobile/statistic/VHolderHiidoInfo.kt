/*
 * Immutable record of a row's pageId, moduleId, sid, uid, position, token and recommend.
 */
package com.yy.mobile.statistic

data class VHolderHiidoInfo(
    val pageId: String,
    val moduleId: String,
    val sid: Long,
    val uid: Long,
    val position: Int,
    val token: String,
    val recommend: Int
)
