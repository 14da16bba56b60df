/*
 * Adapts a fixed list of EpisodeModel into rows built from model_podcast_list_item, showing each
 * episode's title and small thumbnail. A tap anywhere on a row's parent view is passed to the
 * listener registered through setOnItemClickListener. If no listener is set, the ?. call skips the
 * tap.
 */
package com.example.my2000.Podcast

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.my2000.R
import com.example.my2000.models.EpisodeModel

class PodcastItemsAdapter(private val context: Context, private val list: List<EpisodeModel>) : RecyclerView.Adapter<PodcastItemsAdapter.ViewHolder>() {
    /**
     * Looks up the row views once when the holder is created, so each later bind reuses them
     * without searching again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val movieImage: ImageView
        val title_movie: TextView
        val duration: TextView
        val parent: View
        init {
            movieImage = itemView.findViewById(R.id.EpisodePoster)
            title_movie = itemView.findViewById(R.id.movie_title)
            duration = itemView.findViewById(R.id.duration)
            parent = itemView.findViewById(R.id.parent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder  =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.model_podcast_list_item,parent,false))
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = list[position]

        holder.title_movie.text = data.title


        // Loads the xs image cropped to fill. The podcast placeholder shows while loading or on
        // error, and a different drawable shows when the url is null.
        Glide.with(context)
            .load(data.image?.xs?.url)
            .centerCrop()
            .placeholder(R.drawable.placeholder_podcast_svg)
            .error(R.drawable.placeholder_podcast_svg)
            .fallback(R.drawable.placeholder)
            .into(holder.movieImage)

        // Captures this row's episode, while the listener is read only at tap time, so a listener
        // set after binding still receives the tap.
        holder.parent.setOnClickListener {
            mOnItemClickListener?.onEpisodeClick(data)
        }
    }
    /**
     * The adapter neither copies nor changes the list, so the count reflects the list passed to
     * the constructor.
     */
    override fun getItemCount(): Int = list.size

    private var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onEpisodeClick(episodeModel: EpisodeModel)
    }
}
