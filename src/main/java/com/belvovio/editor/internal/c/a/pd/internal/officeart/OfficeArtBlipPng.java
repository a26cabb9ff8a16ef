package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

/**
 * Specifies a bitmap image in zero or one of the CMYK, RGB, indexed, grayscale, and bitmap color models.
 */
public class OfficeArtBlipPng extends OfficeArtBlipJpegBase {
    /**
     * Creates the header matcher for the current structure.
     * 
     * @return the header matcher.
     */
    public static RecordTypeMatcher createPngHeader() {
        RecordTypeMatcher matcher = new RecordTypeMatcher();

        matcher.setType((short) 0);
        matcher.addVersion((short) 0x6E0);
        // 0x6E0 carries one UID and 0x6E1 carries two. isCompressed and getBlipHeaderSize both
        // depend on this pair.
        matcher.addVersion((short) 0x6E1);

        matcher.setInstance(OfficeArtBlipType.PNG);

        return matcher;
    }

    @Override
    public RecordTypeMatcher getHeaderMatcher() {
        // This override makes the inherited emitAttribute build a PNG header instead of a JPEG
        // one.
        return createPngHeader();
    }

    /**
     * Indicates if the image data is compressed.
     * 
     * @return <c>true</c> if the data is compressed.
     */
    @Override
    protected boolean isCompressed() {
        return getHeader().getVersion() == 0x6E1;
    }

    /**
     * Gets the length of the header that starts with the field m_rgbUid1.
     * 
     * @return the header length.
     */
    @Override
    protected int getBlipHeaderSize() {
        // 17 = one 16-byte UID + 1 compression byte, and 33 = 2 × 16 + 1 for the version with two
        // UIDs.
        return (getHeader().getVersion() == 0x6E0) ? 17 : 33;
    }

    /**
     * Gets the type number, which defines the structure.
     * 
     * @return the type number.
     */
    @Override
    protected short getBlipTypeCode() {
        // Returns 0x6E0 if either UID is missing, and 0x6E1 only when both are set.
        return (getSecondaryData() == null || getTertiaryData() == null) ? (short) 0x6E0 : (short) 0x6E1;
    }

    /**
     * Checks the id and version of the struct.
     * 
     * @param reader
     */
    @Override
    protected void readPayload(BinaryReader2 reader) {
        if (!RecordTypeMatcher.matchesNext(createPngHeader(), reader)) {
            throw new FormatException("'OfficeArtBlipPNG' structure is not valid");
        }
    }
}
