/*
 * Carries image header values as a plain bean: resolution, page size, sample layout, strip and
 * tile geometry, palette, thumbnail, ICC data and per-frame states. The only logic is the
 * constructor's default of one page; no field is derived from another and no range is validated.
 * Array and object setters store the given reference, so the caller and this object share the same
 * palette, frames or header.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate;

public class ImageHeaderInfo {
    /**
     * Stored as a short, so callers must narrow any wider value before passing it to setFormat.
     */
    private short format;
    private long xResolution;
    private long yResolution;
    private long pageWidth;
    private long pageHeight;
    private String title;
    private int bitsPerSample;
    private int compression;
    private long stripOffset;
    private byte[] palette;
    /**
     * Kept separate from palette; setting one does not update the other, so callers must keep them
     * consistent.
     */
    private long paletteLength;
    private int planarConfig;
    private long rowsPerStrip;
    private long stripLength;
    private byte[] thumbnail;
    private byte[] icc;
    private long tileWidth;
    private long tileHeight;
    /**
     * Not computed from tileWidth, tileHeight or the page size; it holds whatever value was last
     * set.
     */
    private long tileCount;
    /**
     * Holds the FrameState objects the caller supplied; nothing here clones them.
     */
    private FrameState[] frames;
    private ImageDimensions header;
    /**
     * The only field with a non-zero default.
     */
    private long pageCount;

    public ImageHeaderInfo() {
        // One page is assumed until a caller says otherwise. All other numbers start at zero, and
        // the arrays, title and header start at null.
        this.pageCount = 1L;
    }

    public short getFormat() {
        return this.format;
    }

    public void setFormat(short format) {
        this.format = format;
    }

    public long getXResolution() {
        return this.xResolution;
    }

    public void setXResolution(long xResolution) {
        this.xResolution = xResolution;
    }

    public long getYResolution() {
        return this.yResolution;
    }

    public void setYResolution(long yResolution) {
        this.yResolution = yResolution;
    }

    public long getPageWidth() {
        return this.pageWidth;
    }

    public void setPageWidth(long pageWidth) {
        this.pageWidth = pageWidth;
    }

    public long getPageHeight() {
        return this.pageHeight;
    }

    public void setPageHeight(long pageHeight) {
        this.pageHeight = pageHeight;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBitsPerSample() {
        return this.bitsPerSample;
    }

    public void setBitsPerSample(int bitsPerSample) {
        this.bitsPerSample = bitsPerSample;
    }

    public int getCompression() {
        return this.compression;
    }

    public void setCompression(int compression) {
        this.compression = compression;
    }

    public byte[] getPalette() {
        return this.palette;
    }

    public void setPalette(byte[] palette) {
        this.palette = palette;
    }

    public long getPaletteLength() {
        return this.paletteLength;
    }

    public void setPaletteLength(long paletteLength) {
        this.paletteLength = paletteLength;
    }

    public int getPlanarConfig() {
        return this.planarConfig;
    }

    public void setPlanarConfig(int planarConfig) {
        this.planarConfig = planarConfig;
    }

    public byte[] getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    public byte[] getIcc() {
        return this.icc;
    }

    public void setIcc(byte[] icc) {
        this.icc = icc;
    }

    public long getTileWidth() {
        return this.tileWidth;
    }

    public void setTileWidth(long tileWidth) {
        this.tileWidth = tileWidth;
    }

    public long getTileHeight() {
        return this.tileHeight;
    }

    public void setTileHeight(long tileHeight) {
        this.tileHeight = tileHeight;
    }

    public long getTileCount() {
        return this.tileCount;
    }

    public void setTileCount(long tileCount) {
        this.tileCount = tileCount;
    }

    public FrameState[] getFrames() {
        return this.frames;
    }

    /**
     * Stores the array itself, so replacing an element through the caller's reference changes this
     * header too.
     */
    public void setFrames(FrameState[] frames) {
        this.frames = frames;
    }

    public ImageDimensions getHeader() {
        return this.header;
    }

    public void setHeader(ImageDimensions header) {
        this.header = header;
    }

    public long getPageCount() {
        return this.pageCount;
    }

    public void setPageCount(long pageCount) {
        this.pageCount = pageCount;
    }

    public long getStripOffset() {
        return this.stripOffset;
    }

    public void setStripOffset(long stripOffset) {
        this.stripOffset = stripOffset;
    }

    // Second accessor pair backed by the same field as getPlanarConfig/setPlanarConfig
    public int getPlanarConfigAlias() {
        return this.planarConfig;
    }

    /**
     * Writes the same field as setPlanarConfig, so whichever of the two is called last wins.
     */
    public void setPlanarConfigAlias(int planarConfig) {
        this.planarConfig = planarConfig;
    }

    public long getRowsPerStrip() {
        return this.rowsPerStrip;
    }

    public void setRowsPerStrip(long rowsPerStrip) {
        this.rowsPerStrip = rowsPerStrip;
    }

    public long getStripLength() {
        return this.stripLength;
    }

    /**
     * Set independently of stripOffset and rowsPerStrip; none of them is checked against the
     * others.
     */
    public void setStripLength(long stripLength) {
        this.stripLength = stripLength;
    }
}
