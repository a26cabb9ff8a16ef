/*
 * Extracts the palette and pixel rows from a buffer holding bitmap data, dropping the stride
 * padding at the end of each row so the stored pixels are tightly packed.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.EmfException;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBitmap;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBitmapData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.emfplus.flags.EmfPlusFlagBits;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class BitmapPixelReader {
    private final EmfPlusBitmap bitmap;

    public BitmapPixelReader(EmfPlusBitmap bitmap) {
        this.bitmap = bitmap;
    }

    public EmfPlusBitmapData readPixelData(Stream stream) {
        EmfPlusBitmapData bitmapData = new EmfPlusBitmapData();
        // The palette comes before the pixels, so it has to be consumed before the remaining
        // length is measured.
        if (EmfPlusFlagBits.isBit16Set(bitmap.getPixelFormat())) {
            bitmapData.setColors(PaletteCodec.read(new BinaryReader2(stream)));
        }

        // Bits per pixel come from the pixel format's high byte, times the width, truncated to
        // bytes. For example, 24 bits and width 10 give 30 bytes; a stride of 32 then leaves 2
        // padding bytes to skip per row.
        final long rowPixelSizeInBits = (long) EmfPlusFlagBits.highByte(bitmap.getPixelFormat()) * bitmap.getWidth();
        final long rowPixelSizeInBytesLong = rowPixelSizeInBits / 8;
        final int rowCount = bitmap.getHeight();
        final long available = stream.getLength() - stream.getPosition();
        // Rejects a negative height, a row wider than an int can hold, or more rows than the
        // remaining bytes can supply. Dividing the available bytes, rather than multiplying rows
        // by row size, keeps this check from overflowing.
        if (rowCount < 0 || rowPixelSizeInBytesLong < 0 || rowPixelSizeInBytesLong > Integer.MAX_VALUE
                || (rowPixelSizeInBytesLong > 0 && rowCount > available / rowPixelSizeInBytesLong)) {
            throw new EmfException("Bitmap dimensions exceed the record data.");
        }

        final int rowPixelSizeInBytes = (int) rowPixelSizeInBytesLong;
        final int strideRowOffset = bitmap.getStride() - rowPixelSizeInBytes;
        final byte[] pixelData = new byte[rowCount * rowPixelSizeInBytes];
        int bytesRead = 0;
        for (int row = 0; row < rowCount; row++) {
            stream.read(pixelData, bytesRead, rowPixelSizeInBytes);
            bytesRead += rowPixelSizeInBytes;
            // skip the rest of the stride
            stream.seek(strideRowOffset, 1);
        }

        bitmapData.setPixelData(pixelData);
        return bitmapData;
    }
}
