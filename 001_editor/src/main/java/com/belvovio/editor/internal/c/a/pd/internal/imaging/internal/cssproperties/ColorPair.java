/*
 * Turns a CSS operand into two TextUnderlinePosition records, each parsed from text by the
 * registry's TextUnderlinePosition handler. A one-item operand is parsed once from the base
 * class's string value, and the same record fills both slots. Otherwise the operand is cast to a
 * composite and its first two items are parsed separately. Instances come only from create.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextUnderlinePosition;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ColorPair extends OperandBase {
    private TextUnderlinePosition first = new TextUnderlinePosition();
    private TextUnderlinePosition second = new TextUnderlinePosition();

    private ColorPair(CssValue operand) {
        super(operand);
        // Size one takes the shared path, so a change made through getFirst also shows through
        // getSecond. Any other size expects at least two items, each a CssIntegerValue, and any
        // items past the second are ignored.
        if (operand.getSize() == 1) {
            // a single value applies to both
            TextUnderlinePosition shape = HandlerRegistry.<TextUnderlinePosition>getRecordHandler(TextUnderlinePosition.class).parse(this.getStringValue());
            this.second = shape;
            this.first = shape;
        } else {
            CompositeValue composite = TypeHelper.<CompositeValue>cast(operand, CompositeValue.class);
            this.first = HandlerRegistry.<TextUnderlinePosition>getRecordHandler(TextUnderlinePosition.class).parse(((CssIntegerValue) composite.getItem(0)).getText());
            this.second = HandlerRegistry.<TextUnderlinePosition>getRecordHandler(TextUnderlinePosition.class).parse(((CssIntegerValue) composite.getItem(1)).getText());
        }
    }

    public static ColorPair create(CssValue operand) {
        return new ColorPair(operand);
    }

    public TextUnderlinePosition getFirst() {
        return this.first;
    }

    public TextUnderlinePosition getSecond() {
        return this.second;
    }

}
