package com.example.my2000

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.example.my2000.Home.Account.AccountFragment
import com.example.my2000.Home.DetailFragment
import com.example.my2000.Home.HomeFragment
import com.example.my2000.Live.LiveFragment
import com.example.my2000.Podcast.PodcastFragment
import com.example.my2000.Podcast.PodcastItemFragment
import com.example.my2000.Schedule.ScheduleFragment
import com.example.my2000.Search.SearchFragment
import com.example.my2000.databinding.ActivityMainBinding
import com.example.my2000.login.LoginActivity
import com.example.my2000.models.EpisodeModel
import com.example.my2000.models.ProgramModel
import com.example.my2000.models.SeasonModel
import com.example.my2000.myprofile.MyProfileFragment
import com.example.my2000.tuttiprogrammi.TuttiProgrammiFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging

import java.io.File

import org.json.JSONException
import org.json.JSONObject

// MainActivity class that extends AppCompatActivity and implements NavigationBarView.OnItemSelectedListener
class MainActivity : AppCompatActivity(), NavigationBarView.OnItemSelectedListener {

    // Binding object for activity_main.xml
    private lateinit var binding: ActivityMainBinding

    // Firebase Authentication object
    private lateinit var mAuth: FirebaseAuth
    /**
     * This is assigned only when a download starts.
     */
    private lateinit var downloadManager: DownloadManager

    // Variable for keeping track of the current fragment
    private var currentFragmentTag: String = ""


    // URLs for about us, contact us and privacy policy
    val chiSiamoUrl ="https://webapp-preview.example/chi-siamo"
    val contattaciUrl ="https://webapp-preview.example/contatti"
    val privacyUrl = "https://portal.example/privacy-policy"

