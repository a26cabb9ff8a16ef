/*
 * Holds a list of BlockEntry values inside a CadObject whose type code is set to 83 on
 * construction, and passes itself to a DxfEntityVisitor through accept. The list starts empty and
 * is handed out by reference, so callers fill it in place or replace it whole.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.objectlist;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;

public class ObjectListHolder extends CadObject {

    private ObjectList<BlockEntry> items;

    public ObjectListHolder() {
        this.setTypeCode(83);
        this.items = new ObjectList<BlockEntry>();
    }

    public final ObjectList<BlockEntry> getItems() {
        return this.items;
    }

    public final void setItems(ObjectList<BlockEntry> value) {
        this.items = value;
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
}
