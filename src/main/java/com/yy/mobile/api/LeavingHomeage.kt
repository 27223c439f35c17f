/*
 * Callback telling the host the homepage is being left, with a destination code.
 */
package com.yy.mobile.api

interface LeavingHomeage {

    fun leaveHomepage(toWhere: Int)

    companion object {

        const val WEB_PAGE = 1

        const val LIVE_ROOM = 2
    }
}
