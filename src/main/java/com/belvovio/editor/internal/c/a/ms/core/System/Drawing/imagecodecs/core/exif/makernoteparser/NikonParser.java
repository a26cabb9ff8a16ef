/*
 * Reads one TIFF directory from a maker note at offset 0, 8 or 18, in the byte order given by
 * bigEndian. The offset stays 0 unless the whole note's ASCII text equals the header literal. Then
 * it is 8, or 18 when bytes 12 and 13 both convert to 0xff.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.makernoteparser;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffBigEndianStream;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.loaders.TiffLoader;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

class NikonParser implements IMakerNoteParser {
    @Override
    public boolean parse(byte[] exif, boolean bigEndian, List<TiffDataType>[] tiffDirectories) {
        try {
            String makeStr = Encoding.getASCII().getString(exif, 0, exif.length);
            int index = 0;

            if ("".equals(makeStr)) {
                index = 8;
                // For a note shorter than 14 bytes, this array access throws
                // ArrayIndexOutOfBoundsException, which the catch turns into false.
                if (Operators.castToInt32(Byte.valueOf(exif[12]), 6) == 0xff && Operators.castToInt32(Byte.valueOf(exif[13]), 6) == 0xff) {
                    index = 18;
                }
            }

            // Example: a matching note with 0xff at bytes 12 and 13 is read from byte 18, so the
            // stream holds exif.length - 18 bytes.
            if (bigEndian) {
                tiffDirectories[0].addRange(Array.toGenericList(TiffLoader.readDirectoryEntry(new TiffBigEndianStream(new MemoryStream(exif, index, exif.length - index)))));
            } else {
                tiffDirectories[0].addRange(Array.toGenericList(TiffLoader.readDirectoryEntry(new TiffStream(new MemoryStream(exif, index, exif.length - index)))));
            }
        } catch (RuntimeException e) {
            return false;
        }
        return true;
    }
}
