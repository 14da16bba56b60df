/*
 * Binds downloaded episodes to rows showing poster, title and duration. Tapping a row opens
 * PlayerActivity with the model's videoUrl as the "link" extra, and tapping the delete icon passes
 * the model to the registered OnItemDeleteListener. The list is kept by reference, so the owner
 * changes it and then calls notifyDataSetChanged.
 */
package com.example.my2000.myprofile

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.my2000.R
import com.example.my2000.models.DownloadModel
import com.example.my2000.player.PlayerActivity

class MyPurchasesAdapter(
        private val context: Context,
        private val list: List<DownloadModel>
) : RecyclerView.Adapter<MyPurchasesAdapter.ViewHolder>() {
    /**
     * Null until setOnItemDeleteListener is called; until then delete taps do nothing.
     */
    private var mOnItemDeleteListener: OnItemDeleteListener? = null

    fun setOnItemDeleteListener(listener: OnItemDeleteListener) {
        mOnItemDeleteListener = listener
    }

    /**
     * Each child view is looked up once when the row is inflated, then reused on every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val movieImage: ImageView
            init {
                movieImage = itemView.findViewById(R.id.EpisodePoster)
            }
        val deleteBTN: ImageView
        init {
            deleteBTN = itemView.findViewById(R.id.delete_icon)
        }
        val title_movie: TextView
        init {
            title_movie = itemView.findViewById(R.id.movie_title )
        }
        val episodeDuration: TextView
        init {
            episodeDuration = itemView.findViewById(R.id.duration)
        }
        val parent : View
        init {
            parent = itemView.findViewById(R.id.parent)
        }
    }

    interface OnItemDeleteListener {
        fun onEpisodeDelete(episode: DownloadModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
                LayoutInflater.from(context).inflate(R.layout.model_my_purchase_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = list[position]
        holder.title_movie.text = model.name
        Glide.with(context).load(model.imageUrl).into(holder.movieImage)
        holder.parent.setOnClickListener {
            val intent =
                    Intent(context, PlayerActivity::class.java).putExtra("link", model.videoUrl)
            context.startActivity(intent)
        }

        // The stored duration string is shown with " m" appended, for example "42" becomes "42 m".
        holder.episodeDuration.text = model.duration + " m"
        holder.deleteBTN.setOnClickListener {
            // The model captured at bind time is passed rather than the position, so the listener
            // removes the episode by object.
            mOnItemDeleteListener?.onEpisodeDelete(model)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
