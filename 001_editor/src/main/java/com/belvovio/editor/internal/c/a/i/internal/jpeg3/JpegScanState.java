/*
 * Mutable holder for the progress of one scan. It keeps the block, MCU and restart counters, the
 * frame header, table dictionaries keyed by byte id, and a list of ScanInfo entries. It does no
 * decoding itself; callers update each value through the accessors. The public componentCount
 * field picks which list entry getCurrentBlock returns.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg3;

import com.belvovio.editor.internal.tiff3.JpegOptions2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class JpegScanState {
    private int selector;
    private int blockIndex;
    private Dictionary<Byte, HuffmanTable> dcTables;
    private int mcuIndex;
    private FrameHeader frame;
    private JpegOptions2 bitReader;
    private int restartIndex;
    private int restartCount;
    private Dictionary<Byte, QuantTable> acTables;
    private BezierPath scanComponent;
    private int skipCount;
    /**
     * Starts as an empty list, while frame and both dictionaries stay null until set.
     */
    private List<ScanInfo> blocks = new List<>();
    private int mcuCount;

    /**
     * Used as an index into blocks, so it must lie between 0 and the list size minus one whenever
     * getCurrentBlock is called.
     */
    public int componentCount = 0;
    // region Properties

    public int getSelector() {
        return selector;
    }

    public void setSelector(int selector) {
        this.selector = selector;
    }

    /**
     * With componentCount at 2 this returns the third entry; on an empty list no index is valid.
     */
    public ScanInfo getCurrentBlock()
    {
        return blocks.get_Item(componentCount);
    }

    public int getBlockIndex() {
        return blockIndex;
    }

    public void setBlockIndex(int blockIndex) {
        this.blockIndex = blockIndex;
    }

    public Dictionary<Byte, HuffmanTable> getDcTables() {
        return dcTables;
    }

    public void setDcTables(Dictionary<Byte, HuffmanTable> dcTables) {
        this.dcTables = dcTables;
    }

    public int getMcuIndex() {
        return mcuIndex;
    }

    public void setMcuIndex(int mcuIndex) {
        this.mcuIndex = mcuIndex;
    }

    public FrameHeader getFrame() {
        return frame;
    }

    public void setFrame(FrameHeader frame) {
        this.frame = frame;
    }

    public JpegOptions2 getBitReader() {
        return bitReader;
    }

    public void setBitReader(JpegOptions2 bitReader) {
        this.bitReader = bitReader;
    }

    public int getRestartCount() {
        return restartCount;
    }

    public void setRestartCount(int restartCount) {
        this.restartCount = restartCount;
    }

    public int getRestartIndex() {
        return restartIndex;
    }

    public void setRestartIndex(int restartIndex) {
        this.restartIndex = restartIndex;
    }

    public Dictionary<Byte, QuantTable> getAcTables() {
        return acTables;
    }

    public void setAcTables(Dictionary<Byte, QuantTable> acTables) {
        this.acTables = acTables;
    }

    public BezierPath getScanComponent() {
        return scanComponent;
    }

    public void setScanComponent(BezierPath scanComponent) {
        this.scanComponent = scanComponent;
    }

    public int getSkipCount() {
        return skipCount;
    }

    public void setSkipCount(int skipCount) {
        this.skipCount = skipCount;
    }

    public List<ScanInfo> getBlocks() {
        return blocks;
    }

    /**
     * Replaces the list object itself, so a list taken earlier from getBlocks no longer shows
     * later changes.
     */
    public void setBlocks(List<ScanInfo> blocks) {
        this.blocks = blocks;
    }

    /**
     * True only when a frame is set and skipCount is non-zero, so a frame with skipCount 0 reports
     * false.
     */
    public boolean hasFrame() {return getFrame() != null && getSkipCount() != 0;
    }

    public int getMcuCount() {
        return mcuCount;
    }

    public void setMcuCount(int mcuCount) {
        this.mcuCount = mcuCount;
    }
    // endregion
}
