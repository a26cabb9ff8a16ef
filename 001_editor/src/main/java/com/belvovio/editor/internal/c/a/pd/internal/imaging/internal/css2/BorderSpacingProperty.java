/*
 * Describes the border-spacing property to the resolver framework: its name, descriptor id,
 * default, and how a value list is parsed. Parsing walks the chain of terms and resolves each one
 * through the inherited numeric resolver. It rejects negative lengths and numbers, then packs the
 * results into a composite of exactly two values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.NumericOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssLength;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;

public class BorderSpacingProperty extends NumericOperandResolver {

    @Override
    public String getName() {
        return "border-spacing";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.BORDER_SPACING;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        // The default composite holds a single zero entry, whereas resolve returns two entries
        // whenever it does not throw.
        CompositeValue composite = new CompositeValue();
        composite.add(CssConstants.Values.VALUE_0);
        return composite;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver) {
        ObjectList values = new ObjectList();
        // A do-while resolves the first term unconditionally, so the list holds at least one value
        // when the size checks below run.
        do {
            CssValue value = super.resolve(term, resolver);
            CssDimension dimension = TypeHelper.castTo(value, CssDimension.class);
            // Only lengths and plain numbers are checked for sign, and the error carries the unit
            // string of the offending value.
            if (dimension != null && ((TypeHelper.isInstanceOf(dimension, CssLength.class)) || (TypeHelper.isInstanceOf(dimension, NumericValue.class))) &&
                    dimension.getValue(dimension.getUnitType()) < 0) {
                throw ErrorFactory.invalidPropertyValue(dimension.getUnitString());
            }
            values.addItem(value);
            // Following the next link ends the loop once the chain runs out.
            term = term.getNext();
        }
        while (term != null);
        // a single value is used for both directions
        if (values.size() == 1) {
            // For example, a single 3px becomes the pair 3px 3px.
            values.addItem(values.get_Item(0));
        }
        // Two values are kept as given, while a third or later value fails with an error that
        // names the third value.
        if (values.size() > 2) {
            throw createValueError(values.get_Item(2).toString());
        }
        return new CompositeValue(values);
    }
}
