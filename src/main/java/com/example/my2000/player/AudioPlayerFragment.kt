/*
 * Plays one audio episode through MediaPlayer, with a title, artwork, play/pause and 10 s seek
 * buttons. The stream URL is the episode URL with a token appended, and the token comes from
 * preferences or from a callable function. Playback starts as soon as the player is prepared, and
 * preparation starts two main-thread chains. One reports the position to the updateWatchlist
 * callable every 10 s. The other polls the remaining time and, near the end, switches to a next
 * episode prefetched from Firestore or clears the back stack. Both chains and the player are torn
 * down in onDestroyView.
 */
package com.example.my2000.player

import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.example.my2000.MainActivity
import com.example.my2000.R
import com.example.my2000.databinding.FragmentAudioPlayerBinding
import com.example.my2000.models.ContinueWatchingModel
import com.example.my2000.models.EpisodeModel
import com.google.android.exoplayer2.Player
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import kotlin.math.max
import kotlin.math.min

/**
 * Built through newInstance, whose argument must be an EpisodeModel or a ContinueWatchingModel;
 * any other Parcelable leaves the url null, so nothing is loaded.
 */
class AudioPlayerFragment : Fragment(), Player.Listener {

    private var _binding: FragmentAudioPlayerBinding? = null
    /**
     * Non-null view of _binding, valid only between onCreateView and onDestroyView; reading it
     * outside that window throws a NullPointerException.
     */
    private val binding get() = _binding!!
    private var mediaPlayer: MediaPlayer? = null
    private var episode: EpisodeModel? = null
    /**
     * Gates every button. It is set true by the prepared listener and reset to false in
     * playNextEpisode, so taps while a stream is loading do nothing.
     */
    private var isMediaPrepared = false
    var savedToken: String? = null
    private var currentUrl: String? = null
    private var originalStatusBarColor: Int = Color.WHITE
    /**
     * A Handler made with no Looper binds to the Looper of the thread that builds the fragment.
     */
    private val updateWatchlistHandler = Handler()
    /**
     * stopCountdownCheck clears every message on this handler, so only countdown runnables are
     * posted here.
     */
    private val handlerNextEpisode = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every 10 s only while playing, so the chain ends once playback pauses or
     * completes; the play button starts it again.
     */
    private val updateWatchlistRunnable = object : Runnable {
        override fun run() {
            if (mediaPlayer?.isPlaying == true) {
                updateWatchlist()
                updateWatchlistHandler.postDelayed(this, 10000)
            }
        }
    }

