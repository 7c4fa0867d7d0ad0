// Stand-in for the transport library's load types and backend response.
package c3

import java.net.URL

class c0_2

class h0_2(@JvmField val E: Any?)

data class k1_2(val code: Int, val redirect: URL?, val nextRequestMillis: Long)
