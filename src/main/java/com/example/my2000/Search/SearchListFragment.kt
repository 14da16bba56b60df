/*
 * Lists the programs of one category. newInstance puts the category name in the arguments, and
 * onViewCreated shows it as the title and runs one Firestore equality query whose results fill a
 * grid. The binding is nulled in onDestroyView and read through a nullable getter, so a query that
 * completes after the view is gone changes nothing.
 */
package com.example.my2000.Search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.example.my2000.Adapters.AdapterProgramGrid
import com.example.my2000.databinding.FragmentSearchListBinding
import com.example.my2000.models.ProgramModel
import com.google.firebase.firestore.FirebaseFirestore

/**
 * The programs of one category, matched by category_title.
 */
class SearchListFragment : Fragment() {

    companion object {
        private const val ARG_CATEGORY = "arg_category"

        /**
         * Arguments, unlike constructor parameters, are restored when the system recreates the
         * fragment, so the category survives that.
         */
        fun newInstance(category: String): SearchListFragment {
            val fragment = SearchListFragment()
            val args = Bundle()
            args.putString(ARG_CATEGORY, category)
            fragment.arguments = args
            return fragment
        }
    }

    private var _binding: FragmentSearchListBinding? = null
    private val binding get() = _binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSearchListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no argument the empty string is both shown and queried, so only programs whose
        // category_title is exactly empty would match.
        val category = arguments?.getString(ARG_CATEGORY) ?: ""
        binding?.title?.text = category

        FirebaseFirestore.getInstance().collection("programs")
            .whereEqualTo("category_title", category)
            .get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful && context != null) {
                    val programs = ArrayList<ProgramModel>()
                    for (document in task.result) {
                        val program = document.toObject(ProgramModel::class.java)
                        // toObject fills only the document's fields, so the document id is copied
                        // in by hand.
                        program.self_id = document.id
                        programs.add(program)
                    }
                    binding?.recyclerView?.adapter = AdapterProgramGrid(requireActivity(), programs)
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
