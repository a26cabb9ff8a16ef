/*
 * Holds an ordered list of typed values as a CAD object of object type 11, and hands itself to a
 * DXF entity visitor, which decides how the list is used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Object holding a list of typed values.
 */
public class ContainerEntity extends CadObject {
    private ObjectList<TypedValue> items;

    /**
     * Initializes a new instance of the {@link ContainerEntity} class.
     */
    public ContainerEntity() {
        this.setObjectType(11);
        this.items = new ObjectList<TypedValue>();
    }

    public final ObjectList<TypedValue> getItems() {
        return this.items;
    }

    /**
     * Stores the given list reference as is, so a caller that keeps the list sees later edits, and
     * null is accepted unchecked.
     */
    public final void setItems(ObjectList<TypedValue> value) {
        this.items = value;
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
}
