/*
 * Shows a list of ProgramModel items as poster rows with a title and an image. Tapping a row
 * replaces the activity's main_content with a podcast screen or a detail screen, chosen by the
 * program's podcast flag.
 */
package com.example.my2000.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.example.my2000.Home.DetailFragment
import com.example.my2000.Podcast.PodcastItemFragment
import com.example.my2000.R
import com.example.my2000.models.ProgramModel

class ProgramAdapter(
    private val context: FragmentActivity,
    private val list: List<ProgramModel>
) :
    RecyclerView.Adapter<ProgramAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val posterImage: ImageView = itemView.findViewById(R.id.item_poster)
        val posterTitle: TextView = itemView.findViewById(R.id.item_title)
        /**
         * The view with id parent is the click target, not itemView itself.
         */
        val parent: View = itemView.findViewById(R.id.parent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.model_poster_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val program = list[position]

        holder.posterTitle.text = program.title

        // The image is loaded at its original pixel size, as in NewsAdapter, and is tied to the
        // activity rather than to the row.
        Glide
            .with(context)
            .load(program.image_poster?.sm?.url)
            .override(Target.SIZE_ORIGINAL)
            .into(holder.posterImage)


        // The listener is replaced on each bind and captures the program at this position, so a
        // recycled row opens the program it now shows.
        holder.parent.setOnClickListener {
            // Create the fragment instance based on the podcast condition
            val mFragment: Fragment = if (program.podcast) {
                // If it's a podcast, create a PodcastItemFragment
                PodcastItemFragment.newInstance(program)
            } else {
                // If it's not a podcast, create a DetailFragment
                DetailFragment.newInstance(program)
            }

            // Replace the current fragment with the created fragment
            val ft: FragmentTransaction = context.supportFragmentManager.beginTransaction()
            ft.replace(R.id.main_content, mFragment)
            ft.addToBackStack(null)
            // Here the commit follows the tap directly, with no network read in between as in
            // HomeDataAdapter's banner path. Plain commit is used, which throws if the activity
            // has already saved its state.
            ft.commit()
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
