/*
 * Reads the image payload of a brush object, either fresh from the stream or continuing a
 * BrushObject read earlier. A fresh read first takes a packed header and a type index, and then
 * dispatches on the index to skip the data, read a frame or read palette entries. When a cached
 * object is supplied, its existing brush content is passed on to the frame or palette reader,
 * which receives the unadjusted offset.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.metafile.enums.ImageDataType;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.errors.EditorException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.BrushObject;
import com.belvovio.editor.internal.c.a.e.internal.state.ContainerRecord;
import com.belvovio.editor.internal.c.a.e.internal.state.ContentBase;
import com.belvovio.editor.internal.c.a.e.internal.state.Frame;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.Enum;

public class ImageRecordReader {

    private final BrushObject cachedData;
    private final int offset;
    private final int length;

    public ImageRecordReader(BrushObject cache, int offset, int length) {
        cachedData = cache;
        this.offset = offset;
        this.length = length;
    }


    public final BrushObject readImageData(BinaryReader2 reader) {
        BrushObject result;
        ContentBase brushData = null;
        int pos;
        int limit;
        if (cachedData == null) {
            result = new BrushObject();
            result.setHeader(IntegerObjectReader.readIntegerObject(reader));
            result.setIndex(reader.readInt());
            // The header and index just read take 8 bytes, so both position and limit are reduced
            // by 8; for example, offset 100 and length 60 become 92 and 52.
            pos = offset - 8;
            limit = length - 8;
        } else {
            result = cachedData;
            brushData = cachedData.getBrush();
            pos = offset;
            limit = offset;
        }

        switch (result.getIndex()) {
        case 0:
            // no image content: skip the data relative to the current position
            brushData = null;
            reader.getStream().seek(pos, 1);
            break;
        case 1:
            brushData = new FrameReader((Frame) brushData, pos, limit).readFrame(reader);
            break;
        case 2:
            brushData = new PaletteReader((ContainerRecord) brushData, pos, limit).readEntries(reader);
            break;
        default:
            // Any other index throws, with the message naming the value through ImageDataType.
            throw new EditorException(StringHelper.concat(new String[] {"Unknown image data type: ",
                    Enum.getName(ImageDataType.class, result.getIndex())}));
        }

        result.setBrush(brushData);
        return result;
    }

}
