/*
 * Object of type 91 that holds a list of TypedValue entries; accept hands it to the visitor's
 * matching overload.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class DwgObjectCollection extends CadObject {
    private GenericList<TypedValue> objects;

    public DwgObjectCollection() {
        setObjectType(91);
        objects = new GenericList<TypedValue>();
    }

    /**
     * Returns the live list, so additions through it change this object; setObjects swaps in the
     * caller's list without copying it.
     */
    public final GenericList<TypedValue> getObjects() {
        return objects;
    }

    public final void setObjects(GenericList<TypedValue> objects) {
        this.objects = objects;
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
}
