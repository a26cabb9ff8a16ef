/*
 * CAD object with type code 33, built on BlockParameter, that keeps a BlockEntry list in its own
 * private field and passes itself to a DxfEntityVisitor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;

public class Entity33 extends BlockParameter {
    private ObjectList<BlockEntry> children;

    public Entity33() {
        setTypeCode(33);
        children = new ObjectList<BlockEntry>();
    }

    public final ObjectList<BlockEntry> getChildren() {
        return children;
    }

    public final void setChildren(ObjectList<BlockEntry> value) {
        children = value;
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        // Passing this with static type Entity33 selects the visitor overload for this class.
        visitor.visit(this);
    }
}
