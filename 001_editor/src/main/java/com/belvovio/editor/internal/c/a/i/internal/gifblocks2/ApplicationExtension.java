package com.belvovio.editor.internal.c.a.i.internal.gifblocks2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.gif2.GifBlock;
import com.belvovio.editor.internal.c.a.i.internal.gif2.GifBlockUtils;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Arrays;

/**
 * Application extension block consists of application authentication code and data.
 */
public class ApplicationExtension extends GifBlock {
    /**
     * 14 bytes sit before the data sub-blocks: 0x21 introducer, label, block size, 8 identifier
     * bytes and 3 authentication bytes (1 + 1 + 1 + 8 + 3).
     */
    public static final int TOTAL_LENGTH = 14;
    public static final byte APPLICATION_LABEL = (byte) 0xFF;
    /**
     * Counts only the identifier and the authentication code (8 + 3 = 11).
     */
    public static final byte BLOCK_SIZE = 11;
    public static final int IDENTIFIER_LENGTH = 8;

    public static final int AUTH_CODE_LENGTH = 3;
    /**
     * Both arrays keep their fixed length; the setters copy into them, and writeTo always writes
     * exactly 8 and 3 bytes.
     */
    private final byte[] authenticationCode = new byte[3];
    private final byte[] applicationIdentifier = new byte[8];

    private byte[] data;

    /**
     * Initializes new empty application extension block.
     */
    public ApplicationExtension() {
    }

    /**
     * Initializes new application extension block.
     *
     * @param applicationIdentifier Application identifier.
     * @param authenticationCode    Application authentication code.
     * @param data                  Application's data.
     */
    public ApplicationExtension(String applicationIdentifier, byte[] authenticationCode, byte[] data) {
        setApplicationIdentifier(applicationIdentifier);
        setAuthenticationCode(authenticationCode);
        setData(data);

        // The setters above mark the block dirty, so a newly built block is reset to clean.
        setDirty(false);
    }

    /**
     * Gets authentication code associated with the block. Array of 3 bytes.
     *
     * @return Block's authentication code.
     */
    public byte[] getAuthenticationCode() {
        // Returns the backing array itself, so edits through it reach writeTo without setting the
        // dirty flag.
        return authenticationCode;
    }

    /**
     * Sets authentication code of the block.
     *
     * @param value Authentication code.
     */
    public void setAuthenticationCode(byte[] value) {
        // Null zeroes the code. Longer input is cut to 3 bytes, and shorter input is zero-padded,
        // e.g. {1, 2} becomes {1, 2, 0}.
        if (value == null) {
            Arrays.fill(authenticationCode, (byte) 0);
        } else {
            System.arraycopy(value, 0, authenticationCode, 0, MathUtils.min(value.length, AUTH_CODE_LENGTH));
            if (value.length < AUTH_CODE_LENGTH)
                Arrays.fill(authenticationCode, value.length, AUTH_CODE_LENGTH, (byte) 0);
        }
        setDirty(true);
    }

    public String getApplicationIdentifier() {
        // Trailing zero bytes from padding are trimmed, so "ABC" comes back as "ABC" and not with
        // five NULs.
        return StringHelper.trimEnd(TextEncodings.getInstance().decode(applicationIdentifier, 0, IDENTIFIER_LENGTH), new char[]{'\0'});
    }

    public void setApplicationIdentifier(String value) {
        if (value == null) {
            ArrayHelper2.clear(ArrayHelper2.asArray(applicationIdentifier), 0, IDENTIFIER_LENGTH);
        } else {
            byte[] bytes = TextEncodings.getInstance().encode(value);
            // Truncation counts encoded bytes, not characters.
            System.arraycopy(bytes, 0, applicationIdentifier, 0, MathUtils.min(bytes.length, IDENTIFIER_LENGTH));
            if (bytes.length < IDENTIFIER_LENGTH)
                ArrayHelper2.clear(ArrayHelper2.asArray(applicationIdentifier), bytes.length, IDENTIFIER_LENGTH - bytes.length);
        }

        setDirty(true);
    }

    /**
     * Gets block's data.
     *
     * @return Block's data.
     */
    public byte[] getData() {
        return data;
    }

    /**
     * Sets binary data associated with application block.
     *
     * @param value Application data.
     */
    public void setData(byte[] value) {
        // Compares references only, so refilling the same array in place does not set the dirty
        // flag.
        if (this.data != value) {
            this.data = value;
            setDirty(true);
        }
    }

    @Override
    public void writeTo(Stream stream) {
        if (stream == null)
            throw new ArgumentNullException("stream");

        // Block start label and application extension label.
        stream.writeByte((byte) 33);
        stream.writeByte(ApplicationExtension.APPLICATION_LABEL);

        // Block size.
        stream.writeByte(ApplicationExtension.BLOCK_SIZE);

        // Application identifier.
        stream.write(applicationIdentifier, 0, IDENTIFIER_LENGTH);

        // Application authentication code.
        stream.write(authenticationCode, 0, AUTH_CODE_LENGTH);

        // Application data.
        GifBlockUtils.writeSubBlocks(data, stream);
    }

}
