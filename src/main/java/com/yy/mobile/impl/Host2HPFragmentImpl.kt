/*
 * Serves host requests for the homepage: it hands out one home fragment fetched lazily from
 * YYHomeClient and then reused, refreshes that fragment's content children, and stores two
 * callbacks set by the host.
 */
package com.yy.mobile.impl

import androidx.fragment.app.Fragment

import com.yy.mobile.api.EnteringLiveRoom
import com.yy.mobile.api.HPLog
import com.yy.mobile.api.Host2HPFragmentAction
import com.yy.mobile.api.LeavingHomeage
import com.yy.mobile.ui.homepage.HomeContentFragment
import com.yy.mobile.ui.homepage.HomeFragment

class Host2HPFragmentImpl : Host2HPFragmentAction {

    /**
     * Fetched on first access, so the first call to getYYHomeFragment or refreshYYHomepage is when
     * YYHomeClient is asked.
     */
    private val homeFragment: HomeFragment by lazy { YYHomeClient.getHomeFragment() }

    var leavingHomeage: LeavingHomeage? = null
    var enteringLiveRoom: EnteringLiveRoom? = null

    override fun getYYHomeFragment(): Fragment {
        return homeFragment
    }

    override fun refreshYYHomepage() {
        // Reading childFragmentManager on an unattached fragment can throw, so the call is logged
        // and skipped instead.
        if (!homeFragment.isAdded) {
            HPLog.info("Host2HPFragmentAction", "homeFragment $homeFragment has not been added")
            return
        }
        val fragmentManager = homeFragment.childFragmentManager
        for (fragment in fragmentManager.fragments) {
            // Only HomeContentFragment children run the refresh animation; other children are left
            // untouched.
            if (fragment is HomeContentFragment) {
                fragment.autoRefreshAnim()
            }
        }
    }

    override fun setLeavingHomepageCB(cb: LeavingHomeage) {
        leavingHomeage = cb
    }

    override fun setEnteringLiveRoomCB(cb: EnteringLiveRoom) {
        enteringLiveRoom = cb
    }
}
