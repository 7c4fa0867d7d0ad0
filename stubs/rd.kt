// Stand-in for the support library's input content info holder.
package rd

class l0_2(@JvmField val F: Any?)
