/*
 * Entity-list object with object type 23 that keeps a third list beside the two inherited from
 * AbstractEntityLists, reached through getEntities3 and setEntities3.
 */
package com.belvovio.editor.internal.cad.blocks;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents detail group.
 */

public class BlockDetailGroup extends AbstractEntityLists {

    public BlockDetailGroup() {
        setObjectType(23);
        entities = new List<DbEntity>();
    }

    /**
     * This field is private to this class, so the inherited getEntities returns a different list.
     */
    private List<DbEntity> entities;

    public final List<DbEntity> getEntities3() {
        return entities;
    }

    public final void setEntities3(List<DbEntity> value) {
        entities = value;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
