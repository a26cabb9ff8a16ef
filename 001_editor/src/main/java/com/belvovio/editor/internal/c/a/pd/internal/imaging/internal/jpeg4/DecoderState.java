/*
 * Holds the mutable state shared by one JPEG decoding pass: the parsed frame, the decoding
 * options, two dictionaries of tables keyed by a byte table id, a list of scan headers with a
 * cursor into it, and counters such as position, length and restart interval. Callers fill it
 * through the setters as segments are read. isValid tells whether enough has been read to decode,
 * and getCurrentItem returns the scan that the public index selects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.JpegOptions2;

public class DecoderState {
    public int getPosition() {
        return position;
    }

    public void setPosition(int value) {
        position = value;
    }

    private int position;

    /**
     * The restart interval of the scan in MCUs (a DRI marker); 0 writes no restart markers.
     */
    public int getRestartInterval() {
        return restartInterval;
    }

    public void setRestartInterval(int value) {
        restartInterval = value;
    }

    private int restartInterval;

    /**
     * Looks up the scan header at the public index field, so index must stay within the range of
     * items; while items is still the initial empty list, no index is in range.
     */
    public ScanHeader getCurrentItem() {
        return items.get_Item(index);
    }

    /**
     * Cursor into items that callers move themselves; nothing in this class changes it.
     */
    public int index = 0;


    public int getLength() {
        return length;
    }

    public void setLength(int value) {
        length = value;
    }

    private int length;

    public Dictionary2<Byte, HuffmanTable> getLookup() {
        return lookup;
    }

    public void setLookup(Dictionary2<Byte, HuffmanTable> value) {
        lookup = value;
    }

    private Dictionary2<Byte, HuffmanTable> lookup;

    public int getBitDepth() {
        return bitDepth;
    }

    public void setBitDepth(int value) {
        bitDepth = value;
    }

    private int bitDepth;

    public FrameInfo getFrame() {
        return frame;
    }

    public void setFrame(FrameInfo value) {
        frame = value;
    }

    private FrameInfo frame;

    public JpegOptions2 getInfo() {
        return info;
    }

    public void setInfo(JpegOptions2 value) {
        info = value;
    }

    private JpegOptions2 info;

    public int getBufferSize() {
        return rowStride;
    }

    public void setBufferSize(int value) {
        rowStride = value;
    }

    private int rowStride;

    public int getRowStride() {
        return bufferSize;
    }

    public void setRowStride(int value) {
        bufferSize = value;
    }

    private int bufferSize;

    public Dictionary2<Byte, QuantizationTable> getHuffmanTables() {
        return huffmanTables;
    }

    public void setHuffmanTables(Dictionary2<Byte, QuantizationTable> value) {
        huffmanTables = value;
    }

    private Dictionary2<Byte, QuantizationTable> huffmanTables;

    public BitWriter getScanHeader() {
        return scanHeader;
    }

    public void setScanHeader(BitWriter value) {
        scanHeader = value;
    }

    private BitWriter scanHeader;

    public int getComponentCount() {
        return componentCount;
    }

    public void setComponentCount(int value) {
        componentCount = value;
    }

    private int componentCount;

    public ObjectList<ScanHeader> getItems() {
        return items;
    }

    public void setItems(ObjectList<ScanHeader> value) {
        items = value;
    }

    /**
     * Starts as an empty list rather than null, so scan headers can be appended without calling
     * setItems first.
     */
    private ObjectList<ScanHeader> items = new ObjectList<>();

    /**
     * Requires both a frame and a non-zero component count; a negative count still passes, and the
     * table dictionaries are not checked.
     */
    public boolean isValid() {
        return getFrame() != null && getComponentCount() != 0;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        flags = value;
    }

    private int flags;
}
