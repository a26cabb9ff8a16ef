package com.belvovio.editor.internal.c.a.i.internal.gif;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.GifImageException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * A gif application extension.
 */
public class GifApplicationExtension implements com.belvovio.editor.internal.c.a.i.internal.serialization.ApplicationDataSerializer {
    private static final byte BLOCK_TERMINATOR = 0x00;
    private static final int EXPECTED_BLOCK_LENGTH = 3;

    /**
     * Reads the NETSCAPE2.0 application data.
     *
     * @param streamContainer The stream container.
     * @return The sub data block, including its length byte.
     */
    @Override
    public final byte[] read(StreamContainer streamContainer) {
        if (streamContainer == null) {
            throw(new ArgumentNullException("streamContainer"));
        }

        long startPosition = streamContainer.getPosition();
        int subDataBlockLength = streamContainer.readByte();
        byte[] buff = new byte[subDataBlockLength + 1];

        //Need to confirm stream content
        //First byte must specify the length of the next sub data block (const byte == 3)
        if (subDataBlockLength != EXPECTED_BLOCK_LENGTH) {
            throw new ArgumentException("Wrong sub data block length for NETSCAPE2.0 extension specified");
        }
        //Next byte must be 0x01 (const)
        if (streamContainer.readByte() != 0x01) {
            throw new ArgumentException("Wrong sub data block const byte for NETSCAPE2.0 extension specified");
        }

        //Rewind to the start of the sub data block
        streamContainer.seek(startPosition, 0);

        //Read data block
        streamContainer.read(buff, 0, buff.length);

        //Expect block terminator here
        if (streamContainer.readByte() != BLOCK_TERMINATOR) {
            throw new GifImageException("Cannot load application data. The block terminator is expected after a sequence of data sub-blocks.");
        }

        return buff;
    }

    /**
     * Writes the application data followed by a block terminator.
     *
     * @param appData The application data.
     * @param stream  The stream.
     */
    @Override
    public final void write(byte[] appData, Stream stream) {
        if (appData == null) {
            throw(new ArgumentNullException("data"));
        }
        if (stream == null) {
            throw(new ArgumentNullException("stream"));
        }
        stream.write(appData, 0, appData.length);
        stream.writeByte((byte) 0x00);
    }
}
