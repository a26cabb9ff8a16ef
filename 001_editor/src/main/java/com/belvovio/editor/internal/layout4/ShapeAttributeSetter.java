/*
 * Parses attribute text and stores it on a shape only when it has the expected kind. Each helper
 * wraps the text in a MeasureValue, a boolean token lookup or a number parse, checks the kind, and
 * then calls setShapeAttr. Most helpers silently skip values of the wrong kind; applyBooleanAttr
 * throws instead, and applyBooleanOrDefault turns that throw into a fallback.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Sets shape attributes checking input values type.
 */
class ShapeAttributeSetter
{
    /**
     * Indexes 0 to 2 are the true spellings and 3 to 5 the false ones; the case groups in
     * applyBooleanAttr depend on this order.
     */
    private static final KeywordTable TRUE_FALSE_TOKENS = new KeywordTable("t", "true", "1",
        "f", "false", "0");

    static void applyStringAttr(ShapeBase shape, int id, String str)
    {
        applyAttr(shape, id, new MeasureValue(str));
    }

    static void applyAttr(ShapeBase shape, int id, MeasureValue measure)
    {
        // A value that is not fixed leaves any earlier attribute untouched.
        if (measure.isFixed()) {
            shape.setShapeAttr(id, measure.toFixed());
        }
    }

    static void applyOptionalAttr(ShapeBase shape, int id, MeasureValue angle)
    {
        if (angle.isFixed()) {
            shape.setShapeAttr(id, angle.toFixed());
        }
    }

    static void applyAttrValue(ShapeBase shape, int id, String strValue)
    {
        MeasureValue value = new MeasureValue(strValue);
        // Only percentages are stored; any other form is ignored.
        if (value.isPercent()) {
            shape.setShapeAttr(id, value.toPercent());
        }
    }

    static void applyPairAttr(ShapeBase shape, int ptId1, int ptId2, String strValue)
    {
        // Splits on commas with an empty default. The second id is set only when at least two
        // parts exist, and parts after the second are ignored.
        final MeasureValue[] values = splitValues(strValue, "");
        applyAttr(shape, ptId1, values[0]);
        if (values.length > 1) {
            applyAttr(shape, ptId2, values[1]);
        }
    }

    static void applyBooleanAttr(ShapeBase shape, int id, String value)
    {
        switch (ShapeAttributeSetter.TRUE_FALSE_TOKENS.indexOf(value)) {
            case 0:
            case 1:
            case 2:
                shape.setShapeAttr(id, Boolean.TRUE);
                break;
            case 3:
            case 4:
            case 5:
                shape.setShapeAttr(id, Boolean.FALSE);
                break;
            default:
                // Any other token, such as "yes", ends here; callers that want a fallback use
                // applyBooleanOrDefault.
                throw new IllegalStateException("Unexpected ST_TrueFalse value.");
        }
    }

    static void applyBooleanAttrDefault(ShapeBase shape, int id, String value)
    {
        // Recognized tokens are applied as usual; an unrecognized one falls back to true unless
        // the text is exactly "0".
        applyBooleanOrDefault(shape, id, value, !"0".equals(value));
    }

    static void applyBooleanOrDefault(ShapeBase shape, int id, String value, boolean defaultVal)
    {
        try {
            applyBooleanAttr(shape, id, value);
        } catch (IllegalStateException ex) {
            // Catches only the unknown-token exception and stores the fallback in its place.
            shape.setShapeAttr(id, defaultVal);
        }
    }

    static void applyEnumAttr(ShapeBase shape, int id, String trueValue, String falseValue,
        String value)
    {
        // Text that matches neither expected value leaves the attribute unset.
        if (StringFormatter.areEqual(value, trueValue)) {
            shape.setShapeAttr(id, Boolean.TRUE);
        } else if (StringFormatter.areEqual(value, falseValue)) {
            shape.setShapeAttr(id, Boolean.FALSE);
        }
    }

    static void applyValueAttr(ShapeBase shape, int id, String str)
    {
        applyTypedAttr(shape, id, new MeasureValue(str));
    }

    static void applyTypedAttr(ShapeBase shape, int id, MeasureValue measure)
    {
        // Only measures are stored, converted by toEmus; other kinds are skipped.
        if (measure.isMeasure()) {
            shape.setShapeAttr(id, measure.toEmus());
        }
    }

    static void applyNumberAttr(ShapeBase shape, int id, String strNumber)
    {
        // Strings without text are skipped before NumberFormatter.parse sees them.
        if (StringUtils.hasText(strNumber)) {
            shape.setShapeAttr(id, NumberFormatter.parse(strNumber));
        }
    }

    static MeasureValue[] splitValues(String value, String def)
    {
        // Each comma-separated piece becomes its own MeasureValue with def as its default, so
        // "1,2" gives two values. The array has one entry per piece that StringFormatter.split
        // returns.
        final String[] values = StringFormatter.split(value, ',');
        final MeasureValue[] results = new MeasureValue[values.length];
        for (int i = 0; i < values.length; i++) {
            results[i] = new MeasureValue(values[i], def);
        }

        return results;
    }
}
