/*
 * Maps numeric list item type codes to the view holder factories that build their rows. Several
 * codes share one factory type, but each register call creates its own factory instance.
 */
package com.yy.mobile.ui.viewholder.factory;

import com.yy.mobile.plugin.homeapi.ui.multiline.BaseViewHolderMapping;
import com.yy.mobile.plugin.homeapi.ui.multiline.IMultiLinePresenter;

public class ViewBinderMappingEx extends BaseViewHolderMapping {

    /**
     * The presenter is handed straight to the base mapping, and this class keeps no field of its
     * own.
     */
    public ViewBinderMappingEx(final IMultiLinePresenter callback) {
        super(callback);
    }

    @Override
    protected void init() {
        // All nineteen codes below are distinct, so no registration here replaces another.
        register(10001, new NavigationViewHolderFactory());
        register(109, new NoMoreViewHolderFactory());
        register(1005, new DoubleLiveViewHolderFactory());
        register(1007, new DoubleLiveViewHolderFactory());
        register(1008, new DoubleLiveViewHolderFactory());
        register(2019, new DoubleLiveViewHolderFactory());
        register(2026, new DoubleLiveViewHolderFactory());
        register(1006, new BannerViewHolderFactory());
        register(10000, new BannerViewHolderFactory());
        register(10010, new BannerViewHolderFactory());
        // Codes 1, 2, 4 and 8, plus 10002, all go to the live module factory.
        register(1, new LiveModuleViewHolderFactory());
        register(2, new LiveModuleViewHolderFactory());
        register(4, new LiveModuleViewHolderFactory());
        register(8, new LiveModuleViewHolderFactory());
        register(10002, new LiveModuleViewHolderFactory());
        register(1011, new SubNavViewHolderFactory());
        register(20251, new FollowLivingViewHolderFactory());
        register(108, new MarginViewHolderFactory());
        register(101, new TitleViewHolderFactory());
    }
}
