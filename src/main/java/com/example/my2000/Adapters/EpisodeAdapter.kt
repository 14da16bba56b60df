package com.example.my2000.Adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.my2000.MainActivity
import com.example.my2000.R
import com.example.my2000.databinding.ModelEpisodesBinding
import com.example.my2000.login.LoginActivity
import com.example.my2000.models.EpisodeModel
import com.example.my2000.player.PlayerActivity
import com.google.firebase.auth.FirebaseAuth

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Episode rows of the detail page. DetailFragment refills the same list and notifies.
 */
class EpisodeAdapter(
    private val context: MainActivity,
    private val list: List<EpisodeModel>
) : RecyclerView.Adapter<EpisodeAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ModelEpisodesBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ModelEpisodesBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val episode = list[position]
        holder.binding.episodeTitle.text = episode.title
        Glide.with(context)
            .load(episode.image.sm.url)
            .placeholder(R.drawable.placeholder)
            .error(R.drawable.placeholder)
            .into(holder.binding.EpisodeImage)
        holder.binding.episodeDate.text =
            SimpleDateFormat("dd MMMM yyyy", Locale("it", "IT")).format(episode.published_date.toDate())
        // The stored duration is in seconds and is shown in whole minutes, e.g. 2730.0 gives "45 m".
        holder.binding.episodeDuration.text = "${((episode.video_full?.duration ?: 0.0) / 60).toInt()} m"
        // Same rule as the detail page's play: an episode with active DRM needs a signed-in user.
        holder.binding.parent.setOnClickListener {
            if (episode.video_full?.drm?.active == true && FirebaseAuth.getInstance().currentUser == null) {
                context.startActivity(Intent(context, LoginActivity::class.java))
            } else {
                context.startActivity(Intent(context, PlayerActivity::class.java).putExtra("EpisodeModel", episode))
            }
        }
    }

    override fun getItemCount(): Int = list.size
}
