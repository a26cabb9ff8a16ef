/*
 * CAD object with type code 19 that dispatches itself to a DxfEntityVisitor. It holds two separate
 * lists: the children inherited from ContainerEntity and its own nestedItems.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;

public class Entity19 extends ContainerEntity {
    private ObjectList<BlockEntry> nestedItems;

    public Entity19() {
        // The type code is set in the constructor body, which runs after the superclass
        // constructors and the field initializers.
        setTypeCode(19);
        nestedItems = new ObjectList<BlockEntry>();
    }

    public final ObjectList<BlockEntry> getNestedItems() {
        return nestedItems;
    }

    public final void setNestedItems(ObjectList<BlockEntry> value) {
        nestedItems = value;
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
}
