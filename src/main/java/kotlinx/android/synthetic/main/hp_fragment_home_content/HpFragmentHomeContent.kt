/*
 * Extension properties give a Fragment typed access to the views of hp_fragment_home_content. Each
 * read calls ViewFinder.find, which searches the fragment's current view by id, so nothing is
 * cached and the result is null whenever the fragment has no view.
 */
package kotlinx.android.synthetic.main.hp_fragment_home_content

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yy.mobile.plugin.pluginunionhomepage.R

// The view accessors of hp_fragment_home_content that HomeContentFragment uses
val Fragment.rv_home_content_recyclerview get() = ViewFinder.find<RecyclerView>(this, R.id.rv_home_content_recyclerview)
/**
 * Read these only between view creation and destruction, or check for null, because the Java call
 * returns a platform type.
 */
val Fragment.srl_home_refresh get() = ViewFinder.find<SmartRefreshLayout>(this, R.id.srl_home_refresh)
val Fragment.loading_progress get() = ViewFinder.find<ProgressBar>(this, R.id.loading_progress)
val Fragment.ll_no_data get() = ViewFinder.find<LinearLayout>(this, R.id.ll_no_data)
val Fragment.iv_no_data get() = ViewFinder.find<ImageView>(this, R.id.iv_no_data)
val Fragment.hp_tv_no_data get() = ViewFinder.find<TextView>(this, R.id.hp_tv_no_data)
val Fragment.tv_click_retry get() = ViewFinder.find<TextView>(this, R.id.tv_click_retry)
