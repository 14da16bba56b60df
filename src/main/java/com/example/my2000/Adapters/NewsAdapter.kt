/*
 * Binds a list of NewsModel items to news rows, showing title, category, publish date and an image
 * loaded with Glide. Taps are passed to a listener that the caller registers through
 * setNewsItemClickListener.
 */
package com.example.my2000.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.example.my2000.R
import com.example.my2000.models.NewsModel

import java.text.SimpleDateFormat
import java.util.Locale

class NewsAdapter(private val context: Context, private val list: List<NewsModel>) :
    RecyclerView.Adapter<NewsAdapter.ViewHolder>() {

    /**
     * The listener stays null until set, and taps made before then are ignored through the safe
     * call below.
     */
    private var newsItemClickListener: NewsAdapter.OnNewsItemClickListener? = null

    fun setNewsItemClickListener(listener: NewsAdapter.OnNewsItemClickListener) {
        this.newsItemClickListener = listener
    }

    interface OnNewsItemClickListener {
        fun onNewsClick(newsItem: NewsModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            ViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.model_news_item, parent, false)
        return ViewHolder(view)
    }


    override fun getItemCount(): Int {
        return list.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val newsImage: ImageView = itemView.findViewById(R.id.item_news_image)
        val newsTitle: TextView = itemView.findViewById(R.id.item_news_title)
        val newsCategory: TextView = itemView.findViewById(R.id.item_news_category)
        val newsPublishDate: TextView = itemView.findViewById(R.id.item_news_publish_date)

        /**
         * This is read when the holder is created. At that point the inflated row has no parent,
         * so the value is the row's own view.
         */
        val newsItem: View = itemView.rootView

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val news = list[position]
        holder.newsTitle.text = news.title
        holder.newsCategory.text = news.newsCategoryTitle
        // The month is written out in Italian whatever the device locale. A new formatter is made
        // on each bind, so no formatter is shared between rows.
        val italianDateFormat = SimpleDateFormat("dd MMMM yyyy", Locale("it", "IT"))
        holder.newsPublishDate.text = news.publishedDate.toDate().let { italianDateFormat.format(it) }

        // SIZE_ORIGINAL asks Glide to decode at the source image's own pixel size instead of
        // scaling to the view.
        Glide.with(context)
            .load(news.image?.sm?.url)
            .override(SIZE_ORIGINAL)
            .into(holder.newsImage)

        // The listener captures this bind's item, so a recycled row reports the news item it now
        // shows.
        holder.newsItem.setOnClickListener {

            newsItemClickListener?.onNewsClick(news)
        }
    }

}
