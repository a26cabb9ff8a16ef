/*
 * Reads image data and dispatches on its type field to a bitmap reader or a mask reader. The
 * header fields are read either fresh from the stream or taken from a header passed in. offset and
 * end are handed on to the chosen reader. When the two header ints are read here, both values are
 * first reduced by their 8 bytes.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.errors3.InternalException;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Annotation2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.LayoutContainer;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Placement;
import com.belvovio.editor.internal.c.a.s.internal.layout3.SizedShape;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.graphics.internal.metafile.ImageDataType;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class ImageDataReader
{
    /**
     * When null, the attribute record and the type are read from the stream. When set, reading
     * goes on from this header and its existing shape.
     */
    private final SizedShape header;
    private final int offset;
    private final int end;

    public ImageDataReader(SizedShape header, int offset, int end)
    {
        this.header = header;
        this.offset = offset;
        this.end = end;
    }

    public final SizedShape read(BinaryReader2 source)
    {
        SizedShape imageData = (header == null) ? new SizedShape() : header;
        LayoutContainer data = null;
        int offset = this.offset;
        int end = this.end;
        if (header == null)
        {
            imageData.setAttributes(IntegerRecordReader.readIntegerRecord(source));
            imageData.setSize(source.readInt());

            // the two ints above take 8 bytes
            offset -= 8;
            // For example, offset 100 and end 120 become 92 and 112.
            end -= 8;
        }
        else
        {
            // With a header, its current shape is handed to the chosen reader, and end is replaced
            // by the constructor's offset.
            data = header.getShape();
            end = this.offset;
        }

        // The value stored by setSize acts as the type: 0 seeks by offset and leaves no shape, 1
        // reads a bitmap, 2 reads a mask, and any other value throws.
        switch (imageData.getSize())
        {
            case 0:
                data = null;
                source.getBaseStream().seek(offset, 1);
                break;
            case 1:
                // The cast requires an existing shape taken from a header to be a Placement; a
                // shape of another type throws ClassCastException.
                data = new BitmapReader((Placement) data, offset, end).read(source);
                break;
            case 2:
                data = new MaskImageReader((Annotation2) data, offset, end).read(source);
                break;
            default:
                throw new InternalException(StringHelper.concat(new String[]{"Unknown image data type: ",
                        EnumHelper.getName(ImageDataType.class, imageData.getSize())}));
        }
        imageData.setShape(data);
        return imageData;
    }
}
