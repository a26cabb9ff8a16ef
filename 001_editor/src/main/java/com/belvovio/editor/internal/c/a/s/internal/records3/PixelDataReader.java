package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.emf2.EmfFlags;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BitmapData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ImageData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PaletteRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

import java.util.ArrayList;
import java.util.List;

/**
 * “Bitmap pixel data” object reader class.
 */
public class PixelDataReader extends RecordReader {
    private final BitmapData2 header;

    public PixelDataReader(BitmapData2 header) {
        this.header = header;
    }

    /**
     * Reads image rows using the pixel format, width, height and stride from the header given to
     * the constructor.
     */
    public SizedObject read(BinaryReader2 reader)
    {
        ImageData2 imageData = new ImageData2();
        // When the pixel format passes the extended-flag test, a palette block comes before the
        // rows and must be read first.
        if (EmfFlags.isExtendedFlag(header.getPixelFormat())) {
            imageData.setImageType((PaletteRecord) (new SizedDataReader().read(reader)));
        }

        // Multiplying before dividing keeps precision. For example, if extractByte gives 24 and
        // width is 10, this gives 240 / 8 = 30 bytes per row, and a stride of 32 leaves an xDelta
        // of 2.
        int width = EmfFlags.extractByte(header.getPixelFormat()) * header.getWidth() / 8;
        int xDelta = header.getStride() - width;
        int height = header.getHeight();
        List<byte[]> rows = new ArrayList<byte[]>();
        for (int i = 0; i < height; i++) {
            byte[] row = reader.readBytes(width);
            rows.add(row);
            // A null or short row is still added before the loop stops, so the result can have
            // fewer than height rows and a shorter last row.
            if (row == null || row.length < width) {
                // end of the pixel data
                break;
            }

            // skip the rest of the row up to the stride
            reader.getBaseStream().seek(xDelta, 1);
        }

        imageData.setImageData(rows.toArray(new byte[rows.size()][]));
        return imageData;
    }
}
