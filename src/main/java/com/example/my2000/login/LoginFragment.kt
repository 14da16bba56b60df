package com.example.my2000.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.example.my2000.R
import com.example.my2000.databinding.FragmentLoginBinding
import com.google.firebase.auth.FirebaseAuth

/**
 * Login screen that offers navigation to registration and holds the view binding only while the
 * view exists.
 */
class LoginFragment : Fragment() {

    private lateinit var auth: FirebaseAuth

    private val TAG = "GoogleActivity"
    private val RC_SIGN_IN = 9001


    private var _binding: FragmentLoginBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {


        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentLoginBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        auth = FirebaseAuth.getInstance()


        binding.registerAccountBtn.setOnClickListener {
            findNavController().navigate(R.id.action_loginFragment_to_registerFragment)
        }

        binding.loginGoogleBg.setOnClickListener {
            // Nessuna azione al clic
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment stays on the
        // back stack; binding throws until the next onCreateView.
        _binding = null

    }






}
