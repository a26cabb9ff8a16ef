/*
 * Chooses where TIFF data begins in the buffer, reads its entries and appends them to the caller's
 * list, returning false on any RuntimeException. The offset is 0 unless the buffer's ASCII text
 * equals the comparison literal. In that case it is 8, or 18 when bytes 12 and 13 are both 0xFF.
 * The exif flag selects an ExifTagSet or a plain ByteSource around the same window.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.ExifTagSet;
import com.belvovio.editor.internal.imaging.internal.tiff3.TiffReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

class HeaderOffsetDetector implements LoaderStrategy {
    @Override
    public boolean tryLoad(byte[] data, boolean exif, ObjectList<TiffDataType2>[] ifdEntries) {
        try {
            String str = TextEncoding.getAscii().decode(data, 0, data.length);
            int startIndex = 0;
            if ("".equals(str)) {
                startIndex = 8;
                // Masking turns a signed byte of -1 into 255, so the test matches raw 0xFF. A
                // buffer shorter than 14 bytes throws here, which yields false.
                if ((data[12] & 0xFF) == 0xFF && (data[13] & 0xFF) == 0xFF) {
                    startIndex = 18;
                }
            }

            ifdEntries[0].addRange(ArrayUtils.toList(exif
                    ? TiffReader.readEntries(
                    new ExifTagSet(new MemoryStream2(data, startIndex, data.length - startIndex)))
                    : TiffReader.readEntries(
                    new ByteSource(new MemoryStream2(data, startIndex, data.length - startIndex)))));
            return true;
        } catch (RuntimeException ex) {
            return false;
        }
    }
}
