/*
 * Immutable holder of a track's title, artist and album texts; any of them may be null, as they
 * are before a chapter loads.
 */
package com.garneria.lib.core.audio.models;

/**
 * What the playing notification shows for the chapter being played.
 */
public class Song {
    public final String title;
    public final String artistName;
    public final String albumName;

    public Song(String title, String artistName, String albumName) {
        this.title = title;
        this.artistName = artistName;
        this.albumName = albumName;
    }
}
