// Stand-in for the sign-in library's result callbacks.
package credentials

fun interface CredentialCallback {
    fun onResult(result: Any?)
}

fun interface CredentialResultCallback {
    fun invoke(result: Any?)
}
