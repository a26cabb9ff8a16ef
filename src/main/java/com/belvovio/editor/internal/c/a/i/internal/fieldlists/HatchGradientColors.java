/*
 * Holds one gradient color entry as three optional values, each kept in a Nullable: tint (463),
 * color index (63) and true color (421). readColors fills them from the reader, and
 * HatchEntity.writeTo emits them with the writer's optional-value methods. The accessors pass
 * values through copy() in both directions.
 */
package com.belvovio.editor.internal.c.a.i.internal.fieldlists;

import com.belvovio.editor.internal.c.a.i.internal.core.Nullable;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfReader;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;

public class HatchGradientColors {
    private Nullable<Double> tintValues;
    private Nullable<Short> colorIndices;
    private Nullable<Integer> trueColors;

    public final Nullable<Double> getTintValues() {
        return tintValues.copy();
    }

    public final void setTintValues(Nullable<Double> value) {
        tintValues = value.copy();
    }

    public final Nullable<Short> getColorIndices() {
        return colorIndices.copy();
    }

    public final void setColorIndices(Nullable<Short> value) {
        colorIndices = value.copy();
    }

    public final Nullable<Integer> getTrueColors() {
        return trueColors.copy();
    }

    public final void setTrueColors(Nullable<Integer> value) {
        trueColors = value.copy();
    }

    public HatchGradientColors() {
        tintValues = new Nullable<Double>();
        colorIndices = new Nullable<Short>();
        trueColors = new Nullable<Integer>();
    }

    /**
     * The codes are optional but ordered, and each is taken only if it is next. The first value
     * that matches none of the remaining checks is returned unconsumed. Example: 63 then 421 sets
     * the index and the true color and leaves the tint untouched, while 421 then 63 reads only the
     * true color and returns the 63.
     */
    public final TypedValue readColors(TypedValue pending, DxfReader reader) {
        TypedValue value = pending;
        if (value.getValueKind() == 463) {
            setTintValues(new Nullable<Double>(value.toDouble()));
            value = reader.toNext();
        }
        if (value.getValueKind() == 63) {
            setColorIndices(new Nullable<Short>(value.toShort()));
            value = reader.toNext();
        }
        if (value.getValueKind() == 421) {
            setTrueColors(new Nullable<Integer>(value.toInt()));
            value = reader.toNext();
        }
        return value;
    }
}
