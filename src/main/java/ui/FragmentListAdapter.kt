/*
 * Serves a list of SeduxBlueFragment pages to a ViewPager2, one page per entry, and each position
 * returns the list's own instance.
 */
package ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.galrafen.you.libs.base.SeduxBlueFragment

class FragmentListAdapter(fragmentActivity: FragmentActivity, fragmentList: ArrayList<SeduxBlueFragment>) : FragmentStateAdapter(fragmentActivity) {
    /**
     * Holds the caller's list itself, not a copy, so changing that list changes getItemCount.
     */
    private val mFragmentList: MutableList<SeduxBlueFragment> = fragmentList

    override fun createFragment(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getItemCount(): Int {
        return mFragmentList.size
    }
}
