package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

/**
 * Specifies a metafile image.
 */
public class OfficeArtBlipWmf extends OfficeArtBlipEmfBase {
    /**
     * Indicates if the metafile image data is compressed.
     * 
     * @return <c>true</c> if the data is compressed.
     */
    @Override
    protected boolean isCompressed() {
        // Only 535 counts as compressed, which makes emitValue read the second 16-byte UID.
        return getHeader().getVersion() == 535;
    }

    /**
     * Creates the header matcher for the OfficeArtBlipWMF struct.
     * 
     * @return the header matcher.
     */
    public static RecordTypeMatcher createWmfHeader() {
        RecordTypeMatcher matcher = new RecordTypeMatcher();

        matcher.setType((short) 0);
        matcher.addVersion((short) 534);
        // Only these two versions are accepted for WMF, and emitAttribute writes one of them back.
        matcher.addVersion((short) 535);

        matcher.setInstance(OfficeArtBlipType.WMF);

        return matcher;
    }

    /**
     * Creates the header matcher for the current structure.
     * 
     * @return the header matcher.
     */
    @Override
    protected RecordTypeMatcher getBlipHeader() {
        // This override makes the inherited emitValue and emitAttribute match and write WMF ids
        // instead of EMF ones.
        return createWmfHeader();
    }

    /**
     * Gets the type number, which defines the structure.
     * 
     * @return the type number.
     */
    @Override
    protected short getBlipTypeCode() {
        // Returns 534 if either UID is missing, and 535 only when both are set.
        return (getSecondaryData() == null || getTertiaryData() == null) ? (short) 534 : (short) 535;
    }

    /**
     * Returns the number of bytes before the primary data that are counted in the record length,
     * depending on whether or not the metafile was compressed.
     * 
     * @return the number of bytes.
     */
    @Override
    protected int getUidCount() {
        // 66 − 50 = 16, the size of the extra UID carried by version 535.
        return (getHeader().getVersion() == 534) ? 50 : 66;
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
            throw new FormatException("'OfficeArtBlipWmf' structure is not valid");
        }
    }
}
