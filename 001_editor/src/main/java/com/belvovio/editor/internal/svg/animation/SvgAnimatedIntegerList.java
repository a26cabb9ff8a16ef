/*
 * Keeps an attribute's list of SVGAnimatedInteger items in step with another list by reusing
 * existing items. assignValue hands the incoming list to copyFromList, which overwrites base
 * values in place, then appends extra items or trims surplus ones. createAnimatedValue wraps one
 * Long and its update delegate as an SVGAnimatedInteger.
 */
package com.belvovio.editor.internal.svg.animation;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.collections.SVGListBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedInteger;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.svg.attributes.SingleValueAttribute;

public class SvgAnimatedIntegerList extends SingleValueAttribute {

    public SvgAnimatedIntegerList(SVGElement element, String attributeName, String defaultValue) {
        super(element, attributeName, defaultValue);
    }

    protected SVGAnimatedInteger createAnimatedInteger(Long value, ResultDelegate<Long, Long> updated) {
        return new SVGAnimatedInteger(value, updated);
    }

    @Override
    protected void assignValue(Object obj) {
        copyFromList((IReadOnlyList<SVGAnimatedInteger>) obj);
    }

    @Override
    protected SVGAnimatedValue createAnimatedValue(Object obj, ResultDelegate updated) {
        return createAnimatedInteger((Long) obj, updated);
    }

    /**
     * Both the current value and the argument must be SVGListBase instances, or the casts throw.
     */
    protected void copyFromList(IReadOnlyList<SVGAnimatedInteger> value) {
        SVGListBase selfList = (SVGListBase) getValue();
        SVGListBase valueList = (SVGListBase) value;

        // Equal lengths need only the in-place base-value copy, so no item is added or removed.
        if (selfList.getLength() == valueList.getLength()) {
            for (long i = 0; i < selfList.getLength(); i++)
                ((SVGAnimatedInteger) selfList.get_Item(i)).setBaseVal(((SVGAnimatedInteger) valueList.get_Item(i)).getBaseVal());
        } else if (selfList.getLength() < valueList.getLength()) {
            for (long i = 0; i < selfList.getLength(); i++)
                ((SVGAnimatedInteger) selfList.get_Item(i)).setBaseVal(((SVGAnimatedInteger) valueList.get_Item(i)).getBaseVal());
            // When the source is longer, its items past the shared length are passed to
            // appendItem; for example, with 2 items here and 4 there, source items 2 and 3 are
            // added.
            for (long i = selfList.getLength(); i < valueList.getLength(); i++)
                selfList.appendItem(valueList.get_Item(i));
        } else {
            for (long i = 0; i < valueList.getLength(); i++)
                ((SVGAnimatedInteger) selfList.get_Item(i)).setBaseVal(((SVGAnimatedInteger) valueList.get_Item(i)).getBaseVal());
            // Removes the last item until the lengths match; with 5 items here and 3 there, items
            // 4 and then 3 are removed, leaving the first 3 that were just updated.
            for (; selfList.getLength() != valueList.getLength(); selfList.removeItem(selfList.getLength() - 1)) ;
        }
    }
}
