/*
 * Holds the descriptive shooting metadata gathered while a DNG image is decoded: text fields, a
 * timestamp, shot order, exposure values as floats, a GPS array and a preview object. It is a
 * plain mutable holder whose setters store values and references as given, without checks. The
 * package-private constructor limits creation to the decoder package; RawData builds one when it
 * is constructed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.dng.decoder;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecoding.DngPreview;

public class ImageOtherParameters {
    ImageOtherParameters() {
        // The GPS array starts as 35 zero-filled longs, so getGpsData returns an array rather than
        // null unless setGpsData(null) is called later.
        this.gpsData = new long[35];
    }

    private String description;
    private String artist;
    private long timestamp;
    private long shotOrder;
    private float aperture;
    private float shutterSpeed;
    private float focalLength;
    private long[] gpsData;
    private float isoSpeed;
    private DngPreview preview;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getShotOrder() {
        return shotOrder;
    }

    public void setShotOrder(long shotOrder) {
        this.shotOrder = shotOrder;
    }

    public float getAperture() {
        return aperture;
    }

    public void setAperture(float aperture) {
        this.aperture = aperture;
    }

    public float getShutterSpeed() {
        return shutterSpeed;
    }

    public void setShutterSpeed(float shutterSpeed) {
        this.shutterSpeed = shutterSpeed;
    }

    /**
     * Returns the stored array itself, so writes made by a caller change this object's GPS data
     * too.
     */
    public long[] getGpsData() {
        return gpsData;
    }

    /**
     * Replaces the array reference without checking its length, so later readers cannot count on
     * the 35 entries the constructor allocates.
     */
    public void setGpsData(long[] gpsData) {
        this.gpsData = gpsData;
    }

    public float getFocalLength() {
        return focalLength;
    }

    public void setFocalLength(float focalLength) {
        this.focalLength = focalLength;
    }

    public float getIsoSpeed() {
        return isoSpeed;
    }

    public void setIsoSpeed(float isoSpeed) {
        this.isoSpeed = isoSpeed;
    }

    public DngPreview getPreview() {
        return preview;
    }

    public void setPreview(DngPreview preview) {
        this.preview = preview;
    }
}
