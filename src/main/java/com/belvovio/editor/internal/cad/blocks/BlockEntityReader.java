/*
 * Gathers one run of tags from a DXF reader into a growing entity list. readEntities turns the
 * current tag and the tags after it into entities and returns the tag that ends the run. Repeated
 * calls append to the same list, which is never cleared here.
 */
package com.belvovio.editor.internal.cad.blocks;

import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfReader;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents block entity reader.
 */

public class BlockEntityReader {

    private List<DbEntity> entities = new List<DbEntity>();

    public final List<DbEntity> getEntities() {
        return entities;
    }

    public final void setEntities(List<DbEntity> value) {
        entities = value;
    }

    /**
     * Reads entities.
     */
    public final TypedValue readEntities(TypedValue currentTag, DxfReader reader) {
        // The value from getFlags is the code TagFactory uses to build the entity. The first tag
        // is accepted whatever its code; only the tags after it are filtered.
        DbEntity stretchPoints = TagFactory.createForCode(currentTag.getFlags());
        stretchPoints.load(currentTag);
        entities.addItem(stretchPoints);

        // Following tags with codes 74, 94 or 75 belong to this entry; the first other tag is returned.
        TypedValue internalTag = reader.readNext();
        while (internalTag.getFlags() == 74 || internalTag.getFlags() == 94 || internalTag.getFlags() == 75) {
            DbEntity internalStretchPoints = TagFactory.createForCode(internalTag.getFlags());
            internalStretchPoints.load(internalTag);
            entities.addItem(internalStretchPoints);
            internalTag = reader.readNext();
        }
        // Example: codes 95, 74, 94 and 10 yield three entities and return the code 10 tag. That
        // tag has already been consumed from the reader, so the caller must handle it next rather
        // than read again.
        return internalTag;
    }
}
