/*
 * One menu entry; toString returns description, so lists display that text.
 */
package norlenex.net.regiolibrary.entities

class MenuItem {
    var active = 0
        private set
    val id = ""
    val description = ""
    override fun toString(): String = description
}
