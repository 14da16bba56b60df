package com.example.my2000.Live

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.example.my2000.MainActivity
import com.example.my2000.R
import com.example.my2000.databinding.FragmentLiveBinding
import com.example.my2000.models.EpisodeModel
import com.example.my2000.models.ProgramModel
import com.example.my2000.player.AudioPlayerFragment
import com.example.my2000.player.LiveVideoPlayerActivity
import com.example.my2000.player.PlayerActivity
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

/**
 * Fragment che rappresenta la pagina delle dirette streaming (video o radio) con integrazione di Firestore e Glide.
 * Questo fragment gestisce la visualizzazione delle immagini di copertina delle dirette, il recupero degli episodi
 * e la gestione della riproduzione di contenuti audio o video.
 */
class LiveFragment : Fragment() {

    /**
     * The binding is nullable instead of being forced with `!!`, because the Firestore callbacks
     * below can run after onDestroyView has cleared it.
     */
    private var _binding: FragmentLiveBinding? = null
    private val binding get() = _binding

    /**
     * Both lists are filled asynchronously by the program queries in onViewCreated. They stay
     * empty until those queries succeed, and the play buttons check for that.
     */
    private val programIdsVideo = mutableListOf<Int>()  // Lista degli ID dei programmi video
    private val programIdsAudio = mutableListOf<Int>()  // Lista degli ID dei programmi audio

