/*
 * One ViewHolderFactory subclass per holder class, each fixing that class so ViewBinderMappingEx
 * can register factories by type. All creation logic is inherited, so a new row type needs a
 * holder annotated with @MultiLineType, a factory here and a register call in the mapping.
 */
package com.yy.mobile.ui.viewholder.factory

import com.yy.mobile.plugin.homeapi.ui.multiline.ViewHolderFactory
import com.yy.mobile.ui.viewholder.BannerViewHolder
import com.yy.mobile.ui.viewholder.DoubleLiveViewHolder
import com.yy.mobile.ui.viewholder.FollowLivingViewHolder
import com.yy.mobile.ui.viewholder.LiveModuleViewHolder
import com.yy.mobile.ui.viewholder.MarginViewHolder
import com.yy.mobile.ui.viewholder.NavigationViewHolder
import com.yy.mobile.ui.viewholder.NoMoreViewHolder
import com.yy.mobile.ui.viewholder.SubNavViewHolder
import com.yy.mobile.ui.viewholder.TitleViewHolder

// ViewBinderMappingEx注册的各类型工厂
class NavigationViewHolderFactory : ViewHolderFactory(NavigationViewHolder::class.java)

/**
 * NoMoreViewHolder inflates hp_item_no_more.
 */
class NoMoreViewHolderFactory : ViewHolderFactory(NoMoreViewHolder::class.java)

/**
 * Builds the holder for the two-live types 1005, 1007, 1008, 2019 and 2026.
 */
class DoubleLiveViewHolderFactory : ViewHolderFactory(DoubleLiveViewHolder::class.java)

class BannerViewHolderFactory : ViewHolderFactory(BannerViewHolder::class.java)

class LiveModuleViewHolderFactory : ViewHolderFactory(LiveModuleViewHolder::class.java)

/**
 * SubNavViewHolder declares no xml, so this factory builds a LinearLayout from the parent's
 * Context.
 */
class SubNavViewHolderFactory : ViewHolderFactory(SubNavViewHolder::class.java)

class FollowLivingViewHolderFactory : ViewHolderFactory(FollowLivingViewHolder::class.java)

class MarginViewHolderFactory : ViewHolderFactory(MarginViewHolder::class.java)

/**
 * TitleViewHolder inflates hp_item_title.
 */
class TitleViewHolderFactory : ViewHolderFactory(TitleViewHolder::class.java)
