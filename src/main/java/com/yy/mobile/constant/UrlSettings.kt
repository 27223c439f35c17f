/*
 * Holds the app's server URLs as mutable strings in one singleton and rewrites them for product,
 * dev or test servers. Each URL field starts with its product value, and the object's init block
 * then runs initProductUri, so the first access always sees product URLs. Calling init with an
 * environment number reassigns the fields in place. A caller that copied a string earlier keeps
 * the old URL, so code must read the field when it builds a request. PLUGINS_CONFIG_URL is built
 * from HOST_DATA_3G_YY_COM, so each set-up method must assign the host before the plugins URL.
 */
package com.yy.mobile.constant

import com.yy.mobile.api.HPLog

object UrlSettings {
    private const val TAG = "UrlSettings"

    /**
     * Data URLs and index URLs read separate constants, which here hold the same host. Changing
     * one constant moves only the URLs built from it.
     */
    private const val TEST_DATA_DOMAIN = "wtest-mp.streamhub.example"
    private const val TEST_IDX_DOMAIN  = "wtest-mp.streamhub.example"

    private const val PRODUCT_DATA_DOMAIN = "w-mp.streamhub.example"
    private const val PRODUCT_IDX_DOMAIN  = "w-mp.streamhub.example"


    /**
     * PLUGINS_CONFIG_URL on the next line reads this value. Kotlin runs property initializers in
     * declaration order, so this field must stay declared above it.
     */
    var HOST_DATA_3G_YY_COM:String = "http://${PRODUCT_DATA_DOMAIN}"
    var PLUGINS_CONFIG_URL:String = "${HOST_DATA_3G_YY_COM}/link/plugins"
    var LIVING_NAV_INFO:String ="http://$PRODUCT_DATA_DOMAIN/navs/"

    var LIVING_HOME_UI_CONTROLLER:String="http://$PRODUCT_DATA_DOMAIN/switch/info?typeKey=idx"


    var LOLLIPOP_HOME_PAGE:String="http://${PRODUCT_DATA_DOMAIN}"

    var LOLLIPOP_MOBILE_LIVE:String="http://${PRODUCT_DATA_DOMAIN}"

    var LOLLIPOP_LIVING:String="http://d.3g.livehost.example"

    var LIVING_HOME_PREVIEW_V2:String="http://${PRODUCT_IDX_DOMAIN}/previewV2/infoList"

    var LIVING_CHANNEL_PREVIEW:String="http://${PRODUCT_IDX_DOMAIN}/mob/preview/v2/"

    var LOLLIPOP_LIVING_TOPIC_LIST:String="http://${PRODUCT_IDX_DOMAIN}/topic/infoList"

    var LOLLIPOP_LIVING_TOPIC_DETAIL:String="http://${PRODUCT_IDX_DOMAIN}/mob/v2/topic/data"

    var LOLLIPOP_LIVING_TOPIC_SHARE:String="http://w.3g.livehost.example/s/topicv2/share_"

    var LOLLIPOP_LIVING_BIZ_JSON:String="http://$PRODUCT_DATA_DOMAIN/nav/biz"

    var LOLLIPOP_LIVING_AREA_JSON:String="http://res.3g.livehost.example/config/m/android/area.json"

    var LOLLIPOP_LIVING_IDX_CONFIG:String="http://res.3g.livehost.example/config/m/android/idx.json"

    var CHANNEL_LIVING_HOST_INFO_URL:String="http://$PRODUCT_DATA_DOMAIN/channel/v2/liveAnchor?"

    var LIVE_OPERATIONAL_CONFIGURATION:String="http://${PRODUCT_IDX_DOMAIN}/coping/extendedIcon"

    /**
     * No set-up method reassigns IM_OFFICIAL_ACCOUNT_URL or UDB_PHONE_BIND_STATE_URL, so both keep
     * these values in every environment.
     */
    var IM_OFFICIAL_ACCOUNT_URL:String="http://aq.livehost.example/p/school/officialList.do"

    var UDB_PHONE_BIND_STATE_URL:String="http://order.livehost.example/order/mobile/getAuthApplyCapable.action"

    /**
     * This initializer writes the host as a literal, but every set-up method rebuilds the URL from
     * the data-domain constant of its environment.
     */
    var GAME_PLAY_POLY:String="http://w-mp.streamhub.example/play/assemble/"

    var PAY_ONE_AUTHOR_INFO_PAGE:String ="https://web.livehost.example/livePlay/anchor-info.html"

