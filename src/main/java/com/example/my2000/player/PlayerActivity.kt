/*
 * Plays a video full screen with ExoPlayer and records the viewer's progress on a backend.
 * onCreate reads the intent and picks one of three sources: a Widevine DASH stream when the
 * episode has no plain URL but active DRM, an HLS stream of the episode URL with a token appended
 * as its query, or a plain media item for a trailer or local file. Each time the player reaches
 * STATE_READY, onPlayerStateChanged rebuilds the subtitle and quality menus from the current
 * tracks and restarts a 100 ms countdown. That countdown drives the next-episode panel or the
 * return to MainActivity. While playback runs, a 10 s runnable and every seek send the position to
 * the updateWatchedList callable for signed-in users.
 */
package com.example.my2000.player

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.example.my2000.MainActivity
import com.example.my2000.R
import com.example.my2000.models.ContinueWatchingModel
import com.example.my2000.models.EpisodeModel
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.MimeTypes
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions

class PlayerActivity : AppCompatActivity(), Player.Listener {

    /**
     * Row of the quality popup last chosen, where 0 is "Auto"; it is used to mark the row when the
     * popup is opened again.
     */
    private var qualitySelected: Int = 0
    /**
     * Row of the subtitle popup last chosen, where 0 is "Off".
     */
    private var subtitleSelected: Int = 0
    private lateinit var qualityTxt : TextView
    private lateinit var setting : ImageView
    private lateinit var subtitleIcon : ImageView
    private lateinit var simpleExoPlayer: SimpleExoPlayer
    private lateinit var trackSelector: DefaultTrackSelector
    /**
     * Set from the "Trailer" or "link" extra. Any non-empty value makes the player use a plain
     * media item and turns off the next-episode flow.
     */
    private var trailerLink: String? = ""
    private var episodeLink: String? = null
    private var episode: EpisodeModel? = null
    private var continueEpisode: ContinueWatchingModel? = null
    /**
     * Kept current by the listener added at the end of onCreate; the play button reads it to
     * restart from the beginning after the video has ended.
     */
    private var videoCompleted = false
    /**
     * Decides what the countdown does near the end: true shows the next-episode panel, false
     * returns to MainActivity.
     */
    private var isAvailableNextEpisode = false
    private var autoPlayNextEpisode = false
    private var nextLoadedEpisode : EpisodeModel? = null
    private lateinit var cancelNextEpisode : ImageView
    private lateinit var playNextEpisode : TextView
    private lateinit var nextEpisodeLayout : LinearLayout
    private lateinit var playerView : PlayerView
    /**
     * Carries only the countdown runnable, so stopCountdownCheck can clear it with
     * removeCallbacksAndMessages(null) without touching other work.
     */
    private val handlerNextEpisode = Handler(Looper.getMainLooper())

