/*
 * Shows a detail screen for either a podcast program or a single episode, taken from the
 * Parcelable passed to newInstance. For a ProgramModel it fills the header, then loadEpisodes
 * chains two Firestore reads: getOrderType reads one season of the program to choose a date
 * direction, and then all of the program's episodes are fetched in that order and listed through
 * PodcastItemsAdapter. The play button and a list row click each end by replacing main_content
 * with AudioPlayerFragment and adding that change to the back stack. Views are reached through a
 * nullable binding that onDestroyView clears, so Firestore callbacks that arrive late write to no
 * views.
 */
package com.example.my2000.Podcast

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.example.my2000.MainActivity
import com.example.my2000.R
import com.example.my2000.databinding.FragmentPodcastItemBinding
import com.example.my2000.models.EpisodeModel
import com.example.my2000.models.ProgramModel
import com.example.my2000.models.SeasonModel
import com.example.my2000.player.AudioPlayerFragment
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query

/**
 * The fragment also acts as the adapter's click listener, so tapping a list row calls
 * onEpisodeClick.
 */
class PodcastItemFragment : Fragment(), PodcastItemsAdapter.OnItemClickListener {
    private var _binding: FragmentPodcastItemBinding? = null
    /**
     * The getter stays nullable so callers must use ?.; once onDestroyView clears _binding, every
     * write through binding?. is skipped instead of throwing.
     */
    private val binding get() = _binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as MainActivity).setToolbarVisibility(false)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentPodcastItemBinding.inflate(inflater,container,false)
        return binding?.root
    }
    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.icBack?.setOnClickListener{
            activity?.onBackPressed()
        }

        // A missing value, or any type other than ProgramModel or EpisodeModel, matches neither
        // branch, so the header stays empty and no play handler is set.
        val podcastModel = arguments?.getParcelable(ARG_MODEL) as? Parcelable
        when(podcastModel){
            is ProgramModel ->{
                binding?.imagePodcast?.let { Glide.with(
                    requireContext()
                )
                    .load(podcastModel.image.sm.url)
                    .into(it) }
                // FROM_HTML_MODE_COMPACT turns the description markup into styled text and
                // separates block elements with single line breaks.
                binding?.detailText?.text = Html.fromHtml(podcastModel.description, Html.FROM_HTML_MODE_COMPACT)
                binding?.name?.text = podcastModel.title
                binding?.duration?.text = podcastModel.title
                // Starts the list load right away; its results arrive later in a callback inside
                // loadEpisodes.
                loadEpisodes(podcastModel.self_id.toInt())
                binding?.playBtn?.setOnClickListener {
                    // Finds the program's first season: the lowest order_number, returning at most
                    // one document.
                    val seasonData = FirebaseFirestore.getInstance().collection("seasons")
                        .whereEqualTo("program_id",podcastModel.self_id.toInt()).orderBy("order_number",Query.Direction.ASCENDING)
                        .limit(1)
                    seasonData.get().addOnCompleteListener{seasonsTask ->
                        if (seasonsTask.isSuccessful) {
                            // With limit(1) this loop runs zero or one times, so an empty result
                            // means tapping play does nothing.
                            for (season in seasonsTask.result!!) {
                                val seasonModel = season.toObject(SeasonModel::class.java)
                                // The document id, not a stored field, becomes the season id, and
                                // it is parsed to Int to match the episodes' numeric season_id.
                                seasonModel.self_id = season.id
                                // Picks the single episode to play: a "desc" season takes the
                                // latest published_date, and any other value takes the earliest.
                                FirebaseFirestore.getInstance().collection("episodes")
                                    .whereEqualTo("season_id",seasonModel.self_id.toInt())
                                    .whereEqualTo("program_id",podcastModel.self_id.toInt())
                                    .orderBy("published_date",if (seasonModel.episodes_sort_order == "desc") Query.Direction.DESCENDING else Query.Direction.ASCENDING)
                                    .limit(1).get()
                                    .addOnCompleteListener { episodesTask ->
                                        if (episodesTask.isSuccessful &&isAdded) {
                                            for (episode in episodesTask.result!!)
                                            {
                                                val e = episode.toObject(EpisodeModel::class.java)
                                                e.self_id = episode.id

                                                val frag2 =  AudioPlayerFragment.newInstance(e)
                                                val tx: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
                                                tx.addToBackStack(null)
                                                tx.replace(R.id.main_content,frag2)
                                                // This runs in an async callback, when the activity
                                                // may already have saved its state, and a plain
                                                // commit would throw IllegalStateException there.
                                                tx.commitAllowingStateLoss()
                                            }
                                        }
                                    }
                            }
                        }
                    }
                }
            }
            is EpisodeModel -> {
                // The ?. chain passes null to Glide when image or sm is missing, rather than
                // throwing.
                binding?.imagePodcast?.let { Glide.with(requireContext()).load(podcastModel.image?.sm?.url).into(it) }
                binding?.detailText?.text = Html.fromHtml(podcastModel.description, Html.FROM_HTML_MODE_COMPACT)
                binding?.name?.text = podcastModel.title
                binding?.playBtn?.setOnClickListener {
                    // Plays the passed episode directly, with no Firestore lookup.
                    val frag2 =  AudioPlayerFragment.newInstance(podcastModel)

                    val tx: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
                    tx.addToBackStack(null)
                    tx.replace(R.id.main_content,frag2)
                    tx.commit()
                }
            }
        }

        // The layout manager is set for both model types, but only the ProgramModel path attaches
        // an adapter.
        val linearLayoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL, false)
        binding?.podcastRec?.layoutManager = linearLayoutManager
    }

    /**
     * Loads in two steps: getOrderType decides the direction, then the query fetches every episode
     * of programId sorted by published_date in that direction.
     */
    private fun loadEpisodes(programId: Int) {
        getOrderType(programId) { orderType ->
            // Use the orderType in the main Firestore query
            FirebaseFirestore.getInstance().collection("episodes")
                .whereEqualTo("program_id", programId)
                .orderBy("published_date", orderType)
                .get()
                .addOnCompleteListener { episodesTask ->
                    val cardList = ArrayList<EpisodeModel>()
                    // A failed query or a detached fragment leaves the list as it is, and cardList
                    // is discarded.
                    if (episodesTask.isSuccessful && context != null) {
                        for (episode in episodesTask.result!!) {
                            val episodeModel = episode.toObject(EpisodeModel::class.java).apply {
                                self_id = episode.id
                            }
                            cardList.add(episodeModel)
                        }
                        // Each load builds a new adapter and replaces the previous one rather than
                        // updating it.
                        context?.let { ctx ->
                            val podcastItemsAdapter = PodcastItemsAdapter(ctx, cardList).apply {
                                setOnItemClickListener(this@PodcastItemFragment)
                            }
                            (activity as MainActivity).setToolbarVisibility(false)
                            binding?.podcastRec?.adapter = podcastItemsAdapter
                        }
                    }
                }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the view can be collected, and any pending Firestore
        // callbacks then see a null binding.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * Called by the adapter when a row is tapped; it opens the player for that episode, and Back
     * returns here.
     */
    override fun onEpisodeClick(episodeModel: EpisodeModel) {
        val frag2 =  AudioPlayerFragment.newInstance(episodeModel)
        val tx: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
        tx.addToBackStack(null)
        tx.replace(R.id.main_content,frag2)
        tx.commit()
    }

    /**
     * Reads one season of the program and reports its episodes_sort_order through callback. The
     * callback runs once in every case, with ASCENDING when the query fails or finds no season.
     */
    fun getOrderType(programId: Int, callback: (Query.Direction) -> Unit) {
        FirebaseFirestore.getInstance().collection("seasons")
            .whereEqualTo("program_id", programId)
            .limit(1)
            .get()
            .addOnCompleteListener { seasonsTask ->
                var orderType = Query.Direction.ASCENDING // Default value
                if (seasonsTask.isSuccessful) {
                    for (season in seasonsTask.result!!) {
                        val seasonModel = season.toObject(SeasonModel::class.java)
                        seasonModel.self_id = season.id
                        // For example, "desc" gives DESCENDING (newest first), while "asc", null
                        // or any other string gives ASCENDING.
                        orderType = if (seasonModel.episodes_sort_order == "desc") {
                            Query.Direction.DESCENDING
                        } else {
                            Query.Direction.ASCENDING
                        }
                    }
                }
                callback(orderType)
            }
    }

    companion object {
        private const val ARG_MODEL = "model"
        /**
         * Stores the model under ARG_MODEL so it survives fragment re-creation, and onViewCreated
         * reads it back.
         */
        fun newInstance(model: Parcelable): PodcastItemFragment {
            val fragment =  PodcastItemFragment()
            val args = Bundle()
            args.putParcelable(ARG_MODEL, model)
            fragment.arguments = args
            return fragment
        }
    }
}
