/*
 * Fills each row of a RecyclerView from a list of HomeSinglePoster items, where an item names a
 * Firestore collection and document id rather than carrying the text and image to show. Items with
 * a banner image show a wide card at once and read their document only when the card is tapped.
 * Other items read their document on every bind and fill title, image and click target when the
 * read returns. Both paths end in replaceFragment, which puts a DetailFragment or
 * PodcastItemFragment into the activity's main_content container and adds that change to the back
 * stack. The style string fixed at construction turns on ranking numbers for all rows and the news
 * image slot for episode rows.
 */
package com.example.my2000.Adapters

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.my2000.Home.DetailFragment
import com.example.my2000.Podcast.PodcastItemFragment
import com.example.my2000.R
import com.example.my2000.models.EpisodeModel
import com.example.my2000.models.HomeSinglePoster
import com.example.my2000.models.ProgramModel
import com.example.my2000.models.SeasonModel
import com.google.firebase.firestore.FirebaseFirestore

/**
 * The context must be a FragmentActivity because replaceFragment needs its supportFragmentManager.
 * The only style values the code tests are "ranking" and "news"; any other value gives plain
 * poster rows.
 */
class HomeDataAdapter(
    private val context: FragmentActivity,
    private val items: List<HomeSinglePoster>,
    private val style: String
) :
    RecyclerView.Adapter<HomeDataAdapter.ViewHolder>() {

    /**
     * Each view is looked up once per holder, not on every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val itemPoster: ImageView = itemView.findViewById(R.id.item_poster)
        private val itemPodcast: ImageView = itemView.findViewById(R.id.item_podcast)
        private val bannerImage = itemView.findViewById<ImageView>(R.id.bannerImage)
        private val bannerCard = itemView.findViewById<CardView>(R.id.cardView)
        private val itemNews: ImageView = itemView.findViewById(R.id.item_news)
        private val itemTitle: TextView = itemView.findViewById(R.id.item_title)
        /**
         * This view is made visible only under the ranking style and is never hidden again in
         * bind, so it stays visible once shown. Because style is fixed for the adapter, every row
         * of one adapter shows it or none does.
         */
        private val trendingNumber: TextView = itemView.findViewById(R.id.number)

        /**
         * position is used only for the ranking number; everything else comes from the item and
         * the document read for it.
         */
        fun bind(item: HomeSinglePoster, position: Int) {
            // The holder may be recycled before a read of its earlier item completes; the tag tells
            // that late read the row now shows another item.
            itemView.tag = item
            // A recycled row drops the click target of its earlier item.
            itemView.setOnClickListener(null)

            if (style == "ranking") {
                trendingNumber.visibility = View.VISIBLE
                // The number is one-based, so the row at position 0 shows "1" and the row at
                // position 9 shows "10".
                trendingNumber.text = (position + 1).toString()
            }

            // A non-empty bannerImage URL decides the whole layout of the row: it becomes a banner
            // card, and no title or poster is shown.
            if (item.bannerImage.isNotEmpty()) {
                // Set the custom width for the banner image
                setBannerImageWidth(context, bannerCard)
                // The image is bound to the activity through Glide.with(context), not to the view.
                Glide.with(context)
                    .load(item.bannerImage)
                    .into(bannerImage)
                bannerImage.visibility = View.VISIBLE
                bannerCard.visibility = View.VISIBLE
                // These views are hidden so that a row recycled from a poster, podcast or news
                // item shows only the banner.
                itemPoster.visibility = View.GONE
                itemTitle.visibility = View.GONE
                itemPodcast.visibility = View.GONE
                itemNews.visibility = View.GONE
                // The listener goes on the card, not on itemView, whose listener was cleared
                // above. The document is read on each tap, and the tap opens a screen even if the
                // row has since been rebound.
                bannerCard.setOnClickListener {
                    val db = FirebaseFirestore.getInstance()
                    // item.collection serves both as the Firestore collection name and as the
                    // branch key in the when below. collection_id is turned into a string to serve
                    // as the document id.
                    db.collection(item.collection)  // Collection name
                        .document(item.collection_id.toString()) // Document ID
                        .get()
                        .addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                // Only "programs", "seasons" and "episodes" lead anywhere; any
                                // other name, a failed read or a document that maps to null leaves
                                // the tap with no effect. Banner taps open DetailFragment in every
                                // case, without the podcast check the list rows make.
                                when (item.collection) {
                                    "programs" -> {
                                        val program_data =
                                            task.result.toObject(ProgramModel::class.java)
                                        if (program_data != null) {
                                            // The Firestore document id is copied into the model
                                            // so that the opened screen receives it along with the
                                            // mapped fields.
                                            program_data.self_id =
                                                task.result.id
                                            val mFragment: Fragment =
                                                DetailFragment.newInstance(
                                                    program_data
                                                )
                                            replaceFragment(mFragment)
                                        }
                                    }

                                    "seasons" -> {
                                        val season_data =
                                            task.result.toObject(SeasonModel::class.java)
                                        if (season_data != null) {
                                            season_data.self_id = task.result.id
                                            val mFragment: Fragment =
                                                DetailFragment.newInstance(
                                                    season_data
                                                )
                                            replaceFragment(mFragment)
                                        }
                                    }

                                    "episodes" -> {
                                        val episode_data =
                                            task.result.toObject(EpisodeModel::class.java)
                                        if (episode_data != null) {
                                            episode_data.self_id = task.result.id
                                            val mFragment: Fragment =
                                                DetailFragment.newInstance(
                                                    episode_data
                                                )
                                            replaceFragment(mFragment)
                                        }
                                    }
                                }
                            }
                        }
                }
            } else {
                // A row recycled from a banner item shows the title again instead of the card.
                bannerCard.visibility = View.GONE
                itemTitle.visibility = View.VISIBLE
                // Non-banner items read their document on every bind. Title, image and click
                // listener are set only once the read succeeds, and only while the holder is still
                // bound to this item. A failed read, a missing document or an unknown collection
                // leaves title and image as they were, with no click target.
                val db = FirebaseFirestore.getInstance()
                db.collection(item.collection)  // Collection name
                    .document(item.collection_id.toString()) // Document ID
                    .get()
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful && itemView.tag === item) {
                            when (item.collection) {
                                "programs" -> {
                                    val program_data =
                                        task.result.toObject(ProgramModel::class.java)
                                    if (program_data != null) {
                                        program_data.self_id = task.result.id
                                        // The title is set only here, after the read, so a
                                        // recycled row keeps its earlier title until this read
                                        // succeeds.
                                        itemTitle.text = program_data.title
                                        // Programs never use the news slot; the podcast flag alone
                                        // chooses between the podcast view and the poster view.
                                        loadImage(
                                            imageUrl = program_data.image_poster?.sm?.url,
                                            placeholder = R.drawable.placeholder_podcast_svg,
                                            isPodcast = program_data.podcast,
                                            posterView = itemPoster,
                                            podcastView = itemPodcast,
                                            newsView = itemNews,
                                            isNews = false
                                        )
                                        // The podcast flag picks the screen: a podcast program
                                        // opens PodcastItemFragment, and any other program opens
                                        // DetailFragment.
                                        itemView.setOnClickListener {
                                            val mFragment: Fragment =
                                                if (program_data.podcast) {
                                                    // If it's a podcast, create a PodcastItemFragment
                                                    PodcastItemFragment.newInstance(
                                                        program_data
                                                    )
                                                } else {
                                                    // If it's not a podcast, create a DetailFragment
                                                    DetailFragment.newInstance(
                                                        program_data
                                                    )
                                                }
                                            // Replace the current fragment with the created fragment
                                            replaceFragment(mFragment)
                                        }
                                    }
                                }

                                "seasons" -> {
                                    val season_data =
                                        task.result.toObject(SeasonModel::class.java)
                                    if (season_data != null) {
                                        season_data.self_id = task.result.id
                                        itemTitle.text = season_data.title
                                        // Seasons always go to the poster view with the poster
                                        // placeholder, whatever the adapter style.
                                        loadImage(
                                            imageUrl = season_data.image_poster?.sm?.url,
                                            placeholder = R.drawable.placeholder_poster_svg,
                                            isPodcast = false,
                                            posterView = itemPoster,
                                            podcastView = itemPodcast,
                                            newsView = itemNews,
                                            isNews = false
                                        )
                                        itemView.setOnClickListener {
                                            val mFragment: Fragment =
                                                DetailFragment.newInstance(
                                                    season_data
                                                )
                                            replaceFragment(mFragment)
                                        }
                                    }
                                }

                                "episodes" -> {
                                    val episode_data =
                                        task.result.toObject(EpisodeModel::class.java)
                                    if (episode_data != null) {
                                        episode_data.self_id = task.result.id
                                        itemTitle.text = episode_data.title

                                        loadImage(
                                            imageUrl = episode_data.image_poster?.sm?.url,
                                            placeholder = if (style == "news") {
                                                R.drawable.placeholder
                                            } else {
                                                R.drawable.placeholder_poster_svg
                                            },
                                            isPodcast = episode_data.podcast,
                                            posterView = itemPoster,
                                            podcastView = itemPodcast,
                                            newsView = itemNews,
                                            isNews = style == "news"
                                        )

                                        // As with programs, the episode's podcast flag chooses
                                        // between PodcastItemFragment and DetailFragment.
                                        itemView.setOnClickListener {
                                            val mFragment: Fragment =
                                                if (episode_data.podcast) {
                                                    PodcastItemFragment.newInstance(
                                                        episode_data
                                                    )
                                                } else {
                                                    DetailFragment.newInstance(
                                                        episode_data
                                                    )
                                                }
                                            replaceFragment(mFragment)
                                        }
                                    }
                                }
                            }
                        }
                    }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every row inflates the same layout and viewType is ignored; banner, poster, podcast and
        // news rows differ only in which child views bind makes visible.
        val view = LayoutInflater.from(context).inflate(R.layout.model_poster_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, position)
    }

    override fun getItemCount() = items.size

    /**
     * Builds one Glide request whose placeholder and error drawables are the same resource. It
     * sends that request into exactly one of the three image views, shows that view and hides the
     * other two. The isPodcast flag is checked before isNews, so the podcast view wins when both
     * are true.
     */
    private fun loadImage(
        imageUrl: String?, placeholder: Int,
        isPodcast: Boolean, posterView: ImageView,
        podcastView: ImageView, newsView: ImageView, isNews: Boolean
    ) {
        // If the poster view is not attached to a window, nothing is loaded and all three views
        // keep their earlier image and visibility. Glide.with(posterView) ties the request to the
        // lifecycle of that view's host.
        if (posterView.isAttachedToWindow) { // Check if the ImageView is attached
            val requestBuilder = Glide.with(posterView)
                .load(imageUrl)
                .placeholder(placeholder)
                .error(placeholder)

            if (isPodcast) {
                requestBuilder.into(podcastView)
                podcastView.visibility = View.VISIBLE
                posterView.visibility = View.GONE
                newsView.visibility = View.GONE
            } else if (isNews) {
                requestBuilder.into(newsView)
                podcastView.visibility = View.GONE
                posterView.visibility = View.GONE
                newsView.visibility = View.VISIBLE
            } else {
                requestBuilder.into(posterView)
                podcastView.visibility = View.GONE
                posterView.visibility = View.VISIBLE
                newsView.visibility = View.GONE
            }
        }
    }

    /**
     * Called from click handlers in both bind paths. It always targets R.id.main_content, so the
     * activity's layout must contain that container.
     */
    private fun replaceFragment(mFragment: Fragment) {
        val fm: FragmentManager = context.supportFragmentManager
        val ft: FragmentTransaction = fm.beginTransaction()
        ft.replace(R.id.main_content, mFragment)
        // Adding to the back stack lets Back return to the list that was replaced.
        ft.addToBackStack(null)
        // A banner tap commits after its read, which may finish once the app is in the background.
        ft.commitAllowingStateLoss()
    }

    /**
     * Sizes the banner card from the screen width. For example, with a width of 1080 px the margin
     * is 54, the card width is 1080 - 162 = 918, and the left and right margins add 108, for a
     * total of 1026. That leaves one margin's width unused. It runs on every banner bind.
     */
    fun setBannerImageWidth(context: Context, bannerCard: CardView) {
        // Get the screen width
        val displayMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels

        val margin = (screenWidth * 0.05).toInt()  // Margin of 5% of the screen width
        // The cast assumes the card's parent gives it margin-capable layout params; other params
        // would throw ClassCastException here.
        val layoutParams = bannerCard.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.width = screenWidth - (3 * margin)  // Adjust the width
        layoutParams.rightMargin = margin  // Set the right margin
        layoutParams.leftMargin = margin  // Set the left margin
        bannerCard.layoutParams = layoutParams
    }

}
