/*
 * Carries the decoding context shared by the JPEG decoders. It holds the stream reader, Huffman
 * and quantization tables keyed by integer id, frame and scan headers, frame info, coefficient
 * blocks, counters, a decoder state and an optional colour space hint. The constructor sets only
 * the reader and the two table dictionaries; every other field stays null, zero or false until a
 * caller assigns it. XamlWriter fetches the reader through getReader on each decode, so a reader
 * swapped in with setReader is used from the next decode on.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.tables.TableState;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.DecoderState;
import com.belvovio.editor.internal.c.a.s.internal.options.ColorSpaceHint;

public class TokenizerBase {
    private Dictionary<Integer, HuffmanTable> huffmanTables;
    private boolean enabled;
    private MemoryStream2 memoryStream;
    private boolean resetRequired;
    private FrameHeader2 frameHeader;
    private TableState stateHolder;
    private ScanHeader scanHeader;
    private FrameInfo frameInfo;
    private int scanCount;
    private int mcuCount;
    /**
     * Null until set; no shape is imposed on the arrays here.
     */
    private int[][] coefficientBlocks;
    private Dictionary<Integer, QuantTable> quantTables;
    /**
     * Created once and never replaced; copyDecoderState writes into this same instance.
     */
    private DecoderState decoderState = new DecoderState();
    /**
     * Holds whatever the constructor was given, including null; nothing here checks it.
     */
    private BufferedStreamReader reader;
    private int lineCount;
    private int sampleCount;
    private ColorSpaceHint colorSpaceHint;

    public TokenizerBase(BufferedStreamReader reader) {
        // The table dictionaries have no setters, so the instances made here stay with the context
        // for its whole life and are filled in place.
        huffmanTables = new Dictionary<>();
        quantTables = new Dictionary<>();
        this.reader = reader;
    }

    public final Dictionary<Integer, HuffmanTable> getHuffmanTables() {
        return huffmanTables;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    public final MemoryStream2 getMemoryStream() {
        return memoryStream;
    }

    public final void setMemoryStream(MemoryStream2 value) {
        memoryStream = value;
    }

    public final boolean isResetRequired() {
        return resetRequired;
    }

    public final void setResetRequired(boolean value) {
        resetRequired = value;
    }

    public final FrameHeader2 getFrameHeader() {
        return frameHeader;
    }

    public final void setFrameHeader(FrameHeader2 value) {
        frameHeader = value;
    }

    public final TableState getStateHolder() {
        return stateHolder;
    }

    public final void setStateHolder(TableState value) {
        stateHolder = value;
    }

    public final ScanHeader getScanHeader() {
        return scanHeader;
    }

    public final void setScanHeader(ScanHeader value) {
        scanHeader = value;
    }

    public final FrameInfo getFrameInfo() {
        return frameInfo;
    }

    public final void setFrameInfo(FrameInfo value) {
        frameInfo = value;
    }

    public final int getScanCount() {
        return scanCount;
    }

    public final void setScanCount(int value) {
        scanCount = value;
    }

    public final int getMcuCount() {
        return mcuCount;
    }

    public final void setMcuCount(int value) {
        mcuCount = value;
    }

    public final int[][] getCoefficientBlocks() {
        return coefficientBlocks;
    }

    public final void setCoefficientBlocks(int[][] value) {
        coefficientBlocks = value;
    }

    public final Dictionary<Integer, QuantTable> getQuantTables() {
        return quantTables;
    }

    public final void copyDecoderState(DecoderState state) {
        // The argument's copyTo receives this context's own instance, so the field object stays
        // the same and only its contents change.
        state.copyTo(decoderState);
    }

    public final BufferedStreamReader getReader() {
        return reader;
    }

    public final void setReader(BufferedStreamReader value) {
        reader = value;
    }

    public final int getLineCount() {
        return lineCount;
    }

    public final void setLineCount(int value) {
        lineCount = value;
    }

    public final int getSampleCount() {
        return sampleCount;
    }

    public final void setSampleCount(int value) {
        sampleCount = value;
    }

    /** The load options that name the colour space of the image, or null to detect it. */
    public final ColorSpaceHint getColorSpaceHint() {
        return colorSpaceHint;
    }

    public final void setColorSpaceHint(ColorSpaceHint value) {
        colorSpaceHint = value;
    }
}
