// A stand-in for an ad network's native ad: the ad networks are not rebuilt here. It shows a fixed
// creative that its caller gives and opens the creative's landing URL on a click.
package com.oh.ad.stub

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ark.wonderweather.cn.VendorConfig
import com.oh.ad.core.R
import com.oh.ad.core.base.OhNativeAd
import com.oh.ad.core.nativead.OhNativeAdView

class StubNativeAd(
    vendorConfig: VendorConfig,
    private val title: String,
    private val body: String,
    private val callToAction: String,
    private val landingUrl: String
) : OhNativeAd(vendorConfig) {

    override fun fillContent(nativeAdView: OhNativeAdView) {
        val container = nativeAdView.findViewById<ViewGroup>(R.id.only_for_oh_ad_native_ad_container_view)
        nativeAdView.adContentView?.let { container?.addView(it) }
        (nativeAdView.adTitleView as? TextView)?.text = title
        (nativeAdView.adBodyView as? TextView)?.text = body
        (nativeAdView.adActionView as? TextView)?.text = callToAction
    }

    override fun register(nativeAdView: OhNativeAdView, clickableViews: List<View>) {
        clickableViews.forEach { view ->
            view.setOnClickListener { it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl))) }
        }
    }

}
