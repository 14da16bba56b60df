/*
 * Shows the detail screen for a program, season or episode that arrives as a Parcelable argument,
 * and onViewCreated branches on its runtime type. Each branch fills the image, title, HTML
 * description and trailer button, and wires up the share, play, like and my-list buttons. The
 * program branch also reads its seasons from Firestore into a dropdown, loads that season's
 * episodes, and reads related programs into a second list. Like and my-list state is read from the
 * signed-in user's Firestore subcollections and changed through callable Cloud Functions; each
 * result only sets isSelected on the matching button. Because the binding is nulled in
 * onDestroyView and always reached through binding?., callbacks that finish after the view is gone
 * leave the views untouched.
 */
package com.example.my2000.Home

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.my2000.Adapters.EpisodeAdapter
import com.example.my2000.Adapters.ProgramAdapter
import com.example.my2000.MainActivity
import com.example.my2000.R
import com.example.my2000.databinding.FragmentDetailBinding
import com.example.my2000.login.LoginActivity
import com.example.my2000.models.EpisodeModel
import com.example.my2000.models.ProgramModel
import com.example.my2000.models.ProgramSeasonCommon
import com.example.my2000.models.SeasonModel
import com.example.my2000.player.PlayerActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.functions.FirebaseFunctions
import java.io.File
import java.io.FileOutputStream

/**
 * Keeps the season, episode and related-program lists as fields. Firestore callbacks can then
 * clear and refill them in place, and the adapters built once in onViewCreated see the change
 * after notifyDataSetChanged.
 */
class DetailFragment : Fragment() {


