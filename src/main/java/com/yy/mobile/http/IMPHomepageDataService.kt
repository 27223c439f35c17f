/*
 * Retrofit endpoints returning MPBaseNetData for first data, further pages and recommended
 * authors, with every map entry sent as a query parameter.
 */
package com.yy.mobile.http

import com.yy.mobile.data.meipai.MPBaseNetData

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface IMPHomepageDataService {

    @GET("idx")
    fun getHomepageData(@QueryMap paramMap: Map<String, String>): Observable<MPBaseNetData>

    @GET("more")
    fun getMoreHomepageData(@QueryMap paramMap: Map<String, String>): Observable<MPBaseNetData>

    @GET("info")
    fun getRecommendAuthor(@QueryMap paramMap: Map<String, String>): Observable<MPBaseNetData>
}
