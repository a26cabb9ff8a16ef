/*
 * Holds a CSS value as either a DominantBaseline keyword or a Length2, and lengthSet tells which
 * one was assigned. The constructor routes through the private setters, which keep lengthSet in
 * step: setLength sets it true and setValue sets it false. On the length branch, value keeps its
 * default DominantBaseline.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.DominantBaseline;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;

public class Spacing extends OperandBase {
    private Length2 length;
    private boolean lengthSet;
    private DominantBaseline value = new DominantBaseline();

    private Spacing(CssValue cssValue) {
        super(cssValue);
        if (isOperator23())
            setValue(HandlerRegistry.getRecordHandler(DominantBaseline.class).parse(getStringValue()));
        else
            setLength(Length2.readLength((CssDimension) cssValue));
    }

    public static Spacing parse(CssValue cssValue) {
        return new Spacing(cssValue);
    }

    public Length2 getLength() {
        return length;
    }

    /**
     * Assigning a length through this setter is what makes isLengthSet true; writing the field
     * directly would leave the flag stale.
     */
    private void setLength(Length2 length) {
        this.length = length;
        lengthSet = true;
    }

    public DominantBaseline getValue() {
        return value;
    }

    /**
     * Clears lengthSet but leaves any earlier length in place, so getLength alone cannot tell
     * which branch ran.
     */
    private void setValue(DominantBaseline value) {
        this.value = value;
        lengthSet = false;
    }

    public boolean isLengthSet() {
        return lengthSet;
    }
}
