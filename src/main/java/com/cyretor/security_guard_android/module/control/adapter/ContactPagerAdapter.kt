/*
 * Feeds a fixed list of fragments to a view pager and gives its tabs their titles.
 */
package com.cyretor.security_guard_android.module.control.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.cyretor.security_guard_android.R

/**
 * fm must be non-null, because the !! throws NullPointerException otherwise.
 */
class ContactPagerAdapter(
    fm: FragmentManager?,
    private val context: Context,
    private val fragments: List<Fragment>
) : FragmentPagerAdapter(fm!!) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Position 0 is titled conversation and every other position address book, so the list
        // must hold the conversation page first.
        val stringId: Int = if (position == 0) R.string.conversation else R.string.address_book
        return context.resources.getString(stringId)
    }
}
