/*
 * Robolectric tests of OhNativeAdView. Each test builds the view from layout_native_ad through a
 * ViewBinder and fills it with a StubNativeAd. The tests then check the text slots, which views
 * got click listeners for a given VendorConfig, the attached-activity check and what a wrong-typed
 * id does. A click is observed as the ACTION_VIEW intent started on the activity.
 */
package com.oh.ad.core.nativead

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.ark.wonderweather.cn.VendorConfig
import com.oh.ad.core.R
import com.oh.ad.stub.StubNativeAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OhNativeAdViewTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own set-up activity and no
     * views are shared.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Only the icon id varies between tests; every other id points at the layout's own view.
     */
    private fun adView(iconViewId: Int = R.id.ad_icon) = OhNativeAdView(activity, OhNativeAdView.ViewBinder(R.layout.layout_native_ad).apply {
        titleViewId = R.id.ad_title
        bodyViewId = R.id.ad_body
        this.iconViewId = iconViewId
        primaryViewId = R.id.ad_primary
        actionViewId = R.id.ad_action
        choiceViewId = R.id.ad_choice
    })

    private fun filledAdView(vendorConfig: VendorConfig) = adView().apply {
        fillNativeAd(StubNativeAd(vendorConfig, "Title", "Body", "Open", "https://example.com/"))
    }

    // content, icon, primary, title, body, action, choice
    private fun clickable(view: OhNativeAdView) = view.run {
        // The order matches the expected lists below, and !! requires every slot to be found, so
        // use this only with the default ids.
        listOf(adContentView, adIconView, adPrimaryView, adTitleView, adBodyView, adActionView, adChoiceView)
    }.map { it!!.hasOnClickListeners() }

    @Test
    fun fillsTheAdAndOpensItsUrlOnClick() {
        val view = filledAdView(VendorConfig(actionClickable = true))

        // Filling moves the ad's content view into the layout's container view.
        assertSame(view.findViewById(R.id.only_for_oh_ad_native_ad_container_view), view.adContentView!!.parent)
        assertEquals("Title", (view.adTitleView as TextView).text.toString())
        assertEquals("Body", (view.adBodyView as TextView).text.toString())
        assertEquals("Open", (view.adActionView as TextView).text.toString())
        // Only actionClickable is set, so the action view holds the listener that starts the
        // landing URL.
        view.adActionView!!.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.com/", intent.dataString)
    }

    @Test
    fun contentClickableOverridesThePartFlagsAndTheChoiceViewNeverClicks() {
        // With contentClickable the other flags don't matter: all six content parts take clicks,
        // and the choice view still does not.
        assertEquals(listOf(true, true, true, true, true, true, false),
            clickable(filledAdView(VendorConfig(contentClickable = true))))
        // Without it, each flag maps to its own view, here the icon and the body.
        assertEquals(listOf(false, true, false, false, true, false, false),
            clickable(filledAdView(VendorConfig(iconClickable = true, bodyClickable = true))))
    }

    @Test
    fun isAttachedActivityOnlyForTheActivityThatHoldsThisView() {
        val view = adView()
        activity.setContentView(view)

        assertTrue(view.isAttachedActivity(activity))
        // A view that was never set as content isn't attached, even to the same activity.
        assertFalse(adView().isAttachedActivity(activity))
        assertFalse(view.isAttachedActivity(Robolectric.buildActivity(Activity::class.java).setup().get()))
        // A null activity gives false rather than throwing.
        assertFalse(view.isAttachedActivity(null))
    }

    @Test
    fun anIconIdOfAnotherTypeLeavesIconPrimaryAndChoiceNull() {
        // Pointing the icon slot at the title's id leaves icon, primary and choice all null, while
        // the title is still found.
        val view = adView(iconViewId = R.id.ad_title)

        assertNotNull(view.adTitleView)
        assertNull(view.adIconView)
        assertNull(view.adPrimaryView)
        assertNull(view.adChoiceView)
    }

}
