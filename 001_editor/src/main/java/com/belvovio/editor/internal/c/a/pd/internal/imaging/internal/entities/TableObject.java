package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

/**
 * Represents the table object in a drawing.
 * 
 */
public class TableObject extends CadObject {

    /**
     * . The tolerance.
     */
    private final DoubleProperty tolerance = (DoubleProperty) DxfValueFactory.create(40,
            this, "AcDbIndex");

    /**
     * Gets the tolerance.
     * 
     */
    public final double getTolerance() {
        return tolerance.getValue().doubleValue();
    }

    /**
     * Sets the tolerance.
     * 
     */
    public final void setTolerance(double value) {
        tolerance.setValue(value);
    }

    /**
     * Each list is held by reference. The setters store the caller's list, the getters return the
     * live one, and null is not rejected.
     */
    private ObjectList<StringTag> firstList;

    /**
     * Gets a first list.
     * 
     */
    public final ObjectList<StringTag> getFirstList() {
        return firstList;
    }

    /**
     * Sets a first list.
     * 
     */
    public final void setFirstList(ObjectList<StringTag> value) {
        firstList = value;
    }

    private ObjectList<StringTag> secondList;

    /**
     * Gets a second list.
     * 
     */
    public final ObjectList<StringTag> getSecondList() {
        return secondList;
    }

    /**
     * Sets a second list.
     * 
     */
    public final void setSecondList(ObjectList<StringTag> value) {
        secondList = value;
    }

    /**
     * The items are typed as IntProperty, and this class does not group them into points.
     */
    private ObjectList<IntProperty> pointList;

    /**
     * Gets a points list.
     * 
     */
    public final ObjectList<IntProperty> getPointList() {
        return pointList;
    }

    /**
     * Sets a points list.
     * 
     */
    public final void setPointList(ObjectList<IntProperty> value) {
        pointList = value;
    }

    /**
     * Initializes a new instance of the {@link TableObject}.
     */
    public TableObject() {
        // Field initializers run before this body, so tolerance (code 40, AcDbIndex) already
        // exists when the object type is set.
        this.setObjectType(54);
        // All three lists start empty, not null, until a setter replaces them.
        firstList = new ObjectList<StringTag>();
        secondList = new ObjectList<StringTag>();
        pointList = new ObjectList<IntProperty>();
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
}
