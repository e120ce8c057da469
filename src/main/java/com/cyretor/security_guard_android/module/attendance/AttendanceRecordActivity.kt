/*
 * Shows attendance records in three swipeable tabs. onCreate sets the layout, binds the title bar
 * and then builds a pager whose adapter creates one AttendanceRecordFragment per page. Each
 * fragment receives its page index under KEY_POSITION, and the fragment sends that index to the
 * server as the record type. The tab strip is built from the pager, so its count and titles come
 * from getCount and getPageTitle.
 */
package com.cyretor.security_guard_android.module.attendance

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_attendance_record.*

class AttendanceRecordActivity : BaseActivity(),View.OnClickListener{
    override fun onClick(view: View?) {
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance_record)
        bindTitleBar()
        initView()
    }

    private fun initView(){
        vp_insurance.adapter = AttendancePagerAdapter(
            supportFragmentManager, this
        )
        tab_insurance.setupWithViewPager(vp_insurance)
    }

    class AttendancePagerAdapter(fragmentManager: FragmentManager?, context: Context) : FragmentPagerAdapter(fragmentManager!!) {

        override fun getItem(position: Int): Fragment {
            val fragment = AttendanceRecordFragment()
            val bundle = Bundle()
            bundle.putInt("KEY_POSITION", position)
            fragment.arguments = bundle
            return fragment
        }

        override fun getCount(): Int {
                return 3
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Page 0 is titled 全部 (all) and page 1 is 本月 (this month); every other position falls
            // to else, so page 2 reads 本周 (this week).
            when(position){
                0->return "全部"
                1->return "本月"
                else->return  "本周"
            }
        }
    }
}
