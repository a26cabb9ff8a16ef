/*
 * Reads TIFF entries from the whole buffer, with no offset and no signature check, and appends
 * them to the caller's list. The exif flag picks an ExifTagSet or a ByteSource as the reader's
 * input, and any RuntimeException returns false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.ExifTagSet;
import com.belvovio.editor.internal.imaging.internal.tiff3.TiffReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

class StreamDetector implements LoaderStrategy {
    @Override
    public boolean tryLoad(byte[] data, boolean exif, ObjectList<TiffDataType2>[] ifdEntries) {
        try {
            // This detector is first in ImageLoader's order, so this plain read wins whenever it
            // parses; the offset-based detectors run only after it fails.
            ifdEntries[0].addRange(ArrayUtils.toList(exif
                    ? TiffReader.readEntries(new ExifTagSet(new MemoryStream2(data)))
                    : TiffReader.readEntries(new ByteSource(new MemoryStream2(data)))));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
