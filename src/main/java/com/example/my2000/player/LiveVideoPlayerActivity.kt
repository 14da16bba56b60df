/*
 * Plays a live HLS stream full screen, taking the stream address from the "liveLink" extra and an
 * optional ad tag from "tagUri". onCreate sets up the window and builds the player with a track
 * selector. It then picks either a plain HLS source or one wrapped in an IMA ads source, depending
 * on whether the tag is empty, and starts playback at once. The ads loader is kept in a field so
 * that releasePlayer, called from onDestroy, can detach and free it along with the player.
 */
package com.example.my2000.player

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.example.my2000.R
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSource

class LiveVideoPlayerActivity : AppCompatActivity() {

    private lateinit var simpleExoPlayer: SimpleExoPlayer
    private lateinit var playerView: PlayerView
    private lateinit var qualityTxt: TextView
    private lateinit var trackSelector: DefaultTrackSelector
    private var isShowingTrackSelectionDialog = false
    /**
     * Non-null only when an ad tag was supplied; releasePlayer uses safe calls, so the ad-free
     * path skips it.
     */
    private var ima: ImaAdsLoader? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView below, since window features cannot be requested once
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        // Lets the layout extend into short-edge display cutouts so the video can fill notched
        // screens.
        window.attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES

        setContentView(R.layout.activity_live_video_player)
        playerView = findViewById(R.id.livePlayer)
        trackSelector = DefaultTrackSelector(this)


        // Rebuilds the selector's current parameters without changes and sets them back, so
        // playback starts with the default track choice.
        val videoTrackSettings =
            trackSelector.parameters.buildUpon().build()
        trackSelector.setParameters(videoTrackSettings)
        simpleExoPlayer = SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector)
            .build()

        // A missing extra becomes an empty string, which selects the ad-free branch below.
        val adtagUri = intent.getStringExtra("tagUri") ?: ""

        val link = intent.getStringExtra("liveLink").toString()
        playerView.player = simpleExoPlayer

        val dataSourceFactory = DefaultDataSource.Factory(this)
        val mediaItem = MediaItem.fromUri(link)

        if (adtagUri.isEmpty()) {
            val hlsMediaSource: MediaSource =
                HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
            simpleExoPlayer.setMediaSource(hlsMediaSource)
        } else {
            // The ads loader is attached to the player here, before prepare() below, and stored in
            // the field for releasePlayer.
            val ima = ImaAdsLoader.Builder(this).build().also { this.ima = it }
            ima.setPlayer(simpleExoPlayer)
            val hlsMediaSource = HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
            val dataSpec = DataSpec(Uri.parse(adtagUri));
            // Wraps the stream so IMA inserts ads from the tag: ad media is loaded through another
            // HLS factory, the fresh Any() serves as the ads id, and playerView provides the ad
            // overlay.
            val adsMediaSource: AdsMediaSource = AdsMediaSource(
                hlsMediaSource, dataSpec, Any(),
                HlsMediaSource.Factory(dataSourceFactory),
                ima, playerView
            )
            simpleExoPlayer.setMediaSource(adsMediaSource)
        }

        simpleExoPlayer.prepare()
        // Playback starts with the controls hidden.
        playerView.hideController()
        simpleExoPlayer.play()

        // Replaces the stock pause button's handler with a direct pause.
        playerView.findViewById<View>(R.id.exo_pause).setOnClickListener {
            simpleExoPlayer.pause()
        }
        qualityTxt = playerView.findViewById<TextView>(R.id.qualityTxt)
        val resolution = playerView.findViewById<ImageView>(R.id.exo_track_selection_view)

        val back = playerView.findViewById<ImageView>(R.id.backExo)
        back.setOnClickListener {
            onBackPressed()
        }
        simpleExoPlayer.addListener(object : Player.Listener {

            override fun onPlayerError(error: PlaybackException) {
                // Only a failed or timed out connection shows a toast; every other error is ignored.
                if (error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED ||
                    error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT) {
                    Toast.makeText(this@LiveVideoPlayerActivity,"Network error, please retry.",Toast.LENGTH_SHORT).show()
                }
            }
        })
    }


    private fun releasePlayer() {
        // The loader is detached from the player before either is released, and the player is
        // freed before the loader.
        ima?.setPlayer(null)
        simpleExoPlayer.release()
        ima?.release()
    }

    override fun onPause() {
        // Pausing keeps the player and its buffer, while onDestroy releases it entirely.
        simpleExoPlayer.playWhenReady = false
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Lets the PlayerView resume its video surface each time the activity becomes visible.
        playerView.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }
}
