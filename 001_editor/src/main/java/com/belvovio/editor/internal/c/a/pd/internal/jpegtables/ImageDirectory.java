/*
 * Holds a set of Huffman tables, a set of quantization tables and a depth value on top of the
 * inherited color settings, through plain getters and setters with no checks, so null arrays are
 * kept and returned as given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpegtables;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.HuffmanTable;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.QuantizationTable;
import com.belvovio.editor.internal.c.a.pd.internal.adapters.ImageStreamAdapter;

public class ImageDirectory extends ColorSettings {
    private HuffmanTable[] entries;
    private ImageStreamAdapter owner;
    private QuantizationTable[] subDirectories;
    private int depth;

    public HuffmanTable[] getEntries() {
        return entries;
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later edits to that array are seen
     * through getEntries.
     */
    public void setEntries(HuffmanTable[] value) {
        entries = value;
    }

    public QuantizationTable[] getSubDirectories() {
        return subDirectories;
    }

    public void setSubDirectories(QuantizationTable[] value) {
        subDirectories = value;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int value) {
        depth = value;
    }
}
