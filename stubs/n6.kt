// Plain stand-in for the billing library's result and product.
package n6

class e_2(@JvmField val a: Int, @JvmField val b: String)

class m_2(@JvmField val a: String, @JvmField val b: String, @JvmField val c: String)
