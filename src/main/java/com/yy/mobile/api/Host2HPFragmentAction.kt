/*
 * Actions the host calls to get, refresh and register callbacks on the homepage fragment.
 */
package com.yy.mobile.api

import androidx.fragment.app.Fragment

interface Host2HPFragmentAction {

    fun getYYHomeFragment(): Fragment

    fun refreshYYHomepage()

    fun setLeavingHomepageCB(cb: LeavingHomeage)

    fun setEnteringLiveRoomCB(cb: EnteringLiveRoom)

}
