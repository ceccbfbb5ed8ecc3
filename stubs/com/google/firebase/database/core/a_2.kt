// Stand-in for the database's token listener that reports on an executor (not served; Firebase): a token goes to onToken, a failure message to b, both run through a.
package com.google.firebase.database.core

import java.util.concurrent.Executor
import com.google.firebase.database.core.m.a_2 as TokenListener

class a_2(
    @JvmField val a: Executor,
    @JvmField val b: qe.c_2.a_2,
    private val onToken: TokenListener
) : TokenListener {
    override fun a(token: String?) {
        a.execute { onToken.a(token) }
    }
}
