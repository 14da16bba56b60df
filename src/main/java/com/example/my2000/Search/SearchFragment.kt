package com.example.my2000.Search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment

import com.example.my2000.Adapters.AdapterProgramGrid
import com.example.my2000.Adapters.AdapterSearchShortcutGrid
import com.example.my2000.MainActivity
import com.example.my2000.databinding.FragmentSearchBinding
import com.example.my2000.models.ProgramModel
import com.google.firebase.firestore.FirebaseFirestore

/**
 * Category shortcuts from Firestore, and the programs whose titles contain the typed text.
 */
class SearchFragment : Fragment() {

    private var _binding: FragmentSearchBinding? = null

    /**
     * Nullable, so Firestore callbacks that arrive after onDestroyView change nothing.
     */
    private val binding get() = _binding

    /**
     * All programs, loaded once; typed text filters this list without a new query.
     */
    private val allPrograms = mutableListOf<ProgramModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as MainActivity).setToolbarVisibility(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.progressBar?.visibility = View.VISIBLE

        val firestore = FirebaseFirestore.getInstance()
        firestore.collection("categories").get().addOnCompleteListener { task ->
            binding?.progressBar?.visibility = View.GONE
            if (task.isSuccessful && context != null) {
                // Each title is both the shortcut's label and the category SearchListFragment
                // lists.
                val categoryNameList = task.result.map { it.getString("title") ?: "" }
                binding?.recyclerView?.adapter = AdapterSearchShortcutGrid(requireActivity(), categoryNameList)
            }
        }

        firestore.collection("programs").get().addOnCompleteListener { task ->
            if (task.isSuccessful && context != null) {
                allPrograms.clear()
                for (document in task.result) {
                    val program = document.toObject(ProgramModel::class.java)
                    program.self_id = document.id
                    allPrograms.add(program)
                }
                // Text typed before the programs arrived is matched now.
                showResults(binding?.etSearch?.text.toString())
            }
        }

        binding?.etSearch?.doAfterTextChanged { showResults(it.toString()) }
    }

    /**
     * Case-insensitive substring match on the title. Empty text clears the results.
     */
    private fun showResults(text: String) {
        val query = text.trim()
        val results = if (query.isEmpty()) listOf() else allPrograms.filter { it.title.contains(query, true) }
        binding?.suggestionsText?.visibility = if (results.isEmpty()) View.GONE else View.VISIBLE
        if (context != null) {
            binding?.suggestionListRecycler?.adapter = AdapterProgramGrid(requireActivity(), results)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
