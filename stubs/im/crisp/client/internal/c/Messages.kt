// Stand-in for the Crisp chat SDK's message types under their decompiled names (not served).
package im.crisp.client.internal.c

/** A conversation. */
open class b_2

/** A message of a conversation. */
open class f_2
