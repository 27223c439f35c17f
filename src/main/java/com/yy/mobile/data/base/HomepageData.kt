package com.yy.mobile.data.base

/**
 * 首页列表中每一项数据的类型
 */
interface HomepageData
