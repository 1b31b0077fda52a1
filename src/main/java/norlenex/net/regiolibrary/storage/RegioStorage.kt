/*
 * Holds the stored list of entries, which starts out empty.
 */
package norlenex.net.regiolibrary.storage

import norlenex.net.regiolibrary.entities.EntryData

data class RegioStorage(
    var regioEntries: List<EntryData> = mutableListOf<EntryData>()
)
