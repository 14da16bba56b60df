/*
 * Builds the home screen from Firestore by reading the ordered section documents of page "1" and
 * turning each one into a row, a banner, the auto-swiping top pager or the continue-watching list.
 * Section rows are collected in `sections`, sorted by order number and copied into
 * `dataCustomType`, which is the list the second-row adapter displays. Rule sections start out
 * empty and are filled later by `loadItems` when their own queries return, which then refreshes
 * that adapter. `onCreateView` clears the lists before calling `firebase`, the pager starts
 * swiping two seconds after it is filled, and `onDestroyView` stops the swipe timer and drops the
 * binding. Separately, a callable function supplies a video token that is saved to shared
 * preferences.
 */
package com.example.my2000.Home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.example.my2000.Adapters.ContinueWatchingAdapter
import com.example.my2000.Adapters.DataCustomTypeAdapter
import com.example.my2000.MainActivity
import com.example.my2000.R
import com.example.my2000.databinding.FragmentHomeBinding
import com.example.my2000.models.ContinueWatchingModel
import com.example.my2000.models.DataCustomTypeModel
import com.example.my2000.models.EpisodeModel
import com.example.my2000.models.HomeSinglePoster
import com.example.my2000.models.Section
import com.example.my2000.player.AudioPlayerFragment
import com.example.my2000.player.PlayerActivity
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.functions.FirebaseFunctions

import java.util.Timer
import java.util.TimerTask

/**
 * Acts as the click listener for the continue-watching row, so it passes itself to that adapter
 * once the row is built.
 */
