package com.garneria.lib.core.model.records

import java.io.Serializable

/**
 * Position is bookNum, chapNum and verseNum; date, verse and bookName take no part in equality.
 */
data class HistoryInfo(val date: Long, val bookNum: Int, val chapNum: Int, val verseNum: Int, val verse: String?, val bookName: String?) : Serializable {

    // Entries pointing at the same verse are equal, whatever their date or text
    override fun equals(other: Any?): Boolean {
        return other is HistoryInfo && bookNum == other.bookNum && chapNum == other.chapNum && verseNum == other.verseNum
    }

    // Hashes the same three fields, so equal entries share a hash
    override fun hashCode(): Int {
        return (bookNum * 31 + chapNum) * 31 + verseNum
    }
}
