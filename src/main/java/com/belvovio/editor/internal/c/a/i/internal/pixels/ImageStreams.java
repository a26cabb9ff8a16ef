package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.icc.IccProfile;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Image streams functions.
 */
public final class ImageStreams {
    /**
     * Determines whether the specified stream holds raster signature.
     *
     * @param stream The stream.
     * @return true on success otherwise false.
     */
    public static boolean hasRasterSignature(Stream stream) {
        boolean result = false;
        if (stream != null) {
            // The start position is saved so the finally block can put the stream back, even when
            // load throws.
            long position = stream.getPosition();
            try {
                // The result is true only when the stream loads as a profile that reports CMYK.
                IccProfile iccProfile = new IccProfile();
                iccProfile.load(stream);
                result = iccProfile.isCmyk();
                iccProfile.close();
            } finally {
                stream.setPosition(position);
            }
        }

        return result;
    }

    /**
     * Determines whether the specified stream has alpha data.
     *
     * @param stream The stream.
     * @return true on success otherwise false.
     */
    public static boolean hasAlphaSignature(Stream stream) {
        boolean result = false;
        if (stream != null) {
            long position = stream.getPosition();
            try {
                IccProfile iccProfile = new IccProfile();
                iccProfile.load(stream);
                // The result is true only when the loaded profile reports RGB.
                result = iccProfile.isRgb();
                iccProfile.close();
            } finally {
                stream.setPosition(position);
            }
        }

        return result;
    }

    /**
     * Determines whether the stream has the palette signature.
     *
     * @param stream The stream.
     * @return true on success otherwise false.
     */
    public static boolean hasPaletteSignature(Stream stream) {
        // The read position is not saved or restored here, so it ends wherever load leaves it. The
        // result is true only when the profile reports gray.
        boolean result = false;
        if (stream != null) {
            IccProfile iccProfile = new IccProfile();
            iccProfile.load(stream);
            result = iccProfile.isGray();
            iccProfile.close();
        }

        return result;
    }

    /**
     * Creates a copy of the specified stream.
     *
     * @param stream The stream to copy.
     * @return The copy of the specified stream.
     */
    public static Stream copyOf(Stream stream) {
        // A null stream throws ArgumentNullException, because the null-tolerant flag is false.
        return copyToMemory(stream, false);
    }

    /**
     * Copies the data from specified stream to memory stream. If the stream is null, null is returned when the flag is set, otherwise an exception is thrown.
     *
     * @param stream    The stream to copy data from.
     * @param doneAgain Do not throw an exception if the stream is null.
     * @return The stream with a copy of the data or null if it's impossible.
     */
    public static Stream copyToMemory(Stream stream, boolean doneAgain) {
        // A null stream gives null when doneAgain is true and throws otherwise.
        if (stream == null) {
            if (doneAgain) {
                return null;
            }

            throw new ArgumentNullException("stream");
        }

        SynchronizedStream input = null;
        try {
            input = StreamCache2.getInstance().enlist(stream);
            // Reads and position changes happen under the wrapper's sync root, so other users of
            // the same cached wrapper cannot move the position mid-copy.
            synchronized (input.getSyncRoot()) {
                long pos = input.getPosition();
                // The copy always starts at offset 0, whatever the caller's position; the position
                // is set back before returning.
                input.setPosition(0);

                // Each read may return fewer bytes than asked for, so the loop repeats until the
                // full length has been written.
                long len = input.getLength();
                Stream temp = new MemoryStream();
                byte[] buff = new byte[(int) len];
                int ctr = 1;
                while (len > 0) {
                    ctr = input.read(buff, 0, (int) MathUtils.min(buff.length, len));
                    temp.write(buff, 0, ctr);
                    len -= ctr;
                }

                // set the position back.
                input.setPosition(pos);
                return temp;
            }
        } finally {
            // Releases the acquired container on every exit path, including when the copy throws.
            StreamCache2.releaseContainer(input);
        }
    }

    private ImageStreams() {
    }
}
