/*
 * Reads the data of an EMF+ bitmap object into a Margins2 instance. If a Margins2 is supplied, it
 * is reused and its existing data is passed on as the source for the data reader. Otherwise a
 * 20-byte header of five 32-bit values is read first, and both sizes are reduced by 20. Bitmap
 * type 0 goes to PixelDataReader and type 1 to LazyImageCache. Afterwards the stream must sit
 * exactly size bytes past the start of the data, or an exception is thrown.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.BitmapContent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Margins2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.StreamDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.StreamReference;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.BitmapDataType;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Bitmap data reader.
 */
class BitmapDataReader {
    /**
     * Margins.
     */
    private final Margins2 margins;
    /**
     * Size.
     */
    private final int size;
    /**
     * Passed down to the data readers after the same header adjustment as size, but never checked
     * here.
     */
    private final int endSize;

    /**
     * Initializes a new instance of the <see cref="BitmapDataReader"/> class.
     *
     * @param margins The margins structure.
     * @param size    Current size in bytes.
     * @param endSize Size passed on to the data readers.
     */
    public BitmapDataReader(Margins2 margins, int size, int endSize) {
        this.margins = margins;
        this.size = size;
        this.endSize = endSize;
    }

    /**
     * Reads bitmap data of the specified reader.
     *
     * @param reader The binary reader.
     * @return Margins.
     */
    public final Margins2 read(BinaryReader2 reader) {
        Margins2 margins = this.margins;
        BitmapContent source = null;
        // Local copies let the header adjustment apply to this call only.
        int localSize = size;
        int localEndSize = endSize;
        if (margins == null) {
            margins = new Margins2();
            margins.setWidth(reader.readInt32());
            margins.setHeight(reader.readInt32());
            margins.setStride(reader.readInt32());
            margins.setPixelFormat(reader.readInt32());
            margins.setType(reader.readInt32());
            localSize = localSize - 20;
            localEndSize = localEndSize - 20;
        } else {
            // The existing data becomes the source object and is cast below to the type chosen by
            // the bitmap type, so it must match that type.
            source = margins.getData();
        }

        BitmapContent binaryData;
        // Taken after any header, so the check below covers only the data part. Example: a size of
        // 100 with no margins gives localSize 80, and the data reader must consume exactly 80
        // bytes.
        long startPosition = reader.getStream().getPosition();
        switch (margins.getType()) {
            case 0:
                PixelDataReader pixelDataReader =
                    new PixelDataReader(
                        margins,
                        (StreamDictionary) source,
                        localSize,
                        localEndSize);
                binaryData = pixelDataReader.read(reader);

                break;
            case 1:
                LazyImageCache imageDataReader =
                    new LazyImageCache(
                        (StreamReference) source,
                        localSize,
                        localEndSize);
                binaryData = imageDataReader.loadCache(reader);
                break;
            default:
                throw new ArgumentException2(StringUtils.concat(new String[]{
                    "Unknown bitmap data type: ", EnumBase.getName(BitmapDataType.class, margins.getType())}));
        }

        long endPosition = startPosition + localSize;
        // Any difference fails, whether the data reader read too many bytes or too few.
        if (endPosition != reader.getStream().getPosition()) {
            throw new ArgumentException2("Readed more bytes than the object size.");
        }

        // When margins were supplied, this updates and returns that same object.
        margins.setData(binaryData);
        return margins;
    }
}
