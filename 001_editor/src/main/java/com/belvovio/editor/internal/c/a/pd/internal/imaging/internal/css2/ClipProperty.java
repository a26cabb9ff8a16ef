/*
 * Parses clip, accepting unit type 12, the identifier auto, or a rect function of exactly four
 * arguments. resolve dispatches on the term's unit type. For a rect it walks the argument chain,
 * alternating between an argument and a unit-type-0 separator, and turns each argument into a
 * CssIntegerValue through parseRect. The four results become one RectShape.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.NumericOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.RectShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;

public class ClipProperty extends NumericOperandResolver {

    @Override
    public String getName() {
        return "clip";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.clip;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return Values.keywordAuto;
    }

    @Override
    public CssValue resolve(CssTerm2 value, StyleResolver resolver) {
        RectShape rs;
        // Only the rect branch leaves the switch and reaches the final return; every other case
        // returns or throws inside it.
        switch (value.getUnitType()) {
            case 12:
                return Values.IDENTITY;
            case 35:
                // Any identifier other than auto, as judged by StringUtils.matches with flag 3, is
                // rejected with a name error.
                if (StringUtils.matches(value.getStringValue(), Values.keywordAuto.getText(), (short) 3)) {
                    return Values.keywordAuto;
                }

                throw this.createNameError(value.getStringValue());
            case 38:
                // rect(top, right, bottom, left)
                CssTerm2 top = value.getArguments();
                // A rect with no arguments at all is an operator error, as is every structural
                // mismatch that follows.
                if (top == null) {
                    throw this.createOperatorError("rect");
                }

                CssIntegerValue t = this.parseRect(top, resolver);
                CssTerm2 comma = top.getNext();
                // Each argument must be followed by a unit-type-0 term before the next one; when
                // the term after top is missing or of another type, the outer operator error is
                // thrown.
                if (comma != null && comma.getUnitType() == 0) {
                    CssTerm2 right = comma.getNext();
                    if (right == null) {
                        throw this.createOperatorError("rect");
                    }

                    CssIntegerValue r = this.parseRect(right, resolver);
                    comma = right.getNext();
                    if (comma != null && comma.getUnitType() == 0) {
                        CssTerm2 bottom = comma.getNext();
                        if (bottom == null) {
                            throw this.createOperatorError("rect");
                        }

                        CssIntegerValue b = this.parseRect(bottom, resolver);
                        comma = bottom.getNext();
                        // After the third argument the separator check becomes an early throw, so
                        // a three-argument rect fails here because the term after bottom is null.
                        if (comma == null || comma.getUnitType() != 0) {
                            throw this.createOperatorError("rect");
                        }

                        CssTerm2 left = comma.getNext();
                        if (left == null) {
                            throw this.createOperatorError("rect");
                        }

                        CssIntegerValue l = this.parseRect(left, resolver);
                        // A trailing term after the fourth argument is rejected, so the argument
                        // count is exactly four.
                        if (left.getNext() != null) {
                            throw this.createOperatorError("rect");
                        }

                        rs = new RectShape(t, r, b, l);
                        break;
                    }

                    throw this.createOperatorError("rect");
                }

                throw this.createOperatorError("rect");
            default:
                throw this.createTypeError(value);
        }

        return rs;
    }

    /**
     * Converts one rect argument: an identifier may only be auto, which is returned as
     * Values.keywordAuto; any other term goes through the parent resolve and is cast to
     * CssIntegerValue, so a parent result of another type fails the cast.
     */
    CssIntegerValue parseRect(CssTerm2 term, StyleResolver resolver) {
        if (term.getUnitType() == 35) {
            if (StringUtils.matches(term.getStringValue(), Values.keywordAuto.getText(), (short) 3)) {
                return Values.keywordAuto;
            } else {
                throw this.createNameError(term.getStringValue());
            }
        } else {
            return (CssIntegerValue) super.resolve(term, resolver);
        }
    }
}
