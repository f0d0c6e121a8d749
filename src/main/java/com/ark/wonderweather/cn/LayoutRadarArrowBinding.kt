/*
 * Holds the radar row's root and the three arrows that RadarArrowView fades in turn.
 */
package com.ark.wonderweather.cn

import android.widget.ImageView
import android.widget.LinearLayout

class LayoutRadarArrowBinding(
    val root: LinearLayout,
    val ivArrow1: ImageView,
    val ivArrow2: ImageView,
    val ivArrow3: ImageView
)
