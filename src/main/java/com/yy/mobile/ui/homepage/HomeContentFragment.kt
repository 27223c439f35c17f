/*
 * Shows one sub-category's feed as a two-column grid with pull-to-refresh and load-more. Arguments
 * packed by newInstance are read in onCreate, so navInfo and subLiveNavInfo are set before
 * onViewCreated builds the layout manager and adapter and starts the first refresh. Requests go to
 * HomeContentPresenter, which is built with this fragment; the overridden view methods below
 * update the list, the loading and no-data views, the refresh animation and the recommend-author
 * dialog. setUserVisibleHint handles statistics, the one-time recommend-author request, dismissing
 * the dialog and retrying when empty. onPause and onDestroy tear down the dialog and presenter
 * state.
 */
package com.yy.mobile.ui.homepage

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.yy.mobile.api.HPBasicActionHandler
import com.yy.mobile.api.HPLog
import com.yy.mobile.data.mainbean.LineDataMultiType
import com.yy.mobile.data.meipai.MPRecommendDialogData
import com.yy.mobile.data.nav.LiveNavInfo
import com.yy.mobile.data.nav.SubLiveNavItem
import com.yy.mobile.plugin.pluginunionhomepage.R
import com.yy.mobile.presenter.MultiLinePresenter
import com.yy.mobile.presenter.homepage.HomeContentPresenter
import com.yy.mobile.statistic.HiidoReportHelper
import com.yy.mobile.ui.viewholder.HomeContentAdapter
import com.yy.mobile.ui.viewholder.LiveModuleItemDecoration
import com.yy.mobile.ui.widget.RecommendAuthorDialog
import com.yy.mobile.ui.widget.header.MaterialHeader
import kotlinx.android.synthetic.main.hp_fragment_home_content.*

/**
 * @Description: 一级分类下的某个二级子类的内容界面
 */
open class HomeContentFragment : Fragment(), IHomeContentViewExtend, LifecycleOwner {

    // Lazy, so the presenter is created on first use with this fragment as its view.
    private val presenter: HomeContentPresenter by lazy { HomeContentPresenter(this) }
    private lateinit var rootView: View
    // Both lateinit fields are set only by init when arguments exist; assignView and initAdapter
    // read them and throw if they were never set.
    protected lateinit var navInfo: LiveNavInfo
    protected lateinit var subLiveNavInfo: SubLiveNavItem
    private var currentPosition = -1
    // Cleared after the recommend-author request, so that request happens at most once per
    // instance.
    private var isFirstVisible: Boolean = true
    private var mDialog: RecommendAuthorDialog? = null
    // Mirrors the last visibility hint; after a full refresh, the list statistic is sent only
    // while this is true.
    private var mIsVisibleToUser = false
    // Holds "biz_subbiz" from the first item of the last delivered list, for the list statistic
    // sent on becoming visible.
    private var pageId = ""


