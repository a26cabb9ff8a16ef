/*
 * Reads a color type and an optional length operand from the paragraph pair of a value list.
 * getValue exposes the color resolved from the stored type.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.i.internal.css3.ValueList;
import com.belvovio.editor.internal.css.ColorValue;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.PairValue;

public class TypedOperand extends StyleValue {
    private ColorValue type;
    private LengthValue operand;

    private TypedOperand(final CssValue cssValue) {
        super(cssValue);

        ValueList valueList = (ValueList) cssValue;
        PairValue paragraph = valueList.getParagraph();

        // The first part of the pair always supplies the type through its section.
        type = paragraph.getFirst().getSection();
        // When the pair has no second part, operand stays null.
        if (paragraph.getSecond() != null) {
            operand = LengthValue.parse(paragraph.getSecond());
        }
    }

    static TypedOperand create(final CssValue cssValue) {
        return new TypedOperand(cssValue);
    }

    /**
     * The color is resolved from the stored type on each call rather than kept in a field.
     */
    public Color2 getValue() {
        return type.getColor();
    }

    ColorValue getType() {
        return type;
    }

    public LengthValue getOperand() {
        return operand;
    }
}
