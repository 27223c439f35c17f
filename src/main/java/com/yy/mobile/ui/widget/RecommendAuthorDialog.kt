/*
 * Shows a non-cancelable dialog that recommends one live room and sends the viewer there, either
 * on a tap or when a seconds countdown runs out. Data passed to setDialogData before the view
 * exists is stored and then bound in onCreateView; once the view exists, the data is bound at
 * once. Binding fills the texts and cover and starts an RxJava interval on the main thread that
 * rewrites the button text. It also wires the cover and the button to the same jump, report and
 * dismiss path that the countdown's completion takes. Exposure and close events are reported with
 * mpUid, which stays 0 until a live entry is bound, and the timer is disposed in onDestroy.
 */
package com.yy.mobile.ui.widget

import android.app.DialogFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.api.HPBasicActionHandler
import com.yy.mobile.constant.LivingCoreConstant
import com.yy.mobile.data.meipai.MPLiveInfoData
import com.yy.mobile.data.meipai.MPRecommendDialogData
import com.yy.mobile.plugin.pluginunionhomepage.R
import com.yy.mobile.statistic.HiidoReportHelper
import com.yy.mobile.utils.DensityUtil
import com.yy.mobile.utils.ScreenUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * 推荐主播对话框
 */
class RecommendAuthorDialog : DialogFragment() {

    /**
     * Inflated content, which is null until onCreateView, so before then setDialogData can only
     * store the data.
     */
    private var rootView: View? = null
    /**
     * Last data given to setDialogData, replayed by onCreateView when the data arrived before the
     * view.
     */
    private var dialogData: MPRecommendDialogData? = null
    /**
     * Countdown subscription, disposed in onDestroy so the timed jump cannot run after the
     * fragment is destroyed.
     */
    private var disposable: Disposable? = null
    //本次推荐主播的主播id
    private var mpUid = 0L

    companion object {
        const val TAG = "RecommendAuthorDialog"
    }

