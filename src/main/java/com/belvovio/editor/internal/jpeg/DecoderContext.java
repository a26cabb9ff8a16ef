/*
 * Holds the state that JPEG reading passes between its steps: frame and scan headers, Huffman and
 * quantization table maps, image size, coefficient arrays, restart interval and scan count. The
 * constructor creates both table maps empty and builds a JpegScanReader over the given
 * OffsetStream. Those three have no setters, so callers fill the maps through the returned
 * references and all callers share one reader. Every other field stays null, false or 0 until its
 * setter runs.
 */
package com.belvovio.editor.internal.jpeg;

import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/// 
/// State shared while reading a JPEG stream.

public class DecoderContext {
    /**
     * Keyed by Integer, unlike the Byte-keyed maps in ScanState, so tables cannot be passed
     * between the two classes without re-keying.
     */
    private Dictionary<Integer, HuffmanTable> huffmanCodes;
    private boolean interlaced;
    private MemoryStream stream;
    private boolean enabled;
    private FrameHeader header;
    private com.belvovio.editor.internal.c.a.e.internal.settings.EncoderSettings colorData;
    private ScanHeader scanHeader;
    private int width;
    private int height;
    /**
     * Null until setCoefficients runs; the getter returns this same array, so writes made through
     * it change the context's data.
     */
    private int[][] coefficients;

    public Dictionary<Integer, HuffmanTable> getHuffmanCodes() {
        return huffmanCodes;
    }
    private Dictionary<Integer, QuantizationTable> thumbnails;
    private RawSegment segment;

    private JpegScanReader reader;

    public void setInterlaced(boolean value){
        interlaced = value;
    }

    public MemoryStream getStream() {
        return stream;
    }

    public void setStream(MemoryStream value) {
        stream = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public FrameHeader getHeader() {
        return header;
    }

    public void setHeader(FrameHeader value) {
        header = value;
    }

    public com.belvovio.editor.internal.c.a.e.internal.settings.EncoderSettings getColorData() {
        return colorData;
    }

    public void setColorData(com.belvovio.editor.internal.c.a.e.internal.settings.EncoderSettings value) {
        colorData = value;
    }

    public ScanHeader getScanHeader() {
        return scanHeader;
    }

    public void setScanHeader(ScanHeader value) {
        scanHeader = value;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public int[][] getCoefficients() {
        return coefficients;
    }

    public void setCoefficients(int[][] value) {
        coefficients = value;
    }

    /**
     * Returns the QuantizationTable map created in the constructor; entries added through the
     * returned reference stay in this context.
     */
    public Dictionary<Integer, QuantizationTable> getThumbnails() {
        return thumbnails;
    }

    public void setSegment(RawSegment value) {
        segment = value;
    }

    public JpegScanReader getReader() {
        return reader;
    }

    private int restartInterval;

    /**
     * The reader wraps offsetStream directly and no stream field is set here, so getStream returns
     * null until setStream is called.
     */
    public DecoderContext(OffsetStream offsetStream) {
        huffmanCodes =  new Dictionary<Integer, HuffmanTable>();
        thumbnails = new Dictionary<Integer, QuantizationTable>();
        reader = new JpegScanReader(offsetStream);
    }

    public int getRestartInterval() {
        return restartInterval;
    }

    public void setRestartInterval(int value) {
        restartInterval = value;
    }

    private int scanCount;

    public int getScanCount() {
        return scanCount;
    }

    public void setScanCount(int value) {
        scanCount = value;
    }
}
