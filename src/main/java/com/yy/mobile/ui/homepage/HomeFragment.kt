/*
 * Shows one ViewPager page per top-level category. The pager adapter reads the navs field, which
 * starts empty and is replaced when the category request delivers on the main thread;
 * notifyDataSetChanged then updates the tabs. The subscription is kept in disposable and disposed
 * in onDestroyView, together with the view it writes to.
 */
package com.yy.mobile.ui.homepage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.yy.mobile.api.HPLog
import com.yy.mobile.data.nav.LiveNavInfo
import com.yy.mobile.data.nav.SubLiveNavItem
import com.yy.mobile.model.HomepageDataModule
import com.yy.mobile.plugin.pluginunionhomepage.R
import com.yy.mobile.utils.RxUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 宿主嵌入的首页：每个一级分类一个Tab，内容为HomeContentFragment
 */
class HomeFragment : Fragment() {

    companion object {
        const val TAG = "HomeFragment"
    }

    private var navs: List<LiveNavInfo> = emptyList()
    private var disposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hp_fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<ViewPager>(R.id.vp_home)
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            // Zero pages until the category request returns.
            override fun getCount(): Int = navs.size

            override fun getItem(position: Int): Fragment {
                val navInfo = navs[position]
                // A category without sub categories gets one built from its own name, with biz idx
                // and id 0.
                val subNav = navInfo.navs.firstOrNull() ?: SubLiveNavItem(0, navInfo.name, "idx", 0, 0)
                return HomeContentFragment.newInstance(navInfo, subNav, position)
            }

            override fun getPageTitle(position: Int): CharSequence = navs[position].name
        }
        // The request runs on the io scheduler; errors are handed to RxUtils.errorConsumer(TAG).
        disposable = HomepageDataModule().requestHomepageNavInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                HPLog.info(TAG, "requestHomepageNavInfo: $it")
                navs = it.data
                // With the default getItemPosition, pages that already exist keep their Fragment
                // across later updates.
                pager.adapter?.notifyDataSetChanged()
            }, RxUtils.errorConsumer(TAG))
    }

    override fun onDestroyView() {
        RxUtils.dispose(disposable)
        super.onDestroyView()
    }
}
