package com.oh.ad.core.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The main media slot of an ad layout; an ad network puts its image or video view into it.
 */
class OhNativeAdPrimaryView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
