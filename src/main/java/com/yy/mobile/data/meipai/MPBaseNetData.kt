/*
 * Response body of the MP services: the parsed lines plus recommend-dialog data, both defaulting
 * to empty.
 */
package com.yy.mobile.data.meipai

import com.yy.mobile.data.base.HomepageData

data class MPBaseNetData(
    val data: MutableList<MPLineData<HomepageData>> = mutableListOf(),
    val recommendDialogData: MPRecommendDialogData = MPRecommendDialogData()
)
