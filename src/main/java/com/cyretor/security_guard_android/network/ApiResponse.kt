package com.cyretor.security_guard_android.network

/**
 * The server's envelope: status 1 is success, 2 an invalid session, anything else an error whose
 * code and message the server fills.
 */
class ApiResponse<out T>(val status: Int, val code: Int, val message: String?, val content: T?)
