/*
 * Counterpart of the 16-bit header that reads type, count, size and flags as 32-bit ints, applying
 * the same range checks with ImageFormatException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfheaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

public final class ClipboardHeader32 extends MetaHeaderBase {

    @Override
    public int read(byte[] data, int offset)
            throws ImageFormatException {
        type = BinaryIO.readInt(data, offset);
        offset += 4;

        if (type < 1 || type > 8) {
            throw new ImageFormatException("Error reading WMFClipboard32Metaheader.");
        }

        count = BinaryIO.readInt(data, offset);
        offset += 4;

        // Values with the top bit set read as negative ints, so they fail this check.
        if (count < 1) {
            throw new ImageFormatException("Error reading WMFClipboard32Metaheader.");
        }

        size = BinaryIO.readInt(data, offset);
        offset += 4;

        if (size < 1) {
            throw new ImageFormatException("Error reading WMFClipboard32Metaheader.");
        }

        flags = BinaryIO.readInt(data, offset);
        offset += 4;

        // Four ints span 16 bytes; callers advance by this count rather than by the local offset.
        return 16;
    }
}
