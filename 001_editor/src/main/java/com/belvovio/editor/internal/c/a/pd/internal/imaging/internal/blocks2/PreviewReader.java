/*
 * Fills a BlockRecordList from DXF tags, starting with the tag given to the constructor and
 * stopping at the next group-0 tag, which it keeps in lastTag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.BlockRecordList;

public class PreviewReader extends DxfEntityVisitor {
    private DxfReader tagStream;
    private TypedValue tag;
    private TypedValue lastTag;

    public PreviewReader(DxfReader tagStream, TypedValue tag) {
        this.tagStream = tagStream;
        this.tag = tag;
    }

    public final TypedValue getLastTag() {
        return lastTag;
    }

    @Override
    public void visit(BlockRecordList entity) {
        boolean readNested = true;
        while (readNested) {
            // Unlike HeaderReader, this dispatches the constructor's tag first; unlisted codes are
            // skipped.
            switch (tag.getNumber()) {
                case 0:
                    readNested = false;
                    break;
                case 90:
                    entity.getHeaders().readValue(tag);
                    break;
                case 310:
                    // Each group-310 tag with text is passed to appendHexBytes together with the
                    // preview data built so far, so successive chunks are applied in stream order.
                    if (tag.getText() != null)
                        entity.getPreview().setData(appendHexBytes(entity.getPreview().getData(), tag));
                    break;
            }

            if (readNested)
                tag = tagStream.next();
            else
                lastTag = tag;
        }
    }


}
