/*
 * Abstract base for records that carry one java.awt.Color, which is set either by the constructor
 * or by read from raw bytes; subclasses in this package read the package-private field in execute.
 */
package com.belvovio.editor.internal.metafile.records8;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.records4.RecordBase;
import java.awt.Color;
import java.io.IOException;

/**
 * Represents a record holding a color.
 */
public abstract class ColorRecord extends RecordBase {
    /**
     * Gets the record color.
     */
    Color color;

    /**
     * Leaves color null until read fills it.
     */
    protected ColorRecord() {
    }

    public ColorRecord(Color color) {
        this.color = color;
    }

    /**
     * Load raw data
     */
    @Override
    public void read(byte[] data, int index, int size) throws RenderException, IOException {
        // Only the bytes starting at index are decoded, and the size argument is not used.
        this.color = ByteUtils.readColor(data, index);
    }
}