    /**
     * The no-title feature must be requested on the window before content is added, so it is done
     * here before inflating.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
        rootView = inflater?.inflate(R.layout.hp_dialog_recommend_author, container, false)
        rootView?.run {
            // Close reports the current mpUid and dismisses with state loss allowed, so a tap
            // after state is saved does not throw.
            findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
                HiidoReportHelper.reportOnCloseRecomDialog(mpUid)
                dismissAllowingStateLoss()
            }
        }
        dialogData?.let {
            setDialogData(it)
        }
        return rootView
    }

    override fun onStart() {
        super.onStart()
        dialog.apply {
            // Back press and outside taps are both blocked, so the dialog's own exits are the
            // close icon, the cover, the button and the countdown.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.run {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Width is 75 percent of the screen width truncated to an int, so a 1080 px screen
                // gives 810 px, and the height wraps the content.
                setLayout((ScreenUtil.getScreenWidth(dialog.context) * 0.75).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Exposure is reported on every resume, with mpUid still 0 if no live entry has been bound
        // yet.
        HiidoReportHelper.reportOnRecomDialogExposure(mpUid)
    }

    fun setDialogData(dialogData: MPRecommendDialogData) {
        this.dialogData = dialogData
        this.rootView?.run {
            // Without a live entry the method stops here, leaving the views unbound, mpUid
            // unchanged and no countdown started, though the data is already stored above.
            val liveInfo = dialogData.randomLive ?: return

            mpUid = liveInfo.mpUid

            val title = findViewById<TextView>(R.id.tv_recommend_title)
            title.text = dialogData.title
            val authorCover = findViewById<ImageView>(R.id.iv_author_cover)
            // The cover loads with a flat grey placeholder and is center-cropped with 8 dp rounded
            // corners, converted to pixels by DensityUtil.
            Glide.with(authorCover)
                .load(liveInfo.coverPic)
                .apply(
                    RequestOptions()
                        .placeholder(ColorDrawable(Color.parseColor("#d7d7d7")))
                        .centerCrop()
                )
                .apply(
                    RequestOptions().transforms(
                        CenterCrop(),
                        RoundedCorners(
                            DensityUtil.dp2px(8f)
                        )
                    )
                )
                .into(authorCover)
            authorCover.setOnClickListener {
                //跳转主播房间
                jumpToChannel(liveInfo)
                //点击上报
                val jumpUrl = if (liveInfo.platType == 1)
                    RecommendAuthorDialog::class.java.canonicalName + ": handleEnterMPLiveRoom " + liveInfo.sid
                else "${liveInfo.uid}_${liveInfo.sid}_${liveInfo.ssid}_0_0"
                HiidoReportHelper.reportOnRecomDialogClick(liveInfo.mpUid, liveInfo.platType, jumpUrl, dialogData.countdown)
                //关闭对话框
                dismissAllowingStateLoss()
            }


            val liveTag = findViewById<TextView>(R.id.tv_live_tag)
            // The tag shows only when tagStyle is non-zero and the tag text is non-empty.
            if (liveInfo.tagStyle != 0 && liveInfo.tag.isNotEmpty()) {
                liveTag.text = liveInfo.tag
                liveTag.visibility = View.VISIBLE
            } else {
                liveTag.visibility = View.GONE
            }
            val liveTitle = findViewById<TextView>(R.id.tv_live_title)
            liveTitle.text = liveInfo.desc
            val onlineNumber = findViewById<TextView>(R.id.tv_online_number)
            // A zero or negative user count leaves the number blank; any other count gets a
            // trailing space before the unit view.
            onlineNumber.text = if (liveInfo.users > 0) {
                LivingCoreConstant.formatCountNoUnit(liveInfo.users) + " "
            } else {
                ""
            }
            val unitWan = findViewById<TextView>(R.id.tv_unit_wan)
            // The separate unit view appears from 10000 users upward, next to the unit-less number
            // above.
            unitWan.visibility = if (liveInfo.users >= 10000) View.VISIBLE else View.GONE

            val goWatching = findViewById<TextView>(R.id.tv_go_watching)
            goWatching.text = getGoWatchingText(dialogData.countdown)
            // With countdown 5, take(6) receives ticks 0 to 5 one second apart. Ticks 0 to 4 show
            // 5, 4, 3, 2 and 1, with the first tick repeating the initial 5, and tick 5 leaves the
            // text alone. Completion, at about six seconds, then jumps, reports and dismisses. A
            // countdown of 0 still waits for one tick before jumping.
            disposable = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take((1 + dialogData.countdown))
                .subscribe({
                    //这里是不断的去修改button对应的文字，并设置上去
                    if (dialogData.countdown - it > 0) {
                        goWatching.text = getGoWatchingText(dialogData.countdown - it)
                    }
                }, {}, {
                    //this 代表RecommendAuthorDialog
                    this@RecommendAuthorDialog.jumpToChannel(liveInfo)
                    //上报
                    val jumpUrl = if (liveInfo.platType == 1)
                        RecommendAuthorDialog::class.java.canonicalName + ": handleEnterMPLiveRoom " + liveInfo.sid
                    else "${liveInfo.uid}_${liveInfo.sid}_${liveInfo.ssid}_0_0"
                    HiidoReportHelper.reportOnRecomDialogClick(liveInfo.mpUid, liveInfo.platType, jumpUrl)
                    //关闭对话框
                    dismissAllowingStateLoss()
                })
            goWatching.setOnClickListener {
                //跳转主播房间
                jumpToChannel(liveInfo)
                //点击上报
                val jumpUrl = if (liveInfo.platType == 1)
                    RecommendAuthorDialog::class.java.canonicalName + ": handleEnterMPLiveRoom " + liveInfo.sid
                else "${liveInfo.uid}_${liveInfo.sid}_${liveInfo.ssid}_0_0"
                HiidoReportHelper.reportOnRecomDialogClick(liveInfo.mpUid, liveInfo.platType, jumpUrl)
                //关闭对话框
                dismissAllowingStateLoss()
            }
        }
    }


    /**
     * Opens the room by platType: 1 uses the sid alone and 2 uses uid, sid and ssid, while any
     * other value opens nothing, though the callers still report and dismiss.
     */
    private fun jumpToChannel(liveInfo: MPLiveInfoData) {
        //平台（1：美拍内部主播、2：娱乐直播主播）
        if (liveInfo.platType == 1) {
            //跳转美拍主播房间
            HPBasicActionHandler.handleEnterMPLiveRoom(liveInfo.sid.toString(), activity)
        } else if (liveInfo.platType == 2) {
            //跳转娱乐主播房间
            HPBasicActionHandler.handleEnterLiveRoom(liveInfo.uid, liveInfo.sid, liveInfo.ssid, activity, "", "", mapOf())
        }
    }

    /**
     * Fills the format resource with the remaining seconds.
     */
    private fun getGoWatchingText(time: Long): String {
        return String.format(getString(R.string.hp_go_watching_format), time)
    }

    override fun onDestroy() {
        // Disposing before super stops pending ticks and the completion jump for a dialog that is
        // being torn down.
        disposable?.dispose()
        super.onDestroy()
    }
}
