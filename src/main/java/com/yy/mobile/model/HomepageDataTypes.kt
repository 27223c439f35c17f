/*
 * Sends the HTTP logging interceptor's output to the debug log under HomepageDataModule's tag, and
 * declares six TypeToken subclasses. All six capture the same
 * MutableList<MPLineData<HomepageData>> type, and the adapters pass their .type to
 * context.deserialize to parse the lines of a response.
 */
package com.yy.mobile.model

import com.google.gson.reflect.TypeToken
import com.yy.mobile.api.HPLog
import com.yy.mobile.data.base.HomepageData
import com.yy.mobile.data.meipai.MPLineData
import okhttp3.logging.HttpLoggingInterceptor

class HomepageDataModuleInterceptorLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        HPLog.debug(HomepageDataModule.TAG, message)
    }
}

// 各请求返回中多行数据的类型，供注册对应的JsonAdapter
class HomapageListType : TypeToken<MutableList<MPLineData<HomepageData>>>()

class MPHomepageListType : TypeToken<MutableList<MPLineData<HomepageData>>>()

class MoreHomepageListType : TypeToken<MutableList<MPLineData<HomepageData>>>()

class MPMoreHomepageListType : TypeToken<MutableList<MPLineData<HomepageData>>>()

class SubscribeListType : TypeToken<MutableList<MPLineData<HomepageData>>>()

class RecommendAuthorListType : TypeToken<MutableList<MPLineData<HomepageData>>>()
