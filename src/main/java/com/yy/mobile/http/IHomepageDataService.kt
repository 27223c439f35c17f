/*
 * Retrofit endpoints, relative to the client's base URL, for the category list, a category's first
 * data and its further pages. Each query map becomes URL query parameters, and each result arrives
 * as an RxJava Observable.
 */
package com.yy.mobile.http

import com.yy.mobile.data.main.BaseNetData
import com.yy.mobile.data.nav.LiveNavRowData

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface IHomepageDataService {

    @GET("list")
    fun getHomepageNavInfo(@QueryMap paramMap: Map<String, String>): Observable<LiveNavRowData>

    @GET("idx")
    fun getHomepageData(@QueryMap paramMap: Map<String, String>): Observable<BaseNetData>

    @GET("more")
    fun getMoreHomepageData(@QueryMap paramMap: Map<String, String>): Observable<BaseNetData>
}
