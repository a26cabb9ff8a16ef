package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

/**
 * Specifies a PICT file.
 */
public class OfficeArtBlipPict extends OfficeArtBlipEmfBase {
    /**
     * Creates the header matcher for the OfficeArtBlipPICT struct.
     * 
     * @return the header matcher.
     */
    public static RecordTypeMatcher createPictHeader() {
        RecordTypeMatcher matcher = new RecordTypeMatcher();

        matcher.setType((short) 0);
        matcher.addVersion((short) 0x542);
        // 0x542 carries one UID and 0x543 carries two.
        matcher.addVersion((short) 0x543);

        matcher.setInstance(OfficeArtBlipType.PICT);

        return matcher;
    }

    /**
     * Indicates if the PICT image data is compressed.
     * 
     * @return <c>true</c> if the data is compressed.
     */
    @Override
    protected boolean isCompressed() {
        // Only 0x543 counts as compressed, which makes emitValue read the second UID.
        return getHeader().getVersion() == 0x543;
    }

    /**
     * Gets the type number, which defines the structure.
     * 
     * @return the type number.
     */
    @Override
    protected short getBlipTypeCode() {
        // Returns 0x542 if either UID is missing, and 0x543 only when both are set.
        return (getSecondaryData() == null || getTertiaryData() == null) ? (short) 0x542 : (short) 0x543;
    }

    /**
     * Returns the number of bytes before the primary data that are counted in the record length,
     * depending on whether or not the metafile was compressed.
     * 
     * @return the number of bytes.
     */
    @Override
    protected int getUidCount() {
        // 66 − 50 = 16, the size of the extra UID carried by version 0x543.
        return (getHeader().getVersion() == 0x542) ? 50 : 66;
    }

    /**
     * Creates the header matcher for the current structure.
     * 
     * @return the header matcher.
     */
    @Override
    protected RecordTypeMatcher getBlipHeader() {
        // This override makes the inherited emitValue and emitAttribute use PICT ids.
        return createPictHeader();
    }

    /**
     * Reads the id and version of the struct.
     * 
     * @param reader
     */
    @Override
    protected void readPayload(BinaryReader2 reader) {
        // Check the id and version of the struct.
        if (!RecordTypeMatcher.matchesNext(getBlipHeader(), reader)) {
            // Rejects the struct before the header is read into this object.
            throw new FormatException("'OfficeArtBlipPICT' structure is not valid");
        }
    }
}
