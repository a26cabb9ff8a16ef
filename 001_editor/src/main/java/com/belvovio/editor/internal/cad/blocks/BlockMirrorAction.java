package com.belvovio.editor.internal.cad.blocks;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents mirror block action.
 */

public class BlockMirrorAction extends BasePointBlockAction {

    /**
     * Initializes a new instance of the BlockMirrorAction class.
     */
    public BlockMirrorAction() {
        // Object type 18. The five base-point tags come from BasePointBlockAction. This list
        // starts empty, and setEntities stores the caller's list without copying.
        setObjectType(18);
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