    companion object {
        private const val ARG_MODEL = "model"


        /**
         * The model is stored under ARG_MODEL and read back in onViewCreated. A ProgramModel,
         * SeasonModel or EpisodeModel selects a branch; any other Parcelable gets only the shared
         * setup (adapters and back buttons).
         */
        fun newInstance(model: Parcelable): DetailFragment {
            val fragment = DetailFragment()
            val args = Bundle()
            args.putParcelable(ARG_MODEL, model)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. The getter stays nullable, so every view
     * access is written as binding?. and silently does nothing while no view exists.
     */
    private var _binding: FragmentDetailBinding?= null
    private val binding get() = _binding
    private lateinit var episodeAdapter: EpisodeAdapter
    private lateinit var programAdapter: ProgramAdapter
    /**
     * seasonsNameList and seasonsList are filled in the same loop, so dropdown position i always
     * names seasonsList[i]. The item click handler depends on this.
     */
    private val seasonsNameList = mutableListOf<String>()
    private val seasonsList = mutableListOf<SeasonModel>()
    private val relatedProgramList = mutableListOf<ProgramModel>()
    /**
     * Shared with EpisodeAdapter by reference. Both loadEpisodes overloads clear and refill this
     * same list rather than replacing it.
     */
    val episodeList= mutableListOf<EpisodeModel>()

    /**
     * The cast requires the host activity to be a MainActivity; any other host throws a
     * ClassCastException here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity as MainActivity).setToolbarVisibility(false)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentDetailBinding.inflate(inflater,container,false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept hidden until share starts loading an image.
        binding?.progressBar?.visibility =View.GONE
        // The adapters are created before any data arrives and hold the list objects themselves.
        // Later clear/add calls followed by notifyDataSetChanged are what update the display.
        programAdapter = ProgramAdapter(requireActivity(),relatedProgramList)
        binding?.RelatedRec?.adapter=programAdapter
        episodeAdapter = EpisodeAdapter(requireActivity() as MainActivity, episodeList)
        binding?.EpisodeRec?.adapter=episodeAdapter

        binding?.icBack?.setOnClickListener {
            activity?.onBackPressed()
        }

        binding?.icHome?.setOnClickListener {
            activity?.onBackPressed()
        }


        // This is null when the fragment was created without arguments, and then none of the type
        // branches below run.
        val model= arguments?.getParcelable<Parcelable>(ARG_MODEL)

        //PROGRAM DETAIL
        if (model is ProgramModel){
            // Program branch. The share button, image, title and description are filled straight
            // from the parcelled model before any Firestore reads.
            binding?.shareBTN?.setOnClickListener { share(model)}
            binding?.detailImage?.let {
                Glide.with(requireContext())
                    .load(model.image.sm?.url)
                    .into(it)
            }
            binding?.name?.setText(model.title)

            // The description is rendered as compact HTML; when it is null, detailText keeps its
            // layout text.
            if (model.short_description!=null){
                val text = Html.fromHtml(model.short_description, Html.FROM_HTML_MODE_COMPACT)
                binding?.detailText?.setText(text)
            }
            binding?.playBtn?.setOnClickListener {
                // Play looks up the program's lowest order_number season, then the first episode
                // of that season in its own sort order. With episodes_sort_order "desc" this is
                // the newest published episode; any other value gives the oldest.
                // model.self_id.toInt() throws NumberFormatException for a non-numeric id.
                FirebaseFirestore.getInstance().collection("seasons").whereEqualTo("program_id", model.self_id.toInt()).orderBy("order_number", Query.Direction.ASCENDING).limit(1).get().addOnCompleteListener { task->
                    if (task.isSuccessful) {
                        // limit(1) means this loop runs at most once; an empty result starts
                        // nothing and shows no message.
                        for (doc in task.result) {
                            val seasonModel = doc.toObject(SeasonModel::class.java)
                            // The document id is copied into self_id, which the episode query
                            // below filters on.
                            seasonModel.self_id = doc.id

                            // The season's document id is parsed as an Int, because episodes store
                            // season_id and program_id as numbers.
                            FirebaseFirestore.getInstance().collection("episodes")
                                .whereEqualTo("season_id", seasonModel.self_id.toInt())
                                .whereEqualTo("program_id", model.self_id.toInt())
                                .orderBy("published_date",
                                    if (seasonModel.episodes_sort_order=="desc") Query.Direction.DESCENDING else Query.Direction.ASCENDING)
                                .limit(1).get()
                                .addOnCompleteListener { task2 ->
                                    if (task2.isSuccessful) {
                                        for (doc2 in task2.result) {
                                            val episode = doc2.toObject(EpisodeModel::class.java)
                                            episode.self_id = doc2.id
                                            // Playback still goes through openEpisode, which may
                                            // send the user to login instead of the player.
                                            openEpisode(episode)

                                        }
                                    }
                                }

                        }
                    }
                }
            }

            // CHECK IS ADDED MY LIST
            checkIsAdded("programs",model.self_id)

            // CHECK IS LIKED
            checkIsLiked("programs",model.self_id)




            // isSelected holds the last known my-list state, set by checkIsAdded or by a
            // successful add/remove call. A selected button removes and an unselected one adds.
            // The state flips only after the function call succeeds, so a failed call leaves it
            // unchanged.
            binding?.addToList?.setOnClickListener {
                if (checkIfUserIsLoggedIn()){
                    if (binding?.addToList?.isSelected == true){
                        removeMyList("programs", model.self_id)
                    }else{
                        addToMyList("programs", model.self_id)
                    }

                }else{
                    startActivity(Intent(requireActivity(),LoginActivity::class.java))
                }
            }

            // Same toggle pattern as my-list, applied to favourites and the LikeBTN selected
            // state.
            binding?.LikeBTN?.setOnClickListener {
                if (checkIfUserIsLoggedIn()){
                    if (binding?.LikeBTN?.isSelected == true){
                        removeToLike("programs", model.self_id)
                    }else{
                        addToLike("programs", model.self_id)
                    }

                }else{
                    startActivity(Intent(requireActivity(),LoginActivity::class.java))
                }
            }


            // Both the button and its label are hidden when the preview URL is null or empty. The
            // click handler checks again and shows a toast in that case.
            if (model.video_preview?.url.isNullOrEmpty()){
                binding?.trailerBTN?.visibility=View.GONE
                binding?.trailerText?.visibility=View.GONE
            }
            binding?.trailerBTN?.setOnClickListener {
                if (!model.video_preview?.url.isNullOrEmpty()) {
                    val intent = Intent(context, PlayerActivity::class.java)
                        .putExtra("Trailer", model.video_preview.url)
                    context?.startActivity(intent)
                } else {
                    Toast.makeText(context, "No Trailer Available", Toast.LENGTH_SHORT).show()
                }
            }

            // Seasons are read in ascending order_number, so documents[0] is the first season. Its
            // title becomes the dropdown's initial text.
            FirebaseFirestore.getInstance().collection("seasons").orderBy("order_number",
                Query.Direction.ASCENDING).whereEqualTo("program_id", model.self_id.toInt())
                .get().addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // An empty result shows a placeholder title; the else branch below then
                        // hides the dropdown altogether.
                        if (task.result.documents.isEmpty()){
                            binding?.seasonName?.setText(Editable.Factory.getInstance().newEditable("No title found"))
                        }
                        else{
                            val title = task.result.documents[0].getString("title")
                            binding?.seasonName?.setText(Editable.Factory.getInstance().newEditable(title))
                        }

                        // A null context means the fragment is detached, so the lists and adapters
                        // are left as they are.
                        if (context != null) {
                            // A recreated view fetches the seasons again, so the earlier ones go.
                            seasonsList.clear()
                            seasonsNameList.clear()
                            for (document in task.result!!) {
                                val title = document.getString("title") ?: ""
                                val seasonModel = document.toObject(SeasonModel::class.java)
                                seasonModel.self_id = document.id // Set the ID
                                seasonsList.add(seasonModel)
                                seasonsNameList.add(title)
                            }
                            // The adapter holds seasonsNameList itself, so the names filled just
                            // above are what the dropdown lists.
                            val dropdownAdapter = context?.let {
                                ArrayAdapter(
                                    it, R.layout.model_selectiondropdown, seasonsNameList
                                )
                            }
                            binding?.seasonName?.setAdapter(dropdownAdapter)
                            // The first season loads by default. For example, seasons with
                            // order_number 1 and 2 load the episodes of season 1 until another is
                            // picked.
                            if (seasonsNameList.isNotEmpty()) {
                                loadEpisodes(
                                    seasonsList[0].self_id.toInt(),
                                    model.self_id.toInt(),
                                    seasonsList[0].episodes_sort_order
                                )
                            } else {
                                binding?.seasonName?.visibility = View.GONE
                            }
                        }
                    }
                }


            // A click opens the full season list, not only entries matching the current text.
            binding?.seasonName?.setOnClickListener {
                binding?.seasonName?.showDropDown()
            }

            // position indexes seasonsList directly; this relies on both lists being filled in the
            // same order.
            binding?.seasonName?.setOnItemClickListener { _, _, position, _ ->

                loadEpisodes(seasonsList[position].self_id.toInt(), model.self_id.toInt(),seasonsList[position].episodes_sort_order)

            }

            // Switches to the episodes tab: episodes and the season dropdown show, related
            // programs hide, and the two tab labels swap colours.
            binding?.episodeText?.setOnClickListener {
                binding?.RelatedRec?.visibility = View.GONE
                binding?.EpisodeRec?.visibility= View.VISIBLE
                binding?.seasonName?.visibility = View.VISIBLE

            // Set text color to white when episodes are visible
            binding?.episodeText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            // Set text color to black 0.20 when related content is visible
            binding?.relatedText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_20))
            }

            // Switches to the related tab and hides the season dropdown along with the episodes
            // list.
            binding?.relatedText?.setOnClickListener {
                binding?.RelatedRec?.visibility = View.VISIBLE
                binding?.seasonName?.visibility = View.GONE
                binding?.EpisodeRec?.visibility= View.GONE

                // Set text color to white when related content is visible
                binding?.relatedText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                // Set text color to black 0.20 when episodes are visible
                binding?.episodeText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_20))

        }

                // The program document is read again from Firestore, because its related field is
                // not part of the parcelled model.
                FirebaseFirestore.getInstance().collection("programs")
                    .document(model.self_id)
                    .get()
                    .addOnCompleteListener {
                        // The list is cleared before the success check, so a failed read leaves it
                        // empty without notifying the adapter.
                        relatedProgramList.clear()
                        if (it.isSuccessful) {
                            // Related programs are read from the program document's "related"
                            // field, one extra read per entry.
                            // related is expected to be a list of maps, each holding a
                            // DocumentReference under "ref". Any other shape makes the safe cast
                            // yield null, and no related programs load. A "ref" value that is not
                            // a DocumentReference throws on the cast below.
                            val relatedDocs = it.result["related"] as? List<Map<String, Any>>
                            if (relatedDocs != null) {
                                for (relatedEntry in relatedDocs){
                                  val relatedDoc = relatedEntry["ref"] as DocumentReference

                                    // One get per related entry. These reads run in parallel, so
                                    // entries reach relatedProgramList in completion order, not in
                                    // the field's order.
                                    relatedDoc.get().addOnCompleteListener { task ->
                                        if(task.isSuccessful){
                                            if (context!= null){
                                                val document = task.result
                                                val relatedProgram =
                                                    document.toObject(ProgramModel::class.java)
                                                if (relatedProgram != null) {
                                                    relatedProgram.self_id =
                                                        document.id // Set the ID
                                                    relatedProgramList.add(relatedProgram)
                                                    // Reads finish in any order, and some find
                                                    // nothing, so each program found is shown at once.
                                                    programAdapter.notifyDataSetChanged()
                                                }
                                            }
                                        }

                                    }

                                }

                            }
                        }
                    }

        }



        // SEASON DETAIL
        else if (model is SeasonModel){
            // Season branch. Its episodes are filtered by season only, and it has no
            // related-programs tab.
            binding?.detailImage?.let {
                Glide.with(requireContext())
                    .load(model.image?.sm?.url)
                    .into(it)
            }
            binding?.shareBTN?.setOnClickListener {share(model) }
            // relatedText is hidden so the user cannot switch away from the episodes list.
            binding?.relatedText?.visibility = View.GONE
            binding?.name?.setText(model.title)
            if (model.short_description!=null){
                val text = Html.fromHtml(model.short_description, Html.FROM_HTML_MODE_COMPACT)
                binding?.detailText?.setText(text)
            }
            // Season-only overload: episodes match on season_id alone, with no program_id filter,
            // in the season's sort order.
            loadEpisodes(model.self_id.toInt(),model.episodes_sort_order)

            binding?.playBtn?.setOnClickListener {

                // Play fetches the first episode of this season by published_date, newest first
                // when the season's order is "desc". It then goes through openEpisode.
                FirebaseFirestore.getInstance().collection("episodes")
                    .whereEqualTo("season_id", model.self_id.toInt())
                    .orderBy("published_date",
                        if (model.episodes_sort_order=="desc") Query.Direction.DESCENDING else Query.Direction.ASCENDING)
                    .limit(1).get()
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            for (doc in task.result) {
                                val episode = doc.toObject(EpisodeModel::class.java)
                                episode.self_id = doc.id
                                openEpisode(episode)

                            }
                        }
                    }
            }

            // Same my-list toggle as for programs, recorded under the "seasons" collection.
            binding?.addToList?.setOnClickListener {
                if (checkIfUserIsLoggedIn()){
                    if (binding?.addToList?.isSelected == true){
                        removeMyList("seasons", model.self_id)
                    }else{
                        addToMyList("seasons", model.self_id)
                    }

                }else{
                    startActivity(Intent(requireActivity(),LoginActivity::class.java))
                }
            }

            // Same favourites toggle, recorded under the "seasons" collection.
            binding?.LikeBTN?.setOnClickListener {
                if (checkIfUserIsLoggedIn()){
                    if (binding?.LikeBTN?.isSelected == true){
                        removeToLike("seasons", model.self_id)
                    }else{
                        addToLike("seasons", model.self_id)
                    }

                }else{
                    startActivity(Intent(requireActivity(),LoginActivity::class.java))
                }
            }

            // CHECK IS LIKED
            checkIsLiked("seasons",model.self_id)


            // CHECK IS ADDED TO MY LIST
            checkIsAdded("seasons",model.self_id)



            // A single season needs no season picker.
            binding?.seasonName?.visibility=View.GONE

            // Only a null URL hides the trailer controls here, so an empty string counts as
            // present.
            if (model.video_preview?.url==null){
                binding?.trailerBTN?.visibility=View.GONE
                binding?.trailerText?.visibility=View.GONE
            }
            binding?.trailerBTN?.setOnClickListener {
                if (model.video_preview?.url != null) {
                    val intent = Intent(context, PlayerActivity::class.java)
                        .putExtra("Trailer", model.video_preview.url)
                    context?.startActivity(intent)
                } else {
                    Toast.makeText(context, "No Trailer Available", Toast.LENGTH_SHORT).show()
                }
            }

        }

        // EPISODE DETAIL
        if (model is EpisodeModel){

            // Episode branch. The episode is already known, so nothing is listed and play opens
            // this episode directly.
            binding?.detailImage?.let {
                Glide.with(requireContext())
                    .load(model.image?.sm?.url)
                    .into(it)
            }

            binding?.shareBTN?.setOnClickListener { share(model) }

            // Both tab labels are hidden, leaving no way to show the episode or related lists.
            binding?.relatedText?.visibility = View.GONE
            binding?.episodeText?.visibility = View.GONE

            binding?.name?.setText(model.title)

                val text = Html.fromHtml(model.short_description, Html.FROM_HTML_MODE_COMPACT)
                binding?.detailText?.setText(text)

            // As in the season branch, only a null preview URL hides the trailer controls.
            if (model.video_preview?.url==null){
                binding?.trailerBTN?.visibility=View.GONE
                binding?.trailerText?.visibility=View.GONE
            }
            binding?.trailerBTN?.setOnClickListener {
                if (model.video_preview?.url != null) {
                    val intent = Intent(context, PlayerActivity::class.java)
                        .putExtra("Trailer", model.video_preview.url)
                    context?.startActivity(intent)
                } else {
                    Toast.makeText(context, "No Trailer Available", Toast.LENGTH_SHORT).show()
                }
            }

            // Same my-list toggle, recorded under the "episodes" collection.
            binding?.addToList?.setOnClickListener {
                if (checkIfUserIsLoggedIn()){
                    if (binding?.addToList?.isSelected == true){
                        removeMyList("episodes", model.self_id)
                    }else{
                        addToMyList("episodes", model.self_id)
                    }

                }else{
                    startActivity(Intent(requireActivity(),LoginActivity::class.java))
                }
            }

            // CHECK IS ADDED
            checkIsAdded("episodes",model.self_id)

            // CHECK IS LIKED
            checkIsLiked("episodes",model.self_id)


            binding?.seasonName?.visibility=View.GONE

            // No lookup is needed; openEpisode still decides between the player and login.
            binding?.playBtn?.setOnClickListener {

                openEpisode(model)
            }

            // Same favourites toggle, recorded under the "episodes" collection.
            binding?.LikeBTN?.setOnClickListener {
                if (checkIfUserIsLoggedIn()){
                    if (binding?.LikeBTN?.isSelected == true){
                        removeToLike("episodes", model.self_id)
                    }else{
                        addToLike("episodes", model.self_id)
                    }

                }else{
                    startActivity(Intent(requireActivity(),LoginActivity::class.java))
                }
            }


        }
    }



    /**
     * Glide loads the small image as a Bitmap, which is then written to
     * externalCacheDir/images/image.png. The same file is overwritten on every share. The progress
     * bar stays visible until the bitmap is ready or the load fails or is cleared.
     */
    private fun share(model: ProgramSeasonCommon) {
        // Shown at once because the Glide bitmap load is asynchronous; each of the three callbacks
        // below hides it again.
        binding?.progressBar?.visibility= View.VISIBLE
        Glide.with(requireContext())
            .asBitmap()
            .load(model.image?.sm?.url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                    binding?.progressBar?.visibility = View.GONE
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    binding?.progressBar?.visibility = View.GONE
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {

                    // The chooser receives both the image stream and a text body, so the receiving
                    // app can use either.
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "image/*"
                    val imagePath = File(requireContext().externalCacheDir, "images")
                    imagePath.mkdirs()
                    // Quality 100 is passed, though PNG compression is lossless and the Bitmap API
                    // ignores the quality hint for it.
                    val fos = FileOutputStream("$imagePath/image.png")
                    resource.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.close()
                    // The authority is the package name plus ".provider". It has to match a
                    // FileProvider declared for that authority with a path covering
                    // externalCacheDir/images, or getUriForFile throws.
                    intent.putExtra(
                        Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(
                            requireContext(), requireContext().packageName + ".provider",
                            File(imagePath, "image.png")
                        )
                    )
                    // The body is the title, a blank line, then the sharing URL. If sharing_link
                    // or its url is null, the string template writes the word null.
                    intent.putExtra(
                        Intent.EXTRA_TEXT, "${model.title}\n\n${
                            model.sharing_link?.url}"
                    )
                    // Lets the receiving app read the content URI without its own storage
                    // permission.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    binding?.progressBar?.visibility = View.GONE
                    startActivity(Intent.createChooser(intent, "Share"))
                }

            })
    }

