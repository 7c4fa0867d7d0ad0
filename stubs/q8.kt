// Stand-in for the transport library's backend request: URL, API key and body.
package q8

class f_2(@JvmField val E: Any?, @JvmField val F: Any?, @JvmField val G: Any?)
