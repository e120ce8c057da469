/*
 * Serves a fixed fragment list as pager pages, with count equal to list size; a null
 * FragmentManager throws at construction through fm!!.
 */
package com.cyretor.security_guard_android.module.index

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MainPagerAdapter(fm: FragmentManager?,private val fragments: List<Fragment>) : FragmentPagerAdapter(fm!!) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return  fragments[position]
    }
}
