package com.belvovio.editor.internal.shaded.core.pd.internal.gif;

import com.belvovio.editor.internal.c.a.pd.internal.imageio.AbstractImageSaver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.ImageStreamHelper;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * A GIF extension block kept as read: the label and the data of its sub-blocks.
 */
public class GifExtension extends AbstractImageSaver {

    private final byte label;

    private final byte[] data;

    /**
     * @param label The extension label (the byte after the 0x21 introducer).
     * @param data  The sub-block data, joined without the length bytes.
     */
    public GifExtension(byte label, byte[] data) {
        this.label = label;
        this.data = data;
    }

    public byte getLabel() {
        return label;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Writes the introducer, the label, the data as sub-blocks of at most 255 bytes and the terminator.
     */
    @Override
    public void saveTo(Stream2 stream) {
        stream.writeByte(MARKER);
        stream.writeByte(label);
        ImageStreamHelper.writeBlockData(data, stream);
    }
}
