// Stand-in for the database's token listener under its decompiled name (not served; Firebase): told the auth token, null when no user is signed in.
package com.google.firebase.database.core.m

fun interface a_2 {
    fun a(token: String?)
}
