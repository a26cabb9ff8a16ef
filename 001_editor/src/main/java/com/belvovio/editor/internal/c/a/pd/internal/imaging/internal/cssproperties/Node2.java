/*
 * Parses a CSS value as either a FillRule keyword or a numeric length. Keyword values, as reported
 * by isOperator23, go through the registered FillRule handler. Any other value is read with
 * Length2.readLength as a CssDimension. isKeyword reports which branch ran by testing whether
 * numeric is null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FillRule;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.css.imaging.internal.style.NumericValue;

public class Node2 extends OperandBase {
    /**
     * Defaults to a new FillRule, so getFillRule still returns an object on the numeric branch.
     */
    private FillRule fillRule = new FillRule();
    private NumericValue numeric;

    private Node2(CssValue cssValue) {
        super(cssValue);
        if (isOperator23())
            fillRule = HandlerRegistry.getRecordHandler(FillRule.class).parse(getStringValue());
        else
            numeric = Length2.readLength((CssDimension) cssValue);
    }

    public static Node2 parse(CssValue cssValue) {
        return new Node2(cssValue);
    }

    /**
     * True on the keyword branch, since only the other branch assigns numeric.
     */
    public boolean isKeyword() {
        return numeric == null;
    }

    public FillRule getFillRule() {
        return fillRule;
    }

    public NumericValue getNumeric() {
        return numeric;
    }
}
