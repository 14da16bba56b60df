package com.example.my2000.Home.Account

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import com.example.my2000.databinding.FragmentAccountBinding
import com.google.firebase.auth.FirebaseAuth

/**
 * `AccountFragment` è un fragment che visualizza le informazioni del profilo utente.
 * Mostra il nome, l'email dell'utente e consente la navigazione indietro.
 * Utilizza Firebase Authentication per recuperare le informazioni dell'utente loggato.
 */
class AccountFragment : Fragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentAccountBinding? = null // Binding per il layout del fragment
    /**
     * Throws NullPointerException if read outside the view's lifetime, for example from a callback
     * after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var auth: FirebaseAuth // Firebase Authentication per ottenere i dati dell'utente autenticato

    /**
     * La creazione del fragment viene gestita senza operazioni aggiuntive al momento.
     *
     * @param savedInstanceState Lo stato salvato del fragment (se disponibile).
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Gonfia il layout del fragment e restituisce la vista radice.
     *
     * @param inflater Inflater per gonfiare il layout del fragment.
     * @param container Il contenitore in cui si trova la vista del fragment.
     * @param savedInstanceState Lo stato salvato del fragment.
     * @return La vista radice dopo aver gonfiato il layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Configura la vista del fragment dopo che è stata creata. Qui vengono impostati i listener e recuperate le informazioni dell'utente.
     *
     * @param view La vista del fragment.
     * @param savedInstanceState Lo stato salvato del fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both the back icon and the system back press remove this fragment with a plain
        // transaction. The back callback is bound to viewLifecycleOwner, so it stops intercepting
        // back presses once the view is destroyed.
        super.onViewCreated(view, savedInstanceState)

        // Gestione del pulsante per tornare indietro
        binding.icBack.setOnClickListener {
            // The removal is not added to the back stack, so it cannot be undone by a later back
            // press.
            parentFragmentManager.beginTransaction()
                .remove(this)  // Rimuove il fragment
                .commit()
        }

        // Gestione della pressione indietro
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            // Comportamento personalizzato alla pressione del tasto "indietro"
            parentFragmentManager.beginTransaction()
                .remove(this@AccountFragment)  // Rimuove il fragment
                .commit()
        }

        // Inizializzazione di Firebase Authentication
        auth = FirebaseAuth.getInstance()
        val firebaseUser = auth.currentUser

        // With no signed-in user the fields keep whatever the layout defines.
        if (firebaseUser != null) {
            // Recupero e impostazione dell'email e del nome dell'utente nei campi di input
            val email: String = firebaseUser.email ?: ""
            // A null email or display name is shown as empty text rather than skipped.
            val name: String = firebaseUser.displayName ?: ""

            binding.emailField.setText(email)
            binding.nameField.setText(name)
        }

        // Gestione del pulsante per eliminare l'account
        binding.deleteAccount.setOnClickListener {
            // Apre il sito web nel browser
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streaming.example"))
            // startActivity throws ActivityNotFoundException if no installed app can handle
            // ACTION_VIEW for this URI.
            startActivity(intent)
        }
    }

    /**
     * Distrugge la vista del fragment e pulisce il riferimento al binding per evitare memory leak.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null  // Pulisce il binding per evitare memory leak
    }
}
