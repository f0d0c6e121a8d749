/*
 * Pairs a native ad's drawing and click hooks with the VendorConfig whose flags, as the tests
 * show, decide which views register receives.
 */
package com.oh.ad.core.base

import android.view.View
import com.ark.wonderweather.cn.VendorConfig
import com.oh.ad.core.nativead.OhNativeAdView

/**
 * A loaded native ad. An ad network implements it: fillContent draws the ad into the view's slots,
 * register makes the given views take the ad's clicks.
 */
abstract class OhNativeAd(val vendorConfig: VendorConfig) {

    abstract fun fillContent(nativeAdView: OhNativeAdView)

    abstract fun register(nativeAdView: OhNativeAdView, clickableViews: List<View>)

}
