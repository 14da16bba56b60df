/*
 * Shows a live stream in an ExoPlayer view. When the view is created it tints the status bar,
 * builds a player, and reads one fixed Firestore document. When that read arrives, the document
 * supplies the stream URL, title and image, and playback starts. A cloud-function token is fetched
 * only when none is cached in SharedPreferences. A separate button loads the newest episode of one
 * program into an audio player fragment. The player and binding exist from onViewCreated until
 * onDestroyView, so asynchronous callbacks must check the binding before touching either.
 */
package com.example.my2000.Live

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.example.my2000.MainActivity
import com.example.my2000.R
import com.example.my2000.databinding.FragmentLiveRadioBinding
import com.example.my2000.models.EpisodeModel
import com.example.my2000.models.ProgramModel
import com.example.my2000.player.AudioPlayerFragment
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.functions.FirebaseFunctions

/**
 * Implementing Player.Listener lets the fragment register itself on the player once the stream has
 * started.
 */
class LiveRadioFragment : Fragment(),Player.Listener {
    private var _binding: FragmentLiveRadioBinding? = null
    /**
     * Views are read through binding?. so that any access after onDestroyView does nothing instead
     * of throwing.
     */
    private val binding get() = _binding
    private var episode: EpisodeModel? = null
    private lateinit var playerView: PlayerView
    private lateinit var player: SimpleExoPlayer
    /**
     * Holds the status bar colour from before this screen changed it; it stays null until
     * onViewCreated runs, and onDestroyView restores it.
     */
    private var originalStatusBarColor: Int? = null

    companion object {
        private const val ARG_MODEL = "model"

        /**
         * The model is placed in the arguments bundle, so it survives fragment recreation.
         */
        fun newInstance(model: Parcelable): LiveRadioFragment {
            val fragment = LiveRadioFragment()
            val args = Bundle()
            args.putParcelable(ARG_MODEL, model)
            fragment.arguments = args
            return fragment
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as MainActivity).setToolbarVisibility(false)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {
        _binding = FragmentLiveRadioBinding.inflate(inflater, container, false)
        return binding?.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Store the original color
        originalStatusBarColor = requireActivity().window.statusBarColor

        // Change to blue_70 color
        activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.blue_70)

        playerView = view.findViewById(R.id.audioPlayer)

        // Each view gets a new player, which onDestroyView releases, so the lateinit player is
        // valid only between these two callbacks.
        player = SimpleExoPlayer.Builder(requireContext()).build()
        playerView.player = player

        val tokenPreference = requireActivity().getSharedPreferences("TokenPreference", Context.MODE_PRIVATE)

        // Retrieve the token from SharedPreferences
        var token = tokenPreference.getString("token_key", null)

        // The callable is asynchronous, so the rest of onViewCreated runs without waiting for it.
        // A failed call stores nothing, and the next view creation tries again.
        if (token == null) {
            val functions = FirebaseFunctions.getInstance("europe-west6")
            functions.getHttpsCallable("generateVideoToken")
                .call()
                .addOnSuccessListener { result ->
                    val data = result.data as? Map<*, *>
                    // Any response that is not a map with a string "token" yields null, and
                    // nothing is saved.
                    val newToken = data?.get("token") as? String

                    if (newToken != null) {
                        // Save the new token to SharedPreferences
                        tokenPreference.edit().putString("token_key", newToken).apply()
                        token = newToken
                    }
                }
        }
        val firestore = FirebaseFirestore.getInstance()
        val docRef = firestore.collection("lives").document("2")
        docRef.get().addOnCompleteListener {
            // Once the view is destroyed its player is released and the activity may be gone.
            if (_binding == null) return@addOnCompleteListener
            if (it.isSuccessful) {
                val document = it.result
                // A missing or non-string field makes this cast throw inside the callback.
                val uri: String = document?.data?.get("meride_embed_url") as String

                // The same snapshot is mapped to ProgramModel. If mapping yields null, the title
                // is set to null and no image loads.
                var mResult = it.result?.toObject(ProgramModel::class.java)

                val context = this.context
                val imageUrl = mResult?.image?.sm?.url

                // Glide is given the context only while the fragment is still attached, because
                // the callback can arrive after detachment.
                if (isAdded && context != null && imageUrl != null) {
                    binding?.playingImage?.let {
                        Glide.with(context).load(imageUrl).into(it)
                    }
                }

                binding?.Title?.text = mResult?.title

                val mediaItem = MediaItem.fromUri(uri)
                // The player is new for each view, so this playlist holds only the live item.
                player.addMediaItem(mediaItem)
                player.prepare()
                playerView.hideController()
                player.play()
                player.addListener(this)
                playerView.setShutterBackgroundColor(Color.TRANSPARENT)
                playerView.useController = true
                playerView.showController()
                // A timeout of 0 keeps the controller visible until hidden explicitly.
                playerView.controllerShowTimeoutMs = 0
                playerView.onResume()
                // The back and seek buttons are wired only after a successful read, so they stay
                // inert if the document fails to load.
                listeners()

            }

        }
        // This button works immediately, whether or not the live stream has loaded.
        binding?.lastEditionPlayBtn?.setOnClickListener {

            val firestore = FirebaseFirestore.getInstance()
            // Filtering by program_id, sorting newest first and limiting to 1 returns the latest
            // episode, or no documents at all.
            val query = firestore.collection("episodes")
                .whereEqualTo("program_id", 59)
                .orderBy("published_date", Query.Direction.DESCENDING)
                .limit(1)
            query.get().addOnCompleteListener {
                if (isAdded && activity != null && it.isSuccessful) {
                    if (it.result?.documents?.isNotEmpty() == true) {
                        val lastEpisode = it.result.documents[0].toObject(EpisodeModel::class.java)?.apply {
                            // toObject fills only document fields, so the document id is copied in
                            // separately.
                            self_id = it.result.documents[0].id
                        }
                        if (lastEpisode != null) {
                            val audioPlayerFragment = AudioPlayerFragment.newInstance(
                                lastEpisode
                            )

                            val fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
                            fragmentTransaction.addToBackStack(null)
                            fragmentTransaction.replace(R.id.main_content, audioPlayerFragment)
                            // commitAllowingStateLoss lets the swap happen even if state was
                            // already saved, but the change can then be lost on restore.
                            fragmentTransaction.commitAllowingStateLoss()
                        }

                    }
                }
            }
        }


    }
    private fun listeners() {
        (activity as MainActivity).setToolbarVisibility(false)
        binding?.icBack?.setOnClickListener {
            activity?.onBackPressed()
        }

        val fwd =  playerView.findViewById<ImageView>(R.id.fwd)
        val rew =  playerView.findViewById<ImageView>(R.id.rew)

        fwd.setOnClickListener {
            player.seekTo(player.currentPosition+10000L)
        }
        rew.setOnClickListener {
            // The position is clamped at zero. For example, at 4000 ms, 4000 minus 10000 is
            // negative, so the player seeks to 0; at 25000 ms it seeks to 15000.
            if(player.currentPosition - 10000L<0)
            {
                player.seekTo(0L)
            }
            else{
                player.seekTo(player.currentPosition-10000L)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // null means onViewCreated never stored a color.
        originalStatusBarColor?.let {
            requireActivity().window.statusBarColor = it
        }
        // Releasing the player before nulling the binding means late Firestore callbacks return at
        // their _binding check instead of using a released player.
        player.release()
        _binding = null
    }
    override fun onDestroy() {
        super.onDestroy()

    }
}
