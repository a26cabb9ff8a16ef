package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;

/**
 * Object holding a list of entities.
 */
public class EntityList extends CadObject {
    private ObjectList<BlockEntry> entities;

    /**
     * Both constructors here start with empty lists, so the getters return non-null until a setter
     * is given null.
     */
    public EntityList() {

        // EntityList uses object type 1 and DualEntityList uses 2, though both hold BlockEntry
        // lists.
        setObjectType(1);
        this.setEntities(new ObjectList<BlockEntry>());
    }

    /**
     * Gets the entities that belong to entity list.
     */
    public final ObjectList<BlockEntry> getEntities() {
        return entities;
    }

    /**
     * Sets the entities that belong to entity list.
     */
    public final void setEntities(ObjectList<BlockEntry> value) {
        // Keeps the caller's list itself, so later changes to that list show through getEntities.
        entities = value;
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
}
