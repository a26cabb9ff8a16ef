/*
 * Holds an ordered list of typed values as a vertex entity. The constructor sets mode 11 and an
 * empty list, and visitors reach it through visitEntityList.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class EntityList extends DwgVertexEntity {
    private List<TypedValue> items;

    public EntityList() {
        super.setMode(11);
        this.items = new List<>();
    }

    public final List<TypedValue> getItems() {
        return this.items;
    }

    public final void setItems(List<TypedValue> value) {
        // Keeps the caller's list reference, so later edits to that list show here.
        this.items = value;
    }

    @Override
    public void acceptForward(NodeVisitor visitor) {
        visitor.visitEntityList(this);
    }
}
