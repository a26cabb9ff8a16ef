package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifBlock;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifHelper;

/**
 * Application extension block
 */
public class GifApplicationExtensionBlock extends GifBlock {

    /**
     * Block header size
     */
    public static final int BLOCK_HEADER_SIZE = 14;

    /**
     * Extension label
     */
    public static final byte EXTENSION_LABEL = (byte) 0xFF;

    /**
     * Block size
     */
    public static final byte BLOCK_SIZE = 11;

    /**
     * Application identifier size
     */
    public static final int APPLICATION_IDENTIFIER_SIZE = 8;

    /**
     * Application authentication code size
     */
    public static final int APPLICATION_AUTHENTICATION_CODE_SIZE = 3;

    /**
     * Always exactly 3 bytes. The setter truncates longer input and zero-fills shorter input, so
     * save() can write a fixed width.
     */
    private final byte[] applicationAuthenticationCode = new byte[APPLICATION_AUTHENTICATION_CODE_SIZE];

    /**
     * Always exactly 8 ASCII bytes, zero-padded. Together with the 3-byte code this gives
     * BLOCK_SIZE 11. With the three lead bytes written by save() it gives BLOCK_HEADER_SIZE 14.
     */
    private final byte[] applicationIdentifier = new byte[APPLICATION_IDENTIFIER_SIZE];

    private byte[] applicationData;

    /**
     * Creates new instance of <see cref="GifApplicationExtensionBlock"/> class.
     */
    public GifApplicationExtensionBlock() {
    }

    /**
     * Creates new instance of <see cref="GifApplicationExtensionBlock"/> class.
     *
     * @param applicationIdentifier       Application identifier
     * @param applicationAuthCode         Application authentication code
     * @param applicationData             Application packaged data
     */
    public GifApplicationExtensionBlock(String applicationIdentifier, byte[] applicationAuthCode,
                                        byte[] applicationData) {
        // Each setter marks the block changed, so the flag is reset last. A freshly built block
        // then counts as unchanged.
        setApplicationIdentifier(applicationIdentifier);
        setApplicationAuthenticationCode(applicationAuthCode);
        setApplicationData(applicationData);
        setChanged(false);
    }

    /**
     * Gets application authentication code
     *
     * @return Application authentication code (array with 3 items)
     */
    public byte[] getApplicationAuthenticationCode() {
        // This returns the live array. Writes through it change what save() emits but do not set
        // the changed flag.
        return applicationAuthenticationCode;
    }

    /**
     * Sets application authentication code
     *
     * @param value Aplication authentication code
     */
    public void setApplicationAuthenticationCode(byte[] value) {
        // A null value leaves an all-zero code rather than a null field.
        if (value == null) {
            Array.clear(Array.boxing(applicationAuthenticationCode), 0, APPLICATION_AUTHENTICATION_CODE_SIZE);
        } else {
            Array.copy(Array.boxing(value), 0, Array.boxing(applicationAuthenticationCode), 0, msMath
                        .min(value.length, APPLICATION_AUTHENTICATION_CODE_SIZE));
            // Zero the tail so no bytes from an earlier, longer code remain. For example, a 1-byte
            // value leaves bytes 1..2 as zero.
            if (value.length < APPLICATION_AUTHENTICATION_CODE_SIZE) {
                Array.clear(Array.boxing(applicationAuthenticationCode), value.length,
                             APPLICATION_AUTHENTICATION_CODE_SIZE - value.length);
            }
        }

        // The block is marked changed even when the new bytes equal the old ones.
        setChanged(true);
    }

    /**
     * Gets aplication identifier
     *
     * @return Application identifier
     */
    public String getApplicationIdentifier() {
        // Strip the zero padding added by the setter, so a 5-byte identifier reads back as 5
        // characters.
        return StringExtensions.trimEnd(Encoding.getASCII().getString(applicationIdentifier, 0,
                    APPLICATION_IDENTIFIER_SIZE), (char) 0x00);
    }

    /**
     * Sets aplication identifier
     *
     * @param value Application identifier
     */
    public void setApplicationIdentifier(String value) {
        if (value == null) {
            Array.clear(Array.boxing(applicationIdentifier), 0, APPLICATION_IDENTIFIER_SIZE);
        } else {
            byte[] appIdBytes = Encoding.getASCII().getBytes(value);
            // Only the first 8 encoded bytes are kept. A 10-character identifier loses its last 2
            // characters.
            Array.copy(Array.boxing(appIdBytes), 0, Array.boxing(applicationIdentifier), 0, msMath
                        .min(appIdBytes.length, APPLICATION_IDENTIFIER_SIZE));
            // Clear the remainder so a shorter identifier does not keep trailing bytes from the
            // previous one.
            if (appIdBytes.length < APPLICATION_IDENTIFIER_SIZE) {
                Array.clear(Array.boxing(applicationIdentifier), appIdBytes.length,
                             APPLICATION_IDENTIFIER_SIZE - appIdBytes.length);
            }
        }

        setChanged(true);
    }

    /**
     * Gets application packaged data
     *
     * @return Application packaged data (without blocks size and terminator)
     */
    public byte[] getApplicationData() {
        return applicationData;
    }

    /**
     * Sets application packaged data
     *
     * @param value Application packaged data (without blocks size and terminator)
     */
    public void setApplicationData(byte[] value) {
        // This compares references only. Changing the contents of the same array in place does not
        // set the changed flag.
        if (applicationData != value) {
            applicationData = value;
            setChanged(true);
        }
    }

    /**
     * Saves block to specified stream
     *
     * @param stream Stream to save to
     */
    @Override
    public void save(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // write extension introducer
        stream.writeByte((byte) 0x21);
        // write extension label
        stream.writeByte(EXTENSION_LABEL);
        // write block size
        stream.writeByte(BLOCK_SIZE);
        // write application identifier
        stream.write(applicationIdentifier, 0, APPLICATION_IDENTIFIER_SIZE);
        // write application authentication code
        stream.write(applicationAuthenticationCode, 0, APPLICATION_AUTHENTICATION_CODE_SIZE);

        // write data, specific to application
        GifHelper.writePackagedData(applicationData, stream);
    }
}