    @SuppressLint("SetTextI18n", "MissingInflatedId", "InflateParams", "RtlHardcoded",
        "UnspecifiedImmutableFlag"
    )
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature must be requested before setContentView, which is called further down.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags (
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // Recupera il token dalle SharedPreferences
        val sharedPreferences: SharedPreferences = getSharedPreferences("TokenPreference", MODE_PRIVATE)
        // A var, because the success callback below assigns the fetched token to it. A token that
        // is already stored is reused and is not fetched again here.
        var videoToken = sharedPreferences.getString("token_key", null)

        // Controlla se il token è già stato recuperato
        if (videoToken == null) {
            // Se il token non è presente, genera un nuovo token tramite Cloud Function
            FirebaseFunctions.getInstance("europe-west6")
                .getHttpsCallable("generateVideoToken")
                .call()
                .addOnSuccessListener { result ->
                    // Ottieni il token dalla risposta
                    val tokenData = result.data as? Map<String, Any>
                    // A response that is not a map, or has no string "token", leaves videoToken
                    // null, and then no HLS source is ever set.
                    val token = tokenData?.get("token") as? String

                    if (token != null) {
                        // Salva il token in SharedPreferences
                        sharedPreferences.edit().putString("token_key", token).apply()
                        videoToken = token
                        // The episode's HLS source below waited for the token; it is set now,
                        // keeping a resume position already sought.
                        if (episodeLink != null && trailerLink.isNullOrEmpty()) {
                            // resetPosition false keeps a resume position that was already sought
                            // with seekTo below, since this callback runs after onCreate has set
                            // that position. The guard mirrors the HLS branch: with a trailer, or
                            // with the DRM path where episodeLink is null, nothing is replaced.
                            simpleExoPlayer.setMediaSource(HlsMediaSource.Factory(DefaultDataSource.Factory(this))
                                .createMediaSource(MediaItem.fromUri("$episodeLink?$videoToken")), false)
                        }
                    }
                }
        }

        // A downloaded episode comes as a local file path and plays like a trailer.
        trailerLink = intent.getStringExtra("Trailer") ?: intent.getStringExtra("link")
        // A ContinueEpisode extra is used only when no EpisodeModel extra is present. In that case
        // its inner episode becomes `episode`, so the title, the next-episode lookup and
        // updateWatchlist all work from it.
        episode = intent.getParcelableExtra("EpisodeModel")
        continueEpisode = intent.getParcelableExtra("ContinueEpisode")
        if (episode != null) {
            episodeLink = episode?.video_full?.url
        } else if(continueEpisode != null) {
            episodeLink = continueEpisode?.episodeModel?.video_full?.url
            episode = continueEpisode?.episodeModel
        }

        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        // Lets the video draw into the display cutout along the short edges; together with
        // FLAG_LAYOUT_NO_LIMITS it fills the whole screen.
        window.attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        setContentView(R.layout.activity_player)

        playerView = findViewById(R.id.videoPlayer)
        nextEpisodeLayout = findViewById(R.id.next_episode_layout)
        cancelNextEpisode = findViewById(R.id.cancel_next)
        playNextEpisode = findViewById(R.id.next_episode)
        // Runs before the source is chosen. A trailer later sets isAvailableNextEpisode back to
        // false, while the Firestore lookup still takes place.
        episode?.next_episode_id?.let {
            isAvailableNextEpisode = true
            autoPlayNextEpisode = true
            loadNextEpisode(it)
        }

        trackSelector = DefaultTrackSelector(this)
        // Starts from the selector's default parameters. The subtitle and quality popups later
        // change them through buildUponParameters.
        val trackSelectorParameters =
            trackSelector.parameters.buildUpon().build()
        trackSelector.parameters = trackSelectorParameters
        simpleExoPlayer = SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build()
        playerView.player = simpleExoPlayer

        // DRM playback is chosen only when the episode has no plain video URL; an episode with a
        // URL plays as HLS even when its DRM is active. The `!!` on drm below holds because active
        // == true implies drm is non-null.
        if (episodeLink == null && episode?.video_full?.drm?.active == true) {

            val httpDataSourceFactory = DefaultHttpDataSource.Factory()
                .setUserAgent("ExoPlayer-Drm")
                .setTransferListener(
                    DefaultBandwidthMeter.Builder(this)
                        .setResetOnNetworkTypeChange(false)
                        .build())

            // Media segments go through a data source that reports to a bandwidth meter, while the
            // manifest is fetched through a separate plain HTTP factory.
            val dashChunkSourceFactory: DefaultDashChunkSource.Factory = DefaultDashChunkSource.Factory(httpDataSourceFactory)
            val manifestDataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent("ExoPlayer-Drm")
            val mediaSourceDash = DashMediaSource.Factory(dashChunkSourceFactory,manifestDataSourceFactory).createMediaSource(
                MediaItem.Builder()
                    .setUri(Uri.parse(episode?.video_full?.drm!!.meride_embed?.widevine?.url))
                    .setDrmConfiguration(
                        MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                            .setLicenseUri(episode?.video_full?.drm!!.conf?.dash_widevine_server_url).build()
                    )
                    .setMimeType(MimeTypes.APPLICATION_MPD)
                    .setTag(null)
                    .build()
            )

            // resetPosition true starts from the default position; a resume seek made later in
            // onCreate still applies on top of it.
            simpleExoPlayer.setMediaSource(mediaSourceDash, true)

        } else {

            // Example: for episode URL u and token t, the HLS URI becomes "u?t". If episodeLink is
            // null here, the text "null" is used in its place.
            if (trailerLink.isNullOrEmpty()) {
                val dataSourceFactory = DefaultDataSource.Factory(this)
                val mediaSourceHls = HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri("$episodeLink?$videoToken"))

                // Without a stored token the source is set once the token arrives (see above).
                if (videoToken != null) {
                    simpleExoPlayer.setMediaSource(mediaSourceHls)
                }

            } else {
                // Trailers and local files never show the next-episode panel. At the end they take
                // the countdown's other branch and return to MainActivity.
                isAvailableNextEpisode = false
                val mediaItem = MediaItem.fromUri(trailerLink!!)
                simpleExoPlayer.addMediaItem(mediaItem)
            }
        }

