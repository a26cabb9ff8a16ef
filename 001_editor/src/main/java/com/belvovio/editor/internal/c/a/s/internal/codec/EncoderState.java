/*
 * Mutable state shared by an encoding pass. It holds Huffman and quantization tables keyed by a
 * byte table id, the frame header, tile options, the bit writer and the list of scans. It also
 * holds the geometry of the padded sample planes, in pixels and in 8x8 blocks. The scan list and
 * currentIndex work together: getCurrentScan reads the scan at currentIndex, so the index must
 * stay inside the list. Apart from the scan list, object fields start null and counters start at
 * zero until a caller fills them in.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.jpeg3.TileOptions;

public class EncoderState {
    /**
     * Public and not range-checked here; it selects the entry getCurrentScan returns and starts at
     * the first scan.
     */
    public int currentIndex = 0;
    private int blockCount;
    /**
     * Keys are Byte table ids; the dictionary itself is supplied from outside and is null until
     * set.
     */
    private Dictionary<Byte, HuffmanTable> huffmanTables;
    private int markerCount;
    private FrameHeader2 frameHeader;
    private TileOptions tileOptions;
    private int lineIndex;
    private Dictionary<Byte, QuantTable> quantTables;
    private BitWriter bitWriter;
    private int bitCount;
    /**
     * Starts as an empty list, so at least one scan must be added before getCurrentScan is used.
     */
    private List<ScanHeader> scans = new List<ScanHeader>();
    private int scanLimit;
    private int width;
    private int height;
    private int mcuRows;
    private int blocksWide;
    private int blocksHigh;

    public final int getBlockCount() {
        return blockCount;
    }

    public final void setBlockCount(int value) {
        blockCount = value;
    }

    public final ScanHeader getCurrentScan() {
        // No bounds check here; an index past the end of the list is left to the list to report.
        return scans.get_Item(currentIndex);
    }

    public final Dictionary<Byte, HuffmanTable> getHuffmanTables() {
        return huffmanTables;
    }

    public final void setHuffmanTables(Dictionary<Byte, HuffmanTable> value) {
        huffmanTables = value;
    }

    public final int getMarkerCount() {
        return markerCount;
    }

    public final void setMarkerCount(int value) {
        markerCount = value;
    }

    public final FrameHeader2 getFrameHeader() {
        return frameHeader;
    }

    public final void setFrameHeader(FrameHeader2 value) {
        frameHeader = value;
    }

    public final TileOptions getTileOptions() {
        return tileOptions;
    }

    public final void setTileOptions(TileOptions value) {
        tileOptions = value;
    }

    public final void setLineIndex(int value) {
        lineIndex = value;
    }

    public final Dictionary<Byte, QuantTable> getQuantTables() {
        return quantTables;
    }

    public final void setQuantTables(Dictionary<Byte, QuantTable> value) {
        quantTables = value;
    }

    public final BitWriter getBitWriter() {
        return bitWriter;
    }

    public final void setBitWriter(BitWriter value) {
        bitWriter = value;
    }

    public final int getBitCount() {
        return bitCount;
    }

    public final List<ScanHeader> getScans() {
        return scans;
    }

    /**
     * Replacing the list leaves currentIndex as it was, so reset the index if the new list is
     * shorter.
     */
    public final void setScans(List<ScanHeader> value) {
        scans = value;
    }

    public final int getScanLimit() {
        return scanLimit;
    }

    public final void setScanLimit(int value) {
        scanLimit = value;
    }

    /**
     * Width of the sample planes, padded to whole MCUs when there are several components; also
     * their row stride.
     */
    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    /**
     * Height of the sample planes, padded like the width.
     */
    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    public final void setMcuRows(int value) {
        mcuRows = value;
    }

    /**
     * Number of 8x8 blocks across the padded width.
     */
    public final int getBlocksWide() {
        return blocksWide;
    }

    public final void setBlocksWide(int value) {
        blocksWide = value;
    }

    /**
     * Number of 8x8 blocks down the padded height.
     */
    public final int getBlocksHigh() {
        return blocksHigh;
    }

    public final void setBlocksHigh(int value) {
        blocksHigh = value;
    }
}