    var TASK_CENTER_CHECKIN:String ="http://web.livehost.example/sy_signin_reward/index.html"

    var RECOMMEND_AUTHOR_POPUP_DIALOG:String ="http://$PRODUCT_DATA_DOMAIN/nav/recomAnchorPopup/idx/"

    // 0: product, 1: dev, 2: test; other values leave the URIs unchanged
    fun init(envType: Int) {
        HPLog.info(TAG,"switch env type to $envType")
        // Each branch rewrites its fields from scratch. Calling init(0) after 1 or 2 restores
        // every product value, and repeating the same environment gives the same result.
        when (envType) {
            0 -> {
                initProductUri()
            }
            1 -> {
                initDevUri()
            }
            2 -> {
                initTestUri()
            }
        }
    }

    /**
     * This block is declared after all the properties, so it runs after their initializers and
     * overwrites them with the same product values.
     */
    init{
        initProductUri()
    }

    /**
     * 开发环境URI配置
     */
    private fun initDevUri() {
        // The dev environment reuses the test data and index hosts. Only the livehost-based pages
        // (LOLLIPOP_LIVING, share, area, idx and anchor-info) get separate dev hosts.
        HOST_DATA_3G_YY_COM = "http://$TEST_DATA_DOMAIN"
        LIVING_NAV_INFO = "http://$TEST_DATA_DOMAIN/navs/"
        LIVING_HOME_UI_CONTROLLER = "http://$TEST_DATA_DOMAIN/switch/info?typeKey=idx"
        LOLLIPOP_HOME_PAGE="http://$TEST_DATA_DOMAIN"
        LOLLIPOP_MOBILE_LIVE="http://$TEST_DATA_DOMAIN"
        LOLLIPOP_LIVING="http://ddev.3g.livehost.example"
        LIVING_HOME_PREVIEW_V2 = "http://${TEST_IDX_DOMAIN}/previewV2/infoList"
        LIVING_CHANNEL_PREVIEW = "http://${TEST_IDX_DOMAIN}/mob/preview/v2/"
        LOLLIPOP_LIVING_TOPIC_LIST = "http://${TEST_IDX_DOMAIN}/topic/infoList"
        LOLLIPOP_LIVING_TOPIC_DETAIL = "http://${TEST_IDX_DOMAIN}/mob/v2/topic/data"
        LOLLIPOP_LIVING_TOPIC_SHARE="http://wdev.3g.livehost.example/s/topicv2/share_"
        LOLLIPOP_LIVING_BIZ_JSON="http://$TEST_DATA_DOMAIN/nav/biz"
        LOLLIPOP_LIVING_AREA_JSON="http://resdev.3g.livehost.example/config/m/android/area.json"
        LOLLIPOP_LIVING_IDX_CONFIG="http://resdev.3g.livehost.example/config/m/android/idx.json"
        CHANNEL_LIVING_HOST_INFO_URL="http://$TEST_DATA_DOMAIN/channel/v2/liveAnchor?"
        LIVE_OPERATIONAL_CONFIGURATION="http://${TEST_IDX_DOMAIN}/coping/extendedIcon"
        GAME_PLAY_POLY="http://$TEST_DATA_DOMAIN/play/assemble/"
        PAY_ONE_AUTHOR_INFO_PAGE = "https://webdev.livehost.example/livePlay/anchor-info.html"
        // Dev and test both point the check-in page at the same test web host.
        TASK_CENTER_CHECKIN="http://webtest.livehost.example/sy_signin_reward/index.html"
        PLUGINS_CONFIG_URL = "$HOST_DATA_3G_YY_COM/link/plugins"
    }

