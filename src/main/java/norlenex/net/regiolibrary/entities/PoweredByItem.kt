/*
 * Image and target URLs; without annotations, Gson matches JSON keys to these property names.
 */
package norlenex.net.regiolibrary.entities

data class PoweredByItem(
        val imageURL: String,
        val targetURL: String
)
