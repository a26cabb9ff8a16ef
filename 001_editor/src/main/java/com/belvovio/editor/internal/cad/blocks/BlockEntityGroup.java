package com.belvovio.editor.internal.cad.blocks;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents block entity group.
 */

public class BlockEntityGroup extends BlockActionBase {

    private List<DbEntity> entities;

    /**
     * Initializes a new instance of the BlockEntityGroup class.
     */
    public BlockEntityGroup() {
        // Object type 19. BlockSelectionGroup has the same shape, a single entity list, and
        // differs from this class only by its class and type 20.
        setObjectType(19);
        entities = new List<DbEntity>();
    }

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
