/*
 * Opens one second-level category: the title comes from the live_tab_name extra, and the content
 * is a HomeContentFragment built from the two Parcelable extras.
 */
package com.yy.mobile.ui.subnav

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.yy.mobile.data.nav.LiveNavInfo
import com.yy.mobile.data.nav.SubLiveNavItem
import com.yy.mobile.plugin.pluginunionhomepage.R
import com.yy.mobile.ui.homepage.HomeContentFragment

/**
 * 二级分类页：标题为分类名，内容为该二级分类的列表
 */
class SubNavActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hp_activity_sub_nav)
        findViewById<TextView>(R.id.tv_sub_nav_title).text = intent.getStringExtra("live_tab_name")
        // Only on first creation; after recreation the FragmentManager restores the existing
        // content Fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // Both extras are required and a missing one makes !! throw; SubNavViewHolder puts
            // them under these same keys.
            val navInfo = intent.getParcelableExtra<LiveNavInfo>("live_nav_info")!!
            val subNavInfo = intent.getParcelableExtra<SubLiveNavItem>("live_sub_nav_info")!!
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_sub_nav_content, HomeContentFragment.newInstance(navInfo, subNavInfo, 0))
                .commit()
        }
    }
}
