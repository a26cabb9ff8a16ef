/*
 * Parses four consecutive 16-bit values into type, count, size and flags, throwing
 * ImageFormatException as soon as one of the first three is out of range.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfheaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

public final class ClipboardHeader16 extends MetaHeaderBase {

    @Override
    public int read(byte[] data, int offset)
            throws ImageFormatException {
        type = BinaryIO.readShort(data, offset);
        offset += 2;

        if (type < 1 || type > 8) {
            throw new ImageFormatException("Error reading WMFClipboard16Metaheader.");
        }

        count = BinaryIO.readShort(data, offset);
        offset += 2;

        // A signed short is widened to int, so stored values of 0x8000 and up read as negative and
        // fail here.
        if (count < 1) {
            throw new ImageFormatException("Error reading WMFClipboard16Metaheader.");
        }

        size = BinaryIO.readShort(data, offset);
        offset += 2;

        if (size < 1) {
            throw new ImageFormatException("Error reading WMFClipboard16Metaheader.");
        }

        flags = BinaryIO.readShort(data, offset);
        offset += 2;

        // Four shorts span 8 bytes; the advanced offset is local, so callers add this count.
        return 8;
    }
}
