/*
 * Shows one home-screen hero poster for a program, season or episode stored in Firestore, chosen
 * by a Parcelable passed through newInstance. onCreateView inflates the layout at once and, when
 * the argument is a HomeSinglePoster, fetches the document named by its collection and
 * collection_id. The document is mapped to ProgramModel, SeasonModel or EpisodeModel, which fills
 * the title, image and click handlers. The play button resolves one episode, using extra queries
 * for programs and seasons, and opens the player, or the login screen for DRM content when no one
 * is signed in. checkIsAdded sets the list button's starting state, and addToMyList and
 * removeMyList change it after their cloud function succeeds.
 */
package com.example.my2000.Home

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.example.my2000.Podcast.PodcastItemFragment
import com.example.my2000.R
import com.example.my2000.databinding.FragmentViewPagerBinding
import com.example.my2000.login.LoginActivity
import com.example.my2000.models.EpisodeModel
import com.example.my2000.models.HomeSinglePoster
import com.example.my2000.models.ProgramModel
import com.example.my2000.models.ProgramSeasonCommon
import com.example.my2000.models.SeasonModel
import com.example.my2000.player.PlayerActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.functions.FirebaseFunctions

class ViewPagerFragment : Fragment(){

    /**
     * Assigned in onCreateView, before any callback here can run; the Firestore and function
     * callbacks use it later, so they touch whichever binding was inflated most recently.
     */
    private lateinit var binding: FragmentViewPagerBinding
    companion object {
        /**
         * Bundle key under which newInstance stores the poster and onCreateView reads it back.
         */
        private const val ARG_COMMON_DATA = "arg_common_data"


        /**
         * Keeping the Parcelable in the arguments bundle lets the system rebuild the fragment with
         * the same poster. Only a HomeSinglePoster fills the page; any other Parcelable leaves the
         * inflated layout as it is.
         */
        fun newInstance(commonData: Parcelable): ViewPagerFragment {
            val fragment = ViewPagerFragment()
            val args = Bundle()
            args.putParcelable(ARG_COMMON_DATA, commonData)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * No setup beyond the superclass; all work waits for onCreateView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentViewPagerBinding.inflate(inflater, container,false)


        // With no arguments, or no value under the key, nothing is loaded and the bare layout is
        // returned.
        arguments?.getParcelable<Parcelable>(ARG_COMMON_DATA)?.let{
            if (it is HomeSinglePoster){
                val homeSinglePoster = it
                // This string picks the branch below: "programs", "seasons", and any other value,
                // which is read as an episode document.
                val collectionName = homeSinglePoster.collection
                // The document ID is collection_id turned into text, so an id of 42 reads document
                // "42" in the named collection.
                FirebaseFirestore
                    .getInstance()
                    .collection(homeSinglePoster.collection)
                    .document(homeSinglePoster.collection_id.toString())
                    .get()
                    .addOnCompleteListener { refTask->
                        if (refTask.isSuccessful){
                            // A failed read fills nothing in and is not retried, so the page keeps
                            // its empty layout.
                            val docSnap = refTask.result

                            when(collectionName) {
                                "programs" -> { //Programs
                                    // toObject gives null for a missing document, which skips the
                                    // whole branch. self_id is taken from the document ID, which
                                    // the list calls and the child queries below depend on.
                                    docSnap.toObject(ProgramModel::class.java)?.let{ model ->
                                        model.self_id = docSnap.id
                                        // Collection TITLE
                                        binding?.category?.setText(model.category_title)

                                        //HERO TITLE
                                        binding?.heroTitle?.setText(model.title)

                                        //HERO IMAGE
                                        binding?.let {
                                            // The image and the more-details link both lead to the
                                            // same detail screen for this model.
                                            it?.let {
                                                // Glide needs a live context. An exception while
                                                // starting the load is only logged, so the hero image
                                                // stays blank rather than crashing the page.
                                                if (isAdded && context != null) {
                                                    try {
                                                        Glide.with(it.imageView.context)
                                                            .load(model.image?.sm?.url)
                                                            .into(it.imageView)
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                }

                                                it.imageView?.setOnClickListener {
                                                    openProgramDetail(model)
                                                }

                                                it.moreDetails?.setOnClickListener {
                                                    openProgramDetail(model)
                                                }
                                            }
                                        }

                                        //Play the first episode of the first season
                                        binding?.homePlayBtn?.setOnClickListener{
                                            // Two chained queries find the episode to play: first
                                            // the program's season with the lowest order_number,
                                            // then that season's first episode. toInt requires a
                                            // numeric document ID and throws otherwise; the
                                            // integer is needed because program_id is matched as a
                                            // number, so document "17" matches program_id 17 but
                                            // not the string "17".
                                            FirebaseFirestore.getInstance().collection("seasons")
                                                .whereEqualTo("program_id", model.self_id.toInt())
                                                .orderBy("order_number",
                                                    Query.Direction.ASCENDING
                                                )
                                                .limit(1L)
                                                .get()
                                                .addOnCompleteListener { snapshots->
                                                    if (snapshots.isSuccessful){
                                                        // Iterating the result yields one
                                                        // QueryDocumentSnapshot per match.
                                                        // With limit(1) this runs at most once. An empty
                                                        // result, meaning a program with no seasons, makes
                                                        // the play button do nothing.
                                                        for (season in snapshots.result){
                                                            // Query snapshots always hold data, so this toObject
                                                            // call does not return null here.
                                                            val seasonModel = season.toObject(SeasonModel::class.java)
                                                            seasonModel.self_id = season.id
                                                            // Episodes are matched on both season_id and
                                                            // program_id. Only a sort order of exactly "desc"
                                                            // puts the newest published_date first; any other
                                                            // value, including null, starts from the oldest.
                                                            FirebaseFirestore.getInstance().collection("episodes")
                                                                .whereEqualTo("season_id", seasonModel.self_id.toInt())
                                                                .whereEqualTo("program_id", model.self_id.toInt())
                                                                .orderBy("published_date",
                                                                    if(seasonModel.episodes_sort_order=="desc")
                                                                        Query.Direction.DESCENDING
                                                                    else Query.Direction.ASCENDING
                                                                )
                                                                .limit(1L)
                                                                .get()
                                                                .addOnCompleteListener { taskEps->
                                                                    if(taskEps.isSuccessful&&isAdded&&activity!=null){
                                                                        // With limit(1) this runs at most once; a season
                                                                        // with no episodes leaves the button doing nothing.
                                                                        for (eps in taskEps.result){
                                                                            val episode = eps.toObject(EpisodeModel::class.java)
                                                                            episode.self_id = eps.id
                                                                            // Only an active flag that is exactly true counts as
                                                                            // DRM. A null video_full, drm or active plays the
                                                                            // episode directly.
                                                                            if(episode.video_full?.drm?.active == true){
                                                                                // DRM playback needs a signed-in user. Otherwise the
                                                                                // login screen opens, and playback does not resume
                                                                                // after sign-in.
                                                                                if (checkIfUserIsLoggedIn())
                                                                                    activity?.let { activity->
                                                                                        activity.startActivity(
                                                                                            Intent(activity, PlayerActivity::class.java)
                                                                                                .putExtra("EpisodeModel",episode)
                                                                                        )}
                                                                                else
                                                                                    activity?.let { activity->
                                                                                        activity.startActivity(Intent(activity, LoginActivity::class.java))
                                                                                    }


                                                                            } else {
                                                                                // Content without DRM plays whether or not anyone is
                                                                                // signed in.
                                                                                activity?.let { activity->
                                                                                    activity.startActivity(
                                                                                        Intent(activity, PlayerActivity::class.java)
                                                                                            .putExtra("EpisodeModel",episode)
                                                                                    )}

                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                        }
                                                    }
                                                }
                                        }

                                        //Check if is added
                                        binding?.addToList?.setOnClickListener{
                                            // The button's selected state, set by checkIsAdded or
                                            // by the last add or remove, decides which of the two
                                            // calls is made.
                                            if (checkIfUserIsLoggedIn()){
                                                if (binding?.addToList?.isSelected == true){ //isSelected
                                                    removeMyList("programs", docSnap.id)
                                                } else{
                                                    addToMyList("programs", docSnap.id)
                                                }
                                            } else{
                                                // Clicks only arrive while the fragment's view is
                                                // attached, so requireActivity has an activity here.
                                                startActivity(Intent(requireActivity(), LoginActivity::class.java))
                                            }

                                        }
                                        // Runs once each time the document loads, so the button
                                        // shows whether this program is already in the user's
                                        // list.
                                        checkIsAdded("programs", docSnap.id)
                                    }

                                }
                                "seasons" ->{ // Seasons
                                    // Same layout as the program branch, but the list entries use
                                    // the "seasons" collection and play needs only one query.
                                    docSnap.toObject(SeasonModel::class.java)
                                        ?.let { model ->
                                            model.self_id = docSnap.id

                                            //HERO TITLE
                                            binding?.heroTitle?.setText(model.title)

                                            //HERO IMAGE
                                            binding?.let {
                                                it?.let {
                                                    if (isAdded && context != null) {
                                                        try {
                                                            Glide.with(it.imageView.context)
                                                                .load(model.image?.sm?.url)
                                                                .into(it.imageView)
                                                        } catch (e: Exception) {
                                                            e.printStackTrace()
                                                        }
                                                    }

                                                    it.imageView?.setOnClickListener {
                                                        openProgramDetail(model)
                                                    }

                                                    it.moreDetails?.setOnClickListener {
                                                        openProgramDetail(model)
                                                    }
                                                }
                                            }

                                            //Play the first episode of the season
                                            binding?.homePlayBtn?.setOnClickListener {
                                                // Unlike the program branch, episodes here are
                                                // filtered by season_id alone, sorted by
                                                // published_date in the season's own direction.
                                                FirebaseFirestore.getInstance()
                                                    .collection("episodes")
                                                    .whereEqualTo("season_id", model.self_id.toInt())
                                                    .orderBy(
                                                        "published_date",
                                                        if (model.episodes_sort_order == "desc")
                                                            Query.Direction.DESCENDING
                                                        else Query.Direction.ASCENDING
                                                    )
                                                    .limit(1L)
                                                    .get()
                                                    .addOnCompleteListener { snapshots ->
                                                        // The page may have been left while the query ran.
                                                        if (snapshots.isSuccessful && isAdded) {
                                                            // Limit 1 means at most one pass; an empty season
                                                            // makes the press do nothing.
                                                            for (episodeQS in snapshots.result) {
                                                                episodeQS.toObject(EpisodeModel::class.java)?.let {
                                                                    it.self_id = episodeQS.id
                                                                    if (it.video_full?.drm?.active == true) {
                                                                        if (checkIfUserIsLoggedIn())
                                                                            // requireActivity would throw once detached, and the
                                                                            // isAdded check above keeps these calls from running
                                                                            // then.
                                                                            requireActivity().startActivity(
                                                                                Intent(requireActivity(), PlayerActivity::class.java)
                                                                                    .putExtra("EpisodeModel", it)
                                                                            )
                                                                        else
                                                                            requireActivity().startActivity(Intent(requireActivity(), LoginActivity::class.java))

                                                                    } else {
                                                                        requireActivity().startActivity(
                                                                            Intent(requireActivity(), PlayerActivity::class.java)
                                                                                .putExtra("EpisodeModel", it)
                                                                        )

                                                                    }
                                                                }

                                                            }
                                                        }
                                                    }
                                            }

                                            //Check if is added
                                            binding?.addToList?.setOnClickListener {
                                                if (checkIfUserIsLoggedIn()) {
                                                    if (binding?.addToList?.isSelected==true) { //isSelected
                                                        removeMyList("seasons", docSnap.id)
                                                    } else {
                                                        addToMyList("seasons", docSnap.id)
                                                    }
                                                } else {
                                                    startActivity(Intent(requireActivity(), LoginActivity::class.java))
                                                }

                                            }
                                            checkIsAdded("seasons", docSnap.id)
                                        }
                                }
                                else -> {
                                    // Every collection other than the two above is read as an
                                    // episode, so an unexpected collection name is still mapped
                                    // onto EpisodeModel.
                                    docSnap.toObject(EpisodeModel::class.java)?.let { model ->
                                        model.self_id = docSnap.id

                                        //HERO TITLE
                                        binding?.heroTitle?.setText(model.title)

                                        //HERO IMAGE
                                        binding?.let {
                                            it?.let {
                                                if (isAdded && context != null) {
                                                    try {
                                                        Glide.with(it.imageView.context)
                                                            .load(model.image?.sm?.url)
                                                            .into(it.imageView)
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                }

                                                it.imageView?.setOnClickListener {
                                                    openProgramDetail(model)
                                                }

                                                it.moreDetails?.setOnClickListener {
                                                    openProgramDetail(model)
                                                }
                                            }
                                        }

                                        //Play the episode
                                        binding?.homePlayBtn?.setOnClickListener {
                                            // The episode is already loaded, so the DRM and
                                            // sign-in check runs at once without another query.
                                            if(model.video_full?.drm?.active == true){
                                                if (checkIfUserIsLoggedIn())
                                                    requireActivity().startActivity(Intent(requireActivity(), PlayerActivity::class.java)
                                                        .putExtra("EpisodeModel",model))
                                                else
                                                    requireActivity().startActivity(
                                                        Intent(requireActivity(), LoginActivity::class.java))

                                            } else {
                                                requireActivity().startActivity(Intent(requireActivity(), PlayerActivity::class.java)
                                                    .putExtra("EpisodeModel",model))
                                            }
                                        }

                                        //Check if is added
                                        binding?.addToList?.setOnClickListener {
                                            // Toggle rule is the same as in the other branches,
                                            // keyed to the "episodes" collection.
                                            if (checkIfUserIsLoggedIn()) {
                                                if (binding?.addToList?.isSelected==true) { //isSelected
                                                    removeMyList("episodes", docSnap.id)
                                                } else {
                                                    addToMyList("episodes", docSnap.id)
                                                }
                                            } else {
                                                startActivity(Intent(requireActivity(), LoginActivity::class.java))
                                            }
                                        }

                                        // Sets the button's starting state for this episode.
                                        checkIsAdded("episodes", docSnap.id)

                                    }

                                }

                            }

                        }
                    }
            }
        }


        return binding.root
    }
    /**
     * Replaces the activity's main_content container and adds the change to the back stack, so
     * Back returns to the home screen. Podcast programs open PodcastItemFragment; other programs,
     * seasons and episodes open DetailFragment. Any other ProgramSeasonCommon type does nothing.
     */
    private fun openProgramDetail(program: ProgramSeasonCommon) {
        if (program is ProgramModel) {
            // Handle ProgramModel specific logic
            if(program.podcast){
                requireActivity().supportFragmentManager.beginTransaction().
                    replace(R.id.main_content, PodcastItemFragment.newInstance(program)).addToBackStack(null).commit()
            } else{
                requireActivity().supportFragmentManager.beginTransaction().
                    replace(R.id.main_content, DetailFragment.newInstance(program)).addToBackStack(null).commit()

            }

        } else if (program is SeasonModel) {
            // Handle SeasonModel specific logic
            requireActivity().supportFragmentManager.beginTransaction().replace(R.id.main_content,
                DetailFragment.newInstance(program)).addToBackStack(null).commit()
        } else if(program is EpisodeModel){
            requireActivity().supportFragmentManager.beginTransaction().replace(R.id.main_content,
                DetailFragment.newInstance(program)).addToBackStack(null).commit()
        }
    }
    /**
     * Skipped when nobody is signed in. It looks in the user's my_list subcollection for an entry
     * matching both the collection name and the ID, compared here as text. One or more matches
     * mark the button selected and hide its label; no match, or a failed query, leaves the current
     * state unchanged, so this call only ever turns selection on.
     */
    private fun checkIsAdded(collection: String, collectionID:String) {
        FirebaseAuth.getInstance().currentUser?.uid?.let {uid ->
            FirebaseFirestore.getInstance().
                collection("users").
                document(uid).
                collection("my_list").
                whereEqualTo("collection", collection).
                whereEqualTo("collection_id",collectionID)
                .get()
                .addOnCompleteListener{
                    if(it.isSuccessful){
                        if (it.result.size()>0){
                            binding.addToList?.setSelected(true)
                            binding.addToListText?.visibility = View.GONE
                        }
                    }
                }
        }
    }

    private fun addToMyList(collection: String, collectionID:String) {
        // Calls the addToMyList HTTPS function in the europe-west6 region. The server does the
        // write; the client sends only the collection name and document ID.
        val callableRef = FirebaseFunctions.getInstance("europe-west6").getHttpsCallable("addToMyList")


        // Call Function
        val data = hashMapOf("entityCollection" to collection, "entityId" to collectionID)

        // continueWith without an executor runs on the main thread, so the views can be updated
        // directly. A failed call is ignored and the button keeps its old state, so the next press
        // tries again.
        callableRef.call(data)
            .continueWith { task ->
                if(task.isSuccessful){
                    binding.addToList?.setSelected(true)
                    binding.addToListText?.visibility = View.GONE
                }
            }
    }

    /**
     * Mirror of addToMyList using the callable named removeToMyList, with the same payload keys.
     */
    private fun removeMyList(collection: String, collectionID:String) {
        val callableRef = FirebaseFunctions.getInstance("europe-west6").getHttpsCallable("removeToMyList")


        // Call Function
        val data = hashMapOf("entityCollection" to collection, "entityId" to collectionID)

        callableRef.call(data)
            .continueWith { task ->
                if(task.isSuccessful){
                    // Only after the server confirms removal does the button return to unselected
                    // with its label shown, so that the next press adds again.
                    binding.addToList?.setSelected(false)
                    binding.addToListText?.visibility = View.VISIBLE
                }
            }
    }

    /**
     * Counts any non-null FirebaseAuth user as signed in. Both the DRM playback gate and the list
     * buttons rely on this check.
     */
    private fun checkIfUserIsLoggedIn(): Boolean{
        val user  = FirebaseAuth.getInstance().currentUser
        return user != null
    }
}
