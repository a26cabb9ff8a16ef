/*
 * Abstract CadObject base that adds one mutable list of BlockEntry children, created empty for
 * every instance; BlockAction and Entity19 extend it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;

public abstract class ContainerEntity extends CadObject {
    private ObjectList<BlockEntry> children = new ObjectList<BlockEntry>();

    /**
     * Returns the live list, so callers add entries to it directly rather than through this class.
     */
    public final ObjectList<BlockEntry> getChildren() {
        return children;
    }

    public final void setChildren(ObjectList<BlockEntry> value) {
        children = value;
    }
}
