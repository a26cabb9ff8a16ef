/*
 * Describes border-image-outset as a non-reference numeric property whose default is a composite
 * holding one zero value. Resolving walks the term chain and adds each term's numeric result to a
 * composite, so one or several outset values are kept in the order given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.NumericOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class BorderImageOutsetProperty extends NumericOperandResolver {
    @Override
    public String getName() {
        return "border-image-outset";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.BORDER_IMAGE_OUTSET;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    /**
     * Returns default property value.
     *
     * @return Property value
     */
    @Override
    public CssValue getDefault() {
        return new CompositeValue(CssConstants.Values.VALUE_0);
    }

    @Override
    public CssValue resolve(CssTerm2 terms, StyleResolver resolver) {
        // An absent chain yields this empty composite rather than the default value.
        CompositeValue retValue = new CompositeValue();
        while (terms != null) {
            retValue.add(super.resolve(terms, resolver));
            // Only getNext advances the loop; terms are read in place.
            terms = terms.getNext();
        }
        return retValue;
    }

}
