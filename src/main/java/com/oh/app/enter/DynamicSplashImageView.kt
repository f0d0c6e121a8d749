/*
 * Chooses a splash image from the current device day, once, in the XML constructor. Each of a
 * fixed list of sixteen days maps to its own drawable, and any other day hides the view. The day
 * is read only at construction, so a view that stays alive past midnight keeps its image.
 */
package com.oh.app.enter

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.oh.app.R
import java.util.Calendar

class DynamicSplashImageView : AppCompatImageView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Branches are tested in order and the first match wins. Each isDate call reads a fresh
        // Calendar, so up to sixteen instances are created before the else branch is reached.
        when {
            isDate(2021, Calendar.AUGUST, 7) -> {
                setImageResource(R.drawable.splash_bg_20210807)
            }
            isDate(2021, Calendar.AUGUST, 8) -> {
                setImageResource(R.drawable.splash_bg_20210808)
            }
            isDate(2021, Calendar.AUGUST, 14) -> {
                setImageResource(R.drawable.splash_bg_20210814)
            }
            isDate(2021, Calendar.AUGUST, 23) -> {
                setImageResource(R.drawable.splash_bg_20210823)
            }
            isDate(2021, Calendar.SEPTEMBER, 7) -> {
                setImageResource(R.drawable.splash_bg_20210907)
            }
            isDate(2021, Calendar.SEPTEMBER, 10) -> {
                setImageResource(R.drawable.splash_bg_20210910)
            }
            isDate(2021, Calendar.SEPTEMBER, 21) -> {
                setImageResource(R.drawable.splash_bg_20210921)
            }
            isDate(2021, Calendar.SEPTEMBER, 23) -> {
                setImageResource(R.drawable.splash_bg_20210923)
            }
            isDate(2021, Calendar.OCTOBER, 1) -> {
                setImageResource(R.drawable.splash_bg_20211001)
            }
            isDate(2021, Calendar.OCTOBER, 8) -> {
                setImageResource(R.drawable.splash_bg_20211008)
            }
            isDate(2021, Calendar.OCTOBER, 14) -> {
                setImageResource(R.drawable.splash_bg_20211014)
            }
            isDate(2021, Calendar.OCTOBER, 23) -> {
                setImageResource(R.drawable.splash_bg_20211023)
            }
            isDate(2021, Calendar.NOVEMBER, 7) -> {
                setImageResource(R.drawable.splash_bg_20211107)
            }
            isDate(2021, Calendar.NOVEMBER, 22) -> {
                setImageResource(R.drawable.splash_bg_20211122)
            }
            isDate(2021, Calendar.DECEMBER, 7) -> {
                setImageResource(R.drawable.splash_bg_20211207)
            }
            isDate(2021, Calendar.DECEMBER, 21) -> {
                setImageResource(R.drawable.splash_bg_20211221)
            }
            else -> {
                // GONE rather than INVISIBLE, so on an unlisted day the view takes no layout
                // space.
                visibility = GONE
            }
        }
    }

    // month is zero-based, as in Calendar.MONTH
    fun isDate(year: Int, month: Int, day: Int): Boolean {
        // Calendar.getInstance uses the default time zone, so the day boundary follows the
        // device's zone, not a fixed one.
        val calendar = Calendar.getInstance()
        return calendar.get(Calendar.YEAR) == year
            && calendar.get(Calendar.MONTH) == month
            && calendar.get(Calendar.DAY_OF_MONTH) == day
    }

}
