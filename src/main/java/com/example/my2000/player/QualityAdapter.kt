/*
 * Turns a list of strings into menu rows, one of which is selected. getView binds a recycled row
 * or inflates a new one, then draws that row's state from selectedPosition.
 */
package com.example.my2000.player

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.example.my2000.R
import com.example.my2000.databinding.SubtitleItemTextBinding

/**
 * Entries of the quality and subtitle menus. The selected entry carries the check mark at its end.
 */
class QualityAdapter(private val context: Context, private val list: List<String>) : BaseAdapter() {

    /**
     * Starts at 0, so the first entry is checked until a caller changes it. The value is not
     * checked against the list size, so an out-of-range value checks no row.
     */
    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): String = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = if (convertView == null) {
            SubtitleItemTextBinding.inflate(LayoutInflater.from(context), parent, false)
        } else {
            SubtitleItemTextBinding.bind(convertView)
        }
        binding.text1.text = list[position]
        // Passing 0 clears the end slot, so a recycled row that was checked before loses its stale
        // mark.
        binding.text1.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, if (position == selectedPosition) R.drawable.check_subtitles else 0, 0
        )
        return binding.root
    }
}
