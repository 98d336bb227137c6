/*
 * Decides on each launch whether to show the onboarding pages or go straight to the home screen,
 * using an "intro_seen" flag in the default shared preferences. When the flag is unset, onCreate
 * hands the cards from buildPages and the background, indicator, font and finish-button styling to
 * the onboarder base class. Pressing the finish button sets the flag and logs an event. Both paths
 * end in openHomescreen, which copies this intent's extras onto a Homescreen intent and finishes
 * this activity.
 */
package com.garneria.lib.core.intro

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Bundle
import android.preference.PreferenceManager

import android.support.v4.content.ContextCompat
import com.codemybrainsout.onboarder.AhoyOnboarderActivity
import com.codemybrainsout.onboarder.AhoyOnboarderCard

import com.garneria.lib.core.BooleanResIds
import com.garneria.lib.core.ColorIds
import com.garneria.lib.core.DrawableIds
import com.garneria.lib.core.MipmapResources
import com.garneria.lib.core.dialogs.Analytics
import com.garneria.lib.core.home.Homescreen

class FirstActivity : AhoyOnboarderActivity() {
    /**
     * Set in onCreate. The safe calls in onFinishButtonPressed mean a null value skips the flag
     * write instead of throwing.
     */
    private var prefs: SharedPreferences? = null

    /**
     * Returns four cards, or five when the is_ad_free boolean resource is true, with the ad-free
     * card first. Every card gets the same background, title and description colors.
     */
    private fun buildPages(): List<AhoyOnboarderCard> {
        val content = ArrayList<AhoyOnboarderCard>()
        // Despite its name, this color is used as every card's background.
        val fontColor = ColorIds.grey_50

        // Example: with is_ad_free true the order is Ad-Free, Unique Features, Share Beautifully,
        // Mark Verses Wisely, Create Stories.
        if (resources.getBoolean(BooleanResIds.is_ad_free)) {
            val page1 = AhoyOnboarderCard("Ad-Free Version", "Enjoy ad-free version. All we need is your feedback to improve our app. Please rate us if you like our app.", DrawableIds.intro_adfree)
            page1.setBackgroundColor(fontColor)
            page1.setTitleColor(ColorIds.white)
            page1.setDescriptionColor(ColorIds.grey_200)
            page1.setTitleTextSize(dpToPixels(0, this))
            page1.setDescriptionTextSize(dpToPixels(0, this))
            content.add(page1)
        }

        val page0 = AhoyOnboarderCard("Unique Features", "Search, auto scroll, share, copy, paragraph style, " +
                "night mode, nearby churches and many more features to ease reading.", DrawableIds.intro_features)
        page0.setBackgroundColor(fontColor)
        page0.setTitleColor(ColorIds.white)
        page0.setDescriptionColor(ColorIds.grey_200)
        page0.setTitleTextSize(dpToPixels(0, this))
        page0.setDescriptionTextSize(dpToPixels(0, this))
        content.add(page0)

        val page2 = AhoyOnboarderCard("Share Beautifully", "Sharing gods word on beautiful background images. " +
                "Also control the transparency, text color, text size and background of the image.",
                DrawableIds.intro_share)
        page2.setBackgroundColor(fontColor)
        page2.setTitleColor(ColorIds.white)
        page2.setDescriptionColor(ColorIds.grey_200)
        page2.setTitleTextSize(dpToPixels(0, this))
        page2.setDescriptionTextSize(dpToPixels(0, this))

        content.add(page2)

        val page3 = AhoyOnboarderCard("Mark Verses Wisely", "Bookmark, underline, highlight verses to remember " +
                "them differently. Add notes, color to bookmarks to filter them easily.", DrawableIds.intro_marking)
        page3.setBackgroundColor(fontColor)
        page3.setTitleColor(ColorIds.white)
        page3.setDescriptionColor(ColorIds.grey_200)
        page3.setTitleTextSize(dpToPixels(0, this))
        page3.setDescriptionTextSize(dpToPixels(0, this))
        content.add(page3)

        val page4 = AhoyOnboarderCard("Create Stories", "Now, linking verses made easy using cross-reference feature. " +
                "Create stories, paragraphs and essays by connecting verses across bible easily.",
                DrawableIds.intro_stories)
        page4.setBackgroundColor(fontColor)
        page4.setTitleColor(ColorIds.white)
        page4.setDescriptionColor(ColorIds.grey_200)
        page4.setTitleTextSize(dpToPixels(0, this))
        page4.setDescriptionTextSize(dpToPixels(0, this))
        content.add(page4)

        return content
    }

    private fun openHomescreen() {
        val intent = Intent(this@FirstActivity, Homescreen::class.java)
        // Extras given to this activity are passed on, so Homescreen sees the same data whichever
        // path led here.
        if (this.intent.extras != null)
            intent.putExtras(this.intent.extras)
        startActivity(intent)
        // Finishing removes the intro from the back stack, so Back from Homescreen does not return
        // here.
        finish()
    }

    override fun onFinishButtonPressed() {
        Analytics.logCustomEvent("first_activity", "setup_finished")
        // apply() saves asynchronously. On the next launch onCreate reads true and goes straight
        // to the home screen.
        prefs?.edit()?.putBoolean("intro_seen", true)?.apply()
        openHomescreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logged each time onCreate runs, for first-time and returning users alike.
        Analytics.logCustomEvent("first_activity", "app_launch")
        // prefs must be assigned before the intro_seen check below and before
        // onFinishButtonPressed() can run.
        prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val normal = "fonts/Roboto-Light.ttf"
        // The Light font is loaded from the assets folder and passed to the onboarder for its
        // text.
        setFont(Typeface.createFromAsset(assets, normal))

        // The !! holds because prefs was assigned just above, and a missing key counts as not
        // seen.
        if (!prefs!!.getBoolean("intro_seen", false)) {
            setOnboardPages(buildPages())
            setImageBackground(MipmapResources.intro)
            setInactiveIndicatorColor(ColorIds.grey_70)
            setActiveIndicatorColor(ColorIds.white)
            setFinishButtonTitle("Get Started")
            setFinishButtonDrawableStyle(ContextCompat.getDrawable(this, DrawableIds.rounded_button))
        } else {
            // Returning users skip setup entirely, so setup_finished is logged only from
            // onFinishButtonPressed().
            openHomescreen()
        }
    }
}