    /**
     * Metodo di ciclo di vita chiamato quando il fragment viene creato.
     * Viene utilizzato per configurare la visibilità della toolbar dell'activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The host must be MainActivity, or this cast throws ClassCastException. The toolbar is
        // set again in onViewCreated, which also runs when the view is recreated from the back
        // stack.
        super.onCreate(savedInstanceState)
        (activity as MainActivity).setToolbarVisibility(true)
    }

    /**
     * Metodo chiamato per creare la vista del fragment. Inizializza il binding e ritorna la vista radice.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLiveBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Metodo chiamato dopo la creazione della vista. Inizializza la visualizzazione delle dirette,
     * gestisce la riproduzione di contenuti audio e video, e configura i listener dei pulsanti.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Mostra la toolbar quando il fragment è visibile
        (activity as MainActivity).setToolbarVisibility(true)

        // Recupera l'ID categoria per "Notizie" da Firestore
        FirebaseFirestore.getInstance().collection("categories")
            .whereEqualTo("title", "Notizie")
            .get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // task.result is read only after isSuccessful. On failure the program lists
                    // remain empty.
                    val snapshot: QuerySnapshot = task.result
                    // Each category titled "Notizie" starts its own pair of program queries. Their
                    // ids are appended to the same lists.
                    for (categoryDoc in snapshot) {
                        // Recupera l'ID della categoria "Notizie"
                        val categoryId = categoryDoc.id

                        // Recupera i programmi audio relativi alla categoria "Notizie"
                        FirebaseFirestore.getInstance().collection("programs")
                            .whereEqualTo("category_id", categoryId.toInt())
                            .whereEqualTo("podcast", true)  // Solo podcast audio
                            .get()
                            .addOnCompleteListener { task1 ->
                                if (task1.isSuccessful) {
                                    val programSnapshot: QuerySnapshot = task1.result
                                    for (programDoc in programSnapshot) {
                                        // Salva l'ID del programma audio
                                        val programId = programDoc.id
                                        // Document ids must be numeric strings, or toInt throws
                                        // NumberFormatException. The list order follows callback
                                        // arrival, so index 0 is whichever program arrived first.
                                        programIdsAudio.add(programId.toInt())
                                    }
                                }
                            }

                        // Recupera i programmi video relativi alla categoria "Notizie"
                        FirebaseFirestore.getInstance().collection("programs")
                            .whereEqualTo("category_id", categoryId.toInt())
                            .whereEqualTo("podcast", false)  // Solo video
                            .get()
                            .addOnCompleteListener { task1 ->
                                if (task1.isSuccessful) {
                                    val programSnapshot: QuerySnapshot = task1.result
                                    for (programDoc in programSnapshot) {
                                        // Salva l'ID del programma video
                                        val programId = programDoc.id
                                        // Same numeric-id rule as for the audio programs; only
                                        // programIdsVideo[0] is used later.
                                        programIdsVideo.add(programId.toInt())
                                    }
                                }
                            }
                    }
                }
            }

        // Recupera una diretta live e la visualizza
        FirebaseFirestore.getInstance().collection("lives")
            .whereEqualTo("podcast", false)  // Solo video
            .limit(1)
            .get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val snapshot: QuerySnapshot = task.result

                    // limit(1) means this loop runs at most once.
                    for (liveDoc in snapshot) {
                        // Converti i dati in un modello di programma
                        val programModel = liveDoc.toObject(ProgramModel::class.java)

                        // Usa Glide per caricare l'immagine della diretta
                        context?.let {
                            // The safe calls skip the update when the view is already gone by the
                            // time the result arrives.
                            binding?.videoPlayer?.let { it1 ->
                                Glide.with(it)
                                    .load(programModel.image.sm.url)
                                    .into(it1)
                            }
                        }
                        binding?.textTitle?.text = programModel.title  // Mostra il titolo della diretta
                    }
                }
            }

        // Apre il fragment per la riproduzione audio
        binding?.audioPlayBtn?.setOnClickListener {
            val fragment: Fragment = LiveRadioFragment()
            // The transaction is added to the back stack, so back returns to this fragment.
            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            transaction.replace(R.id.main_content, fragment)
            transaction.addToBackStack(null)
            transaction.commit()
        }

        // Gestione del pulsante per la riproduzione video live
        binding?.playBtn?.setOnClickListener {
            val videoBundle = Bundle()

            // The live video always comes from the document with id "1". The "meride_embed_url"
            // field must be a String, or the cast below throws.
            FirebaseFirestore.getInstance().collection("lives").document("1")
                .get()
                .addOnSuccessListener { document ->
                    if (!isAdded) return@addOnSuccessListener
                    if (document.exists()) {
                        // Recupera l'URL della diretta video
                        val data = document.get("meride_embed_url") as String

                        // Recupera l'URL per la pubblicità prima del video
                        val adv = document["adv"] as? Map<*, *>
                        // Any missing or non-map level of adv.android_mobile.preroll yields null
                        // here instead of throwing.
                        val androidMobile = adv?.get("android_mobile") as? Map<*, *>
                        val prerollMap = androidMobile?.get("preroll") as? Map<*, *>
                        val prerollUrl = prerollMap?.get("url") as? String

                        // context is null once the fragment is detached; in that case the player
                        // is not started.
                        context?.let {
                            // Apri la diretta con o senza preroll
                            if (prerollUrl != null) {
                                // Both branches start the same activity with liveLink set. They
                                // differ only in the tagUri value.
                                val intent = Intent(context, LiveVideoPlayerActivity::class.java)
                                videoBundle.putString("tagUri", prerollUrl)
                                videoBundle.putString("liveLink", data)
                                intent.putExtras(videoBundle)
                                startActivity(intent)
                            } else {
                                val intent = Intent(context, LiveVideoPlayerActivity::class.java)
                                videoBundle.putString("tagUri", "")
                                videoBundle.putString("liveLink", data)
                                intent.putExtras(videoBundle)
                                startActivity(intent)
                            }
                        }
                    } else {
                        Toast.makeText(context, "Document does not exist", Toast.LENGTH_SHORT).show()
                    }
                }
                .addOnFailureListener {
                    if (!isAdded) return@addOnFailureListener
                    Toast.makeText(context, "Error getting documents", Toast.LENGTH_SHORT).show()
                }
        }

        // Gestione del pulsante per l'ultima notizia video
        binding?.latestPlayBtn?.setOnClickListener {
            // The list is empty if the user taps before the Notizie queries complete, or if they
            // failed.
            if (programIdsVideo.isNotEmpty()) {
                // Firestore needs a composite index on program_id and published_date for this
                // equality-plus-orderBy query.
                FirebaseFirestore.getInstance().collection("episodes")
                    .whereEqualTo("program_id", programIdsVideo[0])
                    .orderBy(
                        "published_date",
                        Query.Direction.DESCENDING
                    ) // Ordina per data di pubblicazione discendente
                    .limit(1)
                    .get()
                    .addOnCompleteListener { task ->
                        // Toast.makeText needs the context, which is gone once the user has left.
                        if (!isAdded) return@addOnCompleteListener
                        if (task.isSuccessful) {
                            val snapshot: QuerySnapshot = task.result
                            // limit(1) leaves at most one document: the most recently published
                            // episode.
                            if (snapshot.documents.size > 0) {
                                val episodeModel =
                                    snapshot.documents[0].toObject(EpisodeModel::class.java)
                                val epId = snapshot.documents[0].id
                                // The document id is copied into self_id so the player receives it
                                // along with the fields mapped by toObject.
                                episodeModel?.self_id = epId

                                // Avvia l'activity per la riproduzione dell'episodio
                                context?.let {
                                    val intent = Intent(it, PlayerActivity::class.java)
                                        .putExtra("EpisodeModel", episodeModel)
                                    startActivity(intent)
                                }

                            } else {
                                // Notifica se non ci sono notizie video
                                Toast.makeText(context, "Nessuna ultima notizia trovata", Toast.LENGTH_SHORT).show()
                            }

                        }
                    }
            } else {
                // Notifica se non ci sono programmi video
                Toast.makeText(context, "Nessuna ultima notizia trovata", Toast.LENGTH_SHORT).show()
            }
        }

        // Gestione del pulsante per l'ultima notizia audio
        binding?.lastEditionPlayBtn?.setOnClickListener {
            // Same preconditions as the video button, using the first audio program found.
            if (programIdsAudio.isNotEmpty()) {
                FirebaseFirestore.getInstance().collection("episodes")
                    .whereEqualTo("program_id", programIdsAudio[0])
                    .orderBy(
                        "published_date",
                        Query.Direction.DESCENDING
                    ) // Ordina per data di pubblicazione discendente
                    .limit(1)
                    .get()
                    .addOnCompleteListener { task ->
                        // Once the user has left, there is no activity to open the player in.
                        if (!isAdded) return@addOnCompleteListener
                        if (task.isSuccessful) {
                            val snapshot: QuerySnapshot = task.result
                            if (snapshot.documents.size > 0) {
                                val episodeModel =
                                    snapshot.documents[0].toObject(EpisodeModel::class.java)
                                val epId = snapshot.documents[0].id
                                // toObject may return null, and in that case nothing is opened.
                                episodeModel?.self_id = epId

                                // Apre il fragment per la riproduzione dell'episodio audio
                                episodeModel?.let { it1 -> onEpisodeClick(it1) }
                            } else {
                                // Notifica se non ci sono notizie audio
                                Toast.makeText(context, "Nessuna ultima notizia trovata", Toast.LENGTH_SHORT).show()
                            }

                        }
                    }
            } else {
                // Notifica se non ci sono programmi audio
                Toast.makeText(context, "Nessuna ultima notizia trovata", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Metodo di ciclo di vita chiamato quando la vista del fragment viene distrutta.
     * Viene utilizzato per liberare il binding e prevenire leak di memoria.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here is what makes the later binding?. calls in async callbacks do
        // nothing.
        _binding = null
    }

    /**
     * Metodo chiamato quando l'utente seleziona un episodio audio.
     * Viene avviato il fragment per la riproduzione audio dell'episodio selezionato.
     *
     * @param episodeModel Il modello dell'episodio audio selezionato.
     */
    fun onEpisodeClick(episodeModel: EpisodeModel) {
        // Sostituisci il fragment attuale con il fragment audio
        val fragment: Fragment = AudioPlayerFragment.newInstance(episodeModel)
        // requireActivity throws IllegalStateException once the fragment is detached, so the
        // Firestore callback that calls this returns early then.
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.addToBackStack(null)
        transaction.replace(R.id.main_content, fragment)
        // This runs from an async callback that may arrive after onSaveInstanceState. In that case
        // commit would throw, while this call lets the transaction be lost on state restore
        // instead.
        transaction.commitAllowingStateLoss()
    }
}
