/*
 * Reads and writes the single data sub-block of a GIF NETSCAPE2.0 application extension. toBytes
 * checks the layout (a size byte of 3, then a byte of 1, then two loop count bytes), rewinds, and
 * returns those four bytes, then requires the zero block terminator after them. writeBytes writes
 * the bytes back and appends the terminator.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamconvert.ByteStreamConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.io.streams.Stream2;

public class NetscapeExtensionCodec implements ByteStreamConverter {
    private static final int subBlockLength = 3;
    private static final byte blockTerminator = 0;

    @Override
    public final byte[] toBytes(final StreamContainer2 streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        long streamPositionBegin = streamContainer.getPosition();

        int blockSize = streamContainer.readByte();
        byte[] buffer = new byte[blockSize + 1]; // includes the leading block size byte

        if (blockSize != subBlockLength) {
            throw new ArgumentException("Wrong sub data block length for NETSCAPE2.0 extension specified");
        }

        if (streamContainer.readByte() != 1) {
            throw new ArgumentException("Wrong sub data block const byte for NETSCAPE2.0 extension specified");
        }

        byte[] loopCountBytes = new byte[2];
        streamContainer.read(loopCountBytes, 0, loopCountBytes.length);
        long loopCount = BitConverter2.toUInt16(loopCountBytes, 0) & 0xFFFF;

        // Rewinds to the size byte so the returned buffer is the raw sub-block; for example, bytes
        // 03 01 05 00 followed by 00 give the buffer {3, 1, 5, 0} and pass the terminator check.
        streamContainer.seek(streamPositionBegin, 0);
        streamContainer.read(buffer, 0, buffer.length);

        if (streamContainer.readByte() != blockTerminator) {
            throw new ImageFormatException("Cannot load application data. The block terminator is expected after a sequence of data sub-blocks.");
        }

        return buffer;
    }

    @Override
    public final void writeBytes(byte[] data, Stream2 stream) {
        if (data == null) {
            throw new ArgumentNullException("data");
        }

        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        stream.write(data, 0, data.length);
        // toBytes leaves the terminator out of its result, so it is added here to complete the
        // block.
        stream.writeByte(blockTerminator);
    }
}
