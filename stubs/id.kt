// Plain stand-in for the billing library's alternative billing details: JSON and products.
package id

class r_2(@JvmField val E: Any?, @JvmField val F: Any?)
