/*
 * Fetches homepage navigation, list pages, paged "more" data, subscriptions and recommended
 * authors as RxJava Observables. Each request method chooses a base URL and, except the nav
 * request, builds a fresh Gson with JSON adapters registered for a list type token. It hands URL
 * and converter to buildRetrofit, which attaches the shared companion okClient and an RxJava2 call
 * adapter. Nothing is cached between calls, so every request builds a new Retrofit and service
 * instance. The HTTP call runs only once the returned Observable is subscribed.
 */
package com.yy.mobile.model

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.yy.mobile.api.HPBasicActionHandler
import com.yy.mobile.constant.LivingCoreConstant
import com.yy.mobile.constant.UrlSettings
import com.yy.mobile.data.base.HomepageData
import com.yy.mobile.data.main.BaseNetData
import com.yy.mobile.data.meipai.MPBaseNetData
import com.yy.mobile.data.meipai.MPLineData
import com.yy.mobile.data.nav.LiveNavInfo
import com.yy.mobile.data.nav.LiveNavRowData
import com.yy.mobile.data.nav.SubLiveNavItem
import com.yy.mobile.http.BaseNetDataErrorJsonAdapter
import com.yy.mobile.http.HomepageDataJsonAdapter
import com.yy.mobile.http.IHomepageDataService
import com.yy.mobile.http.IMPHomepageDataService
import com.yy.mobile.http.MPHomepageDataJsonAdapter
import com.yy.mobile.http.MoreHomepageDataJsonAdapter
import com.yy.mobile.utils.RequestParamsUtil
import io.reactivex.Observable
import java.lang.reflect.Type
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class HomepageDataModule {
    companion object {
        const val TAG = "HomepageDataModule"

        /**
         * Logs full request and response bodies through HomepageDataModuleInterceptorLogger. It is
         * added only to the fallback client, so when a GSLB client is returned this logging is not
         * attached here.
         */
        private val interceptor = HttpLoggingInterceptor(HomepageDataModuleInterceptorLogger()).apply {
            level = HttpLoggingInterceptor.Level.BODY
        }

        // Falls back to a plain client with body logging when no GSLB client is available
        val okClient: OkHttpClient = HPBasicActionHandler.gslbClient() ?: OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build()

        val mGson = Gson()
    }

    fun requestHomepageNavInfo(): Observable<LiveNavRowData> {
        // Nav info is parsed with Gson's default converter and no custom adapters, unlike the list
        // requests below.
        val service = buildRetrofit(UrlSettings.LIVING_NAV_INFO, GsonConverterFactory.create())
                .create(IHomepageDataService::class.java)
        return service.getHomepageNavInfo(RequestParamsUtil.paramMap(null, null))
    }

    fun requestHomapageData(loadType: String, navInfo: LiveNavInfo?, subNavInfo: SubLiveNavItem?):Observable<BaseNetData> {
        // Gson applies a type adapter only where this exact declared type occurs in the response
        // model, so the token must match the list type that the service's model uses.
        val typeToken: Type = HomapageListType().type
        val gson = GsonBuilder().registerTypeAdapter(typeToken, HomepageDataJsonAdapter()).create()
        // The endpoint is derived from the selected nav and sub-nav, so switching tabs switches
        // the server URL; the service interface supplies the path.
        val baseUrl = LivingCoreConstant.getServerUrl(navInfo, subNavInfo)
        val service = buildRetrofit(baseUrl, GsonConverterFactory.create(gson))
                .create(IHomepageDataService::class.java)
        return service.getHomepageData(RequestParamsUtil.paramMap(loadType, null))
    }

    fun requestMPHomepageData(loadType: String, navInfo: LiveNavInfo?, subNavInfo: SubLiveNavItem?):Observable<MPBaseNetData> {
        val typeToken: Type = MPHomepageListType().type
        val gson = GsonBuilder().registerTypeAdapter(typeToken, MPHomepageDataJsonAdapter()).create()
        val baseUrl = LivingCoreConstant.getServerUrl(navInfo, subNavInfo)
        val service = buildRetrofit(baseUrl, GsonConverterFactory.create(gson))
                .create(IMPHomepageDataService::class.java)
        return service.getHomepageData(RequestParamsUtil.paramMap(loadType, null))
    }

    fun requestMoreHomepageData(navInfo: LiveNavInfo?, subNavInfo: SubLiveNavItem?, pageNo:Int, moduleId:Int):Observable<BaseNetData> {
        val typeToken: Type = MoreHomepageListType().type
        // Besides the list adapter, the top-level BaseNetData is parsed by
        // BaseNetDataErrorJsonAdapter here, whereas requestHomapageData parses it by Gson's
        // default reflection.
        val gson = GsonBuilder()
                .registerTypeAdapter(BaseNetData::class.java, BaseNetDataErrorJsonAdapter())
                .registerTypeAdapter(typeToken, HomepageDataJsonAdapter()).create()
        val baseUrl = LivingCoreConstant.getServerUrl(navInfo, subNavInfo, moduleId, pageNo)
        val service = buildRetrofit(baseUrl, GsonConverterFactory.create(gson))
                .create(IHomepageDataService::class.java)
        // The load type is fixed at "2" and pageNo is sent as a parameter, while moduleId and
        // pageNo also shape the URL built above.
        return service.getMoreHomepageData(RequestParamsUtil.paramMap("2", pageNo))
    }

    fun requestMPMoreHomepageData(lineData: MPLineData<HomepageData>):Observable<MPBaseNetData> {
        val typeToken: Type = MPMoreHomepageListType().type
        // Here the MPBaseNetData envelope is handled by MoreHomepageDataJsonAdapter and the list
        // items by MPHomepageDataJsonAdapter.
        val gson = GsonBuilder()
                .registerTypeAdapter(MPBaseNetData::class.java, MoreHomepageDataJsonAdapter())
                .registerTypeAdapter(typeToken, MPHomepageDataJsonAdapter()).create()
        val baseUrl = LivingCoreConstant.getMoreServerUrl(lineData)
        val service = buildRetrofit(baseUrl, GsonConverterFactory.create(gson))
                .create(IMPHomepageDataService::class.java)
        // The page parameter and the URL from getMoreServerUrl both come from the same lineData,
        // with no load type sent.
        return service.getMoreHomepageData(RequestParamsUtil.paramMap(null, lineData.page))
    }

    fun requestSubscribeData(navInfo: LiveNavInfo?, subNavInfo: SubLiveNavItem?, loadType: String):Observable<BaseNetData> {
        val typeToken: Type = SubscribeListType().type
        val gson = GsonBuilder().registerTypeAdapter(typeToken, HomepageDataJsonAdapter()).create()
        val baseUrl = LivingCoreConstant.getServerUrl(navInfo, subNavInfo)
        val service = buildRetrofit(baseUrl, GsonConverterFactory.create(gson))
                .create(IHomepageDataService::class.java)
        // Sends -1 as the page argument, where the first-page list requests send null.
        return service.getHomepageData(RequestParamsUtil.paramMap(loadType, -1))
    }

    fun requestRecommendAuthor():Observable<MPBaseNetData> {
        val typeToken: Type = RecommendAuthorListType().type
        val gson = GsonBuilder().registerTypeAdapter(typeToken, MPHomepageDataJsonAdapter()).create()
        // UrlSettings is re-initialised from the current environment type right before reading the
        // popup URL, so it follows the env at call time; the other requests do not re-init here.
        UrlSettings.init(HPBasicActionHandler.envType)
        val baseUrl = UrlSettings.RECOMMEND_AUTHOR_POPUP_DIALOG
        val service = buildRetrofit(baseUrl, GsonConverterFactory.create(gson))
                .create(IMPHomepageDataService::class.java)
        return service.getRecommendAuthor(RequestParamsUtil.paramMap("", null))
    }

    /**
     * Retrofit rejects a base URL that is not a valid HTTP URL or does not end in "/", so every
     * URL source feeding this must meet that.
     */
    private fun buildRetrofit(baseUrl: String, factory:GsonConverterFactory): Retrofit {
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okClient)
                .addConverterFactory(factory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }
}