    private val MULTIPLE_PERMISSION_ID = 14
    /**
     * From API 33 media access is split into audio, video and image permissions. Older levels use
     * the storage pair.
     */
    private val multiplePermissionNameList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayListOf(
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_IMAGES
        )
    } else {
        arrayListOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    // Function called when the activity is created
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Notifications need a runtime grant only from API 33. Request code 101 is not
        // MULTIPLE_PERMISSION_ID, so onRequestPermissionsResult does not act on this result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                101
            )
        }

        // Running this on every launch is harmless. Creating a channel whose id already exists
        // does not reset the importance of the existing channel.
        val channel = NotificationChannel(
            "play2000_notifications",
            "Play2000 Notifications",
            NotificationManager.IMPORTANCE_HIGH
        )
        val notificationManager =
            getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(channel)

        // The subscription is renewed on every launch. Only success is logged.
        FirebaseMessaging.getInstance().subscribeToTopic("general")
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.d("FCM", "Subscribed to 'general' topic")
                }
            }

        // Set the toolbar as the support action bar
        setSupportActionBar(binding.toolbar)

        // Remove the title from the toolbar
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Set this activity as the listener for navigation bar item selection
        binding.mainNavigation.setOnItemSelectedListener(this)

        // When the home logo button is clicked, clear the toolbar title and set the home menu item as selected
        binding.homeLogoBtn.setOnClickListener {
            binding.toolbarTitle.text = ""
            // Clicking the menu item view goes through onNavigationItemSelected, so the title, tag
            // and fragment are updated in one place.
            binding.mainNavigation.findViewById<View>(R.id.main_menu_home).performClick()
        }

        checkMultiplePermission()
        // Initialize the Authentication object
        mAuth = FirebaseAuth.getInstance()
        initNavigationDrawer()
        // A recreated activity gets its tab, title and pages back from the saved state. Home's
        // layout is not kept there, so a restored Home is opened afresh.
        if (savedInstanceState == null) handleNotificationExtras()
        else if (supportFragmentManager.findFragmentById(R.id.main_content) is HomeFragment)
            binding.mainNavigation.findViewById<View>(R.id.main_menu_home).performClick()
    }

    // A tapped push reaches the open activity here (SINGLE_TOP), so its extras are handled as at start
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleNotificationExtras()
    }

    // Opens Dirette for a live push, otherwise Home, then the page of a content push
    private fun handleNotificationExtras() {
        val notificationType = intent?.extras?.getString("type")

        // A "live" notification opens the Dirette tab. Every other launch starts on Home, and
        // content notifications then push their detail page on top of it.
        if (notificationType == "live") {
            binding.mainNavigation.findViewById<View>(R.id.main_menu_dirette).performClick()
        } else {
            binding.mainNavigation.findViewById<View>(R.id.main_menu_home).performClick()
        }

        if (intent != null && intent!!.extras != null) {
            val extras = intent!!.extras
            // Each type reads its own id extra: episode_id, season_id or program_id. The id must
            // be present, because !! throws when it is missing.
            if (extras!!.getString("type") != null) {
                when (extras.getString("type")) {
                    "episode" -> {
                        val episodeID = extras.getString("episode_id")
                        handleDataMessage(
                            "episodes",
                            episodeID!!
                        )
                    }
                    "season" -> {
                        val seasonID = extras.getString("season_id")
                        handleDataMessage(
                            "seasons",
                            seasonID!!
                        )
                    }
                    "program" -> {
                        val programID = extras.getString("program_id")
                        handleDataMessage(
                            "programs",
                            programID!!
                        )
                    }
                }
            }
        }

    }

    // Loads the document of the given collection and opens its detail page
    private fun handleDataMessage(type: String, documentId: String) {
        binding.progressBarLoading.visibility = View.VISIBLE
        // The type doubles as the Firestore collection name and as the switch below, so it must be
        // "episodes", "seasons" or "programs".
        FirebaseFirestore.getInstance().collection(type).document(documentId)
            .get()
            .addOnCompleteListener { task ->
                binding.progressBarLoading.visibility = View.GONE
                if (task.isSuccessful) {
                    when (type) {
                        "programs" -> {
                            // A missing document gives null from toObject, and then nothing is
                            // opened.
                            val programModel = task.result.toObject(ProgramModel::class.java)
                            if(programModel !=null){
                                // The model gets the Firestore document id as its own id before
                                // the fragment is created.
                                programModel.self_id = task.result.id
                                // The podcast flag decides between the podcast page and the detail
                                // page. Seasons always use the detail page.
                                replaceFragment(
                                    if (programModel.podcast) PodcastItemFragment.newInstance(
                                        programModel
                                    ) else DetailFragment.newInstance(programModel)
                                )
                            }
                        }
                        "episodes" -> {
                            val episodeModel = task.result.toObject(EpisodeModel::class.java)
                            if(episodeModel!=null){
                                episodeModel.self_id = task.result.id

                                replaceFragment(
                                    if (episodeModel.podcast) PodcastItemFragment.newInstance(
                                    episodeModel
                                ) else DetailFragment.newInstance(episodeModel)
                            )
                            }
                        }
                        "seasons" -> {
                            val season = task.result.toObject(SeasonModel::class.java)
                            if(season !=null){
                                season.self_id = task.result.id

                                replaceFragment(DetailFragment.newInstance(season))
                            }
                        }
                    }
                }
            }
    }


    private fun replaceFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.main_content, fragment)
        // Unlike tab switches, detail pages go on the back stack, so Back returns to the tab
        // beneath. clearBackStack pops them.
        transaction.addToBackStack(null)
        // The page opens after its read, which may finish once the app is in the background.
        transaction.commitAllowingStateLoss()
    }

    private fun initNavigationDrawer() {
        // Declare a drawer layout from the binding
        val drawerLayout: DrawerLayout = binding.drawerLayout
        // Create a new ActionBarDrawerToggle object
        val actionBarDrawerToggle =
            object : ActionBarDrawerToggle(
                this,
                drawerLayout,
                binding.toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
            ) {
                override fun onDrawerOpened(drawerView: View) {
                    super.onDrawerOpened(drawerView)
                }
            }
        // Add a drawer listener to the drawer layout
        binding.drawerLayout.addDrawerListener(actionBarDrawerToggle)
        // Synchronize the state of the ActionBarDrawerToggle
        actionBarDrawerToggle.syncState()


        // Find the nav_home_episode_btn view and set an onClickListener to it
        val headerView: View = binding.navigationDrawer.getHeaderView(0)
        headerView.findViewById<TextView>(R.id.nav_home_episode_btn).setOnClickListener {
            binding.drawerLayout.close()
            binding.toolbarTitle.text = "TUTTI I PROGRAMMI"
            // These drawer entries bypass the navigation bar, so the tag is set here by hand. A
            // later tab tap still compares against this tag. These entries always rebuild the
            // fragment, even when it is already shown.
            switchFragment("programmi")
            currentFragmentTag = "programmi"
        }

        // Find the nav_myprofile_btn view and set an onClickListener to it
        headerView.findViewById<TextView>(R.id.nav_myprofile_btn).setOnClickListener {
            // Check if the user is logged in
            if (checkIfUserIsLoggedIn()) {
                binding.drawerLayout.close()
                // Opening the profile goes through the My2000 tab so the bar selection stays in
                // step.
                binding.mainNavigation.findViewById<View>(R.id.main_menu_my2000).performClick()
            } else {
                val loginIntent = Intent(this, LoginActivity::class.java)
                startActivity(loginIntent)
            }
        }

        headerView.findViewById<TextView>(R.id.nav_podcast_btn).setOnClickListener {
            binding.drawerLayout.close()
            binding.mainNavigation.findViewById<View>(R.id.main_menu_podcast).performClick()
        }

        headerView.findViewById<TextView>(R.id.textprivacy).setOnClickListener {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl))
            try {
                startActivity(browserIntent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        headerView.findViewById<TextView>(R.id.nav_search_btn).setOnClickListener {
            binding.drawerLayout.close()
            binding.toolbarTitle.text = "Cerca"
            switchFragment("search")
            currentFragmentTag = "search"
        }

        headerView.findViewById<ImageView>(R.id.nav_close_btn).setOnClickListener {
            binding.drawerLayout.close()
        }
        // Check if the user is logged in and update the text of the text_login view accordingly
        if (checkIfUserIsLoggedIn()) {
            headerView.findViewById<TextView>(R.id.text_login).text = "Logout"
        } else {
            headerView.findViewById<TextView>(R.id.text_login).text = "Login"
        }
// Set an OnClickListener for the logout_btn
        headerView.findViewById<RelativeLayout>(R.id.logout_btn).setOnClickListener {
            // Check if the user is logged in
            if (checkIfUserIsLoggedIn()) {
                // If the user is logged in, show a confirmation dialog
                showConfirmationDialog()
            } else {
                // If the user is not logged in, redirect to the login activity
                val loginIntent = Intent(this@MainActivity, LoginActivity::class.java)
                startActivity(loginIntent)
            }
        }

        headerView.findViewById<RelativeLayout>(R.id.accounts).setOnClickListener {
            // Check if the user is logged in
            if (checkIfUserIsLoggedIn()) {
                // If the user is logged in, replace the fragment with AccountFragment
                val accountFragment = AccountFragment()
                // The account page sits in the fullscreen container without a back-stack entry.
                // onBackPressed checks this container before closing the drawer.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fullscreen_container, accountFragment).commit()
            } else {
                // If the user is not logged in, redirect to the login activity
                val loginIntent = Intent(this@MainActivity, LoginActivity::class.java)
                startActivity(loginIntent)
            }
        }
    }


    // This function handles the item selection events for the navigation bar
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val fragmentTag: String
        when (item.itemId) {
            // If the Home item is selected, it sets the toolbar title to an empty string and sets the fragmentTag to home
            R.id.main_menu_home -> {
                binding.toolbarTitle.text = ""
                fragmentTag = "home"
            }
            // If the Palinsesto item is selected, it sets the toolbar title to "PALINSESTO" and sets the fragmentTag to schedule
            R.id.main_menu_palinsesto -> {
                binding.toolbarTitle.text = "PALINSESTO"
                fragmentTag = "schedule"
            }
            // If the My2000 item is selected, it sets the toolbar title to "My2000" and sets the fragmentTag to my2000
            R.id.main_menu_my2000 -> {
                binding.toolbarTitle.text = "My2000"
                fragmentTag = "my2000"
            }
            // If the Dirette item is selected, it sets the toolbar title to "DIRETTE" and sets the fragmentTag to live
            R.id.main_menu_dirette -> {
                binding.toolbarTitle.text = "DIRETTE"
                fragmentTag = "live"
            }
            R.id.main_menu_podcast -> {
                binding.toolbarTitle.text = "PODCAST"
                fragmentTag = "podcast"

            }
            else -> return false
        }
        // This if statement checks if the selected item is different from the current item, if so it changes the fragment
        if (fragmentTag != currentFragmentTag) {
            switchFragment(fragmentTag)
            currentFragmentTag = fragmentTag
        }
        return true
    }

    override fun onBackPressed() {
        // Back closes the drawer only when no fullscreen page is shown. Otherwise default Back
        // handling runs.
        if (binding.drawerLayout.isOpen && supportFragmentManager.findFragmentById(R.id.fullscreen_container) == null) {
            binding.drawerLayout.close()
        } else {
            super.onBackPressed()
        }
    }

    //This function switches the fragment based on the given fragmentTag
    private fun switchFragment(fragmentTag: String) {
        val fragment: Fragment? = when (fragmentTag) {
            "my2000" -> MyProfileFragment()
            "programmi" -> TuttiProgrammiFragment()
            "search" -> SearchFragment()
            "schedule" -> ScheduleFragment()
            "podcast" -> PodcastFragment()
            "home" -> HomeFragment()
            "live" -> LiveFragment()
            else -> null
        }

        fragment?.let {
            // On Home the logo is tinted white and the content is pinned to the top of the parent,
            // so it runs under the toolbar. Every other tab starts the content below the toolbar.
            if(fragmentTag=="home"){
                binding.homeLogoBtn.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN)

                val constraintSet = ConstraintSet()
                // The set is cloned from the live layout so other constraints survive. The old top
                // constraint is cleared before the new one is connected.
                constraintSet.clone(binding.parent)
                constraintSet.clear(R.id.main_content, ConstraintSet.TOP)
                constraintSet.connect(
                    R.id.main_content, ConstraintSet.TOP,
                    R.id.parent, ConstraintSet.TOP
                )

                constraintSet.applyTo(binding.parent)
            }
            else{
                binding.homeLogoBtn.clearColorFilter()

                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.parent)
                constraintSet.clear(R.id.main_content, ConstraintSet.TOP)
                constraintSet.connect(
                    R.id.main_content, ConstraintSet.TOP,
                    R.id.toolbar, ConstraintSet.BOTTOM
                )

                constraintSet.applyTo(binding.parent)
            }
            // Tab switches are not added to the back stack, so Back does not step through earlier
            // tabs.
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_content, it)
                .commit()
        }
    }

    private fun showConfirmationDialog() {
        val dialog: AlertDialog = AlertDialog.Builder(this)
            .setTitle("STAI USCENDO DALL'APP")
            .setMessage("Sicuro di volerti disconnettere?")
            .setPositiveButton("SI") { dialogInterface, _ ->
                dialogInterface.dismiss()
                // Signing out and finishing this activity means Back from the login screen does
                // not return to a signed-in session.
                mAuth.signOut()
                val intent = Intent(this@MainActivity, LoginActivity::class.java)
                startActivity(intent)
                finish()
            }
            .setNegativeButton("NO") { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .create()
        dialog.show()
    }

    fun setToolbarVisibility(visible: Boolean) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The safe call leaves nothing to do if the layout has no toolbar.
        toolbar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun checkIfUserIsLoggedIn(): Boolean {
        // Get current logged in user's firebase authentication
        val currentUser = FirebaseAuth.getInstance().currentUser
        // If the current user is not null, then the user is logged in
        return currentUser != null
    }

    fun openLivePage() {
        binding.mainNavigation.findViewById<View>(R.id.main_menu_dirette).performClick()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    fun downloadEpisode(
        link: String,
        episodeName: String,
        imageUrl: String,
        duration: String,
    episodeID: String) {
        // Only the name of this file is used: the download is written into the episode folder
        // under this name, findEpisodeVideoFile locates it by the substring "video" in that name,
        // and MyProfileFragment lists it by this exact name, so the name must not change.
        val videoFile = File(cacheDir, "episode_video.abcd")

        // Create the main "TV2000" directory if it doesn't exist
        val mainDirectory = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "TV2000")
        if (!mainDirectory.exists()) {
            mainDirectory.mkdirs()
        }

        // Create the "Episode_<id>" subdirectory if it doesn't exist
        val episodeDirectory = File(mainDirectory, "Episode_"+episodeID)
        if (!episodeDirectory.exists()) {
            episodeDirectory.mkdirs()
        }

        // Check if the episode details JSON file exists and contains the "downloaded" flag
        val episodeDetailsFile = File(episodeDirectory, "episode_details.json")
        // The details file is the guard against duplicate downloads. "complete" or "pending" stops
        // here. Any other value starts a fresh download, and so does unparsable JSON or a missing
        // "downloaded" key (getString throws JSONException, which is caught).
        if (episodeDetailsFile.exists()) {
            val episodeDetailsJson = episodeDetailsFile.readText()
            try {
                val jsonObject = JSONObject(episodeDetailsJson)
                val downloadStatus = jsonObject.getString("downloaded")
                if (downloadStatus == "complete") {
                    // The video is already downloaded
                    Toast.makeText(this, "L'episodio è già stato scaricato", Toast.LENGTH_SHORT)
                        .show()
                    return
                } else if (downloadStatus == "pending") {
                    // The video download is still pending
                    Toast.makeText(this, "Download in corso", Toast.LENGTH_SHORT).show()
                    return
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        // Add a token to the video URL
        val sharedPreferences = getSharedPreferences("TokenPreference", Context.MODE_PRIVATE)
        val authToken = sharedPreferences.getString("token_key", null)
        // The stored token becomes the entire query string after a '?', so the link is passed on
        // exactly as given, with only this suffix added.
        val uri = Uri.parse("$link?$authToken")

        // Start the download process
        Toast.makeText(this, "Il download è iniziato...", Toast.LENGTH_SHORT).show()
        val request = DownloadManager.Request(uri)
            .setTitle(episodeName)
            .setDescription("Downloading Episode...")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        // Set the destination to the episode directory
        request.setDestinationUri(Uri.fromFile(File(episodeDirectory, videoFile.name)))

        downloadManager =
            getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        // The details are written only after enqueue, because they must record the id that
        // DownloadManager returns. The lookup helpers find an episode by that id.
        val downloadId = downloadManager.enqueue(request)
        // Save episode details as a JSON object
        val jsonObject = JSONObject()
        jsonObject.put("name", episodeName)
        jsonObject.put("imageUrl", imageUrl)
        jsonObject.put("videoUrl", link)
        jsonObject.put("duration", duration)
        jsonObject.put("downloaded", "pending")
        jsonObject.put("downloadId", downloadId)
        // This replaces any earlier details file for the episode, so a retried download points at
        // the newest download id.
        episodeDetailsFile.writeText(jsonObject.toString())


    }
    /**
     * This returns true when every listed permission is already granted. Otherwise it requests
     * only the missing ones and returns false.
     */
    private fun checkMultiplePermission(): Boolean {
        val listPermissionsNeeded = arrayListOf<String>()
        for (per in multiplePermissionNameList) {
            if (ContextCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(per)
            }
        }
        if (listPermissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                listPermissionsNeeded.toTypedArray(),
                MULTIPLE_PERMISSION_ID
            )
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MULTIPLE_PERMISSION_ID) {
            // Empty results mean the request was interrupted, and then nothing is done.
            if (grantResults.isNotEmpty()) {
                var isGrant = true
                for (element in grantResults) {
                    if (element == PackageManager.PERMISSION_DENIED) {
                        isGrant = false
                    }
                }
                if (!isGrant) {
                    // The rationale check is false both for a permanent denial and for a
                    // permission never asked about. Together with a denied state, this marks a
                    // permission the system will no longer prompt for, and the settings route is
                    // taken.
                    var someDenied = false
                    for (per in permissions) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, per)) {
                            if (ActivityCompat.checkSelfPermission(this, per) == PackageManager.PERMISSION_DENIED) {
                                someDenied = true
                            }
                        }
                    }
                    if (someDenied) {
                        appSettingOpen(this)
                    } else {
                        // When the permissions can still be asked for, the warning's OK button
                        // requests them again.
                        warningPermissionDialog(this) { _: DialogInterface, which: Int ->
                            when (which) {
                                DialogInterface.BUTTON_POSITIVE ->
                                    checkMultiplePermission()
                            }
                        }
                    }
                }
            }
        }
    }
    fun appSettingOpen(context: Context) {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        )
    }
    /**
     * The dialog cannot be cancelled, so the only way out is OK, which runs the listener.
     */
    fun warningPermissionDialog(context: Context, listener: DialogInterface.OnClickListener) {
        MaterialAlertDialogBuilder(context)
            .setMessage("All Permission are Required for this app")
            .setCancelable(false)
            .setPositiveButton("Ok", listener)
            .create()
            .show()
    }

    private fun getEpisodeVideoFile(downloadId: Long): File? {
        val mainDirectory = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "TV2000")
        return findEpisodeVideoFile(mainDirectory, downloadId)
    }

    private fun getEpisodeDetailsFile(downloadId: Long): File? {
        val mainDirectory = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "TV2000")
        return findEpisodeDetailsFile(mainDirectory, downloadId)
    }

    // Searches the directory tree for the video file of the given download
    private fun findEpisodeVideoFile(directory: File, downloadId: Long): File? {
        // Only details files in this folder are checked here. Subfolders are searched afterwards,
        // depth first, and the first match wins.
        val detailsFiles = directory.listFiles { _, name -> name == "episode_details.json" }
        if (detailsFiles != null) {
            for (detailsFile in detailsFiles) {
                try {
                    val jsonString = detailsFile.readText()
                    val jsonObject = JSONObject(jsonString)
                    // A details file without a downloadId reads as -1. Unparsable files are
                    // skipped and the search goes on.
                    val storedDownloadId = jsonObject.optLong("downloadId", -1)
                    if (storedDownloadId == downloadId) {
                        // The video is the first file beside the matching details file whose name
                        // contains "video". This is null if the folder holds none.
                        return detailsFile.parentFile?.listFiles { _, name -> name.contains("video") }
                            ?.firstOrNull()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        // listFiles returns null for an unreadable or missing folder; the safe call then skips the
        // descent and the result is null.
        directory.listFiles { file -> file.isDirectory }?.forEach { subDirectory ->
            val videoFile = findEpisodeVideoFile(subDirectory, downloadId)
            if (videoFile != null) {
                return videoFile
            }
        }
        return null
    }

    // Searches the directory tree for the details file of the given download
    private fun findEpisodeDetailsFile(directory: File, downloadId: Long): File? {
        // This is the same walk as findEpisodeVideoFile, but it returns the matching details file
        // itself.
        val detailsFiles = directory.listFiles { _, name -> name == "episode_details.json" }
        if (detailsFiles != null) {
            for (detailsFile in detailsFiles) {
                try {
                    val jsonString = detailsFile.readText()
                    val jsonObject = JSONObject(jsonString)
                    val storedDownloadId = jsonObject.optLong("downloadId", -1)
                    if (storedDownloadId == downloadId) {
                        return detailsFile
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        directory.listFiles { file -> file.isDirectory }?.forEach { subDirectory ->
            val detailsFile = findEpisodeDetailsFile(subDirectory, downloadId)
            if (detailsFile != null) {
                return detailsFile
            }
        }
        return null
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any successful result clears the back stack, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            clearBackStack()
        }
    }

    fun clearBackStack() {
        val fragmentManager = supportFragmentManager
        // The count is read once. popBackStack is asynchronous and queues one pop per call, so
        // every entry present now is removed.
        val backStackCount = fragmentManager.backStackEntryCount

        // With an empty back stack the loop does not run.
        for (i in 0 until backStackCount) {
            fragmentManager.popBackStack()
        }
    }
}
