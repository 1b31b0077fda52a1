/*
 * Declares an empty class with no members or constructors of its own.
 */
package norlenex.net.regiolibrary.entities

class EntryDataExternalSyntheticBackport0
