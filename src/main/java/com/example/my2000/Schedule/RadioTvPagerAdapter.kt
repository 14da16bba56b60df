/*
 * Supplies seven radio schedule pages. Each page is a ScheduleRadioFragment created from its index
 * through newInstance, and under BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is
 * resumed.
 */
package com.example.my2000.Schedule

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class RadioTvPagerAdapter(context: Context, fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return 7
    }

    override fun getItem(position: Int): Fragment {
        // Utilizza la funzione newInstance di ScheduleRadioFragment per passare l'argomento
        return ScheduleRadioFragment.newInstance(position)
    }
}
