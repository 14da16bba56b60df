package com.example.my2000.Home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.my2000.R

/**
 * `HomeSeasonAdapter` è un adattatore di `RecyclerView` progettato per visualizzare gli episodi, con le immagini di copertina (`movieImage`) e il titolo degli episodi (`title_movie`) all'interno di `ViewHolder`. Permette di registrare un `OnItemClickListener` per i clic sugli episodi.
 *
 * Questo adattatore utilizza un layout personalizzato (`model_poster_item`) per ogni elemento della lista.
 */
class HomeSeasonAdapter(private val context: Context) :
    RecyclerView.Adapter<HomeSeasonAdapter.ViewHolder>() {

    /**
     * Interfaccia per gestire i clic sugli episodi.
     */
    interface OnItemClickListener {
        /**
         * Gestisce il clic su un episodio.
         *
         * @param path Il percorso dell'episodio.
         * @param fileName Il nome del file associato all'episodio.
         */
        fun onEpisodeClick(path: String, fileName: String)
    }

    /**
     * Null until setOnItemClickListener is called, so any caller must use a safe call before
     * notifying it.
     */
    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * Imposta il listener per gestire i clic sugli episodi.
     *
     * @param listener Listener passato dall'activity o fragment.
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        mOnItemClickListener = listener
    }

    /**
     * Restituisce il numero di episodi nella lista. Al momento è impostato a 0.
     *
     * @return Il numero di elementi nella lista.
     */
    override fun getItemCount(): Int {
        // With a count of 0 the RecyclerView shows no rows and never calls onCreateViewHolder or
        // onBindViewHolder.
        return 0
    }

    /**
     * Crea un nuovo `ViewHolder` per rappresentare un episodio.
     *
     * @param parent Il `ViewGroup` in cui verrà aggiunto il nuovo `View`.
     * @param viewType Tipo di visualizzazione dell'elemento.
     * @return Un `ViewHolder` per rappresentare un episodio.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the item's XML layout params take effect.
        val view = LayoutInflater.from(context).inflate(R.layout.model_poster_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Al momento non associa alcun dato agli elementi nella vista.
     *
     * @param holder Il `ViewHolder` che contiene l'imageView e il titolo del film.
     * @param position La posizione dell'elemento nella lista.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

    /**
     * `ViewHolder` per ogni episodio. Contiene le referenze alla `ImageView` della copertina e al `TextView` del titolo dell'episodio.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The inflated layout must contain EpisodePoster and movie_title, since a missing id gives
         * null for a non-null property and fails while the holder is built.
         */
        val movieImage: ImageView = itemView.findViewById(R.id.EpisodePoster) // ImageView per la copertina dell'episodio
        val title_movie: TextView = itemView.findViewById(R.id.movie_title) // TextView per il titolo dell'episodio
    }
}
