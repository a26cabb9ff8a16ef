/*
 * Keeps a replaceable list of typed values as its content and sets object type 90 when
 * constructed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;

public class ItemList extends CadObject {
    private ObjectList<TypedValue> items;

    public ItemList() {
        this.setObjectType(90);
        // All seven values are created with the same class name, and none of the results is kept
        // in a field, so the items list is the only data this class exposes.
        String cls = "";
        DxfValueFactory.create(90, this, cls);
        DxfValueFactory.create(91, this, cls);
        DxfValueFactory.create(62, this, cls);
        DxfValueFactory.create(92, this, cls);
        DxfValueFactory.create(340, this, cls);
        DxfValueFactory.create(93, this, cls);
        DxfValueFactory.create(40, this, cls);
        this.items = new ObjectList<TypedValue>();
    }

    /**
     * Returns the live list; changes made to it show up in this object.
     */
    public final ObjectList<TypedValue> getItems() {
        return this.items;
    }

    public final void setItems(ObjectList<TypedValue> value) {
        this.items = value;
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
}
