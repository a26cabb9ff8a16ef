/*
 * Reads an image data reference: either a new header holding an index or a reference passed in to
 * continue, then a body picked by that index, which becomes the reference's target. ChunkReader
 * calls it with no target and the bytes left in the chunk as both offsets.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing7.ImageDataType;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ParseException2;
import com.belvovio.editor.internal.layout.model.Group2;
import com.belvovio.editor.internal.layout.model.Layout;
import com.belvovio.editor.internal.layout.model.MarkRecord;
import com.belvovio.editor.internal.layout.model.ReferenceRecord;
import com.belvovio.editor.internal.c.a.e.system.Enum;

public class ImageDataReader {

    private final ReferenceRecord target;
    private final int offset;
    private final int endOffset;

    public ImageDataReader(ReferenceRecord target, int offset, int endOffset) {
        this.target = target;
        this.offset = offset;
        this.endOffset = endOffset;
    }

    public final ReferenceRecord read(BinaryReader2 reader) {
        final ReferenceRecord ptr;
        final Group2 parent;
        final int o, eo;
        // With no target a new header is read and both offsets lose 8, so offset 40 gives 32. A
        // passed target keeps its offset and supplies its current target as the parent to
        // continue.
        if (target == null) {
            ptr = new ReferenceRecord();
            ptr.setAttributes(IntReader.read(reader));
            ptr.setIndex(reader.readInt32());
            parent = null;
            o = offset - 8;
            eo = endOffset - 8;
        } else {
            ptr = target;
            parent = target.getTarget();
            o = offset;
            eo = offset;
        }

        Group2 obj;
        // Index 0 has no body reader: o bytes are skipped by a relative seek and the target
        // becomes null. Index 1 goes to BitmapReader2 with the parent as a Layout, and index 2
        // goes to ImageDataHandler with it as a MarkRecord. Any other index throws
        // ParseException2, naming the index through ImageDataType.
        switch (ptr.getIndex()) {
            case 0: {
                obj = null;
                reader.getBaseStream().seek(o, 1);
                break;
            }
            case 1: {
                final BitmapReader2 reader2 = new BitmapReader2((Layout) parent, o, eo);
                obj = reader2.readBitmap(reader);
                break;
            }
            case 2: {
                final ImageDataHandler reader2 = new ImageDataHandler((MarkRecord) parent, o, eo);
                obj = reader2.read(reader);
                break;
            }
            default:
                throw new ParseException2(StringHelper.concat(new String[]{"Unknown image data type: ",
                        Enum.getName(ImageDataType.class, ptr.getIndex())}));
        }

        ptr.setTarget(obj);
        return ptr;
    }
}
