package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream;

import com.belvovio.editor.internal.collections2.BitArray2;

public class WebpHeader {

    private boolean lossless;
    /**
     * Indicating the presence of the ICC profile chunk in the extended file format.
     */
    private boolean iccProfile;
    /**
     * Indicating the presence of an alpha-enabled frame either for a static image, or an animation frame.
     */
    private boolean alpha;
    /**
     * Indicating the presence of the Exif metadata chunk in the extended file format.
     */
    private boolean exif;
    /**
     * Indicating the presence of the XMP metadata chunk in the extended file format.
     */
    private boolean xmp;
    /**
     * Indicating animated image
     */
    private boolean animated;
    /**
     * WebP Image Width.
     */
    private int width;
    /**
     * WebP image Height.
     */
    private int height;
    private int loopCount;
    private int flagBits;
    int blendMethod;
    private int disposalMethod;
    /**
     * Total file length minus 8
     */
    private long riffSize;
    private int chunkSize;
    private int dataSize;
    private int paddedSize;
    private int originX;
    private short duration;
    private int originY;
    private int skipBytes;
    private int vp8SkipBytes;
    private int alphaLength;
    private byte[] alphaData;
    /**
     * Encoding quality.
     */
    private float quality;

    /**
     * Gets a value indicating whether lossless VP8L encoding mode is used.
     */
    public boolean isLossless() {
        return this.lossless;
    }

    public void setLossless(boolean lossless) {
        this.lossless = lossless;
    }

    /**
     * Gets a value indicating whether the image contains ICC profile.
     */
    public boolean hasIccProfile() {
        return this.iccProfile;
    }

    public void setIccProfile(boolean iccProfile) {
        this.iccProfile = iccProfile;
    }

    /**
     * Gets a value indicating whether the image has alpha channel.
     */
    public boolean hasAlpha() {
        return this.alpha;
    }

    void setAlpha(boolean alpha) {
        this.alpha = alpha;
    }

    /**
     * Gets a value indicating whether the image contains Exif metadata.
     */
    boolean hasExif() {
        return this.exif;
    }

    void setExif(boolean exif) {
        this.exif = exif;
    }

    /**
     * Gets a value indicating whether the image contains XMP metadata.
     */
    boolean hasXmp() {
        return this.xmp;
    }

    void setXmp(boolean xmp) {
        this.xmp = xmp;
    }

    /**
     * Gets a value indicating whether the image contains animation frames.
     */
    public boolean isAnimated() {
        return this.animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /**
     * Gets the width of the image.
     */
    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Gets the height of the image.
     */
    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Gets the type of the current chunk.
     */
    int getLoopCount() {
        return this.loopCount;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    /**
     * Gets the flag bits packed together with the blend and disposal methods.
     */
    int getFlagBits() {
        return this.flagBits;
    }

    /**
     * Gets the alpha blending method.
     */
    public int getBlendMethod() {
        return this.blendMethod;
    }

    /**
     * Gets the disposal method.
     */
    public int getDisposalMethod() {
        return this.disposalMethod;
    }

    long getRiffSize() {
        return this.riffSize;
    }

    void setRiffSize(long riffSize) {
        this.riffSize = riffSize;
    }

    /**
     * Length of chunk data which follows
     */
    int getChunkSize() {
        return this.chunkSize;
    }

    void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    /**
     * Chunk size padded to an even length
     */
    int getDataSize() {
        return this.dataSize;
    }

    void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    int getPaddedSize() {
        return this.paddedSize;
    }

    void setPaddedSize(int paddedSize) {
        this.paddedSize = paddedSize;
    }

    public int getOriginX() {
        return this.originX;
    }

    public void setOriginX(int originX) {
        this.originX = originX;
    }

    public short getDuration() {
        return this.duration;
    }

    public void setDuration(short duration) {
        this.duration = duration;
    }

    int getOriginY() {
        return this.originY;
    }

    void setOriginY(int originY) {
        this.originY = originY;
    }

    /**
     * Bytes to skip when reading a skipped chunk.
     */
    int getSkipBytes() {
        return this.skipBytes;
    }

    /**
     * Bytes to skip when reading a skipped chunk.
     */
    void setSkipBytes(int skipBytes) {
        this.skipBytes = skipBytes;
    }

    public final int getVp8SkipBytes() {
        return this.vp8SkipBytes;
    }

    public final void setVp8SkipBytes(int value) {
        this.vp8SkipBytes = value;
    }

    public final int getAlphaLength() {
        return this.alphaLength;
    }

    public final void setAlphaLength(int value) {
        this.alphaLength = value;
    }

    public final byte[] getAlphaData() {
        return this.alphaData;
    }

    public final void setAlphaData(byte[] value) {
        this.alphaData = value;
    }

    /**
     * Returns the packed feature flags.
     */
    byte packFlags() {
        // pack flags to bits and copy these bits to the first byte of substream.
        return ByteConverter2.packBitsToBytes(new boolean[]{false, this.animated, this.xmp, this.exif, this.alpha, this.iccProfile, false, false})[0];
    }

    /**
     * Unpacks the feature flags from the data byte.
     */
    void unpackFlags(byte data) {
        BitArray2 reader = new BitArray2(new byte[]{data});

        this.iccProfile = reader.get(5);
        this.exif = reader.get(3);
        this.xmp = reader.get(2);
        this.animated = reader.get(1);
    }

    /**
     * Packs two bits of the flag bits, the blend method and the disposal method into one byte.
     */
    byte packBlendAndDispose() {
        // pack flags to bits and copy these bits to the first byte of substream.
        boolean[] bits = new boolean[8];
        BitArray2 reader = new BitArray2(new int[]{this.flagBits});
        {
            bits[5] = reader.get(0);
            bits[4] = reader.get(1);
        }

        // blend method
        reader = new BitArray2(new int[]{this.blendMethod});
        {
            bits[3] = reader.get(0);
            bits[2] = reader.get(1);
        }

        // disposal method
        reader = new BitArray2(new int[]{this.disposalMethod});
        {
            bits[1] = reader.get(0);
            bits[0] = reader.get(1);
        }

        return ByteConverter2.packBitsToBytes(bits)[0];
    }

    /**
     * Unpacks flags from the abstract data byte into the class properties.
     */
    void unpackBlendAndDispose(byte data) {
        this.blendMethod = ((data & 0xFF) >> 2) & 3;
        this.disposalMethod = (data & 0xFF) & 3;
    }

    public float getQuality() {
        return this.quality;
    }

    public void setQuality(float quality) {
        this.quality = quality;
    }

    /**
     * @param isLossless Whether lossless encoding is used.
     * @return Encoding quality
     */
    public final float getClampedQuality(boolean isLossless) {
        if (isLossless) {
            return this.quality > 0 && this.quality <= 100
                    ? this.quality
                    : 80;
        }

        return this.quality > 0 && this.quality <= 80
                ? this.quality
                : 80;
    }
}
