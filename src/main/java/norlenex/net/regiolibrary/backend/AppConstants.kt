/*
 * Holds fixed language and platform codes as compile-time string constants.
 */
package norlenex.net.regiolibrary.backend

class AppConstants {

    companion object{
        const val language = "de"
        const val platform = "andfb"
    }

}
