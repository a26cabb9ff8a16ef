/*
 * Block item with object type 16 that owns one entity list, created empty for each instance, and
 * sends visitors to the visit overload for this class.
 */
package com.belvovio.editor.internal.cad.blocks;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents block record entity.
 */

public class BlockRecordEntity extends BlockItemBase {


    private List<DbEntity> entities;

    public BlockRecordEntity() {
        setObjectType(16);
        entities = new List<DbEntity>();
    }


    public final List<DbEntity> getEntities() {
        return entities;
    }


    /**
     * Replaces the list reference; whatever is passed, null included, is what getEntities returns
     * next.
     */
    public final void setEntities(List<DbEntity> value) {
        entities = value;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
