/*
 * Calls HomepageDataModule and the host-facing helpers directly after starting the example host.
 * Requests are read with blockingFirst, and envType on HPBasicActionHandler switches the URLs in
 * UrlSettings. RequestParamsUtil.paramMap is checked against device values set through Robolectric
 * shadows.
 */
package com.yy.mobile

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import com.yy.mobile.api.HPBasicActionHandler
import com.yy.mobile.constant.UrlSettings
import com.yy.mobile.data.main.LiveInfoData
import com.yy.mobile.data.nav.LiveNavInfo
import com.yy.mobile.data.nav.SubLiveNavItem
import com.yy.mobile.model.HomepageDataModule
import com.yy.mobile.utils.RequestParamsUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

class HostApiTest : HostTestBase() {

    /**
     * Navigation and sub-navigation of idx, passed to every request.
     */
    private val nav = LiveNavInfo(0, "idx")
    private val sub = SubLiveNavItem(0, "", "idx", 0, 0)

    @Before
    fun host() {
        startHost()
    }

    @Test
    fun yyFormatCallsParseTheirLinesAndAnErrorBodyGivesNoLines() {
        val module = HomepageDataModule()
        val lines = module.requestHomapageData("2", nav, sub).blockingFirst().data
        // Lines keep the response order and their own types, before any conversion into rows.
        assertEquals(listOf(10000, 10001, 1011, 101, 20251, 1005, 108, 101, 2, 1), lines.map { it.type })
        // The ninth line's first room; fields absent from the body keep their defaults.
        assertEquals(LiveInfoData(avatar = "", name = "小雨", tag = "", users = 12800, uid = 1001, sid = 10001, ssid = 10002),
            lines[8].data[0])
        assertEquals("阿星", (module.requestSubscribeData(nav, sub, "2").blockingFirst().data[4].data[0] as LiveInfoData).name)

        // With 19 the answer is one line of two rooms. With 99 the body carries code 1 and parses
        // to no lines rather than failing.
        val more = module.requestMoreHomepageData(nav, sub, 2, 19).blockingFirst()
        assertEquals(listOf(10041L, 10051L), more.data.single().data.map { (it as LiveInfoData).sid })
        val error = module.requestMoreHomepageData(nav, sub, 2, 99).blockingFirst()
        assertEquals(1, error.code)
        assertEquals(0, error.data.size)
    }

    @Test
    fun envTypeSwitchesTheServerUrls() {
        // envType 1 and 2 give the same test URLs, and 0 gives the product ones. The values follow
        // the current envType, which is shared, so the test sets it back to 0.
        HPBasicActionHandler.envType = 1
        assertEquals("http://wtest-mp.streamhub.example/navs/", UrlSettings.LIVING_NAV_INFO)
        HPBasicActionHandler.envType = 0
        assertEquals("http://w-mp.streamhub.example/navs/", UrlSettings.LIVING_NAV_INFO)
        assertEquals("http://w-mp.streamhub.example/nav/recomAnchorPopup/idx/", UrlSettings.RECOMMEND_AUTHOR_POPUP_DIALOG)
        HPBasicActionHandler.envType = 2
        assertEquals("http://wtest-mp.streamhub.example/navs/", UrlSettings.LIVING_NAV_INFO)
        assertEquals("http://wtest-mp.streamhub.example/nav/recomAnchorPopup/idx/", UrlSettings.RECOMMEND_AUTHOR_POPUP_DIALOG)
        HPBasicActionHandler.envType = 0
    }

    @Test
    fun paramMapCarriesTheHostsValuesAndOnlyTheParametersThatAreSet() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "7.1.0"
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimOperator("46001")
        val plain = RequestParamsUtil.paramMap(null, null)
        // Version and operator come from the shadowed device; with no network set, netType is 1.
        assertEquals(listOf("7.1.0", "8888", "2", "1"), listOf(plain["hostVersion"], plain["uid"], plain["ispType"], plain["netType"]))
        // loadType and page are left out when null, and also when loadType is empty and page is
        // -1.
        assertFalse("loadType" in plain || "page" in plain)
        val unset = RequestParamsUtil.paramMap("", -1)
        assertFalse("loadType" in unset || "page" in unset)

        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val paged = RequestParamsUtil.paramMap("3", 2)
        // With Wi-Fi connected netType becomes 2, and the parameters that are set are passed as
        // strings.
        assertEquals(listOf("3", "2", "2"), listOf(paged["loadType"], paged["page"], paged["netType"]))
    }
}
