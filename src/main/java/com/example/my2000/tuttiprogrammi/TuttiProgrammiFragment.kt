/*
 * Fills three lists from Firestore: the ten newest non-podcast programs, the ten oldest, and one
 * row per category holding that category's ten newest programs. onViewCreated starts every query
 * at once, and each callback builds an adapter and hands it to the matching view in the binding.
 * Results can arrive after the view is destroyed, so onDestroyView clears the binding, and
 * callbacks reach it only through null-safe calls after context checks. The category rows share
 * one list that grows as each per-category query returns.
 */
package com.example.my2000.tuttiprogrammi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.example.my2000.Adapters.DataCustomTypeAdapter
import com.example.my2000.Adapters.ProgramAdapter
import com.example.my2000.MainActivity
import com.example.my2000.databinding.FragmentTuttiProgrammiBinding
import com.example.my2000.models.DataCustomTypeModel
import com.example.my2000.models.HomeSinglePoster
import com.example.my2000.models.ProgramModel
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query

class TuttiProgrammiFragment : Fragment() {

    /**
     * Set between onCreateView and onDestroyView only, and null outside that span.
     */
    private var _binding: FragmentTuttiProgrammiBinding? = null

    /**
     * The getter is nullable, so Firestore callbacks that arrive late skip their UI updates once
     * the view is gone.
     */
    private val binding get() = _binding
    private lateinit var newProgramAdapter: ProgramAdapter
    private lateinit var oldProgramAdapter: ProgramAdapter
    private lateinit var customTypeAdapter: DataCustomTypeAdapter

    /**
     * The cast requires a MainActivity host; onViewCreated repeats the toolbar call each time the
     * view is rebuilt.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as MainActivity).setToolbarVisibility(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentTuttiProgrammiBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as MainActivity).setToolbarVisibility(true)

        // Sorting by published_date descending gives the newest ten, and the ascending query below
        // gives the oldest ten.
        FirebaseFirestore.getInstance().collection("programs")
            .whereEqualTo("podcast", false)
            .orderBy("published_date", Query.Direction.DESCENDING)
            .limit(10)
            .get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val newProgramList = arrayListOf<ProgramModel>()
                    for (document in task.result) {
                        val programModel = document.toObject(ProgramModel::class.java)
                        // The document id is copied onto the model from the snapshot.
                        programModel.self_id = document.id
                        newProgramList.add(programModel)
                    }
                    // Skips building the adapter if the fragment was detached while the query ran,
                    // since requireActivity would throw then.
                    if (isAdded && context!=null) {
                        newProgramAdapter =
                            ProgramAdapter(requireActivity(), newProgramList)
                        binding?.newContent?.adapter = newProgramAdapter
                    }
                }
            }

        FirebaseFirestore.getInstance().collection("programs")
            .whereEqualTo("podcast", false)
            .orderBy("published_date", Query.Direction.ASCENDING)
            .limit(10)
            .get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val oldProgramList = arrayListOf<ProgramModel>()
                    for (document in task.result) {
                        // The adapter is recreated after each added document, so the last pass
                        // shows the full list; with no documents, no adapter is set.
                        if (context!=null) {
                            val programModel = document.toObject(ProgramModel::class.java)
                            programModel.self_id = document.id
                            oldProgramList.add(programModel)
                            oldProgramAdapter =
                                ProgramAdapter(requireActivity(), oldProgramList)
                            binding?.oldContent?.adapter = oldProgramAdapter
                        }
                    }
                }
            }

        FirebaseFirestore.getInstance().collection("categories").get()
            .addOnSuccessListener { catDoc ->
                val newlist: MutableList<DataCustomTypeModel> = arrayListOf()
                catDoc.documents.forEach { catDocSub ->
                    val categoryName = catDocSub.getString("title") ?: ""
                    // Category document ids must be numeric, since toInt throws otherwise; the
                    // number is matched against the programs' category_id field.
                    val categoryId = catDocSub.id.toInt()
                    FirebaseFirestore.getInstance().collection("programs")
                        .whereEqualTo("category_id", categoryId)
                        .orderBy("published_date", Query.Direction.DESCENDING)
                        .limit(10)
                        .get()
                        .addOnSuccessListener { showDoc ->
                            val itemsList = arrayListOf<HomeSinglePoster>()
                            showDoc.documents.forEach { showSubDoc ->
                                val showData =
                                    showSubDoc.toObject(ProgramModel::class.java)
                                if (showData != null) {
                                    showData.self_id = showSubDoc.id
                                    // Only the collection name and the numeric id go into the
                                    // poster, so program ids must parse as Long.
                                    itemsList.add(HomeSinglePoster("programs",showSubDoc.id.toLong()))
                                }
                            }

                            // Categories without programs add no row; for example, three
                            // categories where one is empty give two rows. Each success rebuilds
                            // the adapter over the whole shared list.
                            if (itemsList.size > 0 && context != null) {
                                newlist.add(DataCustomTypeModel(itemsList, categoryName, ""))
                                customTypeAdapter =
                                    DataCustomTypeAdapter(requireActivity(), newlist)
                                binding?.list?.adapter = customTypeAdapter
                                customTypeAdapter.notifyDataSetChanged()
                            }
                        }
                        .addOnFailureListener {
                            it.printStackTrace()
                        }
                }
            }
            .addOnFailureListener {
                it.printStackTrace()
            }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held; pending callbacks then
        // find it null.
        _binding = null
    }

}
