package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc.IccProfile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * <p>
 * Shared stream helper methods.
 * </p>
 * 
 */
public final class StreamHelper {
    /**
     * <p>
     * Read stream header and detects CMYK colorspace.
     * </p>
     * 
     * @param stream
     *            The stream.
     * @return True if stream is CMYK.
     */
    public static boolean isCmyk(Stream2 stream) {
        boolean result = false;
        if (stream != null) {
            // Detection reads the header, so the position is restored in finally, also when
            // loading the profile throws.
            long position = stream.getPosition();
            try {
                IccProfile profile = new IccProfile();
                profile.load(stream);
                result = profile.isCmyk();

                profile.reset();
            } finally {
                stream.setPosition(position);
            }
        }

        return result;
    }

    /**
     * <p>
     * Read stream header and detects RGB colorspace.
     * </p>
     * 
     * @param stream
     *            The stream.
     * @return True if stream is RGB.
     */
    public static boolean isRgb(Stream2 stream) {
        boolean result = false;
        if (stream != null) {
            long position = stream.getPosition();
            try {
                IccProfile profile = new IccProfile();
                profile.load(stream);
                result = profile.isRgb();

                profile.reset();
            } finally {
                stream.setPosition(position);
            }
        }

        return result;
    }

    /**
     * <p>
     * Read stream header and detects gray colorspace.
     * </p>
     * 
     * @param stream
     *            The stream.
     * @return True if stream is gray.
     */
    public static boolean isGray(Stream2 stream) {
        boolean result = false;

        // Unlike isCmyk and isRgb, this method does not save or restore the stream position, so
        // the caller gets the stream at whatever position profile.load leaves it.
        if (stream != null) {
            IccProfile profile = new IccProfile();
            profile.load(stream);
            result = profile.isGray();

            profile.reset();
        }

        return result;
    }

    /**
     * <p>
     * Creates a copy of specified stream.
     * </p>
     * 
     * @param input
     *            The source stream.
     * @return Copied stream.
     */
    public static Stream2 copyStream(Stream2 input) {
        return copyStream(input, false);
    }

    /**
     * <p>
     * Creates a copy of specified stream.
     * </p>
     * 
     * @param input
     *            The source stream.
     * @param allowNull
     *            If set to <c>true</c> then stream could be <c>null.</c>
     * @return Copied stream.
     */
    public static Stream2 copyStream(Stream2 input, boolean allowNull) {
        // A null input returns null only when allowNull is set; otherwise it throws.
        if (input == null) {
            if (allowNull) {
                return null;
            } else {
                throw new ArgumentNullException("stream");
            }
        }

        Stream2 clone = null;
        SharedStream shared = null;
        try {
            shared = StreamManager.getInstance().acquire(input);
            // The position is saved, the whole stream is copied from 0, then the position is put
            // back. All of this happens under the shared lock, so other users of the shared stream
            // never see the moved position.
            synchronized (shared.getSyncRoot()) {
                long index = shared.getPosition();
                shared.setPosition(0L);

                long length = shared.getLength();
                clone = new MemoryStream2();
                // The buffer holds the whole length at once, so the length must fit in an int.
                byte[] buffer = new byte[(int) length];
                while (length > 0) {
                    int readed = shared.read(buffer, 0, (int) ExtendedMath.min(buffer.length, length));
                    clone.write(buffer, 0, readed);

                    length -= readed;
                }
                shared.setPosition(index);
            }

            return clone;
        } finally {
            // Release runs even if copying throws, pairing with the acquire above.
            StreamManager.getInstance().release(shared);
        }
    }

    /**
     * <p>
     * Forbids creating instances for the {@link StreamHelper} class.
     * </p>
     */
    private StreamHelper() {
    }
}
