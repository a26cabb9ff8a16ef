/*
 * Reads a GIF graphic control extension. It has a fixed 8-byte layout and no variable sub-blocks,
 * so one read covers it: introducer 0x21, label 0xF9, size byte 4, packed flags, a 16-bit delay,
 * the transparent colour index and a zero terminator.
 */
package com.belvovio.editor.internal.gifreaders;

import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.gif.blocks.GifBlock2;
import com.belvovio.editor.internal.ported.imaging.core.internal.tifferrors.TiffDataException;
import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.gif.blocks.GifStreamUtil;
import com.belvovio.editor.internal.c.a.e.internal.gif.blocks.GraphicControlExtension;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class GraphicControlExtensionReader extends BlockReader {

    @Override
    public boolean canRead(OffsetStream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        } else {
            boolean canRead = false;

            byte[] buffer = new byte[2];
            // Returns false when fewer than two bytes are available; in either case the bytes read
            // are consumed, so readBlock needs the stream to be back at the block start.
            if (streamContainer.read(buffer) == buffer.length) {
                // 0x21: extension introducer, 0xF9: graphic control extension label
                canRead = buffer[0] == (byte) 33
                        && buffer[1] == (byte) 0xF9;
            }

            return canRead;
        }
    }

    @Override
    public GifBlock2 readBlock(OffsetStream streamContainer, FilterSource src) {
        byte[] buffer = GifStreamUtil.readBytes(streamContainer, 8);

        if (buffer[0] != (byte) 33) {
            throw new TiffDataException("Extension introducer is unexpected for graphics control block.");
        }

        if (buffer[1] != (byte) 0xF9) {
            throw new TiffDataException("Extension label is unexpected for graphics control block.");
        }

        // The size must be exactly 4, the number of bytes between it and the terminator; any other
        // value, or a non-zero byte 7, rejects the block.
        if (buffer[2] != 4) {
            throw new TiffDataException("Extension block size is unexpected for graphics control block.");
        }

        if (buffer[7] != 0) {
            throw new TiffDataException("Extension block terminator value is unexpected for graphics control block.");
        }

        // The packed flags and the transparent index are passed on undecoded; bytes 4 and 5 give
        // the delay as an unsigned 16-bit value, from 0 to 65535.
        byte packedFields = buffer[3];
        int delayTime = BitConverter.toUInt16(buffer, 4);
        byte transparentColorIndex = buffer[6];

        return new GraphicControlExtension(packedFields, delayTime, transparentColorIndex);
    }
}
