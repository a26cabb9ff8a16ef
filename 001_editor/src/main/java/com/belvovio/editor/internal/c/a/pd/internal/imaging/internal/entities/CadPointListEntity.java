/*
 * Holds two integer properties and two string-tag lists as a data object of object type 57, with
 * no write logic of its own; visitors reach it through accept.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

public class CadPointListEntity extends CadObject {

    private IntProperty startPoint;
    private IntProperty endPoint;
    private ObjectList<StringTag> firstPointList;
    private ObjectList<StringTag> secondPointList;

    public CadPointListEntity() {

        setObjectType(57);
        // Both integer properties use code 90 but are separate instances, so setting one leaves
        // the other unchanged.
        startPoint = new IntProperty(90);
        endPoint = new IntProperty(90);
        // Both lists start empty; the setters replace them whole, so a list held from before a
        // setter call no longer belongs to this object.
        firstPointList = new ObjectList<StringTag>();
        secondPointList = new ObjectList<StringTag>();
    }

    public final IntProperty getStartPoint() {
        return startPoint;
    }

    public final void setStartPoint(IntProperty value) {
        startPoint = value;
    }

    public final IntProperty getEndPoint() {
        return endPoint;
    }

    public final void setEndPoint(IntProperty value) {
        endPoint = value;
    }

    public final ObjectList<StringTag> getFirstPointList() {
        return firstPointList;
    }

    public final void setFirstPointList(ObjectList<StringTag> value) {
        firstPointList = value;
    }

    public final ObjectList<StringTag> getSecondPointList() {
        return secondPointList;
    }

    public final void setSecondPointList(ObjectList<StringTag> value) {
        secondPointList = value;
    }

    /**
     * The static type of this picks the visitor's overload for this class.
     */
    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
}
