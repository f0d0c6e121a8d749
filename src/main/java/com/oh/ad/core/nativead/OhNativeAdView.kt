/*
 * Hosts one native ad. init inflates a fixed container layout into this view, then inflates the
 * caller's layout separately and looks up its title, body, icon, primary, action and choice views
 * by the ids in a ViewBinder. fillNativeAd keeps the ad, lets it fill this view, then registers
 * the view with a clickable list chosen by the ad's vendor config. Only the ViewBinder constructor
 * runs init; after the XML constructors every slot stays null and reading viewBinder throws
 * because it is lateinit. isAttachedActivity tells whether an activity's container view sits
 * directly under this view.
 */
package com.oh.ad.core.nativead

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ark.wonderweather.cn.VendorConfig
import com.oh.ad.core.R
import com.oh.ad.core.base.OhNativeAd

class OhNativeAdView : FrameLayout {
    
    /**
     * Each id stays View.NO_ID unless set. findViewById with View.NO_ID returns null, so an unset
     * slot leaves its view null.
     */
    class ViewBinder(val layoutId: Int) {
        var titleViewId: Int = View.NO_ID
        var bodyViewId: Int = View.NO_ID
        var iconViewId: Int = View.NO_ID
        var primaryViewId: Int = View.NO_ID
        var actionViewId: Int = View.NO_ID
        var choiceViewId: Int = View.NO_ID
    }
    
    lateinit var viewBinder: ViewBinder
        private set
    
    var adContentView: ViewGroup? = null
        private set
    var adTitleView: View? = null
        private set
    var adBodyView: View? = null
        private set
    var adIconView: OhNativeAdIconView? = null
        private set
    var adPrimaryView: OhNativeAdPrimaryView? = null
        private set
    var adActionView: View? = null
        private set
    var adChoiceView: ViewGroup? = null
        private set
    
    private var ohNativeAd: OhNativeAd? = null
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }
    
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
    }
    
    constructor(context: Context, viewBinder: ViewBinder) : super(context) {
        init(context, viewBinder)
    }
    
    /**
     * When contentClickable is set, every non-null slot plus the content root is returned and the
     * per-slot flags are ignored; otherwise only slots whose own flag is set are kept. The choice
     * view is never included. For example, with only iconClickable and actionClickable true, the
     * result is [icon, action].
     */
    private fun createClickableViews(vendorConfig: VendorConfig): List<View> {
        val clickableViews = mutableListOf<View>()
        if (vendorConfig.contentClickable) {
            adContentView?.let { clickableViews.add(it) }
            adIconView?.let { clickableViews.add(it) }
            adPrimaryView?.let { clickableViews.add(it) }
            adTitleView?.let { clickableViews.add(it) }
            adBodyView?.let { clickableViews.add(it) }
            adActionView?.let { clickableViews.add(it) }
        } else {
            if (vendorConfig.iconClickable) {
                adIconView?.let { clickableViews.add(it) }
            }
            if (vendorConfig.primaryClickable) {
                adPrimaryView?.let { clickableViews.add(it) }
            }
            if (vendorConfig.titleClickable) {
                adTitleView?.let { clickableViews.add(it) }
            }
            if (vendorConfig.bodyClickable) {
                adBodyView?.let { clickableViews.add(it) }
            }
            if (vendorConfig.actionClickable) {
                adActionView?.let { clickableViews.add(it) }
            }
        }
        return clickableViews
    }
    
    private fun init(context: Context, viewBinder: ViewBinder) {
        this.viewBinder = viewBinder
        val layoutInflater = LayoutInflater.from(context)
        
        // attachToRoot is true, so the container becomes a child of this view; isAttachedActivity
        // later looks up a view by the container id.
        layoutInflater.inflate(R.layout.oh_ad_native_ad_container_view, this, true)
        
        // Inflated with no parent, so the layout is not attached here and its root layout params
        // are not applied. A root that is not a ViewGroup returns early and leaves every slot
        // null.
        val layout = layoutInflater.inflate(viewBinder.layoutId, null, false)
        if (layout !is ViewGroup) {
            return
        }
        
        adContentView = layout
        
        // findViewById casts to each field's type on assignment, so a view of the wrong type
        // throws ClassCastException. Slots assigned before the failure keep their views and later
        // ones stay null. The two separate try blocks keep a failure in one group from skipping
        // the other.
        try {
            adTitleView = layout.findViewById(viewBinder.titleViewId)
            adBodyView = layout.findViewById(viewBinder.bodyViewId)
            adActionView = layout.findViewById(viewBinder.actionViewId)
        } catch (e: Throwable) {
        }
        
        try {
            adIconView = layout.findViewById(viewBinder.iconViewId)
            adPrimaryView = layout.findViewById(viewBinder.primaryViewId)
            adChoiceView = layout.findViewById(viewBinder.choiceViewId)
        } catch (e: Throwable) {
        }
    }
    
    fun fillNativeAd(ohNativeAd: OhNativeAd) {
        this.ohNativeAd = ohNativeAd
        
        ohNativeAd.fillContent(this)
        ohNativeAd.register(this, createClickableViews(ohNativeAd.vendorConfig))
    }

    /**
     * Returns true only if the activity has a view with the container id and that view's direct
     * parent is this view. A null activity or a missing view gives false.
     */
    fun isAttachedActivity(activity: Activity?): Boolean {
        if (activity != null) {
            val hostContainer = activity.findViewById<View>(R.id.only_for_oh_ad_native_ad_container_view)
            return hostContainer != null && hostContainer.parent == this
        }
        return false
    }

}
