/*
 * Binds a list of ProgramModel items to grid cells that show a small poster and a title, and turns
 * a tap on a cell into a fragment change in the hosting activity. Each cell is inflated from
 * model_poster_grid and wrapped in OriginalViewHolder, which looks up its three views once. On a
 * tap, podcast programs open PodcastItemFragment and other programs open DetailFragment; both are
 * swapped into main_content and kept on the back stack.
 */
package com.example.my2000.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.my2000.Home.DetailFragment
import com.example.my2000.Podcast.PodcastItemFragment
import com.example.my2000.R
import com.example.my2000.models.ProgramModel

class AdapterProgramGrid(private val context: FragmentActivity, private var items: List<ProgramModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.model_poster_grid,parent,false)
        return OriginalViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OriginalViewHolder){

            // Glide is bound to the activity, so the load follows that activity's lifecycle; if
            // image_poster or sm is null, the model is null and no poster URL is loaded.
            Glide.with(context)
                .load(items[position].image_poster?.sm?.url)
                .into(holder.image)
            holder.name.text = items[position].title

            holder.lyt_parent.setOnClickListener {

                // Only the podcast flag picks the destination; both branches build the same
                // transaction and differ only in the fragment.
                if (items[position].podcast) {
                    val fragment = PodcastItemFragment.newInstance(items[position])
                    val fragmentManager = context.supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.replace(R.id.main_content, fragment)
                    // Adding the transaction to the back stack with no name lets the back button
                    // return to this grid.
                    fragmentTransaction.addToBackStack(null)

                    // Commit the transaction
                    fragmentTransaction.commit()
                }
                else{
                    val fragment = DetailFragment.newInstance(items[position])
                    val fragmentManager = context.supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.replace(R.id.main_content, fragment)
                    fragmentTransaction.addToBackStack(null)

                    // Commit the transaction
                    fragmentTransaction.commit()
                }
            }

        }

    }

    override fun getItemCount(): Int {
        return items.size
    }
    class OriginalViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val image: ImageView = itemView.findViewById(R.id.item_poster)
        val name: TextView = itemView.findViewById(R.id.item_title)
        val lyt_parent: View = itemView.findViewById(R.id.parent)
    }


}
