// Plain stand-in for the sign-in library's provider: hands the result to the callback.
package androidx.credentials.playservices

import credentials.CredentialCallback

object CredentialProviderPlayServicesImpl {
    fun `$r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8`(callback: CredentialCallback?, result: Any?) {
        callback?.onResult(result)
    }
}
