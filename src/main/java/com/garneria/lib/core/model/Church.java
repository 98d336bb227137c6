/*
 * A plain holder of public fields with no behaviour of its own; readers parse the text numbers
 * themselves, and the two photo ints read zero when unset.
 */
package com.garneria.lib.core.model;

/**
 * One place from the Places nearby search, as NeabyChurches parses it and LocationDatabase keeps it.
 * Coordinates and rating are kept as text; the photo fields stay unset for a place without photos.
 */
public class Church {
    public String placeId;
    public String latitude;
    public String longitude;
    public String name;
    public String photoReference;
    public int photoHeight;
    public int photoWidth;
    public String rating;
    public String address;
}
