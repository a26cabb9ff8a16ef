package com.belvovio.editor.internal.thirdparty.shaded.pd.internal.gif;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imageio.AbstractImageSaver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.indexed.BlockDecoderFactory;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * The GIF application extension (label 0xFF): the 8-byte application identifier, the 3-byte
 * authentication code and the application data, kept as GifApplicationExtensionLoader read it.
 */
public class GifApplicationExtensionBlock extends AbstractImageSaver {

    /**
     * The extension label.
     */
    public static final byte EXTENSION_LABEL = (byte) 0xFF;

    /**
     * The size of the identifier and the authentication code.
     */
    public static final byte BLOCK_SIZE = (byte) 11;

    private static final String XMP_DATA_ID = "XMP Data";
    private static final String XMP_ID = "XMP";
    private static final String LOOP_ID = "NETSCAPE";
    private static final String LOOP_CODE = "2.0";

    private final String applicationIdentifier;
    private final byte[] authenticationCode;
    private final byte[] applicationData;

    public GifApplicationExtensionBlock(String applicationIdentifier, byte[] authenticationCode, byte[] applicationData) {
        this.applicationIdentifier = applicationIdentifier;
        this.authenticationCode = authenticationCode;
        this.applicationData = applicationData;
    }

    public String getApplicationIdentifier() {
        return applicationIdentifier;
    }

    public byte[] getAuthenticationCode() {
        return authenticationCode;
    }

    public byte[] getApplicationData() {
        return applicationData;
    }

    /**
     * True for the NETSCAPE2.0 block: the loader reads such a block's data with the loop sub-block
     * codec (BlockDecoderFactory type 2).
     */
    public static boolean isXmp(GifApplicationExtensionBlock block) {
        return LOOP_ID.equals(block.applicationIdentifier)
                && equalBytes(TextEncoding.getDefault().getBytes(LOOP_CODE), block.authenticationCode);
    }

    /**
     * Writes introducer 0x21, label 0xFF, block size 11, the identifier padded with zeros to 8 bytes,
     * the authentication code, then the data in the form the loader chose to read it: XMP data raw,
     * the NETSCAPE2.0 loop sub-block as it is, anything else as data sub-blocks.
     */
    @Override
    public void saveTo(Stream2 stream) {
        stream.writeByte(MARKER);
        stream.writeByte(EXTENSION_LABEL);
        stream.writeByte(BLOCK_SIZE);
        byte[] identifier = new byte[8];
        byte[] identifierBytes = TextEncoding.getDefault().getBytes(applicationIdentifier);
        System.arraycopy(identifierBytes, 0, identifier, 0, Math.min(identifier.length, identifierBytes.length));
        stream.write(identifier, 0, identifier.length);
        stream.write(authenticationCode, 0, 3);
        BlockDecoderFactory.create(getDecoderType()).writeBytes(applicationData == null ? new byte[0] : applicationData, stream);
    }

    private int getDecoderType() {
        if (isXmp(this)) {
            return 2;
        }
        return XMP_DATA_ID.equals(applicationIdentifier)
                && equalBytes(TextEncoding.getDefault().getBytes(XMP_ID), authenticationCode) ? 1 : 0;
    }

    private static boolean equalBytes(byte[] expected, byte[] actual) {
        if (actual == null || actual.length < expected.length) {
            return false;
        }
        for (int i = 0; i < expected.length; i++) {
            if (expected[i] != actual[i]) {
                return false;
            }
        }
        return true;
    }
}
