package com.example.my2000.Home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.example.my2000.models.HomeSinglePoster

/**
 * Adapter per la gestione delle pagine di un ViewPager2 che utilizza Fragment.
 * Ogni elemento della lista `data` rappresenta una `HomeSinglePoster` che viene
 * visualizzata in un fragment `ViewPagerFragment`.
 *
 * @param fragmentManager Gestore dei fragment.
 * @param lifecycle Ciclo di vita del contesto che possiede il fragment.
 * @param data Lista di `HomeSinglePoster` che contiene i dati da visualizzare nel ViewPager.
 */
class ViewPagerFragmentAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val data: List<HomeSinglePoster>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Restituisce il numero di elementi nella lista.
     * @return Il numero di elementi della lista `data`.
     */
    override fun getItemCount(): Int = data.size

    /**
     * Crea un nuovo fragment per ogni posizione nel ViewPager.
     * @param position La posizione dell'elemento all'interno della lista.
     * @return Un fragment `ViewPagerFragment` che rappresenta il poster.
     */
    override fun createFragment(position: Int): Fragment {
        // position is always in 0 until data.size, as getItemCount reports. Each page gets its own
        // fragment built from that single poster.
        return ViewPagerFragment.newInstance(data[position]) // Creazione del fragment con i dati specifici
    }

    /**
     * Restituisce la lista dei dati (`HomeSinglePoster`).
     * @return La lista di `HomeSinglePoster`.
     */
    fun getDataList(): List<HomeSinglePoster> {
        // This returns the same list instance the adapter was built with, not a copy.
        return data // Restituisce la lista originale dei dati
    }
}
