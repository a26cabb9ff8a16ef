package com.belvovio.editor.internal.formatting.model;

import com.belvovio.editor.internal.shaded.lib.imaging.internal.numerics.SpacingValue;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.pdf.serialization.DictionaryObject;
import com.belvovio.editor.internal.pdf.serialization.PdfSerializer;

/**
 * Holds two numeric lists, Axis and XY, read and written through PdfSerializer on every access.
 */
public final class AxisSettings extends DictionaryObject {

    public AxisSettings(Dictionary<String, Object> dict) {
        super(dict);
    }

    /**
     * Defaults: Axis is (1.0, 1.0, 1.0) and XY is (0.0, 0.0).
     */
    public AxisSettings() {

        SpacingValue axis = new SpacingValue();
        axis.addItem(1.0);
        axis.addItem(1.0);
        axis.addItem(1.0);
        setAxis(axis);

        SpacingValue xy = new SpacingValue();
        xy.addItem(0.0);
        xy.addItem(0.0);
        setXY(xy);
    }

    public final SpacingValue getAxis() {
        return PdfSerializer.toDoubleCollection(this.<List<Object>>getValue(List.class, "Axis"));
    }

    /**
     * The list currently stored under the key is passed to copyDoubles along with the new values,
     * and the result replaces the entry.
     */
    public final void setAxis(SpacingValue axis) {
        this.setValue("Axis", PdfSerializer.copyDoubles(this.<List<Object>>getValue(List.class, "Axis"), axis));
    }

    public final SpacingValue getXY() {
        return PdfSerializer.toDoubleCollection(this.<List<Object>>getValue(List.class, "XY"));
    }

    public final void setXY(SpacingValue xy) {
        this.setValue("XY", PdfSerializer.copyDoubles(this.<List<Object>>getValue(List.class, "XY"), xy));
    }
}
