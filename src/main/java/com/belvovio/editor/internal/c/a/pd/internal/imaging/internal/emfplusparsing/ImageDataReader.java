/*
 * Reads one image data block and stores its parsed section in an ObjectHolder. Without a source
 * holder it reads an 8-byte type and size header itself. With a source holder it reuses that
 * holder, its existing section and the offsets as given. The type then picks a bitmap reader, a
 * transformed-rectangle reader or a plain skip, and the result replaces the holder's section.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusPathData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Margins2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.ObjectHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.ImageDataType;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public class ImageDataReader {
    
    private final ObjectHolder source;
    private final int offset;
    private final int endOffset;

    public ImageDataReader(ObjectHolder source, int offset, int endOffset) {
        
        this.source = source;
        this.offset = offset;
        this.endOffset = endOffset;
    }

    public final ObjectHolder readImageData(BinaryReader2 reader) {
        
        Section2 section;
        ObjectHolder holder;

        int previous, offset;

        // Both positions drop by 8, the bytes of the type and size just read; for example, offset
        // 40 and endOffset 100 become 32 and 92.
        if (this.source == null)
        {
            holder = new ObjectHolder();
            holder.setType(RecordTypeReader.readRecordType(reader));
            holder.setSize(reader.readInt32());

            section = null;
            previous = this.offset - 8;
            offset = endOffset - 8;
        }
        else
        {
            // The source holder itself is changed and returned, not copied.
            holder = this.source;
            section = this.source.getSection();
            previous = this.offset;
            offset = this.offset;
        }

        // For type 1 the existing section must be a Margins2, and for type 2 an EmfPlusPathData,
        // or the cast throws ClassCastException; a null section passes either cast.
        switch (holder.getType())
        {
            case 0:
                section = null;
                // Type 0 clears the section and moves the stream by previous with seek origin 1.
                reader.getStream().seek(previous, 1);
                break;
            case 1:
                section = new BitmapDataReader((Margins2)(section), previous, offset).read(reader);
                break;
            case 2:
                section = new TransformedRectangleReader((EmfPlusPathData)(section), previous, offset).read(reader);
                break;
            default:
                // Any other type stops parsing with ArgumentException2, naming the type through
                // ImageDataType.
                throw new ArgumentException2(StringUtils.concat(new String[]{"Unknown image data type: ", EnumBase.getName(ImageDataType.class, holder.getType())}));
        }

        holder.setSection(section);
        return holder;

    }
}
