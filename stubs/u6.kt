// Stand-in for the transport library's backend config: encoder and read timeout.
package u6

class b_2(@JvmField val a: Encoder, @JvmField val g: Int) {
    class Encoder(@JvmField val F: Any?)
}
