package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.loaders;

import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream;

/**
 * TIFF directory reading.
 */
public final class TiffLoader {
    private TiffLoader() {
    }

    /**
     * Reads the image file directory at the stream's position: a 16-bit entry count followed by
     * that many 12-byte entries (tag id, field type, value count, value or offset). A tag's value
     * read may seek away to its data, so each entry is read from its own place in the directory.
     */
    public static TiffDataType[] readDirectoryEntry(TiffStream stream) {
        int count = stream.readUShort();
        long first = stream.getPosition();
        TiffDataType[] entries = new TiffDataType[count];
        for (int i = 0; i < count; i++) {
            stream.seek(first + 12L * i, 0);
            entries[i] = TiffDataType.readTag(stream);
        }
        return entries;
    }
}
