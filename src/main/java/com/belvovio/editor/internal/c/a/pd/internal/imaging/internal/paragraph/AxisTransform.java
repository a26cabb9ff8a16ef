/*
 * Holds an "Axis" list and an "XY" list of doubles as properties of the underlying
 * PropertyContainer, converting between the stored ObjectList and DoubleList on every get and set.
 * The no-argument constructor seeds Axis with (1, 1, 1) and XY with (0, 0), while the dictionary
 * constructor takes whatever the given dictionary already holds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.PropertyContainer;

public final class AxisTransform extends PropertyContainer {
    public AxisTransform(Dictionary2<String, Object> dictionary) {
        super(dictionary);
    }

    public AxisTransform() {
        DoubleList axis = new DoubleList();
        axis.add(1d);
        axis.add(1d);
        axis.add(1d);
        setAxis(axis);

        DoubleList xy = new DoubleList();
        xy.add(0d);
        xy.add(0d);
        setXY(xy);
    }

    public final DoubleList getAxis() {
        return CadObject.toDoubleList(getProperty(ObjectList.class, "Axis"));
    }

    public final void setAxis(DoubleList value) {
        // Passes the list currently stored under "Axis" together with the new values to
        // CadObject.fillFromArray and stores its result back under the same key; getXY and setXY
        // follow the same pattern for "XY".
        setProperty("Axis", CadObject.fillFromArray(getProperty(ObjectList.class, "Axis"), value));
    }

    public final DoubleList getXY() {
        return CadObject.toDoubleList(getProperty(ObjectList.class, "XY"));
    }

    public final void setXY(DoubleList value) {
        setProperty("XY", CadObject.fillFromArray(getProperty(ObjectList.class, "XY"), value));
    }
}
