/*
 * Describes the border-bottom-left-radius property for the resolver: a non-reference numeric
 * property whose default is a composite holding a single zero value. Resolution walks the linked
 * chain of terms and hands each one to the inherited numeric resolve. A radius given as several
 * values therefore yields a composite with one entry per term, in the order written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.NumericOperandResolver;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class BorderBottomLeftRadiusProperty extends NumericOperandResolver {
    @Override
    public String getName() {
        return "border-bottom-left-radius";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.BORDER_BOTTOM_LEFT_RADIUS;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    /**
     * Returns default property value.
     * @return Property value
     */
    @Override
    public CssValue getDefault() {
        return new CompositeValue(CssConstants.Values.VALUE_0);
    }

    @Override
    public CssValue resolve(CssTerm2 terms, StyleResolver resolver) {
        // Results are collected in input order; a null chain skips the loop and returns this empty
        // composite rather than the default.
        CompositeValue retValue = new CompositeValue();
        while (terms != null) {
            retValue.add(super.resolve(terms, resolver));
            // Advancing by getNext is what ends the loop; the chain is only read, not detached or
            // changed.
            terms = terms.getNext();
        }
        return retValue;
    }

}