    companion object {
        private const val ARG_MODEL = "model"

        fun newInstance(model: Parcelable): AudioPlayerFragment {
            val fragment = AudioPlayerFragment()
            val args = Bundle()
            args.putParcelable(ARG_MODEL, model)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as MainActivity).setToolbarVisibility(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAudioPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Captured before it is changed, so onDestroyView can put the activity's own color back.
        originalStatusBarColor = requireActivity().window.statusBarColor
        activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.black_bg)

        // The prepared listener doubles as autoplay. It also starts both chains: the first
        // watchlist tick comes 10 s later and the first countdown tick 1 s later.
        mediaPlayer = MediaPlayer().apply {
            setAudioStreamType(AudioManager.STREAM_MUSIC)
            setOnPreparedListener { mp ->
                isMediaPrepared = true
                mp.start()
                binding.btnPlayPause.setImageResource(R.drawable.baseline_pause_24)
                updateWatchlistHandler.postDelayed(updateWatchlistRunnable, 10000)
                startCountdownCheck()
            }
            // Completion ends both chains. The countdown normally switches episodes or leaves up
            // to 500 ms before completion fires.
            setOnCompletionListener {
                stopCountdownCheck()
                updateWatchlistHandler.removeCallbacks(updateWatchlistRunnable)
            }
        }

        val sharedPreferences = requireActivity().getSharedPreferences("TokenPreference", Context.MODE_PRIVATE)
        // The token is cached across launches and fetched only when absent. The fetch answers
        // asynchronously, so without a cached token the episode URL is built once it arrives.
        savedToken = sharedPreferences.getString("token_key", null)
        if (savedToken == null){
            val functions = FirebaseFunctions.getInstance("europe-west6")
            functions.getHttpsCallable("generateVideoToken")
                .call()
                .addOnSuccessListener { result ->
                    val data = result.data
                    // The callable's result must be a map with a String under "token"; any other
                    // shape leaves savedToken null and nothing is loaded.
                    if (data is Map<*, *>) {
                        val newToken = data["token"] as? String

                        if (newToken != null) {
                            sharedPreferences?.edit()?.putString("token_key", newToken)?.apply()
                            savedToken = newToken
                            // episode is set below, before this callback runs on the main looper.
                            episode?.video_full?.url?.let { url ->
                                currentUrl = "$url?$savedToken"
                                mediaPlayer?.setDataSource(currentUrl)
                                mediaPlayer?.prepareAsync()
                            }
                        }
                    }
                }
        }


        // The model is read back under the same key newInstance stored it with.
        val modelParcelable: Parcelable? = arguments?.getParcelable(ARG_MODEL)

        val url: String? = when (modelParcelable) {
            is EpisodeModel -> {
                episode = modelParcelable
                // Prefetches the next episode at once so it is ready before the countdown needs
                // it. With no next id, auto-advance is switched off.
                if (modelParcelable.next_episode_id != null){
                    loadNextEpisode(modelParcelable.next_episode_id!!)
                }else{
                    isAvailableNextEpisode = false
                }
                binding.Title.text = modelParcelable.title
                Glide.with(requireContext())
                    .load(modelParcelable.image?.sm?.url)
                    .placeholder(R.drawable.placeholder_podcast_svg)
                    .error(R.drawable.placeholder_podcast_svg)
                    .into(binding.playingImage)
                modelParcelable.video_full?.url
            }
            is ContinueWatchingModel -> {
                episode = modelParcelable.episodeModel
                binding.Title.text = episode?.title
                Glide.with(requireContext())
                    .load(episode?.image?.sm?.url)
                    .placeholder(R.drawable.placeholder_podcast_svg)
                    .error(R.drawable.placeholder_podcast_svg)
                    .into(binding.playingImage)

                episode?.video_full?.url
            }
            else -> null
        }

        // Both values are needed here. When the token is still pending, the success callback above
        // performs this same load instead.
        if (url != null && savedToken != null) {
            currentUrl = "$url?$savedToken"
            mediaPlayer?.setDataSource(currentUrl)
            mediaPlayer?.prepareAsync()
        }

        // Then check for ContinueWatchingModel to override watch time
        val watchTimeMs: Long? = (modelParcelable as? ContinueWatchingModel)?.time?.let {
            (it * 1000).toLong()
        }

        // Replaces the listener set above so a resumed episode seeks before starting. prepareAsync
        // may already have run, but the prepared callback is delivered on this main looper, so it
        // cannot fire before this swap. Stored time is in seconds: 75.5 becomes 75500 ms.
        watchTimeMs?.let {
            val resumedEpisode = episode
            mediaPlayer?.setOnPreparedListener { mp ->
                isMediaPrepared = true
                // Only the resumed episode seeks; a chained next episode starts from its beginning.
                if (episode === resumedEpisode) mp.seekTo(it.toInt())
                mp.start()
                binding.btnPlayPause.setImageResource(R.drawable.baseline_pause_24)
                updateWatchlistHandler.postDelayed(updateWatchlistRunnable, 10000)
                startCountdownCheck()
            }
        }

        setupUIControls()
    }



