package com.cyretor.security_guard_android.module.base

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.widget.CommonTitleBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * List screen base: inflates activity_list, sets the title from title(), and wires pull to refresh
 * and load more.
 */
abstract  class ListBaseActivity : BaseActivity() {
    /**
     * Page counter starts at 1; refresh resets it, load more increments it before the request, so
     * the first load more asks for page 2; loadFailed steps it back.
     */
    private var pageNum = 1
    open lateinit var refreshLayout: SmartRefreshLayout

    private fun initTitle() {
        val titleBar = findViewById<CommonTitleBar>(R.id.title)
        titleBar.titleText = title()
        titleBar.btnLeft.setOnClickListener { finish() }
    }

    abstract fun title(): String

    private fun initRefresh() {
        refreshLayout = findViewById<SmartRefreshLayout>(R.id.list_srl_refresh)
        // Calls autoRefresh() on the refresh layout before the listeners are attached.
        refreshLayout.autoRefresh()
        refreshLayout.setOnRefreshListener {
            pageNum = 1
            loadData()
        }
        refreshLayout.setOnLoadMoreListener {
            pageNum++
            loadMoreData(pageNum)
        }
    }

    open fun noData(emptyText: String) {
        // -1 means no image, so only the text is changed.
        noData(emptyText, -1)
    }

    fun hideEmptyView() {
        findViewById<View>(R.id.layout_empty).visibility = View.GONE
        findViewById<RecyclerView>(R.id.list_rv).visibility = View.VISIBLE
    }

    abstract fun loadMoreData(pageNum: Int)

    /**
     * A failed request ends its spinner; a failed load more steps the page back, so the next one
     * asks for the same page again.
     */
    fun loadFailed(pageNum: Int) {
        if (pageNum == 1) {
            refreshLayout.finishRefresh(false)
        } else {
            this.pageNum--
            refreshLayout.finishLoadMore(false)
        }
    }

    abstract fun loadData()

    open fun showEmptyView() {
        // An empty string leaves the layout's default empty text unchanged.
        noData("")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        initTitle()
        initRefresh()
    }

    open fun noData(emptyText: String, emptyImg: Int) {
        findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
        // Empty text and -1 image are sentinels that keep the existing text or drawable.
        if ("" != emptyText) {
            (findViewById<View>(R.id.tv_empty) as TextView).text = emptyText
        }
        if (-1 != emptyImg) {
            (findViewById<View>(R.id.tv_empty) as TextView)
                .setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(emptyImg), null, null)
        }
        // The list is hidden while the empty view shows; hideEmptyView reverses both.
        findViewById<RecyclerView>(R.id.list_rv).visibility = View.GONE
    }
}
