/*
 * Shows a TV schedule for one day, picked by a page position, as a list loaded from Firestore, and
 * opens a program's detail screen when a list item is tapped. newInstance stores the position in
 * the arguments. onViewCreated reads it back and passes it to getDataFromFireStore, which turns it
 * into a midnight-to-midnight range and queries the schedule items whose start_at falls inside it.
 * The view binding is nullable and cleared in onDestroyView, so the asynchronous Firestore
 * callbacks check binding or context before they touch views or navigate.
 */
package com.example.my2000.Schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.my2000.Adapters.ScheduleGuideAdapter
import com.example.my2000.Home.DetailFragment
import com.example.my2000.MainActivity
import com.example.my2000.R
import com.example.my2000.databinding.FragmentGuidaTvBinding
import com.example.my2000.models.ProgramModel
import com.example.my2000.models.ScheduleItemModel
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Calendar

class GuidaTvFragment : Fragment(), ScheduleGuideAdapter.OnItemClickListener {

    /**
     * Set in onCreateView and reset to null in onDestroyView, so it is non-null only while the
     * fragment's view exists.
     */
    private var _binding: FragmentGuidaTvBinding? = null
    private val binding get() = _binding
    /**
     * Assigned only inside a successful query callback that still has a context, so reading it
     * earlier throws.
     */
    private lateinit var adapterSchedule: ScheduleGuideAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as MainActivity).setToolbarVisibility(true)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentGuidaTvBinding.inflate(inflater, container, false)

        return binding?.root
    }

    companion object {
        private const val ARG_POSITION = "arg_position"

        /**
         * The position goes into the arguments Bundle, which the framework restores when it
         * recreates the fragment.
         */
        fun newInstance(position: Int): GuidaTvFragment {
            val fragment = GuidaTvFragment()
            val args = Bundle()
            args.putInt(ARG_POSITION, position)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).setToolbarVisibility(true)

        // Ottieni l'argomento passato al fragment
        val position = arguments?.getInt(ARG_POSITION, -1) ?: -1
        // Carica i dati per il fragment
        getDataFromFireStore(position)
    }


    /**
     * A missing or unexpected position, such as the default -1, matches no branch, so start and
     * end both truncate to today's midnight and the empty range returns no items.
     */
    fun getDataFromFireStore(position: Int){
        binding?.progressBar?.visibility = View.VISIBLE
        // Filled only inside the asynchronous callback below, after this method has already
        // returned.
        val scheduleList = ArrayList<ScheduleItemModel>()

        val today = Calendar.getInstance()
        val startCalendar = today.clone() as Calendar
        val endCalendar = today.clone() as Calendar
        // Each branch moves start to today plus (position - 1) days and end one day later:
        // position 2 gives start = tomorrow and end = the day after.
        when (position) {
            0 -> {
                // Ieri
                startCalendar.add(Calendar.DATE, -1); endCalendar.add(Calendar.DATE, 0)
            }
            1 -> {
                // Oggi
                startCalendar.add(Calendar.DATE, 0); endCalendar.add(Calendar.DATE, 1)
            }
            2 -> {
                // Domani
                startCalendar.add(Calendar.DATE, 1); endCalendar.add(Calendar.DATE, 2)
            }
            3 -> {
                // Dopodomani
                startCalendar.add(Calendar.DATE, 2); endCalendar.add(Calendar.DATE, 3)
            }
            4 -> {
                // Tre giorni dopo
                startCalendar.add(Calendar.DATE, 3); endCalendar.add(Calendar.DATE, 4)
            }
            5 -> {
                // Quattro giorni dopo
                startCalendar.add(Calendar.DATE, 4); endCalendar.add(Calendar.DATE, 5)
            }
            6 -> {
                // Cinque giorni dopo
                startCalendar.add(Calendar.DATE, 5); endCalendar.add(Calendar.DATE, 6)
            }
        }

        // Truncating both ends to midnight in the device's default time zone makes the range cover
        // exactly one calendar day, whatever the current time.
        startCalendar.set(Calendar.HOUR_OF_DAY, 0)
        startCalendar.set(Calendar.MINUTE, 0)
        startCalendar.set(Calendar.SECOND, 0)
        startCalendar.set(Calendar.MILLISECOND, 0)
        endCalendar.set(Calendar.HOUR_OF_DAY, 0)
        endCalendar.set(Calendar.MINUTE, 0)
        endCalendar.set(Calendar.SECOND, 0)
        endCalendar.set(Calendar.MILLISECOND, 0)


        val startTimestamp = Timestamp(startCalendar.time)
        val endTimestamp = Timestamp(endCalendar.time)


        val firebaseFirestore = FirebaseFirestore.getInstance()
        // The two filters form a half-open range [start, end), so an item starting exactly at the
        // next midnight belongs to the following page.
        firebaseFirestore.collection("lives").document("1").collection("palimpsest_items")
            .whereGreaterThanOrEqualTo("start_at", startTimestamp)
            .whereLessThan("start_at", endTimestamp)
            .get().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    for (doc in task.result!!) {
                        scheduleList.add(doc.toObject(ScheduleItemModel::class.java))
                    }
                    // The callback can arrive after the fragment is detached, when context is
                    // null; the list is then left untouched.
                    if (context != null) {
                        adapterSchedule = ScheduleGuideAdapter(context!!, scheduleList)
                        adapterSchedule.setScheduleItemClickListener(this)  // Impostare il listener
                        binding?.guideRec?.adapter = adapterSchedule
                        adapterSchedule.notifyDataSetChanged()
                    }
                }
                // The spinner is hidden on both success and failure; on failure the list is simply
                // left as it was.
                binding?.progressBar?.visibility = View.GONE
            }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Live entries skip the lookup and are handled by MainActivity's live page.
     */
    override fun onLiveItemClick() {
        (requireActivity() as MainActivity).openLivePage()
    }

    /**
     * Looks up the tapped program in the programs collection, using program_id as the document id.
     */
    override fun onProgramItemClick(program_id: Int) {
        FirebaseFirestore.getInstance().collection("programs").document(program_id.toString()).get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val document = task.result

                    // toObject returns null when the document does not exist, and then nothing
                    // happens.
                    val itemModel = document.toObject(ProgramModel::class.java)
                    if (itemModel != null) {
                        // The document id is stored on the model before the model is handed to
                        // DetailFragment.
                        itemModel.self_id = document.id
                        // Navigation runs only if this fragment's view still exists when the
                        // lookup finishes.
                        if (binding != null) {
                            val fragment = DetailFragment.newInstance(itemModel)
                            val transaction = requireActivity().supportFragmentManager.beginTransaction()
                            transaction.replace(R.id.main_content, fragment)
                            // Adding to the back stack lets Back return to this guide page.
                            transaction.addToBackStack(null)
                            transaction.commitAllowingStateLoss()
                        }
                    }

                }
            }
    }


}
