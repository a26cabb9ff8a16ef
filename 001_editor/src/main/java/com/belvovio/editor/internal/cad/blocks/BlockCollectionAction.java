/*
 * Base-point block action with object type 35 that adds its own entity list, created empty, and
 * sends visitors to the visit overload for this class.
 */
package com.belvovio.editor.internal.cad.blocks;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents collection action.
 */

public class BlockCollectionAction extends BasePointBlockAction {

    public BlockCollectionAction() {
        setObjectType(35);
        entities = new List<DbEntity>();
    }

    private List<DbEntity> entities;

    public final List<DbEntity> getEntities() {
        return entities;
    }

    public final void setEntities(List<DbEntity> value) {
        entities = value;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        // Java picks the overload at compile time from the static type of this, so the visit
        // method most specific to BlockCollectionAction runs.
        visitor.visit(this);
    }
}
