/*
 * Converts between plain Java values and the child element of a ChoiceValue, where the child's
 * name (strVal, intVal, fltVal, boolVal or clrVal) tells which kind of value it holds. getValue
 * reads the current child. setValue selects the child that matches the value's runtime type and
 * writes into it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.schema.BooleanValueElement;
import com.belvovio.editor.internal.markup.elements.ChartValueElement;
import com.belvovio.editor.internal.markup.elements.ChoiceValue;
import com.belvovio.editor.internal.c.a.s.internal.schema.ColorChoiceElement;
import com.belvovio.editor.internal.markup.elements.FloatValue;
import com.belvovio.editor.internal.c.a.s.internal.schema.IntegerValueElement;

class VariantValueConverter {

    /**
     * Index positions follow the argument order, and getValue's switch cases 0 to 4 depend on it,
     * so reordering the names changes which element cast is used.
     */
    private static final NameIndex valueNames = new NameIndex("strVal", "intVal", "fltVal", "boolVal", "clrVal");

    public static Object getValue(ChoiceValue choiceText) {
        ColorFormat colorFormat;
        // A child name the index does not map to 0 to 4 reaches the default branch and throws.
        switch (valueNames.indexOf(choiceText.getValue().getName())) {
            case 0:
                return ((ChartValueElement) choiceText.getValue().getElement()).getValue();
            case 1:
                return ((IntegerValueElement) choiceText.getValue().getElement()).getVal();
            case 2:
                return ((FloatValue) choiceText.getValue().getElement()).getValue();
            case 3:
                return ((BooleanValueElement) choiceText.getValue().getElement()).getFlag();
            case 4:
                ColorChoiceElement colorChoice = (ColorChoiceElement) choiceText.getValue().getElement();
                // A new ColorFormat with a null owner is filled from the colour element and
                // returned, so each call gives a separate object.
                colorFormat = new ColorFormat(null);
                ColorTransforms.applyColor(colorFormat, colorChoice);
                return colorFormat;
            default:
                throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception();
        }
    }

    /**
     * Dispatch is by exact wrapper type: only String, Integer, Float, Boolean and IColorFormat are
     * accepted. A Double such as 1.5 or a Long throws, and so does null, which matches none of the
     * instanceof tests.
     */
    public static void setValue(Object value, ChoiceValue choiceText) {
        if (value instanceof String) {
            ((ChartValueElement) choiceText.select("strVal").getElement()).setValue((String) value);
            return;
        }
        if (value instanceof Integer) {
            ((IntegerValueElement) choiceText.select("intVal").getElement()).setVal(((Integer) value).intValue());
            return;
        }
        if (value instanceof Float) {
            ((FloatValue) choiceText.select("fltVal").getElement()).setValue(((Float) value).floatValue());
            return;
        }
        if (value instanceof Boolean) {
            ((BooleanValueElement) choiceText.select("boolVal").getElement()).setFlag(((Boolean) value).booleanValue());
        } else if (value instanceof IColorFormat) {
            ColorChoiceElement colorChoice = (ColorChoiceElement) choiceText.select("clrVal").getElement();
            ColorTransforms.applyColorWithDefault((IColorFormat) value, colorChoice);
        } else {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception();
        }
    }
}
