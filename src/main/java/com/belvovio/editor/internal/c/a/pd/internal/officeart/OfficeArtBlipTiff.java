package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

/**
 * Specifies a Tag Image File Format (TIFF) file.
 */
public class OfficeArtBlipTiff extends OfficeArtBlipJpegBase {
    /**
     * Creates the header matcher for the current structure.
     * 
     * @return the header matcher.
     */
    public static RecordTypeMatcher createTiffHeader() {
        RecordTypeMatcher matcher = new RecordTypeMatcher();

        matcher.setType((short) 0);
        matcher.addVersion((short) 0x6E4);
        // 0x6E4 carries one UID and 0x6E5 carries two.
        matcher.addVersion((short) 0x6E5);

        // The record type here is a literal rather than one of the OfficeArtBlipType constants.
        matcher.setInstance(0xF020);

        return matcher;
    }

    @Override
    public RecordTypeMatcher getHeaderMatcher() {
        // This override makes the inherited emitAttribute build the TIFF header.
        return createTiffHeader();
    }

    /**
     * Indicates if the image data is compressed.
     * 
     * @return <c>true</c> if the data is compressed.
     */
    @Override
    protected boolean isCompressed() {
        return getHeader().getVersion() == 0x6E5;
    }

    /**
     * Gets the length of the header that starts with the field m_rgbUid1.
     * 
     * @return the header length.
     */
    @Override
    protected int getBlipHeaderSize() {
        // 17 = UID + compression byte, and 33 includes the second UID.
        return (getHeader().getVersion() == 0x6E4) ? 17 : 33;
    }

    /**
     * Gets the type number, which defines the structure.
     * 
     * @return the type number.
     */
    @Override
    protected short getBlipTypeCode() {
        // Returns 0x6E4 if either UID is missing, and 0x6E5 only when both are set.
        return (getSecondaryData() == null || getTertiaryData() == null) ? (short) 0x6E4 : (short) 0x6E5;
    }

    /**
     * Checks the id and version of the struct.
     * 
     * @param reader
     */
    @Override
    protected void readPayload(BinaryReader2 reader) {
        if (!RecordTypeMatcher.matchesNext(createTiffHeader(), reader)) {
            // Rejects the struct before the header is read into this object.
            throw new FormatException("'OfficeArtBlipTIFF' structure is not valid");
        }
    }
}
