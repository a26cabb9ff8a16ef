package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.icc3.IccProfileReader;

/**
 * Provides Stream operations helper logic.
 */
public class StreamUtils {


    /**
     * Determines whether the specified stream is valid.
     *
     * @param stream The stream.
     * @return The validation result.
     */
    public static boolean isValidStream(SeekableStream stream) {
        // A null stream is invalid. Otherwise the stream is valid only when the ICC profile reader
        // reports CMYK.
        boolean result = false;
        if (stream != null) {
            IccProfileReader reader = new IccProfileReader();

            reader.load(stream);

            result = reader.isCmyk();

            reader.close();
        }

        return result;
    }

    /**
     * Copies the stream.
     *
     * @param stream         The stream.
     * @param allowNullArray if set to {@code true} a null stream yields null instead of an exception.
     * @return Created copy.
     */
    public static SeekableStream copyStream(SeekableStream stream, boolean allowNullArray) {

        if (stream == null) {
            if (allowNullArray) {
                return null;
            }
            throw new ArgumentNullException("stream");
        }


        // Locking on the cached wrapper's sync root keeps other users from moving the position
        // during the copy. The original position is restored afterwards.
        SafeStream safeStream = null;

        try {
            safeStream = StreamCache.getInstance().acquire(stream);
            synchronized (safeStream.getSyncRoot()) {
                long position = safeStream.getPosition();
                safeStream.setPosition(0);

                long length = safeStream.getLength();
                SeekableStream newStream = new MemoryStream2();

                // The buffer holds the whole length. The loop still copies in several steps when a
                // read returns fewer bytes.
                byte[] buffer = new byte[(int) length];

                int readCount = 0;
                while (length > 0) {
                    readCount = safeStream.read(buffer, 0, (int) MathHelper.min(buffer.length, length));
                    newStream.write(buffer, 0, readCount);
                    length -= readCount;
                }

                safeStream.setPosition(position);

                return newStream;
            }
        } finally {
            // Release runs on every path, including when acquire or reading throws.
            StreamCache.getInstance().release(safeStream);
        }
    }

}
