package com.belvovio.editor.internal.c.a.pd.internal.bmp;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;

/**
 * Represents BmpV5Header(124 bytes) structure
 */
public class BmpV5Header extends BmpV4Header {
    /**
     * These fields stay zero when the parsed data is shorter than the 124-byte V5 header.
     */
    private long intent;
    private long profileData;
    private long profileSize;
    private long reserved;

    /**
     * Initializes a new instance of the BmpV5Header class
     */
    public BmpV5Header() {
    }

    /**
     * Initializes a new instance of the BmpV5Header class
     *
     * @param data Data from file
     */
    public BmpV5Header(byte[] data) {
        // The base constructors parse the first 108 bytes (info, mask and V4 fields) before the V5
        // tail is read here.
        super(data);

        // The four UInt32 values sit at 108, 112, 116 and 120, right after the V4 part, ending at
        // 120 + 4 = 124 bytes.
        if (data.length >= v5HeaderSize) {
            this.intent = BitConverter2.toUInt32(data, 108);
            this.profileData = BitConverter2.toUInt32(data, 112);
            this.profileSize = BitConverter2.toUInt32(data, 116);
            this.reserved = BitConverter2.toUInt32(data, 120);
        }
    }

    /**
     * Gets UInt32 value that describes the rendering intent of bitmap.
     *
     * @return UInt32 value that describes the rendering intent of bitmap.
     */
    public long getIntent() {
        return intent;
    }

    /**
     * Sets UInt32 value that describes the rendering intent of bitmap.
     *
     * @param value UInt32 value that describes the rendering intent of bitmap.
     */
    public void setIntent(long value) {
        intent = value;
    }

    /**
     * Gets file offset(relative to BITMAPINFOHEADER) to profile data in bytes.
     *
     * @return File offset(relative to BITMAPINFOHEADER) to profile data in bytes.
     */
    public long getProfileData() {
        return this.profileData;
    }

    /**
     * Sets file offset(relative to BITMAPINFOHEADER) to profile data in bytes.
     *
     * @param value File offset(relative to BITMAPINFOHEADER) to profile data in bytes.
     */
    public void setProfileData(long value) {
        this.profileData = value;
    }

    /**
     * Gets UInt32 size of embedded profile data in bytes
     *
     * @return UInt32 size of embedded profile data in bytes
     */
    public long getProfileSize() {
        return this.profileSize;
    }

    /**
     * Sets UInt32 size of embedded profile data in bytes
     *
     * @param value UInt32 size of embedded profile data in bytes
     */
    public void setProfileSize(long value) {
        this.profileSize = value;
    }

    /**
     * Gets the reserved value
     *
     * @return The reserved value
     */
    public long getReserved() {
        return this.reserved;
    }

    /**
     * Sets the reserved value
     *
     * @param value The reserved value
     */
    public void setReserved(long value) {
        this.reserved = value;
    }

    /**
     * Copies only the four V5 fields. V4 and base fields must be copied separately, for example
     * with BmpV4Header.copyFields.
     */
    static void copyV5Fields(BmpV5Header from, BmpV5Header to) {
        to.intent = from.intent;
        to.profileData = from.profileData;
        to.profileSize = from.profileSize;
        to.reserved = from.reserved;
    }
}
