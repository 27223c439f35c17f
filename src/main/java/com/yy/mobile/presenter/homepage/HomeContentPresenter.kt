/*
 * Loads the homepage feed for one navigation tab, pages further rows on demand and may schedule a
 * recommended-author dialog, passing each result to the attached view. requestHomePageData resets
 * the paging state and runs dataMapper, which picks the first row needing more pages as
 * currentLine and moves the rows after it into cacheLine. Each requestMoreHomePageData call pages
 * currentLine through moreDataMapper, and once that row is finished the next cached row takes its
 * place. All subscriptions go into disposableList, so destroy must be called to cancel them and
 * detach the view.
 */
package com.yy.mobile.presenter.homepage

import com.yy.mobile.api.HPLog
import com.yy.mobile.data.base.HomepageData
import com.yy.mobile.data.mainbean.LineDataMultiType
import com.yy.mobile.data.meipai.MPBaseNetData
import com.yy.mobile.data.meipai.MPLineData
import com.yy.mobile.data.meipai.MPRecommendDialogData
import com.yy.mobile.data.nav.LiveNavInfo
import com.yy.mobile.data.nav.SubLiveNavItem
import com.yy.mobile.model.HomepageDataModule
import com.yy.mobile.statistic.HiidoReportHelper
import com.yy.mobile.ui.homepage.IHomeContentViewExtend
import com.yy.mobile.utils.ContextHolder
import com.yy.mobile.utils.RxUtils
import com.yy.mobile.utils.SharedPreferencesUtils
import com.yy.mobile.utils.StringUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

/**
 * 主页内容相关请求数据的处理逻辑
 */
class HomeContentPresenter(var view: IHomeContentViewExtend?) {

    // 是否需要加载更多
    private var needLoadMore = false

    // 当前待请求的多行数据
    private var currentLine: MPLineData<HomepageData>? = null

    // 缓存的多行数据，当前待请求的多行数据处理完毕后，从缓存中取出下一个多行数据，依次循环
    // 仅在首次请求数据过程中，第一个需要加载更多的行之后的行才会被加入缓存
    private val cacheLine: MutableList<MPLineData<HomepageData>> = mutableListOf()

    /**
     * Pending recommend-author timer, kept apart so disposeDialog can cancel only that timer.
     */
    private var dialogDisposable: Disposable? = null

    // 用于管理请求返回的Disposable，在destroy时逐一释放
    private val disposableList = mutableListOf<Disposable>()

    /**
     * Source of the network observables for both the feed and the recommend dialog.
     */
    private val module = HomepageDataModule()

    /**
     * 首次请求数据需要将第一个需要加载更多的行之后的部分移入缓存并从list中删除，设置needLoadMore = true;
     * 类似“回到了底部”提示语之类的无用数据，也需要删除。
     */
    private val dataMapper: Function<MPBaseNetData, List<LineDataMultiType>> = Function {
        // Runs on the main thread because map comes after observeOn, so it changes paging fields
        // on the same thread that requestMoreHomePageData reads them.
        HPLog.info(TAG, "dataMapper: $it")
        with(it.data) {
            // Drops any type-109 rows from the response so that at most one end marker, the one
            // added below, is left.
            removeAll { line -> line.type == 109 }
            forEach { line ->
                when {
                    !needLoadMore && line.needLoadMore() -> {
                        // The page is incremented here so the next load-more request asks for the
                        // following page of this row.
                        currentLine = line.apply { page += 1 }
                        needLoadMore = true
                    }
                    needLoadMore -> {
                        cacheLine.add(line)
                    }
                }
            }
            // Example: rows A, B, C, D where B is the first to need more pages: B becomes
            // currentLine, C and D are cached and removed, leaving A, B shown and C, D to load
            // later.
            removeAll(cacheLine)
            // Cached rows are emptied, so each starts with no items when it later becomes
            // currentLine.
            cacheLine.forEach { data ->
                data.data.clear()
            }
            // The end marker is added only when nothing needs paging and at least one row remains,
            // so an empty response still reaches the no-data branch.
            if (!needLoadMore && isNotEmpty()) {
                add(MPLineData<HomepageData>().apply {
                    type = 109
                }) // 在最后手动添加“回到了最底部”
            }
        }
        LineDataMultiType.mpConvert(it.data)
    }

    /**
     * 请求更多数据的map只需要处理needLoadMore逻辑。
     */
    private val moreDataMapper: Function<MPBaseNetData, List<LineDataMultiType>> = Function {
        HPLog.info(TAG, "moreDataMapper: $it")
        with(it.data) {
            // The first returned row becomes the new currentLine, with its page one past the row
            // just requested.
            currentLine = firstOrNull()?.apply { page = currentLine!!.page + 1 }
            // True when there is no returned row or that row needs no more pages; then the next
            // cached row is taken, or paging stops when the cache is empty.
            if (currentLine?.needLoadMore()?.not() != false) {
                if (cacheLine.isEmpty()) {
                    needLoadMore = false
                } else {
                    currentLine = cacheLine[0]
                    cacheLine.removeAt(0)
                }
            }
            // Once paging stops, a type-109 end row is appended to this batch.
            if (!needLoadMore) {
                add(MPLineData<HomepageData>().apply {
                    type = 109
                }) // 在最后手动添加“回到了最底部”
            }
        }
        LineDataMultiType.mpConvert(it.data)
    }

