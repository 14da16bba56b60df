/*
 * Signs a user in with email and password. The login button hides the keyboard, checks the two
 * fields in order, and only then calls Firebase. The completion either opens MainActivity on a
 * cleared task or turns the failure into an Italian Snackbar. The binding getter returns null
 * rather than throwing, and every view access uses safe calls, so clicks and the async callback do
 * nothing to views after onDestroyView clears it. auth is assigned in onViewCreated, which must
 * happen before any click reaches loginUser.
 */
package com.example.my2000.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.example.my2000.MainActivity
import com.example.my2000.R
import com.example.my2000.databinding.FragmentLoginWithEmalBinding
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthException

class LoginWithEmailFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; this is the only state the view-related
     * code shares.
     */
    private var _binding: FragmentLoginWithEmalBinding? = null
    private lateinit var auth: FirebaseAuth

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding




    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLoginWithEmalBinding.inflate(inflater, container, false)

        return binding?.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        auth = FirebaseAuth.getInstance()
        // Opens the terms page in whichever app handles ACTION_VIEW for it; when the fragment has
        // no context, nothing is started.
        binding?.optional?.setOnClickListener {
            context?.startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://www.sample-site.example/termini-e-condizioni")
                )
            )
        }



        // Checks stop at the first failure, showing one Snackbar and returning before loginUser,
        // so an empty email never reaches the pattern check.
        binding?.loginBtn?.setOnClickListener {
            hideKeyboard()
            val email: String = binding?.nameField?.text.toString()
            val password: String = binding?.passwordField?.text.toString()


            if (email.isEmpty()) {
                binding?.nameField?.let { it1 -> showFieldError(it1, "Email necessaria") }
                return@setOnClickListener
            }

            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                binding?.nameField?.let { it1 -> showFieldError(it1, "Formato email non valido") }
                return@setOnClickListener
            }

            if (password.isEmpty()) {
                binding?.passwordField?.let { it1 -> showFieldError(it1, "Password necessaria") }
                return@setOnClickListener
            }


            loginUser(email, password)
        }

        binding?.registerAccountBtn?.setOnClickListener {
            findNavController().navigate(R.id.action_loginFragment_to_registerFragment)

        }
    }


    /**
     * The field is only an anchor for placing the Snackbar; no error state is set on the field
     * itself.
     */
    private fun showFieldError(view: EditText, errorMessage: String) {
        Snackbar.make(view, errorMessage, Snackbar.LENGTH_SHORT).show()

    }

    private fun loginUser(email: String, password: String) {
        // Stays visible until the completion listener hides it, for success and failure alike.
        binding?.progressBar?.visibility = View.VISIBLE

        auth.signInWithEmailAndPassword(email, password)
            .addOnCompleteListener(requireActivity()) { task ->
                binding?.progressBar?.visibility = View.GONE

                if (task.isSuccessful) {

                    val intent = Intent(activity, MainActivity::class.java)
                    // CLEAR_TOP with NEW_TASK, followed by finish(), leaves no login screen under
                    // MainActivity, so Back does not return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    activity?.finish()
                } else {


                    // Errors of a FirebaseAuthException are matched by substrings of the English
                    // message; any other failure or message gets the generic error.
                    val errorMessage = (task.exception as? FirebaseAuthException)?.message
                    // For example, a message containing "no user" picks the missing-account text.
                    // A network failure is not a FirebaseAuthException, so errorMessage is null,
                    // both checks fail, and the generic text is shown.
                    val shownError = when {
                        errorMessage?.contains("no user") == true ->
                            "Nessun utente associato a questo identificativo. L'account potrebbe essere dato cancellato"
                        errorMessage?.contains("password is invalid") == true ->
                            "La password non è valida oppure l'utente non ha una password"
                        else -> "Errore di rete: qualcosa è andato storto"
                    }
                    // Anchored to the email field; if the view is already gone, no message
                    // appears.
                    binding?.nameField?.let { it1 -> showFieldError(it1, shownError) }


                }
            }

    }

    /**
     * requireContext and requireView throw without a view, so this is only safe from a click
     * listener while the view exists.
     */
    private fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)

    }



    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
