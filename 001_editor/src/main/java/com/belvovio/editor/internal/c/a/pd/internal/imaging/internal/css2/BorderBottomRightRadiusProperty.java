/*
 * Describes border-bottom-right-radius as a non-reference numeric property defaulting to a
 * composite with one zero value. Its resolve turns a chain of terms into a composite by resolving
 * each term through the inherited numeric resolver, keeping the input order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.NumericOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class BorderBottomRightRadiusProperty extends NumericOperandResolver {

    @Override
    public String getName() {
        return "border-bottom-right-radius";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.BORDER_BOTTOM_RIGHT_RADIUS;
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
		// A null chain skips the loop and returns this empty composite, not the default value.
		CompositeValue retValue = new CompositeValue();
		while (terms != null) {
			retValue.add(super.resolve(terms, resolver));
			// Stepping through getNext ends the loop after the last term; the chain itself is left
			// as it is.
			terms = terms.getNext();
		}
		return retValue;
	}

}
