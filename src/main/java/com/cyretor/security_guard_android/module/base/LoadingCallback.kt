/*
 * Declares a contract for showing and hiding a loading indicator.
 */
package com.cyretor.security_guard_android.module.base

interface LoadingCallback {
    fun showLoading()
    fun hideLoading()
}
