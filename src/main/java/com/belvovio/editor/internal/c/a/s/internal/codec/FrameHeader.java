/*
 * Holds mutable per-frame and per-component values for the codec: precision, size, component
 * count, scan and data offsets, spectral and approximation settings, block and MCU geometry,
 * predictor and upsampling choices, and an OutputTransform. Nearly every member is a plain getter
 * or setter with no checks. The exceptions are two pairs of 4-bit values, nibbles and
 * componentNibbles, each packed into one field, which the nibble accessors split and merge with
 * shifts and masks.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.upscale.OutputTransform;

public class FrameHeader {
    /**
     * Public, and also written by setComponentId, which stores the byte as an unsigned value from
     * 0 to 255.
     */
    public int id;
    /**
     * The high nibble sits in bits 7 to 4 and the low nibble in bits 3 to 0.
     */
    public byte componentNibbles;
    /**
     * Packed the same way and read by getHighNibble and getLowNibble.
     */
    private int nibbles;
    private int height;
    private byte precision;
    private int width;
    private int componentCount;
    private int scanOffset;
    private int dataOffset;
    private int dataLength;
    private byte transform;
    private int spectralStart;
    private int spectralEnd;
    private int successiveApprox;
    private OutputTransform outputTransform;

    /**
     * Leaves every number at 0 and outputTransform null.
     */
    public FrameHeader() {
    }

    /** The component identifier. */
    public final int getId() {
        return this.id;
    }

    public final void setComponentId(final byte value) {
        this.id = value & 0xFF;
    }

    /**
     * setHighNibble ORs without clearing, so it depends on nibbles still being 0 at this point in
     * a fresh object.
     */
    public FrameHeader(final byte precision, final byte componentHigh, final byte componentLow, final byte transform, final byte highNibble, final byte lowNibble) {
        this.precision = precision;
        this.setComponentHighNibble(componentHigh);
        this.setComponentLowNibble(componentLow);
        this.transform = transform;
        this.setHighNibble(highNibble);
        this.setLowNibble(lowNibble);
    }

    public final byte getLowNibble() {
        // With nibbles at 0x3A this gives 0xA, and getHighNibble gives 3.
        return (byte)(this.getNibbles() & 0xF);
    }

    public final void setLowNibble(final byte value) {
        // Keeps bits 7 to 4 and ORs the value in unmasked, so the value is expected to lie in 0 to
        // 15.
        this.setNibbles((byte)((this.getNibbles() & 0xF0) | value & 0xFF) & 0xFF);
    }

    public final byte getHighNibble() {
        return (byte)(this.getNibbles() >> 4);
    }

    public final void setHighNibble(final byte value) {
        // ORs over the existing high bits rather than replacing them; the byte cast followed by
        // the 0xFF mask keeps the result within 0 to 255.
        this.setNibbles((byte)(this.getNibbles() | (value & 0xFF) << 4) & 0xFF);
    }

    public final int getNibbles() {
        return this.nibbles;
    }

    public final void setNibbles(final int value) {
        this.nibbles = value;
    }

    public final byte getComponentHighNibble() {
        // With componentNibbles at 0x21 this gives 2, and the low getter gives 1.
        return (byte)((this.componentNibbles & 0xFF) >> 4);
    }

    public final void setComponentHighNibble(final byte value) {
        // ORs the new high bits over the old ones and leaves the low nibble untouched.
        this.componentNibbles = (byte)(this.componentNibbles & 0xFF | (value & 0xFF) << 4);
    }

    public final int getHeight() {
        return this.height;
    }

    /**
     * No setter here checks its range; callers own the validity of these values.
     */
    public final void setHeight(final int value) {
        this.height = value;
    }

    public final byte getPrecision() {
        return this.precision;
    }

    public final void setPrecision(final byte value) {
        this.precision = value;
    }

    public final void setWidth(final int value) {
        this.width = value;
    }

    public final int getComponentCount() {
        return this.componentCount;
    }

    public final void setComponentCount(final int value) {
        this.componentCount = value;
    }

    public final int getScanOffset() {
        return this.scanOffset;
    }

    public final void setScanOffset(final int value) {
        this.scanOffset = value;
    }

    public final int getDataOffset() {
        return this.dataOffset;
    }

    public final void setDataOffset(final int value) {
        this.dataOffset = value;
    }

    public final int getDataLength() {
        return this.dataLength;
    }

    public final void setDataLength(final int value) {
        this.dataLength = value;
    }

    public final byte getTransform() {
        return this.transform;
    }

    public final void setTransform(final byte value) {
        this.transform = value;
    }

    public final byte getComponentLowNibble() {
        return (byte)((this.componentNibbles & 0xFF) & 0xF);
    }

    public final void setComponentLowNibble(final byte value) {
        // Replaces the low nibble and keeps the high one; the value is expected to lie in 0 to 15.
        this.componentNibbles = (byte)((this.componentNibbles & 0xFF) & 0xF0 | (value & 0xFF));
    }

    public final int getSpectralStart() {
        return this.spectralStart;
    }

    public final void setSpectralStart(final int value) {
        this.spectralStart = value;
    }

    public final void setSpectralEnd(final int value) {
        this.spectralEnd = value;
    }

    public final int getSuccessiveApprox() {
        return this.successiveApprox;
    }

    public final void setSuccessiveApprox(final int value) {
        this.successiveApprox = value;
    }

    public final OutputTransform getOutputTransform() {
        return this.outputTransform;
    }

    public final void setOutputTransform(final OutputTransform value) {
        this.outputTransform = value;
    }

    /** Blocks per line of this component (its width in 8x8 blocks). */
    public int predictorMode;

    /** Blocks per column of this component (its height in 8x8 blocks). */
    private int blocksPerColumn;

    /** Blocks across and down one MCU of the current scan (1 x 1 in a one-component scan). */
    private int blockColumns;
    private int blockRows;

    /** Blocks this component adds to one MCU of the current scan. */
    private int blockCount;

    private int blockPadding;
    private int blocksWideInMcu;
    private int blocksHighInMcu;

    public final int getBlocksPerColumn() {
        return this.blocksPerColumn;
    }

    public final void setBlocksPerColumn(final int value) {
        this.blocksPerColumn = value;
    }

    public final int getBlockColumns() {
        return this.blockColumns;
    }

    /**
     * Stores into blockColumns, which getBlockColumns returns.
     */
    public final void setBlockWidth(final int value) {
        this.blockColumns = value;
    }

    public final int getBlockRows() {
        return this.blockRows;
    }

    /**
     * Stores into blockRows, which getBlockRows returns.
     */
    public final void setBlockHeight(final int value) {
        this.blockRows = value;
    }

    public final int getBlockCount() {
        return this.blockCount;
    }

    public final void setBlockCount(final int value) {
        this.blockCount = value;
    }

    public final void setBlockPadding(final int value) {
        this.blockPadding = value;
    }

    /** Blocks across the last MCU column of a row (width in blocks mod MCU width, or MCU width). */
    public final void setBlocksWideInMcu(final int value) {
        this.blocksWideInMcu = value;
    }

    /** Block rows of the last MCU row (height in blocks mod MCU height, or MCU height). */
    public final void setBlocksHighInMcu(final int value) {
        this.blocksHighInMcu = value;
    }

    /** Output row of this component in the decoder's sample plane (advanced by 8 per block row). */
    private int predictor;

    /** Upsampling choice for a 2x subsampled component: below 2 replicates, else interpolates. */
    private int upsamplingMethod;

    public final int getPredictor() {
        return this.predictor;
    }

    public final void setPredictor(final int value) {
        this.predictor = value;
    }

    public final int getUpsamplingMethod() {
        return this.upsamplingMethod;
    }

    public final void setUpsamplingMethod(final int value) {
        this.upsamplingMethod = value;
    }
}
