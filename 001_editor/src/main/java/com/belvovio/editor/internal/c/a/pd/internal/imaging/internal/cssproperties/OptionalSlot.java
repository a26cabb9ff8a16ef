/*
 * Holds either a length or a StrokeKind record, depending on whether isKeyword reports the operand
 * as a keyword.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.StrokeKind;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.css.imaging.internal.style.NumericValue;

public class OptionalSlot extends OperandBase {
    private final boolean simple;
    private NumericValue slot;
    /**
     * This field starts as a new default instance and keeps it when the value is a length.
     */
    private StrokeKind holder = new StrokeKind();

    private OptionalSlot(CssValue value) {
        super(value);
        simple = !isKeyword();

        // A keyword value is parsed from its string form by the handler registered for StrokeKind,
        // and slot stays null. Any other value is cast to CssDimension and read into slot.
        if (!simple) {
            holder = (StrokeKind) HandlerRegistry.getRecordHandler(
                    StrokeKind.class).parse(getStringValue());
        }
        else {
            slot = Length2.readLength((CssDimension) value);
        }
    }

    public static OptionalSlot create(CssValue value) {
        return new OptionalSlot(value);
    }

    public boolean isSimple() {
        return simple;
    }

    public boolean isComposite() {
        return !simple;
    }

    public StrokeKind getHolder() {
        return holder;
    }

    public NumericValue getSlot() {
        return slot;
    }
}
