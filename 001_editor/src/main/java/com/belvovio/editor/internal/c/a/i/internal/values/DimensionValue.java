/*
 * Wraps a parsed CSS value as a dimension. A marker value has its text parsed into a
 * DimensionKeyword through the handler registry, and any other value is read directly as a length.
 * isAuto is true whenever no length was read, including after a keyword was parsed.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.shaded.render.engine.internal.measure.Length;
import com.belvovio.editor.internal.shaded.render.engine.internal.styles.DimensionKeyword;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;
import com.belvovio.editor.internal.shaded.render.engine.internal.primitives.PrimitiveValue;

public class DimensionValue extends StyleValue {

    /**
     * The default object remains in place for length values, so the getter never yields null.
     */
    private DimensionKeyword objectValue = new DimensionKeyword();
    private Length lengthValue;

    private DimensionValue(CssValue value) {
        super(value);
        if (isMarker()) {
            objectValue = (DimensionKeyword) HandlerRegistry.getValueHandler(DimensionKeyword.class).parseValue(getText());
        } else {
            // Non-marker values must be PrimitiveValue instances, and the length is taken from the
            // value's id without the keyword handling in LengthValue.parse.
            lengthValue = LengthValue.readValue((PrimitiveValue) value);
        }
    }

    public static DimensionValue parse(final CssValue value) {
        return new DimensionValue(value);
    }

    public Length getLengthValue() {
        return lengthValue;
    }

    public DimensionKeyword getObjectValue() {
        return objectValue;
    }

    public boolean isAuto() {
        return lengthValue == null;
    }
}
