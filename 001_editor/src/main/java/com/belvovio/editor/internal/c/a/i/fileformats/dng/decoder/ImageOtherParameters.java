/*
 * Holds descriptive capture values for a decoded raw image as plain get/set pairs with no checks:
 * text tags, timestamp, shot order, exposure numbers, GPS words and a ColorTransform. Only code in
 * this package can create an instance, as RawData's constructor does.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.dng.decoder;

import com.belvovio.editor.internal.rawmodel.ColorTransform;

public class ImageOtherParameters
{
    private String description;

    private String artist;

    private long timestamp;

    private long shotOrder;

    private float aperture;

    private float shutterSpeed;

    /**
     * Starts as a zero-filled array of 35 longs, so getGpsData returns a usable array unless
     * setGpsData is passed null. The getter hands out this same array, so a caller writing into it
     * changes the stored data.
     */
    private long[] gpsData = new long[35];

    private float focalLength;

    private float isoSpeed;

    private ColorTransform auxiliaryData;

    /**
     * Package-private, so only decoder code in this package can construct it; every field starts
     * at null or zero apart from gpsData.
     */
    ImageOtherParameters()
    {
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getArtist()
    {
        return artist;
    }

    public void setArtist(String artist)
    {
        this.artist = artist;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public long getShotOrder()
    {
        return shotOrder;
    }

    public void setShotOrder(long shotOrder)
    {
        this.shotOrder = shotOrder;
    }

    public float getAperture()
    {
        return aperture;
    }

    public void setAperture(float aperture)
    {
        this.aperture = aperture;
    }

    public float getShutterSpeed()
    {
        return shutterSpeed;
    }

    public void setShutterSpeed(float shutterSpeed)
    {
        this.shutterSpeed = shutterSpeed;
    }

    public long[] getGpsData()
    {
        return gpsData;
    }

    public void setGpsData(long[] gpsData)
    {
        this.gpsData = gpsData;
    }

    public float getFocalLength()
    {
        return focalLength;
    }

    public void setFocalLength(float focalLength)
    {
        this.focalLength = focalLength;
    }

    public float getIsoSpeed()
    {
        return isoSpeed;
    }

    public void setIsoSpeed(float isoSpeed)
    {
        this.isoSpeed = isoSpeed;
    }

    public ColorTransform getAuxiliaryData()
    {
        return auxiliaryData;
    }

    public void setAuxiliaryData(ColorTransform auxiliaryData)
    {
        this.auxiliaryData = auxiliaryData;
    }
}
