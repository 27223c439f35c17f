/*
 * Callback the host implements to learn which live room the homepage is opening.
 */
package com.yy.mobile.api

interface EnteringLiveRoom {

    fun enteringLiveRoom(sid: Long, ssid: Long, actId: String)

}
