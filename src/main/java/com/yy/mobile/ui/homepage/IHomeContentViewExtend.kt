/*
 * View side of a category list: its implementer toggles the loading and no-data states, replaces
 * or appends rows, ends the refresh or load-more animation and shows the recommend dialog.
 */
package com.yy.mobile.ui.homepage

import com.yy.mobile.data.mainbean.LineDataMultiType
import com.yy.mobile.data.meipai.MPRecommendDialogData

interface IHomeContentViewExtend {

    fun switchLoadingStatus(visible: Boolean)

    fun switchNoDataStatus(visible: Boolean, isError: Boolean = false)

    fun refreshOrAddRecyclerView(refresh: Boolean, list: List<LineDataMultiType>)

    fun finishRefreshAnimation(isLoadMore: Boolean, delayed: Int)

    fun showRecommendAuthorDialog(dialogData: MPRecommendDialogData)
}
