/*
 * Collects a new account's name, surname, email, password twice, birth date and privacy consent,
 * then validates them in a fixed order. It then creates the Firebase user and sets its display
 * name before opening MainActivity. Registration runs as two chained async steps: account creation
 * hands the current user to updateUserName, and the profile update's completion hides the progress
 * bar and either navigates or reports an error. Both callbacks test _binding before touching
 * views, because the user may leave while either request runs. The birth date and consent are
 * checked but never sent.
 */
package com.example.my2000.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.example.my2000.MainActivity
import com.example.my2000.databinding.FragmentRegisterBinding
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

class RegisterFragment : Fragment() {

    private var _binding: FragmentRegisterBinding? = null

    /**
     * Throws if read outside onCreateView to onDestroyView, which is why the async callbacks test
     * _binding first.
     */
    private val binding get() = _binding!!

    private lateinit var auth: FirebaseAuth

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRegisterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Firebase.auth is the ktx accessor for the default FirebaseAuth instance.
        auth = Firebase.auth

        // Day, month and year come from three independent lists with 31, 12 and 97 entries; the
        // three values are never checked against each other.
        val days = (1..31).map { it.toString() }

        val months = (1..12).map { it.toString() }
        val years = (1920..2016).map { it.toString() }

        // An adapter is null if the fragment has no context; the field then gets no suggestion
        // list.
        val dayAdapter = context?.let { ArrayAdapter(it, android.R.layout.simple_dropdown_item_1line, days) }
        val monthAdapter = context?.let { ArrayAdapter(it, android.R.layout.simple_dropdown_item_1line, months) }
        val yearAdapter = context?.let { ArrayAdapter(it, android.R.layout.simple_dropdown_item_1line, years) }

        binding.autoCompleteDay.setAdapter(dayAdapter)
        binding.autoCompleteMonth.setAdapter(monthAdapter)
        binding.autoCompleteYear.setAdapter(yearAdapter)

        // Clicking opens the full list at once, instead of waiting for the user to type enough
        // characters to trigger suggestions.
        binding.autoCompleteDay.setOnClickListener { binding.autoCompleteDay.showDropDown() }
        binding.autoCompleteMonth.setOnClickListener { binding.autoCompleteMonth.showDropDown() }
        binding.autoCompleteYear.setOnClickListener { binding.autoCompleteYear.showDropDown() }







        binding.terms.setOnClickListener {
            startActivity(
                    Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://www.sample-site.example/termini-e-condizioni")
                    )
            )
        }




        // Each check shows one Snackbar and returns, so only the first failing field is reported;
        // registerUser runs only when every check passes.
        binding.registrationBtn.setOnClickListener {

            val name: String = binding.nameField.text.toString()
            val cognome = binding.cognomeField.text.toString()
            val email: String = binding.emailField.text.toString()
            val password: String = binding.passwordField.text.toString()
            val confirmPassword: String = binding.confirmPasswordField.text.toString()
            val day: String = binding.autoCompleteDay.text.toString()
            val month: String = binding.autoCompleteMonth.text.toString()
            val year: String = binding.autoCompleteYear.text.toString()

            if (name.isEmpty()) {
                showFieldError(binding.nameField, "Nome necessario")
                return@setOnClickListener
            }

            if (cognome.isEmpty()) {
                showFieldError(binding.cognomeField, "Cognome necessario")
                return@setOnClickListener
            }

            // There is no separate empty-email check: an empty string fails the pattern and gets
            // the format message.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                showFieldError(binding.emailField, "Formato email non valido")
                return@setOnClickListener
            }



            if (password.isEmpty()) {
                showFieldError(binding.passwordField, "Password necessaria")
                return@setOnClickListener
            }

            if (confirmPassword.isEmpty()) {
                showFieldError(binding.confirmPasswordField, "Conferma della password necessaria")
                return@setOnClickListener
            }

            // Reached only when both fields are non-empty, so this catches two different typed
            // passwords.
            if (password != confirmPassword) {
                showFieldError(binding.confirmPasswordField, "La due password non coincidono")

                return@setOnClickListener
            }


           // Only emptiness is tested; typed text outside the dropdown lists still passes.
           if ( day.isEmpty() || year.isEmpty() || month.isEmpty()) {
                showFieldError(binding.confirmPasswordField, "La data di nascita è necessaria")
                 return@setOnClickListener
           }

            if (!binding.privacyCheck.isChecked) {
                showFieldError(binding.confirmPasswordField, "Si prega di accettare la Privacy Policy")
                return@setOnClickListener
            }

        // Name and surname are joined with one space, so "A" and "B" become the display name "A
        // B".
        registerUser("$name $cognome", email, password)
        }


    }


        private fun showFieldError(view: EditText, errorMessage: String) {
            Snackbar.make(view, errorMessage, Snackbar.LENGTH_SHORT).show()

        }

        private fun registerUser(name: String, email: String, password: String) {
            // On success the bar stays visible through both requests; it is hidden in the failure
            // branch below or in updateUserName's completion.
            binding.progressBar.visibility = View.VISIBLE

            auth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(requireActivity()) { task ->
                    if (task.isSuccessful) {

                        // After a successful createUserWithEmailAndPassword, currentUser is the
                        // newly created account, which Firebase has already signed in.
                        updateUserName(auth.currentUser, name)


                    } else {
                        // The user may have left this screen while the account was being created.
                        if (_binding == null) return@addOnCompleteListener
                        binding.progressBar.visibility = View.GONE
                        // Matching relies on the English message of a FirebaseAuthException; any
                        // other failure or message falls back to the generic error.
                        val errorMessage = (task.exception as? FirebaseAuthException)?.message
                        // Only a FirebaseAuthException whose message has this phrase gets the
                        // in-use text; a network failure leaves errorMessage null and falls to the
                        // generic text.
                        if (errorMessage?.contains("email address is already") == true) {

                            showFieldError(binding.nameField,
                                    "Questo indirizzo email è già in uso da un altro account")
                        } else {
                            showFieldError(binding.nameField, "Errore di rete: qualcosa è andato storto")
                        }
                    }
                }
        }

        /**
         * If user is null, no request is made and no completion runs.
         */
        private fun updateUserName(user: FirebaseUser?, name: String) {
            val profileUpdates = UserProfileChangeRequest
                .Builder()
                .setDisplayName(name)
                .build()

            user?.updateProfile(profileUpdates)?.addOnCompleteListener {
                // The user may have left this screen while the name was being saved.
                if (_binding == null) return@addOnCompleteListener
                binding.progressBar.visibility = View.GONE
                if (it.isSuccessful) {

                    Toast.makeText(requireContext(), "Successfully Registered", Toast.LENGTH_SHORT).show()

                    val intent = Intent(activity, MainActivity::class.java)
                    // CLEAR_TOP with NEW_TASK, followed by finish(), leaves no registration screen
                    // under MainActivity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    activity?.finish()
                } else {
                    val exception = it.exception
                    // Auth failures show their raw errorCode and message; every other failure gets
                    // the generic network text.
                    if (exception is FirebaseAuthException) {
                        val errorCode = exception.errorCode
                        val errorMessage = exception.message
                        Snackbar.make(binding.root,
                                "Code: $errorCode Name Error $errorMessage",
                                Snackbar.LENGTH_SHORT).show()
                    } else {
                        Snackbar.make(binding.root, "Errore di rete: qualcosa è andato storto", Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        }

        /**
         * Clearing the binding here is what the _binding == null guards in both async callbacks
         * detect.
         */
        override fun onDestroyView() {
            super.onDestroyView()
            _binding = null
        }
    }
