/*
 * Holds the car-limit tip's root and its three texts: the limit label, the plates, and no-limit.
 */
package com.ark.wonderweather.cn

import android.widget.LinearLayout
import android.widget.TextView

class LayoutCarLimitTipBinding(
    val root: LinearLayout,
    val tvHasLimit: TextView,
    val tvLimitPlates: TextView,
    val tvNoLimit: TextView
)
