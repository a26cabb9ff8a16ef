package com.belvovio.editor.internal.c.a.i.internal.loadoptions;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.HuffmanTable;

/**
 * Load options of a JPEG image.
 */
public class JpegLoadOptions2 extends LoadOptions {
    /**
     * Raw data settings that grayscale data of more than 8 bits per pixel is decoded with; null,
     * which keeps the decoder's own settings.
     */
    private RawDataSettings dataSettings;

    public RawDataSettings getDataSettings() {
        return this.dataSettings;
    }

    /**
     * Huffman tables given ahead of the stream (a TIFF's JPEGTables, for an abbreviated JPEG
     * strip); null when the stream carries its own.
     */
    private HuffmanTable[] huffmanTables;

    public HuffmanTable[] getHuffmanTables() {
        return this.huffmanTables;
    }

    public void setHuffmanTables(HuffmanTable[] value) {
        this.huffmanTables = value;
    }
}
