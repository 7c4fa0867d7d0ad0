// Stand-in for the encoders library's encoding exception.
package lb

class b_2(message: String) : RuntimeException(message)
