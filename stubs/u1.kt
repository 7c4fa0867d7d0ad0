// Plain stand-in for the billing plugin's converters to the Dart-side objects.
package u1

object i_2 {
    fun j(result: n6.e_2): Any = listOf(result.a, result.b)

    fun k(products: List<*>): List<Any?> = products.toList()
}
