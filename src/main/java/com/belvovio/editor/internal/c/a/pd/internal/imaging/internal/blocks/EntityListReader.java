/*
 * Reads a run of DXF group-code tokens into a growing list of BlockEntry values. It takes the
 * token already read, then pulls more from DxfReader while they carry codes 74, 94 or 75, and
 * hands back the first token that does not.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;

public class EntityListReader {
    /**
     * The list is never cleared, so repeated readEntities calls keep appending to it.
     */
    private ObjectList<BlockEntry> entities = new ObjectList<BlockEntry>();

    public final ObjectList<BlockEntry> getEntities() {
        return entities;
    }

    public final void setEntities(ObjectList<BlockEntry> value) {
        entities = value;
    }

    /**
     * The first token is taken whatever its code. Only the tokens after it must be 74, 94 or 75.
     * For example, with value code 72 followed by tokens 74, 94, 10, three entries are added and
     * the token with code 10 is returned.
     */
    public final TypedValue readEntities(TypedValue value, DxfReader dxf) {
        BlockEntry entity = DxfValueFactory.create(value.getNumber());
        entity.read(value);
        entities.addItem(entity);
        TypedValue nextToken;
        // Keep reading while the following tokens carry group code 74, 94 or 75
        for (nextToken = dxf.next(); nextToken.getNumber() == 74
                || nextToken.getNumber() == 94
                || nextToken.getNumber() == 75; nextToken = dxf.next())
        {
            entity = DxfValueFactory.create(nextToken.getNumber());
            entity.read(nextToken);
            entities.addItem(entity);
        }

        // The reader has already moved past this token, so the caller must handle it next. Calling
        // dxf.next() again instead would skip it.
        return nextToken;
    }
}
