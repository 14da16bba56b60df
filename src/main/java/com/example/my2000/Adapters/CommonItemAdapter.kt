/*
 * Renders a mixed row of programs, seasons and episodes as poster cards and routes a tap on each
 * card to the matching detail screen. The adapter only forwards each item and its position to the
 * inner ViewHolder, whose bind sets the title, picks which of three image views shows the artwork
 * and installs the click listener. The row's topTitle steers two display choices: titles
 * containing "Top 10" get a 1-based rank badge, and episodes in a row whose title contains "News"
 * use the news image slot. Navigation goes through replaceFragment, which swaps the chosen
 * fragment into the hosting activity's main_content.
 */
package com.example.my2000.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.example.my2000.Home.DetailFragment
import com.example.my2000.Podcast.PodcastItemFragment
import com.example.my2000.R
import com.example.my2000.models.EpisodeModel
import com.example.my2000.models.ProgramModel
import com.example.my2000.models.ProgramSeasonCommon
import com.example.my2000.models.SeasonModel

class CommonItemAdapter(private val context: FragmentActivity, private val items: List<ProgramSeasonCommon>, private val topTitle: String) : RecyclerView.Adapter<CommonItemAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.model_poster_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The class is inner so that bind and its helpers can read the adapter's context and topTitle.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val itemPoster = itemView.findViewById<ImageView>(R.id.item_poster)
        private val itemPodcast = itemView.findViewById<ImageView>(R.id.item_podcast)
        private val itemNews = itemView.findViewById<ImageView>(R.id.item_news)
        private val itemTitle = itemView.findViewById<TextView>(R.id.item_title)
        private val trendingNumber = itemView.findViewById<TextView>(R.id.number)

        fun bind(item: ProgramSeasonCommon, position: Int) {
            itemTitle.text = item.title

            // The rank is position plus one, so the first item shows 1 and the tenth shows 10; the
            // check is a plain substring match on the row title.
            if(topTitle.contains("Top 10")){
                trendingNumber.visibility = View.VISIBLE
                trendingNumber.text = (position+1).toString()
            }

            // Only the placeholder and the image slot differ by type. Programs use the podcast
            // placeholder and follow their podcast flag, seasons never use the podcast slot, and
            // episodes depend on both their podcast flag and the row title.
            when (item) {
                is ProgramModel -> {
                    val imageUrl = item.image_poster?.sm?.url
                    loadImage(imageUrl, R.drawable.placeholder_podcast_svg, item.podcast, itemPoster, itemPodcast, itemNews)
                }
                is SeasonModel -> {
                    val imageUrl = item.image_poster?.sm?.url
                    loadImage(imageUrl, R.drawable.placeholder_poster_svg, false, itemPoster, itemPodcast, itemNews)
                }
                is EpisodeModel -> {
                    if(topTitle.contains("News")){
                        val imageUrl = item.image_poster?.sm?.url
                        loadImage(imageUrl, R.drawable.placeholder, item.podcast, itemPoster, itemPodcast, itemNews, true)
                    }
                    else{
                        val imageUrl = item.image_poster?.sm?.url
                        loadImage(imageUrl, R.drawable.placeholder_poster_svg, item.podcast, itemPoster, itemPodcast, itemNews)
                    }

                }
            }

            // Programs and episodes open PodcastItemFragment when their podcast flag is set and
            // DetailFragment otherwise; seasons always open DetailFragment.
            itemView.setOnClickListener {
                when (item) {
                    is ProgramModel -> {
                        if (item.podcast) {
                            replaceFragment(PodcastItemFragment.newInstance(item))
                        } else {
                            replaceFragment(DetailFragment.newInstance(item))
                        }
                    }
                    is SeasonModel -> replaceFragment(DetailFragment.newInstance(item))
                    is EpisodeModel -> {
                        if (item.podcast) {
                            replaceFragment(PodcastItemFragment.newInstance(item))
                        } else {
                            replaceFragment(DetailFragment.newInstance(item))
                        }
                    }
                }
            }
        }

        private fun loadImage(
            imageUrl: String?,
            placeholder: Int,
            isPodcast: Boolean,
            posterView: ImageView,
            podcastView: ImageView,
            newsView: ImageView,
            isNews: Boolean = false
        ) {
            // The same drawable serves as placeholder and error image, so a missing or failing URL
            // leaves the placeholder in view. SIZE_ORIGINAL asks Glide to decode at the image's
            // own size instead of the view's size.
            val requestBuilder = Glide.with(context)
                .load(imageUrl)
                .override(Target.SIZE_ORIGINAL)
                .placeholder(placeholder)
                .error(placeholder)

            // Podcast is checked before news, so an episode flagged as podcast in a News row still
            // goes to the podcast slot. Each branch sets all three visibilities because holders
            // are recycled and may still show the slot from an earlier item.
            when {
                isPodcast -> {
                    requestBuilder.into(podcastView)
                    podcastView.visibility = View.VISIBLE
                    posterView.visibility = View.GONE
                    newsView.visibility = View.GONE
                }
                isNews -> {
                    requestBuilder.into(newsView)
                    podcastView.visibility = View.GONE
                    posterView.visibility = View.GONE
                    newsView.visibility = View.VISIBLE
                }
                else -> {
                    requestBuilder.into(posterView)
                    podcastView.visibility = View.GONE
                    posterView.visibility = View.VISIBLE
                    newsView.visibility = View.GONE
                }
            }
        }

        private fun replaceFragment(fragment: Fragment) {
            val fragmentManager = context.supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.main_content, fragment)
            // A null back stack name lets the back button pop this step and return to the row.
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
        }
    }
}
