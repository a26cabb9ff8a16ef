/*
 * Holds the state of one WebP stream: feature flags, image size, the current chunk id and sizes,
 * an ICC profile and an encoding quality. The feature flags convert to and from a single flags
 * byte through packFlags and unpackFlags. The high, mid and low filter fields convert to and from
 * a second byte through packFilterBits and unpackFilterBits. getClampedQuality turns the stored
 * quality into a value in range, with 80 as the fallback.
 */
package com.belvovio.editor.internal.c.a.i.internal.webp;

import com.belvovio.editor.internal.collections2.BitArray2;
import com.belvovio.editor.internal.c.a.i.internal.webp2.BitConverter2;

public class FrameHeader {
    private boolean lossless;
    private boolean hasIcc;
    private boolean hasExif;
    private boolean hasXmp;
    private boolean hasAnimation;
    private boolean hasAlpha;
    // May be set by either VP8X or VP8(L)
    private int width;
    private int height;
    private int chunkId;
    /**
     * highBits, midBits and lowBits each hold a two-bit value, because packFilterBits keeps only
     * bits 0 and 1 of each.
     */
    private int highBits;
    int midBits;
    private int lowBits;
    private long riffSize;
    private int chunkSize;
    private int frameSize;
    private int imageOffset;
    private int extendedWidth;
    private short extendedFlags;
    private int animFrameSize;
    private int skipLength; // in bytes
    private int unknownSkipLength; // in bytes
    private int iccSize;
    /**
     * Setter and getter pass the array reference through unchanged, so changes made by a caller
     * after setIccProfile show up here.
     */
    private byte[] iccProfile;
    private float quality;

    /**
     * Indicates the compression type: {@code true} corresponds to VP8L and {@code false} to VP8.
     */
    public boolean isLossless() {
        return lossless;
    }

    public void setLossless(boolean value) {
        lossless = value;
    }

    /**
     * Indicates whether the stream contains ICC metadata.
     */
    public boolean hasIcc() {
        return hasIcc;
    }

    public void setHasIcc(boolean value) {
        hasIcc = value;
    }

    public boolean hasExif() {
        return hasExif;
    }

    void setHasExif(boolean value) {
        hasExif = value;
    }

    boolean hasXmp() {
        return hasXmp;
    }

    void setHasXmp(boolean value) {
        hasXmp = value;
    }

    boolean hasAnimation() {
        return hasAnimation;
    }

    void setHasAnimation(boolean value) {
        hasAnimation = value;
    }

    public boolean hasAlpha() {
        return hasAlpha;
    }

    public void setHasAlpha(boolean value) {
        hasAlpha = value;
    }

    /**
     * Returns the width of the image.
     */
    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    /**
     * Returns the height of the image.
     */
    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    int getChunkId() {
        return chunkId;
    }

    public void setChunkId(int value) {
        chunkId = value;
    }

    int getHighBits() {
        return highBits;
    }

    public int getMidBits() {
        return midBits;
    }

    public int getLowBits() {
        return lowBits;
    }

    long getRiffSize() {
        return riffSize;
    }

    void setRiffSize(long value) {
        riffSize = value;
    }

    int getChunkSize() {
        return chunkSize;
    }

    void setChunkSize(int value) {
        chunkSize = value;
    }

    int getFrameSize() {
        return frameSize;
    }

    void setFrameSize(int value) {
        frameSize = value;
    }

    int getImageOffset() {
        return imageOffset;
    }

    void setImageOffset(int value) {
        imageOffset = value;
    }

    public int getExtendedWidth() {
        return extendedWidth;
    }

    public void setExtendedWidth(int value) {
        extendedWidth = value;
    }

    public short getExtendedFlags() {
        return extendedFlags;
    }

    public void setExtendedFlags(short value) {
        extendedFlags = value;
    }

    int getAnimFrameSize() {
        return animFrameSize;
    }

    void setAnimFrameSize(int value) {
        animFrameSize = value;
    }

    int getSkipLength() {
        return skipLength;
    }

    void setSkipLength(int value) {
        skipLength = value;
    }

    public final int getUnknownSkipLength() {
        return unknownSkipLength;
    }

    public final void setUnknownSkipLength(int value) {
        unknownSkipLength = value;
    }

    public final int getIccSize() {
        return iccSize;
    }

    public final void setIccSize(int value) {
        iccSize = value;
    }

    public final byte[] getIccProfile() {
        return iccProfile;
    }

    public final void setIccProfile(byte[] value) {
        iccProfile = value;
    }

    /**
     * Positions 0, 6 and 7 are always false, and positions 1 to 5 take alpha, animation, XMP, EXIF
     * and ICC in that order; only the first byte of the packed result is used.
     */
    byte packFlags() {
        return BitConverter2.packBitsToBytes(new boolean[]{false, hasAlpha,
                hasAnimation, hasXmp, hasExif, hasIcc, false, false})[0];
    }

    /**
     * BitArray2 indices 5, 3, 2 and 1 of the single byte map to ICC, XMP, animation and alpha.
     */
    void unpackFlags(byte value) {
        BitArray2 array = new BitArray2(new byte[]{value});

        hasIcc = array.get(0x5);
        hasXmp = array.get(0x3);
        hasAnimation = array.get(0x2);
        hasAlpha = array.get(0x1);
    }

    /**
     * Bit 0 and bit 1 of each field go to a pair of adjacent slots: high to 5 and 4, mid to 3 and
     * 2, low to 1 and 0, and slots 6 and 7 stay false. For example, midBits = 2 has only bit 1
     * set, so flags[2] is true and flags[3] is false.
     */
    byte packFilterBits() {
        boolean[] flags = new boolean[8];
        // two bits each for high, mid and low
        BitArray2 array = new BitArray2(new int[]{highBits});
        flags[5] = array.get(0);
        flags[4] = array.get(1);

        array = new BitArray2(new int[]{midBits});
        flags[3] = array.get(0);
        flags[2] = array.get(1);

        array = new BitArray2(new int[]{lowBits});
        flags[1] = array.get(0);
        flags[0] = array.get(1);

        return BitConverter2.packBitsToBytes(flags)[0];
    }

    void unpackFilterBits(byte value) {
        // Masking with 0xFF stops a negative byte from sign-extending. Because >> binds tighter
        // than &, the next line is (b >> 2) & 3, so 0x0E (14) gives midBits 3 and lowBits 2.
        int b = value & 0xFF;
        midBits = b >> 2 & 0x3;
        lowBits = b & 0x3;
    }


    public float getQuality() {
        return quality;
    }

    public void setQuality(float value) {
        quality = value;
    }

    /**
     * Lossless accepts a quality in (0, 100] and lossy accepts one in (0, 80]; anything else falls
     * back to 80, including 0, negatives and NaN, since every comparison with NaN is false. For
     * example, 90 stays 90 when lossless but becomes 80 when lossy.
     */
    public final float getClampedQuality(boolean isLossless) {
        if (isLossless) {
            return this.quality > 0 && this.quality <= 100 ? this.quality : 80f;
        }

        return this.quality > 0 && this.quality <= 80f ? this.quality : 80f;
    }
}
