package com.belvovio.editor.internal.cad.blocks;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents selection group block action.
 */

public class BlockSelectionGroup extends BlockActionBase {

    /**
     * Initializes a new instance of the BlockSelectionGroup class.
     */
    public BlockSelectionGroup() {
        // Object type 20. The field is declared below, but Java sets it to null before this body
        // runs. This body then assigns the empty list.
        setObjectType(20);
        entities = new List<DbEntity>();
    }

    private List<DbEntity> entities;

    /**
     * Gets entities.
     *
     * @return The entities.
     */
    public final List<DbEntity> getEntities() {
        return entities;
    }

    /**
     * Sets entities.
     *
     * @param value The entities.
     */
    public final void setEntities(List<DbEntity> value) {
        entities = value;
    }

    /**
     * Accepts node visitor.
     *
     * @param visitor The node visitor.
     */
    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
