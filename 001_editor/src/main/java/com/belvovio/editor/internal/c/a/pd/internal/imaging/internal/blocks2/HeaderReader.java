/*
 * Fills a CadCounter from the DXF tags after the constructor's tag, dispatching on group code
 * until the next group-0 tag. That tag is kept in lastTag so the caller can resume from it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadCounter;

public class HeaderReader extends DxfEntityVisitor {
    private DxfReader tagStream;
    private TypedValue tag;
    private TypedValue lastTag;

    public HeaderReader(DxfReader tagStream, TypedValue tag) {
        this.tagStream = tagStream;
        this.tag = tag;
    }

    /**
     * Null until visit has reached a group-0 tag.
     */
    public final TypedValue getLastTag() {
        return lastTag;
    }

    @Override
    public void visit(CadCounter entity) {
        boolean readNested = true;
        // The constructor's tag is replaced before it is looked at, so dispatch starts with the
        // tag after it.
        tag = tagStream.next();
        while (readNested) {
            // Unlisted group codes match no case and are skipped by the read at the bottom of the
            // loop.
            switch (tag.getNumber()) {
                case 0:
                    readNested = false;
                    break;
                case 1:
                    entity.setValue1(tag.getRawText());
                    break;
                case 2:
                    entity.setValue2(tag.getRawText());
                    break;
                case 3:
                    entity.setValue3(tag.getRawText());
                    break;
                case 90:
                    entity.setIntValue(tag.asInt());
                    break;
                case 91:
                    entity.getCounters().readValue(tag);
                    break;
                case 280:
                    entity.setFlag1(tag.asBoolean());
                    break;
                case 281:
                    entity.setFlag2(tag.asBoolean());
                    break;
            }
            if (readNested)
                tag = tagStream.next();
            else
                lastTag = tag;
        }
    }
}