    /**
     * Loads the episodes that match both program and season, newest first when orderBy is "desc"
     * and oldest first for any other value. The default is "desc".
     */
    private fun loadEpisodes(seasonId: Int,programId: Int, orderBy: String = "desc") {
        FirebaseFirestore.getInstance().collection("episodes")
            .whereEqualTo("program_id", programId)
            .whereEqualTo("season_id", seasonId)
            .orderBy("published_date", if (orderBy == "desc") Query.Direction.DESCENDING else Query.Direction.ASCENDING)
            .get()
            .addOnCompleteListener { task ->
                episodeList.clear()
                // The list was already cleared above, but the adapter is notified only on success
                // with a context, so a failed query leaves the view showing stale rows.
                if (task.isSuccessful) {
                    if (context!= null){
                        for (document in task.result!!) {
                            val episodeModel = document.toObject(EpisodeModel::class.java)
                            episodeModel.self_id = document.id // Set the ID
                            episodeList.add(episodeModel)
                        }

                        episodeAdapter.notifyDataSetChanged()
                    }
                }
            }
    }



// LOAD EPISODES
    private fun loadEpisodes(seasonId: Int, orderBy: String = "desc") {
        FirebaseFirestore.getInstance().collection("episodes")
            .whereEqualTo("season_id", seasonId)
            .orderBy("published_date", if (orderBy == "desc") Query.Direction.DESCENDING else Query.Direction.ASCENDING)
            .get()
            .addOnCompleteListener { task ->
                episodeList.clear()
                if (task.isSuccessful) {
                    if (context!= null){
                        for (document in task.result!!) {
                            val episodeModel = document.toObject(EpisodeModel::class.java)
                            episodeModel.self_id = document.id // Set the ID
                            episodeList.add(episodeModel)
                        }

                        episodeAdapter.notifyDataSetChanged()
                    }
                }
            }
    }

