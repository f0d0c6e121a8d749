/*
 * Robolectric tests of CarLimitTipView and CarLimitDetailActivity. setData picks the entry dated
 * today from a list. Tail numbers show the has-limit label and plates on one background. Null tail
 * numbers show the no-limit text on another. With no entry for today, the whole view is hidden. A
 * tap on the root starts the detail activity with the full list under "WEATHER_DATA", and the last
 * test reads back those rows.
 */
package com.oh.app.main.home.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.ark.wonderweather.cn.CarLimitData
import com.oh.app.R
import com.oh.app.modules.carLimit.CarLimitDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CarLimitTipViewTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val today = Date()
    /**
     * Twenty-four hours back, so this entry is not taken as today's.
     */
    private val yesterday = Date(today.time - 24 * 60 * 60 * 1000)

    /**
     * setData runs right after construction; one test calls it again later.
     */
    private fun tipView(list: ArrayList<CarLimitData>) = CarLimitTipView(activity, null).apply { setData(list) }

    // has-limit, plates, no-limit
    private fun visibilities(view: CarLimitTipView) =
        view.binding.run { listOf(tvHasLimit, tvLimitPlates, tvNoLimit) }.map { it.visibility }

    @Test
    fun showsTodaysTailNumbersAndATapOpensTheDetailWithTheWholeList() {
        // Yesterday's [2, 7] comes first, so the plates shown prove the entry is chosen by date,
        // not by position.
        val list = arrayListOf(CarLimitData(yesterday, listOf(2, 7)), CarLimitData(today, listOf(1, 6)))
        val view = tipView(list)

        assertEquals("尾号 1/6", view.binding.tvLimitPlates.text.toString())
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), visibilities(view))
        // createdFromResId tells which drawable resource set the root's background.
        assertEquals(R.drawable.bg_car_limit_tip_has_limit, shadowOf(view.binding.root.background).createdFromResId)
        view.binding.root.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CarLimitDetailActivity::class.java.name, intent.component!!.className)
        // The whole list is passed, yesterday's entry included, not only today's.
        assertEquals(list, intent.getSerializableExtra("WEATHER_DATA"))
    }

    @Test
    fun todayWithoutTailNumbersShowsNoLimitAndNoEntryForTodayHidesTheViewUntilOneComes() {
        val noLimit = tipView(arrayListOf(CarLimitData(today, null)))
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), visibilities(noLimit))
        // The no-limit case uses its own background and keeps the view visible.
        assertEquals(R.drawable.bg_car_limit_tip_no_limit, shadowOf(noLimit.binding.root.background).createdFromResId)
        assertEquals(View.VISIBLE, noLimit.visibility)

        // Only yesterday's entry exists, so today has none and the view is GONE.
        val hidden = tipView(arrayListOf(CarLimitData(yesterday, listOf(1, 6))))
        assertEquals(View.GONE, hidden.visibility)
        // A later list with today's entry shows the view again.
        hidden.setData(arrayListOf(CarLimitData(today, listOf(1, 6))))
        assertEquals(View.VISIBLE, hidden.visibility)
    }

    @Test
    fun detailScreenShowsEachDayOfItsList() {
        // The empty list for yesterday checks that empty reads as no limit, just as null does.
        val list = arrayListOf(CarLimitData(today, listOf(1, 6)), CarLimitData(yesterday, emptyList()))
        val detail = Robolectric.buildActivity(CarLimitDetailActivity::class.java,
            Intent(activity, CarLimitDetailActivity::class.java).putExtra("WEATHER_DATA", list)).setup().get()

        // The activity's only content is the ListView it built, found as child 0 of
        // android.R.id.content.
        val adapter = (detail.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ListView).adapter
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // The no-limit row shows R.string.car_limit_no_limit, which reads 不限行 here.
        assertEquals(listOf("${format.format(today)} 尾号 1/6", "${format.format(yesterday)} 不限行"),
            (0 until adapter.count).map { adapter.getItem(it) })
    }

}
