/*
 * Loads one day's radio schedule from Firestore and shows it in a list, picking the day from the
 * position stored by newInstance. onViewCreated reads that position and passes it to
 * getDataFromFireStore. That method shifts a calendar from today, turns the date into a lowercase
 * English weekday name, and uses the name as the document key in the lives/2/palimpsest_template
 * path. It then reads the items subcollection asynchronously and binds an adapter whose clicks
 * come back to this fragment. A live click asks MainActivity to open the live page. A program
 * click loads that program's document and pushes a PodcastItemFragment.
 */
package com.example.my2000.Schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.my2000.Adapters.ScheduleRadioAdapter
import com.example.my2000.MainActivity
import com.example.my2000.Podcast.PodcastItemFragment
import com.example.my2000.R
import com.example.my2000.databinding.FragmentScheduleRadioBinding
import com.example.my2000.models.ProgramModel
import com.example.my2000.models.ScheduleRadioItemModel
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ScheduleRadioFragment : Fragment() , ScheduleRadioAdapter.OnItemClickListener{
    private var _binding: FragmentScheduleRadioBinding? = null
    private val binding get() = _binding
    /**
     * Assigned only when a query succeeds while a context exists; nothing reads it before that.
     */
    private lateinit var adapterSchedule: ScheduleRadioAdapter


    companion object {
        private const val ARG_POSITION = "arg_position"
        /**
         * The position goes into the arguments Bundle, which the framework restores when it
         * recreates the fragment, so it outlives a plain constructor field.
         */
        fun newInstance(position: Int): ScheduleRadioFragment {
            val fragment = ScheduleRadioFragment()
            val args = Bundle()
            args.putInt(ARG_POSITION, position)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

            _binding = FragmentScheduleRadioBinding.inflate(inflater, container, false)
            return binding?.root

        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no argument the value is -1, which matches no branch of the when, so the schedule
        // falls back to today.
        val position = arguments?.getInt(ARG_POSITION, -1) ?: -1

        getDataFromFireStore(position)
    }
    fun getDataFromFireStore(position: Int) {
        binding?.progressBar?.visibility= View.VISIBLE
        val programItemList = mutableListOf<ScheduleRadioItemModel>()

        val now = Calendar.getInstance()
        // Clones keep both calendars starting from the same instant while letting each shift on
        // its own.
        val calendar = now.clone() as Calendar
        val calendar2 = now.clone() as Calendar

        // Position n moves calendar by n-1 days and calendar2 one day further. For example,
        // position 0 gives yesterday and position 3 gives today+2. Only calendar decides which day
        // is fetched.
        when (position) {
            0 -> {
                calendar.apply {
                    add(Calendar.DAY_OF_MONTH, -1)
                }
                calendar2.apply {
                    add(Calendar.DAY_OF_MONTH, 0)
                }
            }
            1 -> {
                calendar.apply {
                    add(Calendar.DAY_OF_MONTH, 0)
                }
                calendar2.apply {
                    add(Calendar.DAY_OF_MONTH, 1)
                }
            }
            2 -> {
                calendar.apply {
                    add(Calendar.DAY_OF_MONTH, 1)
                }
                calendar2.apply {
                    add(Calendar.DAY_OF_MONTH, 2)
                }
            }
            3 -> {
                calendar.apply {
                    add(Calendar.DAY_OF_MONTH, 2)
                }
                calendar2.apply {
                    add(Calendar.DAY_OF_MONTH, 3)
                }
            }
            4 -> {
                calendar.apply {
                    add(Calendar.DAY_OF_MONTH, 3)
                }
                calendar2.apply {
                    add(Calendar.DAY_OF_MONTH, 4)
                }
            }
            5 -> {
                calendar.apply {
                    add(Calendar.DAY_OF_MONTH, 4)
                }
                calendar2.apply {
                    add(Calendar.DAY_OF_MONTH, 5)
                }
            }
            6 -> {
                calendar.apply {
                    add(Calendar.DAY_OF_MONTH, 5)
                }
                calendar2.apply {
                    add(Calendar.DAY_OF_MONTH, 6)
                }
            }
        }

        // Pins the chosen date to 01:00:00.000 local time. The weekday name depends only on the
        // date, so the fetched day is the same at any time of day.
        calendar.set(Calendar.HOUR_OF_DAY, 1)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        // Convert Calendar to Firebase Timestamp
        val startTimestamp = Timestamp(calendar2.time)
        val dayTimestamp = Timestamp(calendar.time)
        // The schedule template is stored per weekday, keyed by the lowercase English day name
        val firestore = FirebaseFirestore.getInstance()
        // The document key comes from dayTimestamp, that is calendar, e.g. "friday".
        val collectionRef = firestore.collection("lives")
            .document("2")
            .collection("palimpsest_template")
            .document(getDayName(dayTimestamp))
            .collection("items")
        // The complete listener also runs on failure. The list is filled only on success, but the
        // progress bar is hidden either way.
        collectionRef
            .get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val result = task.result!!

                    for (document in result) {
                        // Each document is mapped with toObject. The query has no orderBy, so
                        // items arrive in Firestore's default document-ID order.
                        programItemList.add(document.toObject(ScheduleRadioItemModel::class.java))
                    }

                        // context is null once the fragment is detached; the adapter is then not
                        // built, though the progress bar is still hidden.
                        if (context != null) {
                            adapterSchedule = ScheduleRadioAdapter(context!!, programItemList)
                            adapterSchedule.setScheduleItemClickListener(this)
                            binding?.guideRec?.adapter = adapterSchedule
                            adapterSchedule.notifyDataSetChanged()
                        }

                }
                binding?.progressBar?.visibility= View.GONE

            }

    }

    /**
     * Turns the seconds into milliseconds, dropping the nanoseconds, then formats the weekday in
     * the device's time zone with English names and lowercases it. For example, a Friday timestamp
     * gives "friday".
     */
    fun getDayName(timestamp : Timestamp):String{
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timestamp.seconds * 1000

    val dayOfWeekFormat = SimpleDateFormat("EEEE", Locale.ENGLISH)
    return dayOfWeekFormat.format(calendar.time).lowercase(Locale.ENGLISH)
    }


    /**
     * The cast works only while the host activity is MainActivity; any other host throws
     * ClassCastException.
     */
    override fun onLiveItemClick() {
        (requireActivity()as MainActivity).openLivePage()
    }

    /**
     * Reads programs/{program_id}. Navigation happens only if that document maps to a model and
     * this view still exists. The model's self_id is taken from the document id before it is
     * passed to PodcastItemFragment.
     */
    override fun onProgramItemClick(program_id : Int) {
        val db = FirebaseFirestore.getInstance()
        val programRef = db.collection("programs").document(program_id.toString())
        programRef.get().addOnCompleteListener { task ->

            if (task.isSuccessful) {
                val document = task.result
                val model = document.toObject(ProgramModel::class.java)
                if(model!=null && binding!=null) {
                    model.self_id = document.id
                    val fragment = PodcastItemFragment.newInstance(model)
                    val transaction = requireActivity().supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.main_content, fragment)
                    // Adding to the back stack lets Back return to this schedule.
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
            }

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Late Firestore callbacks then see a null binding and skip the UI updates.
        _binding = null
    }

}
