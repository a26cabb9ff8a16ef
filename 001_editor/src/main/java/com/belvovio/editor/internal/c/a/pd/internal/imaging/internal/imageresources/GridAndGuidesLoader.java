/*
 * Decodes the grid-and-guides resource into an EntryTableBlock. The data is a 16-byte header of
 * four 4-byte integers (version, width, height, guide count) followed by one 5-byte record per
 * guide. The header length is checked first, and the guide count is then checked against the
 * remaining length before any guide is read, so the loop never reads past the array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageResourceParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageSourceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.EntryTableBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.GuideEntry;

/**
 * The loader for the resource, which keeps the information about the grid and guides.
 */
public class GridAndGuidesLoader implements ImageResourceParser {

    private static final int HEADER_LENGTH = 16;
    private static final int GUIDE_ENTRY_LENGTH = 5;

    /**
     * Gets the resource identifier, which this parser can process.
     *
     * @return The resource identifier.
     */
    @Override
    public int getResourceId() {
        return 0x408;
    }

    /**
     * Parses the specified data bytes.
     *
     * @param data The data bytes.
     * @return The result block.
     */
    @Override
    public EncodedRecord parse(byte[] data) {
        EntryTableBlock block = new EntryTableBlock();
        if (data.length < HEADER_LENGTH) {
            throw new ImageSourceException("The grid and guides resource data is corrupted.", block);
        }

        block.setVersion(ByteConverter2.readInt(data, 0));
        block.setWidth(ByteConverter2.readInt(data, 4));
        block.setHeight(ByteConverter2.readInt(data, 8));
        int guidesCount = ByteConverter2.readInt(data, 12);
        // The body must hold exactly guidesCount records with no trailing bytes; for example, 26
        // bytes leave 10 after the header, so only a count of 2 passes.
        if (data.length - HEADER_LENGTH != guidesCount * GUIDE_ENTRY_LENGTH) {
            throw new ImageSourceException("Cannot retrieve guides data. The guides count is incorrect.", block);
        }

        GuideEntry[] guides = new GuideEntry[guidesCount];
        for (int i = 0; i < guidesCount; i++) {
            GuideEntry guide = new GuideEntry();
            // The stored position is divided by 32 using Java integer division, which truncates
            // toward zero: 320 becomes 10 and -33 becomes -1.
            guide.setPosition(ByteConverter2.readInt(data, HEADER_LENGTH + i * GUIDE_ENTRY_LENGTH) / 32);
            // The fifth byte of each record is kept as a signed byte, with no masking.
            guide.setOrientation(data[HEADER_LENGTH + i * GUIDE_ENTRY_LENGTH + 4]);
            guides[i] = guide;
        }

        block.setEntries(guides);

        return block;
    }
}
