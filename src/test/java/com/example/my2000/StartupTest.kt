/*
 * Checks the app's start under Robolectric: the splash, the MainActivity shell, and MainActivity's
 * runtime media permission request. Each test begins with Fixtures.start, so Firebase and the
 * served data are reset. The two MainActivity tests get the activity from Fixtures.main, already
 * idled. Permission results are fed in by calling onRequestPermissionsResult directly, and the
 * rationale flags on the shadow package manager choose which branch runs.
 */
package com.example.my2000

import android.Manifest
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import com.example.my2000.Home.HomeFragment
import com.example.my2000.Live.LiveFragment
import com.example.my2000.Podcast.PodcastFragment
import com.example.my2000.Schedule.ScheduleFragment
import com.example.my2000.myprofile.MyProfileFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVideoView

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    // The splash plays splashvideo, then starts MainActivity and finishes.
    @Test
    fun splashPlaysVideoThenOpensMain() {
        Fixtures.start()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val video = shadowOf(splash.findViewById<VideoView>(R.id.videoView))
        // The expected URI uses the package name and the raw resource's int id, so it matches only
        // if the splash builds the URI in that numeric form.
        assertEquals("android.resource://com.example.my2000/${R.raw.splashvideo}", video.videoURIString)
        // START records only that start() was called on the VideoView; no playback happens.
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        video.onCompletionListener.onCompletion(null)
        // nextStartedActivity pops the intent, so a second call here would return null.
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }

    // Toolbar, bottom bar, tab taps (title and main_content), notification channel, media permissions asked.
    @Test
    fun mainShellTabsChannelAndPermissions() {
        Fixtures.start()
        val main = Fixtures.main()
        assertNotNull(main.supportActionBar)
        val bar = main.findViewById<BottomNavigationView>(R.id.main_navigation)
        // Titles are read by index, which also fixes the order of the bottom bar items.
        assertEquals(listOf("Home", "Palinsesto", "Dirette", "Podcast", "My2000"),
            (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() })
        val title = main.findViewById<TextView>(R.id.toolbar_title)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_content) is HomeFragment)
        // Home comes last so the loop also checks returning to it from another tab. Its toolbar
        // title is an empty string.
        for ((id, text, page) in listOf(
            Triple(R.id.main_menu_palinsesto, "PALINSESTO", ScheduleFragment::class.java),
            Triple(R.id.main_menu_dirette, "DIRETTE", LiveFragment::class.java),
            Triple(R.id.main_menu_podcast, "PODCAST", PodcastFragment::class.java),
            Triple(R.id.main_menu_my2000, "My2000", MyProfileFragment::class.java),
            Triple(R.id.main_menu_home, "", HomeFragment::class.java))) {
            // Clicking the item's view goes through the bar's own selection listener, as a tap
            // would.
            bar.findViewById<View>(id).performClick()
            Fixtures.idle()
            assertEquals(text, title.text.toString())
            assertTrue(page.isInstance(main.supportFragmentManager.findFragmentById(R.id.main_content)))
        }
        assertNotNull(main.getSystemService(NotificationManager::class.java).getNotificationChannel("play2000_notifications"))
        val asked = shadowOf(main).lastRequestedPermission
        // 14 is the request code that the denial test passes back to onRequestPermissionsResult.
        assertEquals(14, asked.requestCode)
        assertEquals(listOf(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_IMAGES), asked.requestedPermissions.toList())
    }

    // Denied media permissions: a warning whose OK asks again, or Settings when permanently denied.
    @Test
    fun deniedPermissionsWarnOrOpenSettings() {
        Fixtures.start()
        val main = Fixtures.main()
        val asked = shadowOf(main).lastRequestedPermission
        val perms = asked.requestedPermissions
        // One PERMISSION_DENIED per requested name, so the result array has the same length as
        // perms.
        val denied = IntArray(perms.size) { PackageManager.PERMISSION_DENIED }
        // With rationale set to true for each permission, this first result takes the warning
        // dialog branch.
        perms.forEach { shadowOf(main.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        main.onRequestPermissionsResult(14, perms, denied)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Fixtures.idle()
        // assertNotSame shows that a fresh request was recorded, rather than the first one being
        // read back again.
        assertNotSame(asked, shadowOf(main).lastRequestedPermission)
        assertEquals(perms.toList(), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        // A denial with rationale false is how the platform signals a permanent denial, so this
        // call takes the Settings branch instead of the dialog.
        perms.forEach { shadowOf(main.packageManager).setShouldShowRequestPermissionRationale(it, false) }
        main.onRequestPermissionsResult(14, perms, denied)
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The package: URI names this app, so Settings opens its own details page.
        assertEquals("package:com.example.my2000", settings.dataString)
    }
}