        // playWhenReady must be true for onPlayerStateChanged to schedule the watchlist runnable
        // when the state becomes READY.
        simpleExoPlayer.playWhenReady = true
        simpleExoPlayer.prepare()
        playerView.hideController()
        simpleExoPlayer.play()

        // The activity itself hears onPlayerStateChanged and onPositionDiscontinuity; the
        // anonymous listener below only tracks the ended state.
        simpleExoPlayer.addListener(this)

        continueEpisode?.let {continueModel ->
            val time = if (continueModel.time != null) {
                // The stored time is in seconds and seekTo takes milliseconds; for example 75.5
                // becomes 75500.
                continueModel.time?.times(1000.0)?.toLong()
            } else {
                null
            }
            if (time != null) {
                // This seek reports DISCONTINUITY_REASON_SEEK, which sends an immediate watchlist
                // update once the listener is attached.
                simpleExoPlayer.seekTo(time)
            }
        }
        val fwd = playerView.findViewById<ImageView>(R.id.fwd)
        val rew = playerView.findViewById<ImageView>(R.id.rew)
        setting = playerView.findViewById(R.id.exo_track_selection_view)
        subtitleIcon = playerView.findViewById(R.id.exo_subtitle)
        val goBack = playerView.findViewById<ImageView>(R.id.backExo)
        qualityTxt = playerView.findViewById(R.id.qualityTxt)

        if (episode != null) {
            val titleTxt = playerView.findViewById<TextView>(R.id.titleMoviePlayer)
            titleTxt.text = episode!!.title
        }

        fwd.setOnClickListener {
            // Skips ahead 10 s. Each of these seeks also triggers updateWatchlist through
            // onPositionDiscontinuity.
            simpleExoPlayer.seekTo(simpleExoPlayer.currentPosition + 10000)
        }
        rew.setOnClickListener {
            // Clamps at the start: from 4000 ms a rewind goes to 0 instead of -6000.
            if (simpleExoPlayer.currentPosition - 10000 < 0) {
                simpleExoPlayer.seekTo(0)
            } else {
                simpleExoPlayer.seekTo(simpleExoPlayer.currentPosition - 10000)
            }
        }
        goBack.setOnClickListener {
            onBackPressed()
        }

        playerView.findViewById<View>(R.id.exo_play).setOnClickListener {
            if (videoCompleted)
                // After STATE_ENDED, pressing play starts the video over instead of doing nothing.
                simpleExoPlayer.seekTo(0)
            simpleExoPlayer.play()
        }

        playerView.findViewById<View>(R.id.exo_pause).setOnClickListener {
            simpleExoPlayer.pause()
        }

        simpleExoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                videoCompleted = when (playbackState) {
                    Player.STATE_ENDED -> true
                    else -> false
                }
            }
        })

        // Registers a listener that does nothing when the controls are shown or hidden.
        playerView.setControllerVisibilityListener(PlayerControlView.VisibilityListener {
        })
    }

    /**
     * Called only from onDestroy; the player must not be used after this.
     */
    private fun releasePlayer() {
        simpleExoPlayer.release()
    }

    /**
     * Pausing only stops playback. The player is released in onDestroy.
     */
    override fun onPause() {
        // With playWhenReady false, onPlayerStateChanged removes the watchlist runnable, and any
        // tick that still runs stops rescheduling itself.
        simpleExoPlayer.playWhenReady = false
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        playerView.onResume()
        // Schedules the first watchlist update 10 s after the activity becomes visible; onStop
        // removes it.
        updateWatchlistHandler.postDelayed(updateWatchlistRunnable, 10000)
    }

    override fun onStop() {
        super.onStop()
        updateWatchlistHandler.removeCallbacks(updateWatchlistRunnable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release happens after super.onDestroy; the countdown handler is not cleared here.
        releasePlayer()
    }

    override
    fun onPositionDiscontinuity(reason: Int) {
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            // Only user or code seeks report progress at once; periodic updates come from
            // updateWatchlistRunnable.
            updateWatchlist()
        }
    }

    @SuppressLint("InflateParams", "SetTextI18n", "RtlHardcoded", "InlinedApi",
        "AppBundleLocaleChanges"
    )
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playWhenReady && playbackState == Player.STATE_READY) {
            // Periodic watchlist updates run only while the player is both ready and set to play;
            // any other combination cancels the pending tick.
            updateWatchlistHandler.postDelayed(updateWatchlistRunnable, 10000)
        } else {
            updateWatchlistHandler.removeCallbacks(updateWatchlistRunnable)
        }

        if (playbackState == Player.STATE_READY) {
            // Stopping before starting leaves a single countdown chain even when READY is reached
            // many times, for example after each seek or rebuffer.
            stopCountdownCheck()
            startCountdownCheck()
            // listSubtitle holds language codes and listSubtitleNames holds the labels shown. The
            // names list is one row ahead because of "Off", so popup row n maps to listSubtitle[n
            // - 1]; the same offset links listQualityValues to listQuality through "Auto".
            val listSubtitle = ArrayList<String>()
            val listSubtitleNames = ArrayList<String>()
            val listQuality = ArrayList<String>()
            val listQualityValues = ArrayList<String>()

            listSubtitleNames.add("Off")
            listQualityValues.add("Auto")

            val trackGroups = simpleExoPlayer.currentTrackGroups
            for (groupIndex in 0 until trackGroups.length) {
                val trackGroup = trackGroups.get(groupIndex)
                for (trackIndex in 0 until trackGroup.length) {
                    val format = trackGroup.getFormat(trackIndex)
                    if (MimeTypes.isText(format.sampleMimeType)) {
                        // Text tracks without a language are left out, because a language is what
                        // the selection below needs.
                        format.language?.also { language ->
                            val languageName = format.label.toString()
                            listSubtitle.add(language)
                            listSubtitleNames.add(languageName)
                        }
                    }
                    if (MimeTypes.isVideo(format.sampleMimeType)) {
                        // Quality is named by height only. For example, tracks of 720 and 1080
                        // pixels give the popup rows "Auto", "720p", "1080p".
                        val quality = "${format.height}p"
                        listQuality.add(quality)
                        listQualityValues.add(quality)
                    }
                }
            }

            // Only "Off" in the list means the stream has no usable text track, so the icon is
            // hidden.
            if (listSubtitleNames.size < 2) {
                subtitleIcon.visibility = View.GONE
            } else {
                subtitleIcon.visibility = View.VISIBLE
                // The listener is replaced on every READY state, so it always uses the lists built
                // by the latest scan.
                subtitleIcon.setOnClickListener {
                    val inflater = layoutInflater
                    val dropdownView = inflater.inflate(R.layout.drop_down_layout, null)

                    val listView = dropdownView.findViewById<ListView>(R.id.subtitleListView)
                    listView.choiceMode = ListView.CHOICE_MODE_SINGLE

                    val adapter = QualityAdapter(this, listSubtitleNames)
                    listView.adapter = adapter
                    adapter.setSelectedPosition(subtitleSelected)

                    // A focusable popup of 500 by 750 pixels, which closes when the user touches
                    // outside it.
                    val popupWindow = PopupWindow(dropdownView, 500, 750, true)

                    val location = IntArray(2)
                    subtitleIcon.getLocationOnScreen(location)
                    // Places the popup 250 px from the right edge and just above the icon. For
                    // example, on a screen 2400 px wide x is 2400 - 250 - 500 = 1650, and with the
                    // icon at y 900, y is 150.
                    val x = (resources.displayMetrics.widthPixels - 250) - popupWindow.width
                    val y = location[1] - popupWindow.height

                    // A timeout of -1 keeps the controls on screen while the popup is open; the
                    // dismiss listener restores the default timeout.
                    playerView.controllerShowTimeoutMs = -1

                    popupWindow.showAtLocation(subtitleIcon, Gravity.NO_GRAVITY, x, y)

                    listView.setOnItemClickListener { _, _, position, _ ->
                        if (position == 0) {
                            // "Off" turns off the whole text track type and clears the preferred
                            // language.
                            trackSelector.parameters = trackSelector.buildUponParameters()
                                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                                .setPreferredTextLanguage(null).build()
                            subtitleSelected = 0
                            adapter.setSelectedPosition(0)
                        } else {
                            // Turns text tracks back on and prefers the language of the chosen
                            // row; row 2, for example, maps to listSubtitle[1].
                            trackSelector.parameters = trackSelector.buildUponParameters()
                                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                                .setPreferredTextLanguage(listSubtitle[position - 1]).build()
                            subtitleSelected = position
                            adapter.setSelectedPosition(position)
                        }

                        popupWindow.dismiss()
                    }

                    popupWindow.setOnDismissListener {
                        playerView.controllerShowTimeoutMs = PlayerControlView.DEFAULT_SHOW_TIMEOUT_MS
                    }
                }
            }

            // Unlike the subtitle icon, the quality button is always active; with no video tracks
            // its popup only offers "Auto".
            setting.setOnClickListener {
                val inflater = layoutInflater
                val dropdownView = inflater.inflate(R.layout.drop_down_layout, null)

                val listView = dropdownView.findViewById<ListView>(R.id.subtitleListView)
                val title = dropdownView.findViewById<TextView>(R.id.titleTextView)
                title.text = "Video Quality"
                listView.choiceMode = ListView.CHOICE_MODE_SINGLE

                val adapter = QualityAdapter(this, listQualityValues)
                listView.adapter = adapter
                adapter.setSelectedPosition(qualitySelected)

                val popupWindow = PopupWindow(dropdownView, 500, 750, true)

                val location = IntArray(2)
                setting.getLocationOnScreen(location)
                val x = (resources.displayMetrics.widthPixels - 250) - popupWindow.width
                val y = location[1] - popupWindow.height

                playerView.controllerShowTimeoutMs = -1

                popupWindow.showAtLocation(setting, Gravity.NO_GRAVITY, x, y)

                listView.setOnItemClickListener { _, _, position, _ ->
                    if (position > 0) {
                        // Caps the video size instead of forcing a track. For example, "720p"
                        // gives a cap of 1280 by 720, so the player can still choose a smaller
                        // track.
                        val selectedQuality = listQuality[position - 1]
                        trackSelector.parameters = trackSelector.buildUponParameters()
                            .setMaxVideoSize(parseWidth(selectedQuality), parseHeight(selectedQuality)).build()
                        adapter.setSelectedPosition(position)
                        qualitySelected = position
                    } else {
                        // "Auto" removes the size cap, leaving the choice to adaptive selection.
                        trackSelector.parameters = trackSelector.buildUponParameters()
                            .clearVideoSizeConstraints().build()
                        adapter.setSelectedPosition(0)
                        qualitySelected = 0
                    }
                    popupWindow.dismiss()
                }

                popupWindow.setOnDismissListener {
                    playerView.controllerShowTimeoutMs = PlayerControlView.DEFAULT_SHOW_TIMEOUT_MS
                }
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {}

    fun updateWatchlist() {
        // Nothing is sent for trailers or local files, where episode is null, or when no Firebase
        // user is signed in.
        if (episode != null) {
            if (checkIfUserIsLoggedIn()) {
                // Position in seconds as a float; for example 95300 ms becomes 95.3.
                val currentTime = (simpleExoPlayer.currentPosition.toFloat()) / 1000
                val episodeId = episode?.self_id?.toInt()

                val duration = episode?.video_full?.duration

                // episodeComplete is always false from this method; the payload carries the total
                // duration from the episode model next to the current time.
                val data = hashMapOf(
                    "programId" to episode?.program_id,
                    "seasonId" to episode?.season_id,
                    "episodeId" to episodeId,
                    "episodeTime" to currentTime,
                    "episodeTotalTime" to duration,
                    "episodeComplete" to false
                )

                // Sent to the same region as the token function. The response is read but not
                // used, and no failure listener is attached.
                FirebaseFunctions.getInstance("europe-west6")
                    .getHttpsCallable("updateWatchedList")
                    .call(data)
                    .addOnSuccessListener { result ->
                        result.data
                    }
            }
        }
    }

    /**
     * Property initializers run when the activity is constructed, so both the handler and the
     * runnable exist before onStart or a state change posts to them.
     */
    private val updateWatchlistHandler = Handler()
    private val updateWatchlistRunnable = object : Runnable {
        override fun run() {
            // The chain ends when playback is not requested: a tick that finds playWhenReady false
            // neither sends data nor posts itself again.
            if (simpleExoPlayer.playWhenReady) {
                updateWatchlist()

                // Riprogramma il Runnable dopo 10 secondi
                updateWatchlistHandler.postDelayed(this, 10000)
            }
        }
    }

    private fun checkIfUserIsLoggedIn(): Boolean {
        val firebaseAuth = FirebaseAuth.getInstance()
        val firebaseUser = firebaseAuth.currentUser
        return firebaseUser != null
    }

    /**
     * Only the four listed labels map to a width. Any other label leaves the width open, and
     * parseHeight reads its height from the label.
     */
    private fun parseWidth(quality: String): Int {
        return when (quality) {
            "360p" -> 640
            "480p" -> 854
            "720p" -> 1280
            "1080p" -> 1920
            else -> Int.MAX_VALUE
        }
    }

    private fun parseHeight(quality: String): Int {
        return when (quality) {
            "360p" -> 360
            "480p" -> 480
            "720p" -> 720
            "1080p" -> 1080
            else -> quality.removeSuffix("p").toIntOrNull() ?: Int.MAX_VALUE
        }
    }

    private fun stopCountdownCheck() {
        handlerNextEpisode.removeCallbacksAndMessages(null) // Rimuove tutti i callback associati al handler
    }

    /**
     * Checks the remaining time every 100 ms, starting 1 s after READY. Near the end it either
     * runs the next-episode panel or returns to MainActivity.
     */
    @SuppressLint("SetTextI18n", "UnspecifiedImmutableFlag")
    private fun startCountdownCheck() {
        val verificaTempoRunnable = object : Runnable {
            override fun run() {
                val tempoTotale = simpleExoPlayer.duration
                val tempoRimanenteMillis =
                    tempoTotale - simpleExoPlayer.currentPosition
                if (isAvailableNextEpisode) {
                    // In the last 30 s the controls are hidden and turned off so that the
                    // next-episode panel is not covered.
                    if (tempoRimanenteMillis <= 30000) {
                        playerView.hideController()
                        playerView.useController = false
                        nextEpisodeLayout.visibility = View.VISIBLE // Mostra il layout del prossimo episodio

                        if (tempoRimanenteMillis <= 10000) {
                            // Integer division shows whole seconds; for example 8700 ms remaining
                            // shows 8.
                            playNextEpisode.text =
                                if (autoPlayNextEpisode) {
                                    "Prossimo episodio in " + tempoRimanenteMillis / 1000
                                } else {
                                    "Prossimo episodio"
                                }
                        }

                        // Presses the next-episode button for the user. It takes effect only after
                        // loadNextEpisode has set its click listener.
                        if (autoPlayNextEpisode && tempoRimanenteMillis <= 200) {
                            playNextEpisode.performClick()
                        }

                    } else {
                        // Seeking back before the last 30 s gives the controls back; the panel
                        // itself stays visible.
                        if (!playerView.useController) {
                            playerView.useController = true
                        }
                    }
                } else {
                    // Without a next episode, playback ending returns to MainActivity in a new
                    // task, clearing the back stack.
                    if (tempoRimanenteMillis <= 200) {
                        val intent = Intent(this@PlayerActivity, MainActivity::class.java)
                        intent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                        finish()
                    }
                }
                // When the remaining time reaches 0 the chain stops; the next READY state starts a
                // new one.
                if (tempoRimanenteMillis > 0) {
                    // Continua a verificare ogni 100 ms
                    handlerNextEpisode.postDelayed(this, 100)
                }
            }
        }
        handlerNextEpisode.postDelayed(verificaTempoRunnable, 1000)
    }

    /**
     * Reads episodes/{id} from Firestore. The panel buttons get their actions only when the
     * document exists and maps to an EpisodeModel; a failure leaves them without listeners.
     */
    private fun loadNextEpisode(nextEpisodeID: Int) {
        FirebaseFirestore.getInstance().collection("episodes")
            .document(nextEpisodeID.toString())
            .get().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val document = task.result
                    if (document != null) {
                        nextLoadedEpisode = document.toObject(EpisodeModel::class.java)

                        if (nextLoadedEpisode!= null) {
                            // The document id is copied into self_id, which updateWatchlist in the
                            // next activity parses as the episode id.
                            nextLoadedEpisode?.self_id = document.id
                            playNextEpisode.setOnClickListener {
                                val intent = Intent(this, PlayerActivity::class.java)
                                // The next episode opens in a fresh PlayerActivity, and this one
                                // finishes so that back does not return to it.
                                intent.putExtra("EpisodeModel", nextLoadedEpisode)
                                startActivity(intent)
                                finish()
                            }
                            cancelNextEpisode.setOnClickListener {
                                nextEpisodeLayout.visibility = View.GONE
                                // Turns off the automatic jump. If READY is reached again, the
                                // countdown restarts, and near the end the panel shows again
                                // without a timer.
                                autoPlayNextEpisode = false
                                playerView.useController = true
                                stopCountdownCheck()
                            }
                        }
                    }
                }
            }
    }
}
