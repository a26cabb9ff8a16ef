/*
 * Keeps the state that every scan of one JPEG image shares: the frame header, Byte-keyed Huffman
 * and quantization maps, a BitWriter, the restart interval and a list of scan headers selected by
 * the public index. The constructor creates only the empty scan-header list and sets index to 0;
 * every other reference stays null until its setter runs. Callers move between scans by changing
 * index and then read the selected header through getCurrentScanHeader.
 */
package com.belvovio.editor.internal.jpeg;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/// 
/// State shared across the scans of a JPEG image.
/// 

public class ScanState {
    /// 
    /// Index of current scan header.
    /// 
    public int index;
    /// 
    /// Count of MCU in current scan.
    /// 
    private int mcuCount;
    /// 
    /// Number of last block in current scan.
    /// 
    private int lastBlock;

    public int getLastBlock() {
        return lastBlock;
    }

    public void setLastBlock(int value) {
        lastBlock = value;
    }

    /**
     * Reads scanHeaders at index with no bounds check here, so index must point at a header
     * already added; the fresh list starts empty, so even index 0 has no entry.
     */
    public ScanHeader getCurrentScanHeader() {
        return scanHeaders.get_Item(index);
    }

    /**
     * Keyed by Byte, unlike DecoderContext's Integer keys; stays null until setHuffmanCodes
     * supplies a map.
     */
    private Dictionary<Byte, HuffmanTable> huffmanCodes;

    public Dictionary<Byte, HuffmanTable> getHuffmanCodes() {
        return huffmanCodes;
    }

    public void setHuffmanCodes(Dictionary<Byte, HuffmanTable> value) {
        huffmanCodes = value;
    }

    private int componentCount;

    public int getComponentCount() {
        return componentCount;
    }

    public void setComponentCount(int value) {
        componentCount = value;
    }

    private FrameHeader header;

    public FrameHeader getHeader() {
        return header;
    }

    public void setHeader(FrameHeader value) {
        header = value;
    }

    /// 
    /// The image data.
    /// 
    private com.belvovio.editor.internal.c.a.e.internal.png.PngSaveOptions imageData;

    public void setImageData(com.belvovio.editor.internal.c.a.e.internal.png.PngSaveOptions value) {
        imageData = value;
    }

    private int quality;

    public void setQuality(int value) {
        quality = value;
    }

    private Dictionary<Byte, QuantizationTable> thumbnails;

    public Dictionary<Byte, QuantizationTable> getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(Dictionary<Byte, QuantizationTable> value) {
        thumbnails = value;
    }

    private BitWriter scan;

    public BitWriter getScan() {
        return scan;
    }

    public void setScan(BitWriter value) {
        scan = value;
    }

    /// 
    /// Gets the count of MCU in current scan header.
    /// 
    public int getMcuCount() {
        return mcuCount;
    }

    /// 
    /// Gets the scan headers.
    /// 
    private List<ScanHeader> scanHeaders;

    public List<ScanHeader> getScanHeaders() {
        return scanHeaders;
    }

    /**
     * Replaces the whole list without resetting index, so index must still be valid for the new
     * list.
     */
    public void setScanHeaders(List<ScanHeader> value) {
        scanHeaders = value;
    }

    private int restartInterval;

    public int getRestartInterval() {
        return restartInterval;
    }

    public void setRestartInterval(int value) {
        restartInterval = value;
    }

    /// 
    /// Initializes a new instance of the <see cref="ScanState"/> class.
    /// 
    public ScanState() {
        scanHeaders = new List<ScanHeader>();
        index =0;
    }
}