class HomeFragment : Fragment(),
    ContinueWatchingAdapter.OnContinueWatchingItemClick {
    /**
     * Set in onCreateView and nulled in onDestroyView; every async callback goes through
     * `binding?.`, so results that arrive after the view is gone touch no views.
     */
    private var _binding : FragmentHomeBinding? = null
    lateinit var continueWatchingAdapter : ContinueWatchingAdapter
    private lateinit var customTypeAdapter: DataCustomTypeAdapter
    /**
     * Sections in arrival order; sorted by orderNumber at the end of the sections callback and
     * then copied into `dataCustomType`, the list the second-row adapter holds.
     */
    val sections: MutableList<Section> = mutableListOf()
    val dataCustomType: MutableList<DataCustomTypeModel> = mutableListOf()
    val binding get() = _binding
    private lateinit var pagerAdapter: ViewPagerFragmentAdapter
    private var swipeTimer: Timer? = null
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, and the
     * swipe timer posts its ticks through it so the pager is changed on that thread.
     */
    private val handler = Handler()

    /**
     * The cast requires the host to be MainActivity; any other host throws ClassCastException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity as MainActivity
        activity.setToolbarVisibility(true)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentHomeBinding.inflate(inflater,container,false)
        // The lists are fields and outlive the view, so a view rebuilt from the back stack would
        // otherwise show every section twice.
        dataCustomType.clear()
        sections.clear()
        val activity = activity as MainActivity
        activity.setToolbarVisibility(true)
        firebase()
        return binding?.root
    }
    /**
     * Sets up the top pager, then loads the page's sections asynchronously; all row building
     * happens inside the completion listener.
     */
    fun firebase(){
        // Keeps up to four pages on each side of the visible one alive, so nearby banners are not
        // rebuilt while swiping.
        binding?.backgroundPager?.offscreenPageLimit = 4

        binding?.backgroundPager?.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                addDotsIndicator(position)
            }
        })
        val db = FirebaseFirestore.getInstance()
        val pageRef = db.collection("pages").document("1")
        // The server returns sections ascending by order_number; a local sort is repeated later
        // because sections may lack the field.
        val sectionsRef = pageRef.collection("sections").orderBy("order_number",Query.Direction.ASCENDING)
        sectionsRef.get().addOnCompleteListener {
            if (it.isSuccessful) {

                // The adapter is created before the loop so that the rule queries started inside
                // the loop find it ready when they complete; a detached fragment skips it.
                if (context!=null){
                    customTypeAdapter = DataCustomTypeAdapter(requireActivity(), dataCustomType)
                    binding?.secondRow?.adapter = customTypeAdapter
                }

                // Each document becomes one Section whose model holds `customList` itself, so
                // posters appended to that list later appear in the row.
                for (result in it.result!!) {
                    // A missing type gives null, whose toString is the text "null", which matches
                    // no branch below.
                    val type = result.getString("type").toString()
                    val title =  result.getString("title") ?: ""
                    var data = ""
                    val style = result.getString("style") ?: ""
                    var customList = mutableListOf<HomeSinglePoster>()
                    // A section without order_number gets 0 and so sorts ahead of numbered ones.
                    val orderNumber = result.getLong("order_number")?.toInt() ?: 0
                    val section = Section(orderNumber, DataCustomTypeModel(customList,title,style))
                    var mainPosters = mutableListOf<HomeSinglePoster>()
                    when(type){
                        "rule" ->{
                            val rule =result.get("rule") as? Map<String, Any>
                            if (rule != null){
                                val col = rule["collection"] as? String
                                val limit =  rule["limit"] as? Long
                                // A rule without limit gives 0, which means no limit.
                                val limitCount = limit?.toInt() ?: 0
                                val where= rule["where"] as? List<Map<String, Any>>?
                                val order = rule["order"]as? Map<String, Any>?
                                var nestedFieldPath ="published_date"
                                var direction = Query.Direction.DESCENDING

                                if (order != null) {
                                    nestedFieldPath= (order["field"] as? String).toString()
                                    // Only the exact value "asc" gives ascending; any other value,
                                    // or none, gives descending.
                                    direction = if (order["asc_desc"] == "asc") {
                                        Query.Direction.ASCENDING
                                    } else {
                                        Query.Direction.DESCENDING
                                    }
                                }
                                var query: Query = FirebaseFirestore.getInstance().collection(col ?: "")
                                    .orderBy(nestedFieldPath,direction)
                                // The database rejects a limit of 0.
                                if (limitCount > 0) query = query.limit(limitCount.toLong())
                                // Each condition that has field, operator and value adds an
                                // equality filter on field and value; incomplete conditions are
                                // skipped.
                                if (where != null) {
                                    for(condition in where){
                                        val field = condition["field"] as? String
                                        val operator = condition["operator"] as? String
                                        val value = condition["value"]
                                        if (field != null && operator != null && value != null) {
                                            query = query.whereEqualTo(field, value)
                                        }
                                    }
                                }
                                // This result arrives after the loop and after the final notify,
                                // so `loadItems` appends into this section's list and refreshes
                                // the adapter a second time.
                                query.get().addOnCompleteListener { task ->
                                    loadItems(col, customList, task)
                                }

                            }
                            // The section is added even without a rule map, which leaves it as a
                            // row with no posters.
                            sections.add(section)
                        }
                        "banner" ->{
                            // A banner becomes one poster with the medium mobile image URL; the
                            // `as String` and `as Long` casts throw if link lacks collection or
                            // collection_id or holds other types.
                            val link = result.get("link") as? Map<String, Any>
                            if (link != null) {
                                val imgMobile = result.get("image_mobile") as? MutableMap<String, Any>
                                val md = imgMobile?.get("md") as? MutableMap<String, Any>
                                val url = md?.get("url") as? String
                                data = url ?: ""
                                customList.add(
                                    HomeSinglePoster(
                                        link["collection"] as String,
                                        link["collection_id"] as Long,
                                        data
                                    )
                                )
                            }
                            sections.add(section)

                        }
                        "custom" ->{
                            // Each list entry becomes one poster with no image URL.
                            val linkArray = result.get("list") as? List<Map<String, Any>>
                            if (linkArray != null) {
                                for(link in linkArray)
                                    customList.add(
                                        HomeSinglePoster(
                                            link["collection"] as String,
                                            link["collection_id"] as Long
                                        )
                                    )
                            }
                            sections.add(section)
                        }
                        "main" -> {
                            // Main posters feed the top pager instead of `sections`, so this type
                            // never appears as a row.
                            val linkArray = result.get("list") as? List<Map<String, Any>>
                            if (linkArray != null) {
                                for (link in linkArray) {
                                    mainPosters.add(
                                        HomeSinglePoster(
                                            link["collection"] as String,
                                            link["collection_id"] as Long
                                        )
                                    )
                                }
                                // childFragmentManager needs an attached fragment, hence the check
                                // before building the pager adapter.
                                if (isAdded) {
                                    pagerAdapter = ViewPagerFragmentAdapter(
                                        childFragmentManager,
                                        lifecycle,
                                        mainPosters
                                    )
                                    binding?.backgroundPager?.adapter = pagerAdapter

                                    // After a two-second delay on the main thread, swiping and the
                                    // dots start; isAdded is checked again because the fragment
                                    // may detach meanwhile.
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        if (isAdded) {
                                            autoSwipe()
                                            addDotsIndicator(0)

                                        }
                                    }, 2000)
                                }
                            }
                        }

                        "keep_watching"->{
                            // Only a signed-in user gets this row; like main, it is not added to
                            // `sections`.
                            val user = FirebaseAuth.getInstance().currentUser
                            val uid = user?.uid
                            if (uid != null) {
                                val userRef = FirebaseFirestore.getInstance().collection("users").document(uid)
                                val watchedListRef = userRef.collection("watched_list")
                                // Takes the ten most recently acted-on entries, newest first.
                                val task = watchedListRef.orderBy("most_recent_action_date", Query.Direction.DESCENDING).limit(10).get()
                                task.addOnSuccessListener { querySnapshot ->
                                    val documentList = mutableListOf<ContinueWatchingModel>()
                                    // The models in query order, most recent first, and the number
                                    // of episode fetches completed so far, failed ones included.
                                    val queryOrder = mutableListOf<ContinueWatchingModel>()
                                    // Counts finished episode fetches, failed ones included, so
                                    // the row is built once the count reaches the number of
                                    // watched entries; with no entries the row is never built.
                                    var completed = 0
                                    for (document in querySnapshot.documents) {
                                        val mostRecentAction = document.get("most_recent_action") as? Map<String, Any>
                                        val complete = mostRecentAction?.get("complete") as? Boolean ?: false
                                        // Missing ids become 0, so such an entry fetches the
                                        // episode document "0".
                                        val episodeId = mostRecentAction?.get("episode_id") as? Long ?: 0
                                        val seasonId = mostRecentAction?.get("season_id") as? Long ?: 0
                                        // Firestore returns whole numbers as Long, so a time
                                        // stored without a fraction fails this Double cast and
                                        // becomes 0.0.
                                        val time = mostRecentAction?.get("time") as? Double ?: 0.0
                                        val totalTime = mostRecentAction?.get("totalTime") as? Double ?: 0.0
                                        val continueWatchingModel =
                                            ContinueWatchingModel(complete, episodeId.toInt(),seasonId.toInt(),time,totalTime)
                                        queryOrder.add(continueWatchingModel)
                                        val episodeRef = FirebaseFirestore.getInstance().collection("episodes")
                                            .document(episodeId.toString())
                                        // One fetch per watched entry; these complete in any
                                        // order.
                                        episodeRef.get().addOnCompleteListener { continueTask : Task<DocumentSnapshot> ->
                                            completed++
                                            if (continueTask.isSuccessful && context!=null) {
                                                    // The episode's document id is kept on the model
                                                    // alongside its mapped fields.
                                                    continueWatchingModel.episodeModel = continueTask.result.toObject(EpisodeModel::class.java)
                                                    continueWatchingModel.episodeModel?.self_id = continueTask.result.id
                                                    documentList.add(continueWatchingModel)
                                                binding?.continueWatchingText?.visibility =View.VISIBLE
                                            }
                                            // Show the list once every watched episode fetch has
                                            // completed, without the failed ones, in query order.
                                            if (querySnapshot.documents.size == completed && context!=null){
                                                // E.g. entries A, B, C: fetches end C, then A, while
                                                // B fails, giving [C, A]; sorting by query position
                                                // gives [A, C].
                                                documentList.sortBy { queryOrder.indexOf(it) }
                                                // The adapter is built once with the finished list,
                                                // and this fragment receives its item clicks.
                                                continueWatchingAdapter = ContinueWatchingAdapter(requireContext(),documentList)
                                                continueWatchingAdapter.setContinueWatchingItemClickListener(this)
                                                binding?.watchingRec?.adapter = continueWatchingAdapter
                                            }
                                        }
                                    }
                                }.addOnFailureListener { exception ->
                                    exception.printStackTrace()
                                }
                            }
                        }
                    }
                }
                // Rebuilt from the sorted sections; e.g. order numbers 3, 1, 2 become rows 1, 2,
                // 3, with rule rows still empty until their queries return.
                dataCustomType.clear()
                // sortBy is stable, so sections with equal order numbers keep their query order.
                if (sections.size > 1){
                    sections.sortBy { it.orderNumber }
                }
                for (section in sections) {
                    dataCustomType.add(section.data)
                }
                // The adapter is missing if the fragment had no context when the sections arrived.
                if (::customTypeAdapter.isInitialized) {
                    customTypeAdapter.notifyDataSetChanged()
                }
            }
        }
    }
    /**
     * Appends one poster per returned document, using the document id as the poster id, for
     * episodes, seasons and programs; toLong throws NumberFormatException on a non-numeric id, and
     * other collections add nothing.
     */
    private fun loadItems(
        collection: String?,
        items: MutableList<HomeSinglePoster>,
        task: Task<QuerySnapshot?>
    ) {
        // A failed query or a detached fragment leaves the row's list empty.
        if (task.isSuccessful && context != null) {
            when (collection) {
                "episodes" -> {
                    for (result in task.result!!) {
                        items.add(
                            HomeSinglePoster(
                                "episodes",
                                result.id.toLong()
                            )
                        )
                    }
                    customTypeAdapter.notifyDataSetChanged()
                }

                "seasons" -> {
                    for (result in task.result!!) {
                        items.add(
                            HomeSinglePoster(
                                "seasons",
                                result.id.toLong()
                            )
                        )
                    }
                    customTypeAdapter.notifyDataSetChanged()
                }

                "programs" -> {
                    for (result in task.result!!) {
                        items.add(
                            HomeSinglePoster(
                                "programs",
                                result.id.toLong()
                            )
                        )
                    }
                    customTypeAdapter.notifyDataSetChanged()
                }
                else -> {}
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh token is requested each time the view is created.
        getVideoToken()
    }
    /**
     * The timer would otherwise keep posting swipes against a view that no longer exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The next view starts its own auto-swipe once its pager is filled.
        swipeTimer?.cancel()
        _binding = null
    }
    override fun onDetach() {
        super.onDetach()
    }
    /**
     * Calls the generateVideoToken function in europe-west6 and saves the returned "token" string
     * under token_key; preferences are read before the call, so without a context nothing is
     * saved.
     */
    private fun getVideoToken() {
        val appPreference = context?.getSharedPreferences("TokenPreference", Context.MODE_PRIVATE)

        val functions = FirebaseFunctions.getInstance("europe-west6")
        val task = functions.getHttpsCallable("generateVideoToken").call()

        task.addOnSuccessListener { result ->
            val data = result.data as? Map<String, Any>
            if (data != null) {
                val token = data["token"] as? String
                if (token != null) {
                    // Store the token in SharedPreferences
                    appPreference?.edit()?.apply {
                        putString("token_key", token)
                        // Inside the scope function this resolves to the editor's own apply, which
                        // writes in the background.
                        apply()
                    }
                }
            }
        }.addOnFailureListener { exception ->
            exception.printStackTrace()
        }
    }
    /**
     * Podcast episodes open the audio player in place of main_content with a back-stack entry so
     * Back returns here; all others, including a missing episode model, open PlayerActivity with
     * the model under "ContinueEpisode".
     */
    override fun onContinueWatchingItemClick(continueEpisode: ContinueWatchingModel) {
        if (continueEpisode.episodeModel?.podcast == true){
            val audioPlayerFragment = AudioPlayerFragment.newInstance(continueEpisode)
            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            transaction.replace(R.id.main_content, audioPlayerFragment)
            transaction.addToBackStack(null)
            transaction.commit()
        }else{
            val intent = Intent(context, PlayerActivity::class.java)
            intent.putExtra("ContinueEpisode", continueEpisode)
            context?.startActivity(intent)
        }
    }

    /**
     * Rebuilds every dot on each call; e.g. four pages at position 1 give unselected, selected,
     * unselected, unselected. It requires pagerAdapter, which is set only by the main section.
     */
    private fun addDotsIndicator(position: Int) {
        if (!isAdded) {
            return
        }
        val activity = requireActivity()

        val itemCount = pagerAdapter.itemCount
        val dots = arrayOfNulls<ImageView>(itemCount)
        binding?.dotsLayout?.removeAllViews()

        for (i in 0 until itemCount) {
            dots[i] = ImageView(activity)
            dots[i]?.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    if (i == position) R.drawable.dotselected else R.drawable.dotunselected
                )
            )
            // LayoutParams take pixels, so dots are 20 by 20 pixels with 8-pixel side margins on
            // any screen density.
            val params = LinearLayout.LayoutParams(20, 20)
            params.setMargins(8, 0, 8, 0)
            binding?.dotsLayout?.addView(dots[i], params)
        }
    }

    /**
     * Replaces any earlier timer, so repeated calls leave only one swipe schedule running.
     */
    private fun autoSwipe() {
        swipeTimer?.cancel()
        val update = object : TimerTask() {
            override fun run() {
                // Timer ticks run on a background thread, so the pager change is posted back
                // through the handler.
                handler.post {
                    val backgroundPager = binding?.backgroundPager
                    val adapter = backgroundPager?.adapter
                    if (backgroundPager != null && adapter != null) {
                        val itemCount = adapter.itemCount
                        if (itemCount != 0 && isAdded) {
                            val currentItem = backgroundPager.currentItem
                            // Wraps to the first page; e.g. three pages with current item 2 give
                            // (2 + 1) % 3 = 0.
                            val nextItem = (currentItem + 1) % itemCount
                            backgroundPager.setCurrentItem(nextItem, true)
                        }
                    }
                }
            }
        }
        swipeTimer = Timer()
        // First swipe after five seconds, then every five seconds until onDestroyView cancels the
        // timer.
        swipeTimer?.schedule(update, 5000, 5000)
    }
}
