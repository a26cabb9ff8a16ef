package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifblocks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.ImageStreamHelper;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.GifBlock2;

import java.util.Arrays;

/**
 * Represents the Application Extension GIF block.
 */
public class GifApplicationExtension extends GifBlock2 {

    /**
     * 14 bytes = introducer, label and size byte (3) + identifier (8) + authentication code (3),
     * matching the header that write emits before the data.
     */
    public static final int BLOCK_LENGTH = 14;
    public static final byte APPLICATION_LABEL = (byte) 0xFF;
    /**
     * 11 = IDENTIFIER_SIZE + AUTH_CODE_SIZE (8 + 3), the byte count that follows this size byte.
     */
    public static final byte BLOCK_SIZE = 0x0B;
    public static final int IDENTIFIER_SIZE = 8;
    public static final int AUTH_CODE_SIZE = 3;

    /**
     * Fixed-length and final: setters copy into these arrays, so write always emits exactly 8 and
     * 3 bytes.
     */
    private final byte[] authCode = new byte[AUTH_CODE_SIZE];
    private final byte[] applicationIdentifier = new byte[IDENTIFIER_SIZE];

    private byte[] data;

    /**
     * Initializes a new instance of the GifApplicationExtension class.
     */
    public GifApplicationExtension() {
    }

    /**
     * Initializes a new instance of the GifApplicationExtension class.
     *
     * @param applicationIdentifier The application identifier.
     * @param authCode              The authentication code.
     * @param data                  The data.
     */
    public GifApplicationExtension(String applicationIdentifier, byte[] authCode, byte[] data) {
        setApplicationIdentifier(applicationIdentifier);
        setAuthCode(authCode);
        setData(data);
        // Each setter above marks the block modified; a freshly built block starts unmodified.
        markModified(false);
    }

    /**
     * Gets the authentication code.
     *
     * @return The authentication code.
     */
    public byte[] getAuthCode() {
        // Returns the internal array; writes through it reach the output without marking the block
        // modified.
        return authCode;
    }

    /**
     * Sets the authentication code.
     *
     * @param authCode The authentication code.
     */
    public void setAuthCode(byte[] authCode) {
        if (authCode == null) {
            Arrays.fill(this.authCode, (byte) 0);
        } else {
            // Longer input is cut to 3 bytes and shorter input is zero-padded, e.g. {1} becomes
            // {1, 0, 0}.
            System.arraycopy(authCode, 0, this.authCode, 0, ExtendedMath.min(authCode.length, AUTH_CODE_SIZE));
            if (authCode.length < AUTH_CODE_SIZE) {
                Arrays.fill(this.authCode, authCode.length, AUTH_CODE_SIZE, (byte) 0);
            }
        }

        markModified(true);
    }

    /**
     * Gets the application identifier.
     *
     * @return The application identifier.
     */
    public String getApplicationIdentifier() {
        // Strips the zero padding so an identifier shorter than 8 bytes reads back as set.
        return StringUtils.trimEnd(TextEncoding.getDefault().getString(applicationIdentifier, 0, IDENTIFIER_SIZE), new char[]{'\0'});
    }

    /**
     * Sets the application identifier.
     *
     * @param applicationIdentifier The application identifier.
     */
    public void setApplicationIdentifier(String applicationIdentifier) {
        if (applicationIdentifier == null) {
            ArrayUtils.clear(ArrayUtils.wrap(this.applicationIdentifier), 0, IDENTIFIER_SIZE);
        } else {
            // Truncation counts encoded bytes, not characters.
            byte[] bytes = TextEncoding.getDefault().getBytes(applicationIdentifier);
            System.arraycopy(bytes, 0, this.applicationIdentifier, 0, ExtendedMath.min(bytes.length, IDENTIFIER_SIZE));
            if (bytes.length < IDENTIFIER_SIZE) {
                // Clear the unused tail of the identifier
                ArrayUtils.clear(ArrayUtils.wrap(this.applicationIdentifier), bytes.length, IDENTIFIER_SIZE - bytes.length);
            }
        }

        markModified(true);
    }

    /**
     * Gets the data.
     *
     * @return The data.
     */
    public byte[] getData() {
        return data;
    }

    /**
     * Sets the data.
     *
     * @param data The data.
     */
    public void setData(byte[] data) {
        // Reference comparison: the array is stored as given, so later edits to its contents do
        // not mark the block modified.
        if (this.data != data) {
            this.data = data;
            markModified(true);
        }
    }

    /**
     * Writes the block content to a specified stream.
     *
     * @param stream The stream object.
     */
    @Override
    public void writeTo(Stream2 stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // Extension introducer
        stream.writeByte((byte) 33);
        stream.writeByte(APPLICATION_LABEL);
        stream.writeByte(BLOCK_SIZE);
        stream.write(applicationIdentifier, 0, IDENTIFIER_SIZE);
        stream.write(authCode, 0, AUTH_CODE_SIZE);
        ImageStreamHelper.writeBlockData(data, stream);
    }
}
