/*
 * Supplies a fixed set of seven pages, from yesterday to five days ahead. Each page is a
 * GuidaTvFragment built with its index, and only the visible page is resumed.
 */
package com.example.my2000.Schedule

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class GuidaTvPagerAdapter(context: Context, fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return 7
    }

    override fun getItem(position: Int): Fragment {
        return GuidaTvFragment.newInstance(position)
    }
}
