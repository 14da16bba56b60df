/*
 * Podcast screen with a two-column grid of programs whose podcast field is true, plus a category
 * dropdown. On creation it sends two independent Firestore reads, one for all podcast programs
 * ordered by published_date and one for category titles. Picking a category runs a second programs
 * query filtered on category_title. Each programs result builds a fresh AdapterPodcastGrid and
 * swaps it into the RecyclerView. Callbacks may arrive after the view is gone, so every view
 * access goes through the nullable binding.
 */
package com.example.my2000.Podcast

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.example.my2000.MainActivity
import com.example.my2000.R
import com.example.my2000.databinding.FragmentPodcastBinding
import com.example.my2000.models.ProgramModel
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query

class PodcastFragment : Fragment() {
    private var _binding: FragmentPodcastBinding? = null
    /**
     * The getter is nullable and every use is a safe call, so callbacks that arrive after
     * onDestroyView do nothing instead of throwing.
     */
    private val binding get() = _binding

    /**
     * Category titles in query order. The list is cleared and refilled on each successful load and
     * is the backing list of the dropdown adapter.
     */
    val categoryNameList = mutableListOf<String>()
    private lateinit var adapterPodcastGrid: AdapterPodcastGrid

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPodcastBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as MainActivity).setToolbarVisibility(true)

    }


    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toolbar is shown again here as well as in onCreate, because returning from the back
        // stack recreates only the view and does not call onCreate.
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).setToolbarVisibility(true)
        binding?.recyclerView?.layoutManager = GridLayoutManager(this@PodcastFragment.context, 2)
        binding?.recyclerView?.setHasFixedSize(true)


        binding?.progressBar?.visibility = View.VISIBLE

        val firestore = FirebaseFirestore.getInstance()
        // An equality filter on podcast combined with orderBy on published_date is a composite
        // Firestore query that needs a matching index. Ascending order puts the oldest program
        // first.
        firestore.collection("programs")
            .whereEqualTo("podcast", true)
            .orderBy("published_date", Query.Direction.ASCENDING)
                .get()
                .addOnCompleteListener { task ->
                    binding?.progressBar?.visibility = View.GONE
                    // The context check stops requireActivity from throwing when the result
                    // arrives after the fragment has detached.
                    if (task.isSuccessful && context != null) {

                        val allPrograms = ArrayList<ProgramModel>()


                        for (documentSnapshot in task.result!!) {
                            val program: ProgramModel = documentSnapshot.toObject(ProgramModel::class.java)
                            // toObject maps only the document fields, so the document id is copied
                            // into self_id by hand for the detail screens.
                            program.self_id = documentSnapshot.id
                            allPrograms.add(program)
                        }

                        adapterPodcastGrid = AdapterPodcastGrid(requireActivity(), allPrograms)
                        binding?.recyclerView?.adapter = adapterPodcastGrid

                    }
                }


        firestore.collection("categories").get().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                categoryNameList.clear()
                if (context != null) {
                    for (documentSnapshot in task.result!!) {
                        // A category with no title becomes an empty string and still takes up a
                        // row in the dropdown.
                        val categoryName: String = documentSnapshot.getString("title") ?: ""
                        categoryNameList.add(categoryName)
                    }

                    val arrayAdapter = context?.let { ArrayAdapter(it, R.layout.model_selectiondropdown, categoryNameList) }
                    binding?.categoryName?.setAdapter(arrayAdapter)
                }
            }
        }

        // Tapping the field opens the full list without the user having to type first.
        binding?.categoryName?.setOnClickListener {
            binding?.categoryName?.showDropDown()
        }

        binding?.categoryName?.setOnItemClickListener { _, _, position, _ ->
            // The position is in the list the dropdown shows, which typed text may have filtered.
            val selectedCategory = binding?.categoryName?.adapter?.getItem(position) as String
            // Update RecyclerView or other parts of the UI according to the selected category
            loadPodcastByFilter(selectedCategory)
        }
    }

    /**
     * Without orderBy, Firestore returns these matches in document-id order, so the grid order can
     * differ from the unfiltered, date-ordered list.
     */
    private fun loadPodcastByFilter(category:String) {
        binding?.progressBar?.visibility = View.VISIBLE

        val firestore = FirebaseFirestore.getInstance()
        firestore.collection("programs")
            .whereEqualTo("podcast", true)
            .whereEqualTo("category_title", category)
            .get()
            .addOnCompleteListener { task ->
                binding?.progressBar?.visibility = View.GONE
                // Only successful results are applied. On failure the spinner hides and the
                // previous grid stays.
                if (task.isSuccessful && context != null) {

                    val allPrograms = ArrayList<ProgramModel>()


                    for (documentSnapshot in task.result!!) {
                        val program: ProgramModel = documentSnapshot.toObject(ProgramModel::class.java)
                        program.self_id = documentSnapshot.id
                        allPrograms.add(program)
                    }

                    // Replacing the adapter rebinds the whole grid. An empty result leaves the
                    // grid empty.
                    adapterPodcastGrid = AdapterPodcastGrid(requireActivity(), allPrograms)
                    binding?.recyclerView?.adapter = adapterPodcastGrid

                }
            }


    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released here, which is what makes late Firestore callbacks fall through
        // the safe calls above.
        _binding = null
    }



}
