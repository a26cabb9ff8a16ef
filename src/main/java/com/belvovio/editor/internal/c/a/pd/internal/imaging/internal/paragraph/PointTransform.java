/*
 * Stores three two-element points, "TransformPoint0" to "TransformPoint2", as ObjectList
 * properties and converts them to and from DoubleList on each get and set. The no-argument
 * constructor seeds them with (1, 0), (0, 1) and (0, 0) and sets mode to 1. Mode is a field
 * written only inside this class and not through setProperty; the dictionary constructor leaves it
 * at 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.PropertyContainer;

public class PointTransform extends PropertyContainer {
    private int mode;

    public PointTransform(Dictionary2<String, Object> dictionary) {
        super(dictionary);
    }

    public PointTransform() {
        mode = 1;

        DoubleList value = new DoubleList();
        value.add(1d);
        value.add(0d);
        setTransformPoint0(value);

        // A new DoubleList is created for each point so no two setters are handed the same list
        // instance.
        value = new DoubleList();
        value.add(0d);
        value.add(1d);
        setTransformPoint1(value);

        value = new DoubleList();
        value.add(0d);
        value.add(0d);
        setTransformPoint2(value);
    }

    public final int getMode() {
        return this.mode;
    }

    private void setMode(int value) {
        this.mode = value;
    }

    public final DoubleList getTransformPoint0() {
        return CadObject.toDoubleList(getProperty(ObjectList.class, "TransformPoint0"));
    }

    public final void setTransformPoint0(DoubleList value) {
        // Passes the list already stored under the key and the new values to
        // CadObject.fillFromArray and stores the result; the other two points use the same pattern
        // with their own keys.
        setProperty("TransformPoint0", CadObject.fillFromArray(getProperty(ObjectList.class, "TransformPoint0"), value));
    }

    public final DoubleList getTransformPoint1() {
        return CadObject.toDoubleList(getProperty(ObjectList.class, "TransformPoint1"));
    }

    public final void setTransformPoint1(DoubleList value) {
        setProperty("TransformPoint1", CadObject.fillFromArray(getProperty(ObjectList.class, "TransformPoint1"), value));
    }

    public final DoubleList getTransformPoint2() {
        return CadObject.toDoubleList(getProperty(ObjectList.class, "TransformPoint2"));
    }

    public final void setTransformPoint2(DoubleList value) {
        setProperty("TransformPoint2", CadObject.fillFromArray(getProperty(ObjectList.class, "TransformPoint2"), value));
    }
}