    /**
     * Drops the binding so the destroyed view is no longer held; later callbacks then find null
     * and skip their view updates.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Calls the addToMyFavourites callable function in region europe-west6 with the entity's
     * collection name and id. The like state is marked only once the call succeeds, so a failed
     * call changes nothing on screen.
     */
    private fun addToLike(collection: String, collectionID:String){
        val data = hashMapOf(
            "entityCollection" to collection,
            "entityId" to collectionID
        )

        FirebaseFunctions.getInstance("europe-west6").getHttpsCallable("addToMyFavourites")
            .call(data)
            .continueWith {
                if (it.isSuccessful){
                    binding?.LikeBTN?.isSelected=true
                }
            }
    }

    /**
     * Mirror of addToLike through removeToMyFavourites; success clears the selected state.
     */
    private fun removeToLike(collection: String, collectionID:String){
        val data = hashMapOf(
            "entityCollection" to collection,
            "entityId" to collectionID
        )

        FirebaseFunctions.getInstance("europe-west6").getHttpsCallable("removeToMyFavourites")
            .call(data)
            .continueWith {
                if (it.isSuccessful){
                    binding?.LikeBTN?.isSelected=false
                }
            }
    }



    /**
     * Reads users/{uid}/my_favourites for an entry matching both collection and collection_id, and
     * marks the button selected when at least one exists. Signed-out users skip the query and the
     * button keeps its layout state.
     */
    private fun checkIsLiked(collection: String,collectionID:String){
        val  user = FirebaseAuth.getInstance().currentUser
        val userUid= user?.uid
        if (userUid != null) {
            FirebaseFirestore.getInstance().collection("users").document(userUid).collection("my_favourites")
                .whereEqualTo("collection", collection)
                .whereEqualTo("collection_id", collectionID)
                .get()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        binding?.LikeBTN?.isSelected = task.result.size() > 0
                    }
                }
        }

    }

    /**
     * Calls the addToMyList function in europe-west6; on success the my-list button is marked
     * selected.
     */
    private fun addToMyList(collection: String,collectionID:String){
        val data = hashMapOf(
            "entityCollection" to collection,
            "entityId" to collectionID
        )

        FirebaseFunctions.getInstance("europe-west6").getHttpsCallable("addToMyList")
            .call(data)
            .continueWith {
                if (it.isSuccessful){
                    binding?.addToList?.isSelected=true
                }
            }
    }

    /**
     * Calls removeToMyList with the same payload; on success the button is deselected.
     */
    private fun removeMyList(collection: String,collectionID:String){
        val data = hashMapOf(
            "entityCollection" to collection,
            "entityId" to collectionID
        )

        FirebaseFunctions.getInstance("europe-west6").getHttpsCallable("removeToMyList")
            .call(data)
            .continueWith {
                if (it.isSuccessful){
                    binding?.addToList?.isSelected=false
                }
            }
    }

    /**
     * Same lookup as checkIsLiked, but against the user's my_list subcollection and the addToList
     * button.
     */
    private fun checkIsAdded(collection: String,collectionID:String){
        val  user = FirebaseAuth.getInstance().currentUser
        val userUid= user?.uid
        if (userUid != null) {
            FirebaseFirestore.getInstance().collection("users").document(userUid).collection("my_list")
                .whereEqualTo("collection", collection)
                .whereEqualTo("collection_id", collectionID)
                .get()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        binding?.addToList?.isSelected = task.result.size() > 0
                    }
                }
        }
    }

    /**
     * Every like, my-list and DRM playback check reads the current Firebase user at the moment of
     * the click.
     */
    private fun checkIfUserIsLoggedIn(): Boolean{
        return FirebaseAuth.getInstance().currentUser != null

    }

    /**
     * Episodes with active DRM open the player only for a signed-in user and otherwise open
     * LoginActivity; all other episodes open the player directly. For example, drm.active == true
     * with no user leads to login, while a missing drm or video_full plays at once.
     */
    private fun openEpisode(model: EpisodeModel){
        // Firestore callbacks can arrive after the fragment detaches; a null activity then ends
        // the call without starting anything.
        val context = activity ?: return
        if (model.video_full?.drm?.active==true){
            if (checkIfUserIsLoggedIn()) {
                context.startActivity(
                    Intent(
                        context,
                        PlayerActivity::class.java
                    ).putExtra("EpisodeModel", model)
                )
            }else{
                context.startActivity(
                    Intent(
                        context,
                        LoginActivity::class.java
                    )
                )
            }
        }else{
            context.startActivity(
                Intent(
                    context,
                    PlayerActivity::class.java
                ).putExtra("EpisodeModel", model)
            )
        }
    }
}
