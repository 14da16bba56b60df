/*
 * Shows two day-tabbed schedules, a TV guide and a radio one, on the same screen and switches
 * between them with two text labels. onViewCreated first builds both pagers and labels their tabs,
 * then shows the guide and hides the radio layout. Each label's click listener swaps which layout
 * is visible and which label is white or dimmed to black_20. The view binding exists only between
 * onCreateView and onDestroyView, and every access goes through the nullable getter, so calls made
 * after the view is gone do nothing.
 */
package com.example.my2000.Schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.example.my2000.R
import com.example.my2000.databinding.FragmentScheduleBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ScheduleFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the getter below returns it as nullable,
     * so every use needs ?.
     */
    private var _binding: FragmentScheduleBinding? = null
    private val binding get() = _binding


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

            _binding = FragmentScheduleBinding.inflate(inflater, container, false)
            return binding?.root

        }

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

         // Both pagers are built before visibility is set, so the radio tabs get their labels even
         // while that layout is GONE.
         setupGuideTvData()
         setupRadioData()
         binding?.guideTvLayout?.visibility = View.VISIBLE
         binding?.radioLayout?.visibility = View.GONE

         // Selecting radio hides the guide, shows the radio layout, turns the radio label white
         // and dims the guide label; the tvGuida listener below does the reverse.
         binding?.tvRadio?.setOnClickListener {
             binding?.guideTvLayout?.visibility = View.GONE
             binding?.radioLayout?.visibility = View.VISIBLE

             val color1: Int = ContextCompat.getColor(requireContext(), R.color.white)
             binding?.tvRadio?.setTextColor(color1)

             val color2: Int = ContextCompat.getColor(requireContext(), R.color.black_20)
             binding?.tvGuida?.setTextColor(color2)
         }
         binding?.tvGuida?.setOnClickListener {
             binding?.guideTvLayout?.visibility = View.VISIBLE
             binding?.radioLayout?.visibility = View.GONE

             val color1: Int = ContextCompat.getColor(requireContext(), R.color.white)
             binding?.tvGuida?.setTextColor(color1)

             val color2: Int = ContextCompat.getColor(requireContext(), R.color.black_20)
             binding?.tvRadio?.setTextColor(color2)
         }

     }

    /**
     * childFragmentManager makes the page fragments belong to this fragment, so they go away with
     * it. Tab texts are set after setupWithViewPager because that call fills the tabs from the
     * adapter and would overwrite earlier texts.
     */
    private fun setupRadioData(){
        val context = requireContext()
        val fragmentManager = childFragmentManager
        val pagerAdapter = RadioTvPagerAdapter(context, fragmentManager)

        binding?.radioViewPager?.adapter = pagerAdapter
        binding?.radioTabLayout?.setupWithViewPager(binding?.radioViewPager)

        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("EEEE", Locale("it", "IT"))
        val daysOfWeek = mutableListOf<String>()

// Add the current day to the list
        val today = sdf.format(calendar.time)
        daysOfWeek.add(today)
        // The first three tabs get fixed relative labels. getTabAt returns null for an index that
        // does not exist, so with fewer tabs the ?. chain skips the call.
        binding?.radioTabLayout?.getTabAt(0)?.setText("Ieri")
        binding?.radioTabLayout?.getTabAt(1)?.setText("Oggi")
        binding?.radioTabLayout?.getTabAt(2)?.setText("Domani")

        // Moves to tomorrow, and each loop pass adds one more day before formatting, so tab 3
        // shows the day after tomorrow. For example, on a Wednesday tabs 3 to 6 read venerdì,
        // sabato, domenica, lunedì.
        calendar.add(Calendar.DAY_OF_WEEK, 1)
        for (i in 3..6) {
            calendar.add(Calendar.DAY_OF_WEEK, 1)
            val day = sdf.format(calendar.time)
            daysOfWeek.add(day)

            binding?.radioTabLayout?.getTabAt(i)?.setText(day)
        }
        // Opens on tab 1, labelled as today.
        binding?.radioTabLayout?.selectTab(binding?.radioTabLayout?.getTabAt(1))

    }


    /**
     * Same steps as setupRadioData, applied to the guide's viewPager and tabLayout.
     */
    private fun setupGuideTvData() {
        val context = requireContext()
        val fragmentManager = childFragmentManager
        val pagerAdapter = GuidaTvPagerAdapter(context, fragmentManager)

        binding?.viewPager?.adapter = pagerAdapter
        binding?.tabLayout?.setupWithViewPager(binding?.viewPager)

        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("EEEE", Locale("it", "IT"))
        val daysOfWeek = mutableListOf<String>()

// Add the current day to the list
        val today = sdf.format(calendar.time)
        daysOfWeek.add(today)
        binding?.tabLayout?.getTabAt(0)?.setText("Ieri")
        binding?.tabLayout?.getTabAt(1)?.setText("Oggi")
        binding?.tabLayout?.getTabAt(2)?.setText("Domani")

// Skip tomorrow, which already has its own tab; the loop names the days after it
        calendar.add(Calendar.DAY_OF_WEEK, 1)
        for (i in 3..6) {
            calendar.add(Calendar.DAY_OF_WEEK, 1)
            val day = sdf.format(calendar.time)
            daysOfWeek.add(day)

            binding?.tabLayout?.getTabAt(i)?.setText(day)
        }
        binding?.tabLayout?.selectTab(binding?.tabLayout?.getTabAt(1))


    }

     /**
      * The fragment can outlive its view, so the binding is dropped here; listeners and later
      * calls then see null and do nothing.
      */
     override fun onDestroyView() {
            super.onDestroyView()
            _binding = null
        }

    }
