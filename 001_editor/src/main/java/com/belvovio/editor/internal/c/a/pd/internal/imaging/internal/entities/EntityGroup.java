/*
 * Represents a group object of object type 28 that keeps two separate lists of block entries, one
 * for hard owners and one for soft owners, and passes itself to a DXF entity visitor. Both lists
 * start empty. The setters replace the list reference directly without copying, so a caller that
 * shares a list sees later changes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Entity group
 */
public class EntityGroup extends CadObject {
    private ObjectList<BlockEntry> softOwners;
    private ObjectList<BlockEntry> hardOwners;

    /**
     * Initializes a new instance of the {@link EntityGroup} class.
     */
    public EntityGroup() {

        this.setObjectType(28);
        this.hardOwners = new ObjectList<BlockEntry>();
        this.softOwners = new ObjectList<BlockEntry>();
    }

    public final ObjectList<BlockEntry> getHardOwners() {
        return hardOwners;
    }

    public final void setHardOwners(ObjectList<BlockEntry> value) {
        hardOwners = value;
    }

    public final ObjectList<BlockEntry> getSoftOwners() {
        return softOwners;
    }

    public final void setSoftOwners(ObjectList<BlockEntry> value) {
        softOwners = value;
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
}
