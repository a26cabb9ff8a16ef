/*
 * Reads and writes the data sub-block of a GIF application extension whose sub-block must be 3
 * bytes long and start with the byte 1. readData checks the size byte and the first data byte,
 * seeks back to where it started, and returns the size byte plus the 3 data bytes as one 4-byte
 * array, then checks for the zero terminator. writeData writes the given bytes unchanged followed
 * by the terminator, so an array from readData round-trips.
 */
package com.belvovio.editor.internal.c.a.i.internal.gif;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.GifImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class NetscapeExtensionBlock implements com.belvovio.editor.internal.shaded.graphics.imaging.internal.streams.ApplicationDataSerializer {
    private static final byte blockTerminator = 0;
    private static final int blockLength = 3;

    @Override
    public final byte[] readData(StreamContainer streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }
        // Position of the size byte; the method seeks back here after the two checks so the
        // returned buffer starts with that byte.
        final long filePosition = streamContainer.getPosition();
        final int subBlockSize = streamContainer.readByte();
        final byte[] buffer = new byte[subBlockSize + 1];
        //The extension block should be 3 in length
        if (subBlockSize != blockLength) {
            throw new ArgumentException("Wrong sub data block length for NETSCAPE2.0 extension specified");
        }
        //The first byte of the sub-block must be 1
        if (streamContainer.readByte() != 1) {
            throw new ArgumentException("Wrong sub data block const byte for NETSCAPE2.0 extension specified");
        }
        streamContainer.seek(filePosition, 0);
        streamContainer.read(buffer, 0, buffer.length);
        //The data must be followed by the block terminator
        if (streamContainer.readByte() != blockTerminator) {
            throw new GifImageException("Cannot load application data. The block terminator is expected after a sequence of data sub-blocks.");
        }
        return buffer;
    }

    @Override
    public final void writeData(byte[] data, Stream stream) {
        if (data == null) {
            throw new ArgumentNullException("data");
        } else if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        stream.write(data, 0, data.length);
        stream.writeByte(blockTerminator);
    }
}
