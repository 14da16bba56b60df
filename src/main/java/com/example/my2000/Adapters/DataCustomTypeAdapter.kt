/*
 * Turns a list of titled sections into rows, each holding a title over a nested RecyclerView.
 * Binding a row hands that row's items and style to a fresh inner adapter, and the row count is
 * the list size.
 */
package com.example.my2000.Adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.example.my2000.databinding.ModelDataTypeRowBinding
import com.example.my2000.models.DataCustomTypeModel

/**
 * One titled row per model. The row's items go to a HomeDataAdapter with the row's style.
 */
class DataCustomTypeAdapter(
    private val context: FragmentActivity,
    private val list: List<DataCustomTypeModel>
) : RecyclerView.Adapter<DataCustomTypeAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ModelDataTypeRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ModelDataTypeRowBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = list[position]
        holder.binding.rowTitle.text = model.title
        /**
         * A new inner adapter on every bind replaces whatever a recycled holder carried, so a row
         * never shows another row's items.
         */
        holder.binding.rowContent.adapter = HomeDataAdapter(context, model.items, model.style)
    }

    override fun getItemCount(): Int = list.size
}
