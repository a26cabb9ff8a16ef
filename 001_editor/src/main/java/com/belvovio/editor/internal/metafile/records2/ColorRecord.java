/*
 * Holds an index and a colour and writes them as a 16-bit index followed by whatever
 * ColorResourceLoader.encode returns for that pair. A new record starts with index 0 and white.
 */
package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.imageresources.ColorResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;

/**
 * PSD color resource record.
 */
public final class ColorRecord extends ResourceBlock {

    private int index;
    /**
     * The record owns this instance and never replaces it. setColor copies the argument into it
     * with CloneTo instead of storing the caller's reference.
     */
    private final Color color = new Color();

    public ColorRecord() {
        setResourceId((short) 1010);
        index = 0;
        setColor(Color.getWhite());
    }
    @Override
    public int getDataSize() {
        // Counts 2 bytes for the index plus a fixed 8 bytes for the encoded colour.
        return 2 + 8;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color value) {
        value.CloneTo(color);
    }

    @Override
    public int getEncodedSize() {
        return 5;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    @Override
    protected void writeData(StreamContainer container) {
        // Only the low 16 bits of index are kept, so 65537 is written as 1.
        container.write(ByteConverter2.toUInt16Bytes(index & 0xffff));
        container.write(ColorResourceLoader.encode(index, color));
    }
}
