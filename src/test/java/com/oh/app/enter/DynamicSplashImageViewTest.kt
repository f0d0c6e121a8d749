/*
 * Checks that a DynamicSplashImageView built without attributes starts GONE, and that isDate
 * matches the current calendar day.
 */
package com.oh.app.enter

import android.app.Activity
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DynamicSplashImageViewTest {

    @Test
    fun splashIsHiddenOnADayThatIsNotListed() {
        val view = DynamicSplashImageView(Robolectric.buildActivity(Activity::class.java).setup().get(), null)
        val now = Calendar.getInstance()

        assertEquals(View.GONE, view.visibility)
        // isDate takes the month as Calendar's zero-based MONTH value, read here straight from
        // Calendar.
        assertTrue(view.isDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)))
        // A fixed past day never matches today.
        assertFalse(view.isDate(2021, Calendar.AUGUST, 7))
    }

}
