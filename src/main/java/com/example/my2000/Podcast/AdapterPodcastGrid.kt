/*
 * Shows ProgramModel items as grid cells with an image and a title. Tapping a cell replaces the
 * main_content container with either PodcastItemFragment or DetailFragment, depending on the
 * item's podcast flag. The list is fixed when the adapter is built, so PodcastFragment shows a new
 * result by creating a new adapter.
 */
package com.example.my2000.Podcast

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.my2000.Home.DetailFragment
import com.example.my2000.R
import com.example.my2000.models.ProgramModel

class AdapterPodcastGrid(private val context: FragmentActivity, private var items: List<ProgramModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.model_podcast_item, parent, false)
        // There is only one view type, so the holder check in onBindViewHolder always passes.
        return OriginalViewHolder(v)
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OriginalViewHolder) {

            // Glide is given the FragmentActivity, so the request follows that activity's
            // lifecycle. The podcast placeholder shows while loading and also when the small image
            // fails to load.
            Glide.with(context)
                .load(items[position].image.sm.url)
                .placeholder(R.drawable.placeholder_podcast_svg)
                .error(R.drawable.placeholder_podcast_svg)
                .into(holder.image)
            holder.name.text = items[position].title


            // The click handler uses the position captured at bind time to read the item.
            holder.lyt_parent.setOnClickListener {

                // A podcast item opens its episode screen, and any other program opens the generic
                // DetailFragment.
                if (items[position].podcast) {
                    val podcastItemFragment =
                        PodcastItemFragment.newInstance(items[position])

                    // Because the transaction is added to the back stack, pressing back removes
                    // the pushed screen and shows this grid again.
                    context.supportFragmentManager.beginTransaction()
                        .replace(R.id.main_content, podcastItemFragment)
                        .addToBackStack(null)
                        .commit()
                } else {

                    val detailFragment =
                        DetailFragment.newInstance(items[position])

                    context.supportFragmentManager.beginTransaction()
                        .replace(R.id.main_content, detailFragment)
                        .addToBackStack(null)
                        .commit()
                }

            }

        }
    }


    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The child views are found once when the holder is created and are reused on every rebind.
     */
    class OriginalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.image)
        val name: TextView = itemView.findViewById(R.id.name)
        val lyt_parent: View = itemView.findViewById(R.id.lyt_parent)
    }
}
