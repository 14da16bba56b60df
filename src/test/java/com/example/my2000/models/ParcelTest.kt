/*
 * Checks that the app's Parcelable models survive a full marshal and unmarshal. travel() wraps a
 * model in an Intent, writes the Intent to a Parcel, rewinds, and reads a new Intent back before
 * pulling the model out. The test compares the result with the original using equals, so nested
 * models, nulls, lists, maps and Timestamps must all round-trip field for field.
 */
package com.example.my2000.models

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.Timestamp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParcelTest {
    private fun travel(model: Parcelable): Any? {
        val parcel = Parcel.obtain()
        Intent().putExtra("model", model).writeToParcel(parcel, 0)
        // Rewinds to the start so the Intent is read from the first byte written.
        parcel.setDataPosition(0)
        val back = Intent.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        // The rebuilt extras need a class loader that can see the model classes before
        // getParcelableExtra unparcels them.
        back.setExtrasClassLoader(javaClass.classLoader)
        return back.getParcelableExtra<Parcelable>("model")
    }

    /**
     * Seconds plus a non-zero nanosecond part, so both halves of the Timestamp must survive.
     */
    private val date = Timestamp(1764583200, 5000)
    private val sizes = ImageData(ImageSizeData("lg"), ImageSizeData("md"), ImageSizeData("sm"), ImageSizeData("src"), ImageSizeData("xl"), ImageSizeData("xs"))
    /**
     * Mixes null entries with ImageSize(null), so that both a missing size and a size with a null
     * url round-trip.
     */
    private val urls = ImageUrls(ImageSize("lg"), null, ImageSize("sm"), ImageSize(null), null, ImageSize("xs"))
    private val preview = VideoPreview(12, 720, "m1", true, false, "u", "u.mp4", null)
    private val video = VideoData(ADV(AndroidMobile(PreRoll("pre"))), DRM(MERIDE(WIDEVINE("wv")), CONF("lic"), true), 60.5, 720, true, false, "u", null, "end", "mp4", 1280)

    // Every Parcelable model, nested in the others, comes back equal from an intent that went through a Parcel.
    @Test
    fun modelsTravel() {
        val episode = EpisodeModel("5", "Ep", "D", null, true, sizes, null, SharingLink("s"), video, preview, 1, 2, 6, date)
        // The list mixes fully filled models, models nested in others such as the episode in
        // ContinueWatchingModel, default-constructed ones, and ones whose only field is null.
        val models = listOf(
            ContinueWatchingModel(true, 5, 2, 30.0, null, episode),
            ProgramModel(3, "Cat", "D", sizes, null, true, false, date, SharingLink(null), null, listOf("a", "b"), "P", video, null, "1"),
            SeasonModel("D", sizes, null, 2, true, 1, date, SharingLink("s"), null, listOf("t"), "S", null, preview, "2", "asc"),
            NewsModel("D", Image(ImageSize("lg"), null, ImageSize("sm"), null, ImageSize(null), null), 4, "Cat", date,
                mapOf("facebook" to "f", "x" to "t"), "sd", listOf("n"), "N", VideoFull(90, 1, "m", true, true, "u", "m4", 2),
                null, "e", true, false, "url", "mp4", 640, preview),
            ScheduleItemModel("D", "T", urls, date, Timestamp(1764586800, 0), 12),
            ScheduleRadioItemModel("D", "T", urls, "08:00", "08:30", null),
            HomeSinglePoster("programs", 10, "b.jpg"),
            ContinueWatchingModel(),
            NewsModel(publishedDate = date),
            DRM(null, null, null),
            ADV(null),
            AndroidMobile(null),
            MERIDE(null)
        )
        // Each model is compared with its own equals.
        for (model in models) assertEquals(model, travel(model))
    }
}
