package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;

/**
 * The stream a JPEG file is written to: marker segments put their 16-bit fields with the most
 * significant byte first, as JPEG stores them.
 */
public class JpegStream extends StreamContainer {
    public JpegStream(Stream stream) {
        super(stream);
    }

    /**
     * Writes the low 16 bits of value, high byte first. Example: 0x0043 gives 0x00 then 0x43.
     */
    public void writeShort(int value) {
        writeByte((byte) (value >> 8 & 0xff));
        writeByte((byte) (value & 0xff));
    }
}