    private fun setupUIControls() {
        (requireActivity() as MainActivity).setToolbarVisibility(false)
        binding.icBack.setOnClickListener {
            activity?.onBackPressed()
        }

        // Taps are ignored until the player is prepared. After that the button toggles between
        // pause and resume and swaps its icon.
        binding.btnPlayPause.setOnClickListener {
            if (isMediaPrepared && mediaPlayer?.isPlaying == true) {
                mediaPlayer?.pause()
                binding.btnPlayPause.setImageResource(R.drawable.baseline_play_arrow_24)
            } else if (isMediaPrepared) {
                mediaPlayer?.start()
                binding.btnPlayPause.setImageResource(R.drawable.baseline_pause_24)
                // The update chain ended if a pause outlasted its 10 s tick; it starts again here.
                updateWatchlistHandler.removeCallbacks(updateWatchlistRunnable)
                updateWatchlistHandler.postDelayed(updateWatchlistRunnable, 10000)
            }
        }

        binding.audioFwd.setOnClickListener {
            if (isMediaPrepared) {
                // Clamped to the duration: at 95000 ms of a 100000 ms track, 105000 becomes
                // 100000.
                val newPosition = mediaPlayer!!.currentPosition + 10000
                mediaPlayer!!.seekTo(min(newPosition, mediaPlayer!!.duration))
            }
        }

        binding.audioRew.setOnClickListener {
            if (isMediaPrepared) {
                // Clamped at zero: at 4000 ms, -6000 becomes 0.
                val newPosition = mediaPlayer!!.currentPosition - 10000
                mediaPlayer!!.seekTo(max(newPosition, 0))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        activity?.window?.statusBarColor = originalStatusBarColor
        // Pending ticks are removed before the player is released and nulled, so no queued
        // runnable touches the player or the binding afterwards.
        updateWatchlistHandler.removeCallbacks(updateWatchlistRunnable)
        stopCountdownCheck()
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()

    }


    /**
     * Does nothing without an episode. The position is converted from ms to seconds, so 75500 ms
     * is sent as 75.5. episodeComplete is always false from here. The call's result and any
     * failure are not handled.
     */
    private fun updateWatchlist(){
        if (episode != null) {
            val currentPositionMS = mediaPlayer?.currentPosition ?: 0
            val progressSeconds: Float = currentPositionMS / 1000.0f
            val durationSeconds = episode?.video_full?.duration
            val data = hashMapOf(
                "programId" to episode?.program_id,
                "seasonId" to episode?.season_id,
                "episodeId" to episode?.self_id?.toInt(),
                "episodeTime" to progressSeconds,
                "episodeTotalTime" to durationSeconds,
                "episodeComplete" to false
            )
            val functions = FirebaseFunctions.getInstance("europe-west6")
            functions.getHttpsCallable("updateWatchedList")
                .call(data)
        }
    }

    /**
     * Chooses the end-of-track behaviour in the countdown. Once it is false, nearing the end only
     * clears the back stack.
     */
    private var isAvailableNextEpisode: Boolean = true
    /**
     * Each call builds a fresh runnable that reposts itself every 500 ms after a first 1 s delay.
     */
    private fun startCountdownCheck() {
        val countdownRunnable = object : Runnable {
            override fun run() {

                val duration = mediaPlayer?.duration ?: 0
                val currentPosition = mediaPlayer?.currentPosition ?: 0
                // For example, a duration of 180000 and a position of 179600 leave 400, which is
                // within the 500 ms threshold.
                val remainingTimeMs = duration - currentPosition

                if (isAvailableNextEpisode) {
                    if (remainingTimeMs <= 500) {

                        // If the prefetch has not arrived yet, the player exits instead of
                        // waiting.
                        if (nextLoadedEpisode != null) {
                            playNextEpisode()
                            // The next episode's prepared listener starts a new countdown; polling
                            // the still unprepared player would chain again.
                            return
                        } else {
                            (activity as? MainActivity)?.clearBackStack()
                        }
                    }
                }else{
                    if (remainingTimeMs <= 500){
                        (activity as? MainActivity)?.clearBackStack()
                    }
                }


                // Rescheduling stops once no time remains. A player reporting zero duration ends
                // the chain after one tick.
                if (remainingTimeMs > 0) {
                    handlerNextEpisode.postDelayed(this, 500)
                }
            }
        }
        handlerNextEpisode.postDelayed(countdownRunnable, 1000)
    }

    private fun stopCountdownCheck() {
        // Passing null removes every pending runnable and message on this handler.
        handlerNextEpisode.removeCallbacksAndMessages(null)
    }


    private var nextLoadedEpisode: EpisodeModel? = null

    /**
     * Returns the player to idle with reset, so a new data source can be set. It reuses whichever
     * prepared listener is installed to start playback and restart the chains. Until the fetch
     * scheduled 3 s later replaces it, nextLoadedEpisode still points at the episode now playing.
     */
    private fun playNextEpisode() {
        Glide.with(requireContext())
            .load(nextLoadedEpisode!!.image?.sm?.url)
            .placeholder(R.drawable.placeholder_podcast_svg)
            .error(R.drawable.placeholder_podcast_svg)
            .into(binding.playingImage)

        binding.Title.text = nextLoadedEpisode!!.title
        episode = nextLoadedEpisode
        currentUrl = nextLoadedEpisode?.video_full?.url + "?" + savedToken

        mediaPlayer?.reset()
        isMediaPrepared = false
        mediaPlayer?.setDataSource(currentUrl)
        mediaPlayer?.prepareAsync()

        // After 3 s, fetches the following episode, or switches auto-advance off when there is
        // none.
        Handler().postDelayed({
            if (nextLoadedEpisode?.next_episode_id != null) {
                loadNextEpisode(nextLoadedEpisode?.next_episode_id!!)
            } else {
                isAvailableNextEpisode = false
            }
        }, 3000) // Delay of 3 seconds
    }



    /**
     * Fetches the next episode's document from Firestore using its ID.
     * @param nextEpisodeID The ID of the document to fetch.
     */
    private fun loadNextEpisode(nextEpisodeID: Int) {
        // The Firestore document id is the episode number as a string. A failed task leaves
        // nextLoadedEpisode unchanged. A missing document's toObject gives null, which clears it.
        // self_id is filled from the document id and later sent as episodeId by updateWatchlist.
        val firestore = FirebaseFirestore.getInstance()
        firestore.collection("episodes").document(nextEpisodeID.toString())
            .get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val document = task.result
                    if (document != null) {
                        val nextEpisode = document.toObject(EpisodeModel::class.java)
                        nextLoadedEpisode = nextEpisode
                        if (nextEpisode != null) {
                            nextEpisode.self_id = document.id
                        }
                    }
                }
            }
    }


}
