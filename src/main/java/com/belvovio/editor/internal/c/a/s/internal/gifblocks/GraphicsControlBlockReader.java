/*
 * Recognises and parses a GIF graphic control extension, the fixed-size block that carries
 * per-frame delay and transparency settings. canRead tests for 0x21 then 0xF9. createReader reads
 * all eight bytes at once and checks each fixed byte. It passes the packed flags, the delay and
 * the transparent index to GraphicControlExtension.
 */
package com.belvovio.editor.internal.c.a.s.internal.gifblocks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.exceptions.FormatException2;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifBlock2;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifStreams;
import com.belvovio.editor.internal.c.a.s.internal.gif4.GraphicControlExtension;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.SubStream;
import com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

public class GraphicsControlBlockReader extends GifBlockReader {
    @Override
    public boolean canRead(SubStream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        boolean canRead = false;
        byte[] checkBuffer = new byte[2];
        int readCount = streamContainer.readBuffer(checkBuffer);
        if (readCount == checkBuffer.length) {
            // Here the converted bytes are compared against int literals directly, rather than
            // against converted byte constants as in the sibling readers.
            canRead = TypeHelper.toInt( checkBuffer[0], 6) == 0x21 && TypeHelper.toInt( checkBuffer[1], 6) == 0xF9;
        }

        return canRead;
    }

    @Override
    public GifBlock2 createReader(SubStream streamContainer, IndexMapping globalPalette) {
        // Layout: introducer, label, size 4, packed fields, two delay bytes, transparent colour
        // index, and a zero terminator, 8 bytes in total.
        byte[] block = GifStreams.readBytes( streamContainer, 8);
        if (TypeHelper.toInt( block[0], 6) != TypeHelper.toInt( (byte) (33), 6)) {
            throw new FormatException2("Extension introducer is unexpected for graphics control block.");
        }

        if (TypeHelper.toInt( block[1], 6) != TypeHelper.toInt( (byte) (249), 6)) {
            throw new FormatException2("Extension label is unexpected for graphics control block.");
        }

        if (TypeHelper.toInt( block[2], 6) != TypeHelper.toInt( (byte) (4), 6)) {
            throw new FormatException2("Extension block size is unexpected for graphics control block.");
        }

        // The block has no data sub-blocks, so the terminator is checked here and nothing more is
        // read from the stream.
        if (TypeHelper.toInt( block[7], 6) != 0) {
            throw new FormatException2("Extension block terminator value is unexpected for graphics control block.");
        }

        // The packed fields are passed on as the raw byte.
        byte packedFields = block[3];
        // The delay occupies offsets 4 and 5 and is read with getUInt16.
        int delayTime = ByteConverter2.getUInt16(block, 4);
        byte transparentColorIndex = block[6];

        return new GraphicControlExtension(packedFields, delayTime, transparentColorIndex);
    }
}