    // App用户使用的 URI
    private fun initProductUri() {
        // These values match the property initializers exactly, so calling this method again only
        // matters after a switch to dev or test.
        HOST_DATA_3G_YY_COM = "http://$PRODUCT_DATA_DOMAIN"
        LIVING_NAV_INFO = "http://$PRODUCT_DATA_DOMAIN/navs/"
        LIVING_HOME_UI_CONTROLLER = "http://$PRODUCT_DATA_DOMAIN/switch/info?typeKey=idx"
        LOLLIPOP_HOME_PAGE="http://$PRODUCT_DATA_DOMAIN"
        LOLLIPOP_MOBILE_LIVE="http://$PRODUCT_DATA_DOMAIN"
        LOLLIPOP_LIVING="http://d.3g.livehost.example"
        LIVING_HOME_PREVIEW_V2 = "http://${PRODUCT_IDX_DOMAIN}/previewV2/infoList"
        LIVING_CHANNEL_PREVIEW = "http://${PRODUCT_IDX_DOMAIN}/mob/preview/v2/"
        LOLLIPOP_LIVING_TOPIC_LIST = "http://${PRODUCT_IDX_DOMAIN}/topic/infoList"
        LOLLIPOP_LIVING_TOPIC_DETAIL = "http://${PRODUCT_IDX_DOMAIN}/mob/v2/topic/data"
        LOLLIPOP_LIVING_TOPIC_SHARE="http://w.3g.livehost.example/s/topicv2/share_"
        LOLLIPOP_LIVING_BIZ_JSON="http://$PRODUCT_DATA_DOMAIN/nav/biz"
        LOLLIPOP_LIVING_AREA_JSON="http://res.3g.livehost.example/config/m/android/area.json"
        LOLLIPOP_LIVING_IDX_CONFIG="http://res.3g.livehost.example/config/m/android/idx.json"
        CHANNEL_LIVING_HOST_INFO_URL="http://$PRODUCT_DATA_DOMAIN/channel/v2/liveAnchor?"
        LIVE_OPERATIONAL_CONFIGURATION="http://${PRODUCT_IDX_DOMAIN}/coping/extendedIcon"
        GAME_PLAY_POLY="http://$PRODUCT_DATA_DOMAIN/play/assemble/"
        PAY_ONE_AUTHOR_INFO_PAGE = "https://web.livehost.example/livePlay/anchor-info.html"
        TASK_CENTER_CHECKIN="http://web.livehost.example/sy_signin_reward/index.html"
        RECOMMEND_AUTHOR_POPUP_DIALOG="http://$PRODUCT_DATA_DOMAIN/nav/recomAnchorPopup/idx/"
        PLUGINS_CONFIG_URL = "$HOST_DATA_3G_YY_COM/link/plugins"
    }

    //测试环境
    private fun initTestUri() {
        LIVING_NAV_INFO = "http://${TEST_DATA_DOMAIN}/navs/"
        LIVING_HOME_UI_CONTROLLER = "http://$TEST_DATA_DOMAIN/switch/info?typeKey=idx"
        // The host is assigned after the nav fields, but those fields use TEST_DATA_DOMAIN
        // directly and do not depend on it.
        HOST_DATA_3G_YY_COM = "http://$TEST_DATA_DOMAIN"
        LOLLIPOP_HOME_PAGE="http://$TEST_DATA_DOMAIN"
        LOLLIPOP_MOBILE_LIVE="http://$TEST_DATA_DOMAIN"
        LOLLIPOP_LIVING="http://dtest.3g.livehost.example"
        LIVING_HOME_PREVIEW_V2 = "http://${TEST_IDX_DOMAIN}/previewV2/infoList"
        LIVING_CHANNEL_PREVIEW = "http://${TEST_IDX_DOMAIN}/mob/preview/v2/"
        LOLLIPOP_LIVING_TOPIC_LIST = "http://${TEST_IDX_DOMAIN}/topic/infoList"
        LOLLIPOP_LIVING_TOPIC_DETAIL = "http://${TEST_IDX_DOMAIN}/mob/v2/topic/data"
        LOLLIPOP_LIVING_TOPIC_SHARE="http://wtest.3g.livehost.example/s/topicv2/share_"
        LOLLIPOP_LIVING_BIZ_JSON="http://$TEST_DATA_DOMAIN/nav/biz"
        LOLLIPOP_LIVING_AREA_JSON="http://restest.3g.livehost.example/config/m/android/area.json"
        LOLLIPOP_LIVING_IDX_CONFIG="http://restest.3g.livehost.example/config/m/android/idx.json"
        CHANNEL_LIVING_HOST_INFO_URL="http://$TEST_DATA_DOMAIN/channel/v2/liveAnchor?"
        LIVE_OPERATIONAL_CONFIGURATION="http://${TEST_IDX_DOMAIN}/coping/extendedIcon"
        GAME_PLAY_POLY="http://$TEST_DATA_DOMAIN/play/assemble/"
        PAY_ONE_AUTHOR_INFO_PAGE = "https://webtest.livehost.example/livePlay/anchor-info.html"
        TASK_CENTER_CHECKIN="http://webtest.livehost.example/sy_signin_reward/index.html"
        PLUGINS_CONFIG_URL = "$HOST_DATA_3G_YY_COM/link/plugins"
        RECOMMEND_AUTHOR_POPUP_DIALOG="http://$TEST_DATA_DOMAIN/nav/recomAnchorPopup/idx/"
    }

}
