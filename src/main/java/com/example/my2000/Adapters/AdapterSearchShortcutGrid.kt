/*
 * Shows a list of search shortcut strings as tappable cards, each inflated from
 * model_searchshortcut and held in OriginalViewHolder. Tapping a card opens SearchListFragment for
 * that string in the hosting activity's main_content, and the step is kept on the back stack so
 * back returns here.
 */
package com.example.my2000.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.example.my2000.R
import com.example.my2000.Search.SearchListFragment

class AdapterSearchShortcutGrid(private val context: FragmentActivity, private var items: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.model_searchshortcut,parent,false)
        return OriginalViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OriginalViewHolder){

            holder.name.text = items[position]

            // The listener is set on the CardView rather than the whole row, and it is replaced
            // each time the holder is rebound, so it reads the string at the position last bound.
            holder.card.setOnClickListener {
                val fragment = SearchListFragment.newInstance(items[position])
                val fragmentManager = context.supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.main_content, fragment)
                fragmentTransaction.addToBackStack(null)

                // Commit the transaction
                fragmentTransaction.commit()
            }

        }

    }

    override fun getItemCount(): Int {
        return items.size
    }
    class OriginalViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val card: CardView = itemView.findViewById(R.id.item)
        val name: TextView = itemView.findViewById(R.id.name)
    }
}
