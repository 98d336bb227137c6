/*
 * Immutable value pairing a date string with a verse's text.
 */
package com.garneria.lib.core.model

data class DailyVerse(val date: String, val verse: String)