    companion object {
        const val TAG = "HomeContentFragment"
        const val KEY_NAV_INFO = "key_nav_info"
        const val KEY_SUB_NAV_INFO = "key_sub_nav_info"
        const val KEY_POSITION_IN_PARENT = "key_position_in_parent"


        /**
         * The three keys written here are the ones init reads back in onCreate.
         */
        fun newInstance(navInfo: LiveNavInfo, subLiveNavItem: SubLiveNavItem, position: Int): HomeContentFragment {
            val fragment = HomeContentFragment()
            val bun = Bundle()
            bun.putParcelable(KEY_NAV_INFO, navInfo)
            bun.putParcelable(KEY_SUB_NAV_INFO, subLiveNavItem)
            bun.putInt(KEY_POSITION_IN_PARENT, position)
            fragment.arguments = bun
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view exists, so the nav info is ready when assignView and initAdapter
        // use it.
        init(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.hp_fragment_home_content, null)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 默认显示加载中,因为此时哪怕当前Fragment没有显示,也会走到这里来
        switchLoadingStatus(true)
        assignView()
    }

    private fun assignView() {
        // The adapter must be set before any result arrives, because refreshOrAddRecyclerView
        // casts it without a check.
        initLayoutManager()
        initAdapter()
        rv_home_content_recyclerview.addItemDecoration(LiveModuleItemDecoration(20))
        //首次下拉刷新数据
        refreshHomepageData("2")

        /**
         * 下拉刷新
         */
        srl_home_refresh.setEnableRefresh(true)
        // The Material header is set only while a context is attached.
        context?.let { srl_home_refresh.setRefreshHeader(MaterialHeader(it)) }
        srl_home_refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout?) {
                loadMoreHomepageData()
            }

            override fun onRefresh(refreshlayout: RefreshLayout?) {
                // finish with delay in 2s
                srl_home_refresh.finishRefresh(2000)
                // The reload starts right away; finishRefreshAnimation may end the animation
                // before the two-second timeout.
                refreshHomepageData("2")

            }
        })

        // Retry hides the no-data view, shows loading and reloads with type "3".
        tv_click_retry.setOnClickListener() {
            switchNoDataStatus(false)
            switchLoadingStatus(true)
            refreshHomepageData("3")
        }
        //有点击操作时取消推荐主播弹框
        HPBasicActionHandler.hasClick.observe(this, Observer {
            HPLog.info(TAG, "HPBasicActionHandler.hasClick")
            presenter.disposeDialog()

        })
    }

    private fun initStatistic() {}

    private fun initLayoutManager() {
        val manager = GridLayoutManager(rv_home_content_recyclerview.context, 2)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The grid has 2 spans. Types 1, 2, 4, 8 and 10002 take one span, and any other type
            // takes the full row. For item types [1, 2, 5], the first two share a row and the
            // third fills its own. If the adapter is not a HomeContentAdapter, itemData is null
            // and the item takes 2.
            override fun getSpanSize(position: Int): Int {
                // 这些类型各占一列, 其他类型占满一行
                val itemData = (rv_home_content_recyclerview.adapter as? HomeContentAdapter)
                        ?.getItems()?.get(position)
                return when (itemData?.type) {
                    1,
                    2,
                    4,
                    8,
                    10002 -> {
                        1
                    }
                    else -> {
                        2
                    }
                }
            }
        }
        rv_home_content_recyclerview.layoutManager = manager
    }

    /**
     * 下拉和点击重试时需要刷新页面
     * @param loadType "2" 下拉刷新  "3" 执行点击异常重新刷新操作
     */
    fun refreshHomepageData(loadType: String) {
        // Clears the shared sid set before each full reload; onDestroy clears it again.
        LineDataMultiType.removeAllSids()
        presenter.requestHomePageData(loadType, navInfo, subLiveNavInfo)

    }

    /**
     * 自动下滑刷新并显示动画
     *
     **/
    fun autoRefreshAnim() {
        rv_home_content_recyclerview.scrollToPosition(0)
        // The scroll puts the header in view; autoRefresh then calls onRefresh, which reloads with
        // type "2".
        srl_home_refresh.autoRefresh()
    }

    /**
     * //上滑加载更多数据
     */
    fun loadMoreHomepageData() {
        presenter.requestMoreHomePageData()
    }

    /**
     * 刷新或追加列表数据
     */
    override fun refreshOrAddRecyclerView(refresh: Boolean, list: List<LineDataMultiType>) {
        // An unchecked cast, so an initAdapter override must still install a HomeContentAdapter.
        val adapter = (rv_home_content_recyclerview.adapter as HomeContentAdapter)
        //pageId(用于统计)
        pageId = list.first().biz + "_" + list.first().subbiz
        refresh.let {
            if (it) {
                adapter.setItems(list)
                adapter.notifyDataSetChanged()
                // Posting delays the statistics until after the layout pass. The holder statistic
                // is always sent; the list statistic is sent only when visible.
                rootView?.post {
                    HiidoReportHelper.sendMPVHolderListStatistic(list.first().biz + "_" +
                            list.first().subbiz)
                    if (mIsVisibleToUser) {
                        HiidoReportHelper.sendMPListStatistic(list.first().biz + "_" +
                                list.first().subbiz)
                    }
                }
            } else {
                // The old size is where the insert starts: with 10 items and 6 new ones, this
                // notifies the range (10, 6).
                adapter.getItems().size.let {
                    adapter.addItems(list)
                    adapter.notifyItemRangeInserted(it, list.size)
                }
            }
        }
    }

    /**
     * 结束刷新动画
     */
    override fun finishRefreshAnimation(isLoadMore: Boolean, delayed: Int) {
        // Ends the load-more or the pull animation, whichever matches the request, after the given
        // delay.
        if (isLoadMore) {
            srl_home_refresh.finishLoadMore(delayed)
        } else {
            srl_home_refresh.finishRefresh(delayed)
        }
    }

    /**
     * loading加载页面
     * @param visible
     */
    override fun switchLoadingStatus(visible: Boolean) {
        loading_progress.visibility = if (visible) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the refresh layout's space while loading shows.
        srl_home_refresh.visibility = if (visible) View.INVISIBLE else View.VISIBLE
    }

    // Overrides cannot declare defaults, so the one-argument calls in this class rely on a default
    // for isError in the interface. An error shows the network-missing icon with the error text;
    // otherwise the unavailable icon is used.
    override fun switchNoDataStatus(visible: Boolean, isError: Boolean) {
        ll_no_data.visibility = if (visible) View.VISIBLE else View.GONE
        srl_home_refresh.visibility = if (visible) View.INVISIBLE else View.VISIBLE
        iv_no_data.setImageResource(
            if (isError) R.drawable.hp_ic_network_missing else R.drawable.hp_icon_network_unavailable
        )
        hp_tv_no_data.text =
                getString(if (isError) R.string.hp_network_missing_error else R.string.hp_network_missing)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mIsVisibleToUser = isVisibleToUser
        HPLog.info(TAG, "setUserVisibleHint: isFirstVisible = $isFirstVisible, isVisibleToUser = $isVisibleToUser")
        // Only the first matching branch runs. A visible call with a non-empty list sends the
        // statistic and skips the recommend-author check, so that request fires only on a visible
        // call while the list is empty. The no-data retry runs only when neither earlier branch
        // matched. Before the view exists, the safe calls make the item count 0.
        when {
            //可见且有数据的时候需要走统计
            isVisibleToUser && rv_home_content_recyclerview?.adapter?.itemCount ?: 0 > 0 -> {
                HPLog.info(TAG, "resume to find to upload 10001 0002")
                HiidoReportHelper.sendMPListStatistic(pageId)//走列表显示统计
            }
            //第一次可见 && 需要请求推荐主播数据
            isFirstVisible && isVisibleToUser && needRequestRecommendAuthor() -> {
                requestRecommendAuthor()
                isFirstVisible = false
            }
            //不可见时取消并关闭推荐主播弹框
            !isVisibleToUser -> {
                presenter.disposeDialog()
                // dismissAllowingStateLoss lets the dialog close even after the host state has
                // been saved.
                if (mDialog?.isAdded == true) {
                    HPLog.info(TAG, "recommand dialog is showed, need to dismiss")
                    mDialog?.dismissAllowingStateLoss()
                }
            }
            //可见时, 若显示无数据则重新刷新
            isVisibleToUser -> {
                HPLog.info(TAG, "resume to visible")
                if (ll_no_data.visibility == View.VISIBLE) {
                    switchNoDataStatus(false)
                    switchLoadingStatus(true)
                    refreshHomepageData("3")
                }
            }
        }
        //页会话Lifecycle事件上报
        presenter.reportHiidoLifeCycle(this::class.java.name, isVisibleToUser)
    }

    override fun onPause() {
        HPLog.info(TAG, "onPause")
        // Pausing does the same dialog teardown as becoming invisible.
        presenter.disposeDialog()
        if (mDialog?.isAdded == true) {
            HPLog.info(TAG, "recommand dialog is showed, need to dismiss onPause")
            mDialog?.dismissAllowingStateLoss()
        }
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter; clearing the sids afterwards keeps stale ids out of the shared
        // set.
        presenter.destroy()
        LineDataMultiType.removeAllSids()
    }

    /**
     * 需要推荐主播数据
     */
    open fun needRequestRecommendAuthor(): Boolean {
        return true
    }

    /**
     * 首次进入请求推荐主播数据
     */
    private fun requestRecommendAuthor() {
        presenter.requestRecommendAuthor()
    }

    /**
     * 显示推荐主播弹框
     */
    override fun showRecommendAuthorDialog(dialogData: MPRecommendDialogData) {
        HPLog.info(TAG, "showRecommendAuthorDialog: $dialogData")
        mDialog = RecommendAuthorDialog()
        mDialog?.setDialogData(dialogData)
        // Shows the dialog through the activity's fragmentManager and keeps the reference, so
        // later teardown can check isAdded.
        mDialog?.show(activity?.fragmentManager, "RecommendAuthorDialog")
    }

    /**
     * 初始化数据
     */
    private fun init(bundle: Bundle?) {
        // With null arguments, nothing is assigned and the lateinit fields stay unset.
        if (bundle != null) {
            navInfo = bundle.getParcelable<LiveNavInfo>(KEY_NAV_INFO)
            subLiveNavInfo = bundle.getParcelable<SubLiveNavItem>(KEY_SUB_NAV_INFO)
            currentPosition = bundle.getInt(KEY_POSITION_IN_PARENT)
        }
    }


    // Open for subclasses; the span lookup and refreshOrAddRecyclerView both expect a
    // HomeContentAdapter here.
    open fun initAdapter() {
        rv_home_content_recyclerview.adapter = HomeContentAdapter(
                MultiLinePresenter()//原则是不要在业务层里耦合viewHolder,在manager层才有ViewHolder对象的感知.所以让adapter进行createViewHolder
                        .navInfo(navInfo)
                        .subNavBiz(subLiveNavInfo.biz).fromType(TAG),
                ""
        )
    }

}
