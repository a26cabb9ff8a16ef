/*
 * Mutable holder for the state of one decode pass. It keeps the DecodingBuffer built over the
 * source stream, the parsed frame header, two table dictionaries keyed by integer id, a
 * coefficient array, progress flags and the image size. It does no decoding itself; callers read
 * and replace each value through the accessors. Every getter returns the stored object itself, so
 * changes made to a returned dictionary or array are seen by later readers.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg3;

import com.belvovio.editor.internal.c.a.i.internal.blocks.ImageBlock;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class JpegDecoderState2 {
    private DecodingBuffer reader;
    private FrameHeader frame;
    private ImageBlock scanInfo;
    private ScanInfo huffmanTables;
    /**
     * Both dictionaries start empty rather than null, so lookups and inserts work before any table
     * has been parsed. The other reference fields stay null until a setter fills them.
     */
    private Dictionary<Integer, QuantTable> quantTables = new Dictionary<>();
    private Dictionary<Integer, HuffmanTable> entries = new Dictionary<>();
    private DecoderState component;
    private int[][] coefficients;
    private MemoryStream stream;

    /**
     * Both flags start false and change only through their setters.
     */
    private boolean headerRead;
    private boolean frameDone;
    /**
     * Zero until set, as are the pixel index, width and height.
     */
    private int restartInterval;
    private int pixelIndex;
    private int width;
    private int height;

    /**
     * Wraps baseStream in one DecodingBuffer. setReader can later replace it, after which this
     * object no longer refers to the first buffer.
     */
    public JpegDecoderState2(OffsetStream baseStream)
    {
        reader = new DecodingBuffer(baseStream);
    }
    // region Properties

    public Dictionary<Integer, HuffmanTable> getEntries() {
        return entries;
    }

    public void setEntries(Dictionary<Integer, HuffmanTable> entries) {
        this.entries = entries;
    }

    public boolean isHeaderRead() {
        return headerRead;
    }

    public void setHeaderRead(boolean headerRead) {
        this.headerRead = headerRead;
    }

    public MemoryStream getStream() {
        return stream;
    }

    public void setStream(MemoryStream stream) {
        this.stream = stream;
    }

    public boolean isFrameDone() {
        return frameDone;
    }

    public void setFrameDone(boolean frameDone) {
        this.frameDone = frameDone;
    }

    public FrameHeader getFrame() {
        return frame;
    }

    public void setFrame(FrameHeader frame) {
        this.frame = frame;
    }

    public ImageBlock getScanInfo() {
        return scanInfo;
    }

    public void setScanInfo(ImageBlock scanInfo) {
        this.scanInfo = scanInfo;
    }

    public ScanInfo getHuffmanTables() {
        return huffmanTables;
    }

    public void setHuffmanTables(ScanInfo huffmanTables) {
        this.huffmanTables = huffmanTables;
    }

    public int getRestartInterval() {
        return restartInterval;
    }

    public void setRestartInterval(int restartInterval) {
        this.restartInterval = restartInterval;
    }

    public int getPixelIndex() {
        return pixelIndex;
    }

    public void setPixelIndex(int pixelIndex) {
        this.pixelIndex = pixelIndex;
    }

    /**
     * Returns the stored array itself, which is null until setCoefficients has been called.
     */
    public int[][] getCoefficients() {
        return coefficients;
    }

    public void setCoefficients(int[][] coefficients) {
        this.coefficients = coefficients;
    }

    public Dictionary<Integer, QuantTable> getQuantTables() {
        return quantTables;
    }

    public void setQuantTables(Dictionary<Integer, QuantTable> quantTables) {
        this.quantTables = quantTables;
    }

    public DecoderState getComponent() {
        return component;
    }

    public void setComponent(DecoderState component) {
        this.component = component;
    }

    public DecodingBuffer getReader() {
        return reader;
    }

    public void setReader(DecodingBuffer reader) {
        this.reader = reader;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
    // endregion
}
