/*
 * Bundles the state of one JPEG encoding pass: frame and scan metadata, image size, precision and
 * quality, quantization matrices, two dictionaries of tables keyed by an integer id, a memory
 * buffer and the entropy stream tied to the output. The constructor binds the entropy stream to
 * the destination section, and both table dictionaries start empty. Every other reference stays
 * null until a caller sets it, so the frame, header, scan and buffer must be set before anything
 * reads them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette2.IndexedPaletteOptions;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class EncoderState {
    public Dictionary2<Integer, HuffmanTable> getPalette() {
        return palette;
    }

    public void setPalette(Dictionary2<Integer, HuffmanTable> value) {
        palette = value;
    }

    /**
     * Created empty so that table entries can be added without calling setPalette first.
     */
    private Dictionary2<Integer, HuffmanTable> palette = new Dictionary2<>();

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean value) {
        ready = value;
    }

    /**
     * Starts false; nothing in this class sets it, so callers decide when the state counts as
     * ready.
     */
    private boolean ready;

    public MemoryStream2 getBuffer() {
        return buffer;
    }

    public void setBuffer(MemoryStream2 value) {
        buffer = value;
    }

    private MemoryStream2 buffer;

    public boolean isProgressive() {
        return progressive;
    }

    public void setProgressive(boolean value) {
        progressive = value;
    }

    private boolean progressive;

    public FrameInfo getFrameInfo() {
        return frameInfo;
    }

    public void setFrameInfo(FrameInfo value) {
        frameInfo = value;
    }

    private FrameInfo frameInfo;

    public IndexedPaletteOptions getHeader() {
        return header;
    }

    public void setHeader(IndexedPaletteOptions value) {
        header = value;
    }

    private IndexedPaletteOptions header;

    public ScanHeader getMetadata() {
        return metadata;
    }

    public void setMetadata(ScanHeader value) {
        metadata = value;
    }

    private ScanHeader metadata;

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    private int width;

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    private int height;

    public int[][] getQuantTables() {
        return quantTables;
    }

    public void setQuantTables(int[][] value) {
        quantTables = value;
    }

    private int[][] quantTables;

    public Dictionary2<Integer, QuantizationTable> getHuffmanTables() {
        return huffmanTables;
    }

    public void setHuffmanTables(Dictionary2<Integer, QuantizationTable> value) {
        huffmanTables = value;
    }

    /**
     * Starts empty for the same reason as palette; setHuffmanTables replaces the whole dictionary
     * instead of merging into it.
     */
    private Dictionary2<Integer, QuantizationTable> huffmanTables = new Dictionary2<>();

    public ColorProfile getScan() {
        return scan;
    }

    public void setScan(ColorProfile value) {
        scan = value;
    }

    private ColorProfile scan;

    public EntropyReader getWriter() {
        return writer;
    }

    public void setWriter(EntropyReader value) {
        writer = value;
    }

    private EntropyReader writer;

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int value) {
        precision = value;
    }

    private int precision;

    public int getQuality() {
        return quality;
    }

    public void setQuality(int value) {
        quality = value;
    }

    /**
     * Precision and quality default to 0 until set, and nothing here checks their range.
     */
    private int quality;

    /**
     * Only the entropy stream is built here; it wraps destination, so everything written through
     * getWriter reaches that section, and setWriter redirects the output.
     */
    public EncoderState(Section2 destination) {
        writer = new EntropyReader(destination);
    }
}
