/*
 * Stores two numeric lists, Axis and XY, in its dictionary and converts each to a DoubleList when
 * read. The no-arg constructor seeds Axis with [1.0, 1.0, 1.0] and XY with [0.0, 0.0]. Unlike its
 * siblings, it registers no listeners.
 */
package com.belvovio.editor.internal.formatting.model;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.pdf.serialization.DictionaryObject;
import com.belvovio.editor.internal.pdf.serialization.PdfSerializer;

public final class AxisSettings extends DictionaryObject {

    public AxisSettings(Dictionary<String, Object> dict) {
        super(dict);
    }

    public AxisSettings() {

        DoubleList axis = new DoubleList();
        axis.add(1.0);
        axis.add(1.0);
        axis.add(1.0);
        setAxis(axis);

        DoubleList xy = new DoubleList();
        xy.add(0.0);
        xy.add(0.0);
        setXY(xy);
    }

    public final DoubleList getAxis() {
        return PdfSerializer.toDoubleCollection(this.getValue(List.class, "Axis"));
    }

    public final void setAxis(DoubleList axis) {
        // The list currently stored under Axis is passed to copyInto with the new values, and the
        // result replaces the entry.
        this.setValue("Axis", PdfSerializer.copyInto(this.getValue(List.class, "Axis"), axis));
    }

    public final DoubleList getXY() {
        return PdfSerializer.toDoubleCollection(this.getValue(List.class, "XY"));
    }

    public final void setXY(DoubleList xy) {
        this.setValue("XY", PdfSerializer.copyInto(this.getValue(List.class, "XY"), xy));
    }
}
