package com.cyretor.security_guard_android.module.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.cyretor.security_guard_android.common.AppSessionUtils

/**
 * Base fragment that keeps its inflated view and loads data once, on the first time it becomes
 * visible, for ViewPager use.
 */
abstract  class LazyLoadFragment : Fragment() {
    protected var contentView: View? = null
    protected var savedState: Bundle? = null
    val appSession: AppSessionUtils = AppSessionUtils.getInstance()
    /**
     * Set once init has run and never reset, so init runs once per fragment instance even when the
     * view is built again.
     */
    private var isDataLoaded = false

    /**
     * Valid only after onCreateView: before then contentView is null and this throws. The cast is
     * unchecked, so a wrong T fails at the caller.
     */
    protected fun <T : View> getViewById(@IdRes id: Int): T {
        return contentView!!.findViewById<View>(id) as T
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The root view is kept across view recreation, so inflation and the first visibility
        // check happen only once.
        if (contentView == null) {
            contentView = inflater.inflate(setContentView(), container, false)
            // Only the bundle from the first inflation is kept; later calls to onCreateView return
            // the kept view and leave this alone.
            savedState = savedInstanceState
            // Covers a fragment already visible before its view exists, because setUserVisibleHint
            // returns early while contentView is null.
            if (userVisibleHint) {
                // isDataLoaded guards init so it runs at most once, while onUserVisible runs every
                // time the fragment shows.
                if (!isDataLoaded) {
                    isDataLoaded = true
                    init()
                }
                onUserVisible()
            }
        }
        return contentView
    }

    /**
     * 获取view ID
     */
    @LayoutRes
    protected abstract fun setContentView(): Int

    /**
     * 数据初始化. load data on first visible for viewpager
     */
    protected abstract fun init()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * fragment 可见
     */
    protected abstract fun onUserVisible()

    /**
     * fragment 不可见
     */
    protected open fun onUserInvisible() {}

    /**
     * ViewPager adapters call this as pages change. Hiding a page calls onUserInvisible but never
     * undoes init.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility changes before the view is created are ignored; onCreateView handles the
        // first visible state.
        if (contentView == null) return
        if (isVisibleToUser) {
            if (!isDataLoaded) {
                isDataLoaded = true
                init()
            }
            onUserVisible()
        } else {
            onUserInvisible()
        }
    }

    /**
     * Uses the host activity as the context, so call it only while the fragment is attached.
     */
    fun jumpToActivity(clazz: Class<out Activity>) {
        val i = Intent(activity, clazz)
        startActivity(i)
    }

}