    /**
     * Takes only the dialog part of the response; unlike the feed mappers it touches no paging
     * state.
     */
    private val recommendAuthorMapper: Function<MPBaseNetData, MPRecommendDialogData> =
        Function { it.recommendDialogData }

    fun requestHomePageData(loadType: String, navInfo: LiveNavInfo, subNav: SubLiveNavItem) {
        // Resets paging so a refresh rebuilds currentLine and the cache from the new response.
        needLoadMore = false
        currentLine = null
        cacheLine.clear()
        HiidoReportHelper.sendMPRequestHomepageData()
        disposableList.add(
            module.requestMPHomepageData(loadType, navInfo, subNav)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(dataMapper)
                .subscribe(
                    {
                        // An empty mapped list is shown as no data, not as an error.
                        if (it.isEmpty()) {
                            view?.switchLoadingStatus(false)
                            view?.switchNoDataStatus(true)
                        } else {
                            HPLog.info(TAG, "requestHomePageData: data = $it")
                            view?.apply {
                                switchLoadingStatus(false)
                                switchNoDataStatus(false)
                                refreshOrAddRecyclerView(true, it)
                            }
                        }
                    },
                    {
                        HPLog.error(TAG, "requestHomePageData: error = $it")
                        view?.apply {
                            switchLoadingStatus(false)
                            // The second argument is true only for a socket timeout or an unknown
                            // host, which keeps network failures apart from other errors.
                            switchNoDataStatus(
                                true,
                                it is SocketTimeoutException || it is UnknownHostException
                            )
                        }
                    })
        )
    }

    fun requestRecommendAuthor() {
        disposableList.add(
            module.requestRecommendAuthor()
                .map(recommendAuthorMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { data ->
                        HPLog.info(TAG, "requestRecommendAuthor: $data")
                        // The countdown starts only when the server flags the dialog to be shown.
                        if (data.shouldShow) {
                            startCountdown(data)
                        }
                    }, RxUtils.errorConsumer(TAG)
                )
        )
    }

    private fun startCountdown(dialogData: MPRecommendDialogData) {
        // Waits noClickTime seconds before the daily popup count is checked.
        dialogDisposable = Observable.timer(dialogData.noClickTime, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val sp = SharedPreferencesUtils.getDefaultPrf(ContextHolder.getInstance().context)
                    var times = 0
                    // 记录格式为 "日期_当天已弹出次数"
                    sp?.getString("sp_recommend_author_dialog_times_key", "")?.run {
                        if (isNotEmpty()) {
                            split("_".toRegex()).let {
                                // Example: stored value is today's date with count 2 and
                                // popupTimes is 3; 2 < 3, so the count becomes 3 and the dialog
                                // shows. A stored value from another date leaves times at 0.
                                if (it[0] == StringUtil.getDate()) {
                                    times = it[1].toInt()
                                }
                            }
                        }
                    }
                    HPLog.info(
                        TAG,
                        "startCountdown: times is $times, popupTimes is ${dialogData.popupTimes}"
                    )
                    if (times < dialogData.popupTimes) {
                        sp.edit().putString(
                            "sp_recommend_author_dialog_times_key",
                            "${StringUtil.getDate()}_${times + 1}"
                        ).apply()
                        view?.showRecommendAuthorDialog(dialogData)
                    }
                },
                {
                    HPLog.error(TAG, "startCountdown: error = $it")
                }
            )
        // Also kept in disposableList so destroy cancels a timer that is still pending.
        disposableList.add(dialogDisposable!!)
    }

    /**
     * Cancels only the pending dialog timer; feed requests keep running.
     */
    fun disposeDialog() = dialogDisposable?.let {
        it.dispose()
    }

    fun requestMoreHomePageData() {
        // Without an active row to page, only the refresh animation is ended, so the loading
        // indicator still stops.
        if (needLoadMore && currentLine != null) {
            disposableList.add(
                module.requestMPMoreHomepageData(currentLine!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(moreDataMapper)
                    .subscribe(
                        {
                            HPLog.info(TAG, "requestMoreHomePageData: $it")
                            // An empty batch adds nothing, but the animation is ended after either
                            // outcome.
                            if (it.isNotEmpty()) {
                                view?.refreshOrAddRecyclerView(false, it)
                            }
                            view?.finishRefreshAnimation(true, 100)
                        },
                        {
                            HPLog.error(TAG, "requestMoreHomePageData: error = $it")
                            view?.finishRefreshAnimation(true, 100)
                        }
                    )
            )
        } else {
            view?.finishRefreshAnimation(true, 100)
        }
    }

    /**
     * Sends a resume report when the page becomes visible and a pause report when it is hidden.
     */
    fun reportHiidoLifeCycle(pageId: String, isVisble: Boolean) {
        if (isVisble) {
            HiidoReportHelper.reportHomepageResume(pageId) //上报页面曝光
        } else {
            HiidoReportHelper.reportHomepagePause(pageId)
        }
    }

    fun destroy() {
        // Clearing the view first means any callback that still arrives updates nothing on screen.
        view = null
        disposableList.forEach {
            RxUtils.dispose(it)
        }
    }

    companion object {
        const val TAG = "HomeContentPresenter"
    }
}
