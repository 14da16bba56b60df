package com.example.my2000.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.my2000.databinding.ModelContinueWatchingItemBinding
import com.example.my2000.models.ContinueWatchingModel

/**
 * Rows of the keep_watching section: the episode's image and title, and a bar at the watched
 * share of the episode.
 */
class ContinueWatchingAdapter(
    private val context: Context,
    private val list: List<ContinueWatchingModel>
) : RecyclerView.Adapter<ContinueWatchingAdapter.ViewHolder>() {

    private var mOnItemClickListener: OnContinueWatchingItemClick? = null

    fun setContinueWatchingItemClickListener(listener: OnContinueWatchingItemClick) {
        mOnItemClickListener = listener
    }

    interface OnContinueWatchingItemClick {
        fun onContinueWatchingItemClick(continueEpisode: ContinueWatchingModel)
    }

    inner class ViewHolder(val binding: ModelContinueWatchingItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ModelContinueWatchingItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = list[position]
        holder.binding.EpisodeTitle.text = model.episodeModel?.title
        Glide.with(context)
            .load(model.episodeModel?.image?.sm?.url)
            .into(holder.binding.EpisodeImage)
        // time and totalTime are seconds; the bar's default max of 100 makes it a percentage, and
        // an unknown total leaves it at 0.
        val totalTime = model.totalTime ?: 0.0
        holder.binding.EpisodeProgress.progress =
            if (totalTime > 0) ((model.time ?: 0.0) * 100 / totalTime).toInt() else 0
        holder.binding.EpisodeParent.setOnClickListener {
            mOnItemClickListener?.onContinueWatchingItemClick(model)
        }
    }

    override fun getItemCount(): Int = list.size
}
