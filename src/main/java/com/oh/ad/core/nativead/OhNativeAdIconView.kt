package com.oh.ad.core.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The icon slot of an ad layout; an ad network puts its icon view into it.
 */
class OhNativeAdIconView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
