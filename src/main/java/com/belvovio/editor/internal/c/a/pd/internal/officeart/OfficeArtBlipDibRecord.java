/*
 * Blip record whose header must match type 0, version 0x7a8 or 0x7a9, and instance 0xf01f. The
 * header version decides whether the record counts as compressed and how large its blip header is.
 * readPayload only checks that the next header in the reader matches.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

public class OfficeArtBlipDibRecord extends OfficeArtBlipJpegBase {
    /**
     * Builds a new matcher on each call; 0x7a8 and 0x7a9 are 1960 and 1961 in decimal, the values
     * compared below.
     */
    public static RecordTypeMatcher createDefault() {
        RecordTypeMatcher matcher = new RecordTypeMatcher();
        matcher.setType((short) 0);
        matcher.addVersion((short) 0x7a8);
        matcher.addVersion((short) 0x7a9);
        matcher.setInstance(0xf01f);
        return matcher;
    }

    @Override
    public RecordTypeMatcher getHeaderMatcher() {
        return OfficeArtBlipDibRecord.createDefault();
    }

    @Override
    protected boolean isCompressed() {
        // True only for version 1961 (0x7a9).
        return getHeader().getVersion() == 1961;
    }

    @Override
    protected int getBlipHeaderSize() {
        // Version 1960 gives 17, and any other version, 1961 included, gives 33.
        return getHeader().getVersion() == 1960 ? 17 : 33;
    }

    @Override
    protected short getBlipTypeCode() {
        // The code comes from the data, not the header: 1961 when both primary and secondary data
        // are set, else 1960.
        return (short) (getPrimaryData() != null && getSecondaryData() != null ? 1961 : 1960);
    }

    @Override
    protected void readPayload(BinaryReader2 reader) {
        // Throws FormatException2 when the upcoming header does not fit the default matcher.
        if (!RecordTypeMatcher.matchesNext(OfficeArtBlipDibRecord.createDefault(), reader)) {
            throw new FormatException2("'OfficeArtBlipDIB' structure is not valid");
        }
    }
}
