package com.garneria.lib.core.intro

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Bundle
import android.preference.PreferenceManager

import b.c.a.d_2
import b.c.a.f

import com.garneria.lib.core.BooleanResIds
import com.garneria.lib.core.ColorIds
import com.garneria.lib.core.DrawableIds
import com.garneria.lib.core.MenuResources
import com.garneria.lib.core.dialogs.Analytics
import com.garneria.lib.core.home.Homescreen

/**
 * Shows the intro pages only until intro_seen is stored; later launches go straight to Homescreen.
 */
class FirstActivity : d_2() {
    private var prefs: SharedPreferences? = null

    /**
     * Truncates the Float result to whole pixels.
     */
    private fun dpToPx(dp: Int): Int {
        return a(dp, this).toInt()
    }

    /**
     * Pages appear in the order added here: ad-free (only when flagged), features, sharing,
     * marking, stories.
     */
    private fun buildPages(): List<f> {
        val content = ArrayList<f>()
        val imageWidth = dpToPx(150)
        val pagePadding = dpToPx(8)
        val fontColor = ColorIds.grey_50

        // The ad-free page exists only when is_ad_free is set, and it then comes first, before the
        // feature pages.
        if (resources.getBoolean(BooleanResIds.is_ad_free)) {
            val page1 = f("Ad-Free Version", "Enjoy ad-free version. All we need is your feedback to improve our app. Please rate us if you like our app.", DrawableIds.intro_adfree)
            page1.a(fontColor)
            page1.c(ColorIds.white)
            page1.b(ColorIds.grey_200)
            page1.b(a(0, this))
            page1.a(a(0, this))
            content.add(page1)
        }

        val page0 = f("Unique Features", "Search, auto scroll, share, copy, paragraph style, " +
                "night mode, nearby churches and many more features to ease reading.", DrawableIds.intro_features)
        page0.a(fontColor)
        page0.c(ColorIds.white)
        page0.b(ColorIds.grey_200)
        page0.b(a(0, this))
        page0.a(a(0, this))
        content.add(page0)

        val page2 = f("Share Beautifully", "Sharing gods word on beautiful background images. " +
                "Also control the transparency, text color, text size and background of the image.",
                DrawableIds.intro_share)
        page2.a(fontColor)
        page2.c(ColorIds.white)
        page2.b(ColorIds.grey_200)
        page2.b(a(0, this))
        page2.a(a(0, this))

        content.add(page2)

        val page3 = f("Mark Verses Wisely", "Bookmark, underline, highlight verses to remember " +
                "them differently. Add notes, color to bookmarks to filter them easily.", DrawableIds.intro_marking)
        page3.a(fontColor)
        page3.c(ColorIds.white)
        page3.b(ColorIds.grey_200)
        page3.b(a(0, this))
        page3.a(a(0, this))
        content.add(page3)

        val page4 = f("Create Stories", "Now, linking verses made easy using cross-reference feature. " +
                "Create stories, paragraphs and essays by connecting verses across bible easily.",
                DrawableIds.intro_stories)
        page4.a(fontColor)
        page4.c(ColorIds.white)
        page4.b(ColorIds.grey_200)
        page4.b(a(0, this))
        page4.a(a(0, this))
        content.add(page4)

        return content
    }

    private fun openHomescreen() {
        val intent = Intent(this@FirstActivity, Homescreen::class.java)
        // Extras from the launching intent are passed on, so Homescreen gets whatever the app was
        // started with.
        if (this.intent.extras != null)
            intent.putExtras(this.intent.extras)
        startActivity(intent)
        // finish() removes the intro from the back stack, so Back from Homescreen does not return
        // here.
        finish()
    }

    /**
     * The flag is written before leaving, so the next launch skips the pages. apply() writes to
     * disk asynchronously.
     */
    override fun c() {
        Analytics.logCustomEvent("first_activity", "setup_finished")
        prefs?.edit()?.putBoolean("intro_seen", true)?.apply()
        openHomescreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Analytics.logCustomEvent("first_activity", "app_launch")
        // prefs must be assigned before the intro_seen check below and before c() can run.
        prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val normal = "fonts/Roboto-Light.ttf"
        a(Typeface.createFromAsset(assets, normal))

        if (!prefs!!.getBoolean("intro_seen", false)) {
            a(buildPages())
            d(MenuResources.intro)
            e(ColorIds.grey_70)
            b(ColorIds.white)
            a("Get Started")
            c(DrawableIds.rounded_button)
        } else {
            // Returning users skip setup entirely, so setup_finished is logged only from c().
            openHomescreen()
        }
    }
}
