package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;

/**
 * Object holding two lists of entities.
 */
public class DualEntityList extends CadObject {
    /**
     * Both groups have the same element type; only the getter used tells them apart.
     */
    private ObjectList<BlockEntry> firstEntities;
    private ObjectList<BlockEntry> secondEntities;

    /**
     * Each group gets its own empty list, so adding to one never affects the other unless a setter
     * passes the same list to both.
     */
    public DualEntityList() {

        setObjectType(2);
        this.setFirstEntities(new ObjectList<BlockEntry>());
        this.setSecondEntities(new ObjectList<BlockEntry>());
    }

    /**
     * Gets the first group of entities that belong to entity list.
     */
    public final ObjectList<BlockEntry> getFirstEntities() {
        return firstEntities;
    }

    /**
     * Sets the first group of entities that belong to entity list.
     */
    public final void setFirstEntities(ObjectList<BlockEntry> value) {
        // Stores the given reference as is; passing null makes getFirstEntities return null.
        firstEntities = value;
    }

    /**
     * Gets the second group of entities that belong to entity list.
     */
    public final ObjectList<BlockEntry> getSecondEntities() {
        return secondEntities;
    }

    /**
     * Sets the second group of entities that belong to entity list.
     */
    public final void setSecondEntities(ObjectList<BlockEntry> value) {
        secondEntities = value;
    }

    /**
     * The visit overload is chosen by the static type DualEntityList, not by ListEntityBase.
     */
    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
}
