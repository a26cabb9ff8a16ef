/*
 * Reads and writes an image-data record whose 32-bit type decides the payload: 0 has none decoded,
 * 1 goes to BitmapObjectCodec and 2 to ImageObjectCodec. Reading either builds a new record from a
 * header in the stream or continues an existing one, passing on its current layout. Writing emits
 * the header before the payload.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.ImageDataType;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ObjectException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.pdf.model.GraphicsState2;
import com.belvovio.editor.internal.pdf.model.ImageData2;
import com.belvovio.editor.internal.pdf.model.LayoutSettings;
import com.belvovio.editor.internal.pdf.model.StateBase;

public final class ImageDataCodec {

    private ImageDataCodec() {
    }

    /**
     * start and length are the byte sizes given to the payload codecs; a null imageData means the
     * header is still unread in the stream.
     */
    public static LayoutSettings readImageData(LayoutSettings imageData, int start, int length, BinaryReader2 reader, MetadataHolder objectInfo) {
        StateBase existingLayout = null;
        if (imageData == null) {
            imageData = new LayoutSettings();
            imageData.setParameters(PackedPairCodec.readPackedPair(reader));
            imageData.setCount(reader.readInt32());
            // Both sizes drop by 8 so they cover only what follows the fields just read; for 100
            // and 100 the payload codecs get 92 and 92.
            start -= 8;
            length -= 8;
        } else {
            // The existing layout is cast to the class that the matching payload codec expects, so
            // a layout of another class fails with ClassCastException.
            existingLayout = imageData.getLayout();
            // an existing record uses the first size for both
            length = start;
        }

        StateBase layoutState = null;
        switch (imageData.getCount()) {
            case 0:
                // skip the payload
                reader.getStream().seek(start, 1);
                // layoutState stays null here, so type 0 clears the layout of an existing record.
                break;

            case 1:
                layoutState = BitmapObjectCodec.read((GraphicsState2) existingLayout, start, length, reader, objectInfo);
                break;

            case 2:
                layoutState = ImageObjectCodec.readImageObject((ImageData2) existingLayout, start, length, reader, objectInfo);
                break;

            default:
                throw new ObjectException(StringUtils.join(new String[]{"Unknown image data type: ", EnumBase.getName(ImageDataType.class, imageData.getCount())}));
        }

        imageData.setLayout(layoutState);
        return imageData;
    }

    public static void writeImageData(LayoutSettings drawStyle, BinaryWriter writer, WriteContext map) {
        PackedPairCodec.writePackedPair(drawStyle.getParameters(), writer);
        writer.writeInt32(drawStyle.getCount());
        switch (drawStyle.getCount()) {
            case 0:
                // Type 0 writes no payload and only sets the context status to 2.
                map.status = 2;
                break;

            case 1:
                BitmapObjectCodec.write((GraphicsState2) drawStyle.getLayout(), writer, map);
                break;

            case 2:
                ImageObjectCodec.writeImageObject((ImageData2) drawStyle.getLayout(), writer, map);
                break;

            default:
                // The packed pair and type have already gone to the writer, so an unknown type
                // leaves them in the output before the exception.
                throw new ObjectException(StringUtils.join(new String[]{"Unknown image data type: ", EnumBase.getName(ImageDataType.class, drawStyle.getCount())}));
        }
    }
}
