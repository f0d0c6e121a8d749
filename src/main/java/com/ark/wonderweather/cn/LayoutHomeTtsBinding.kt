/*
 * Holds the speech button's views; while speech plays, TTSView hides ivSpeaker, animates
 * lottieView and changes tvTitle.
 */
package com.ark.wonderweather.cn

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView

class LayoutHomeTtsBinding(
    val root: LinearLayout,
    val ivSpeaker: ImageView,
    val lottieView: LottieAnimationView,
    val tvTitle: TextView
)
