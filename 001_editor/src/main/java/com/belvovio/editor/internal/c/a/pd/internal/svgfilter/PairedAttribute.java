/*
 * Base class for parsed attributes whose value is a pair of two parts. createValue hands the
 * parsed pair to createPair, which calls the subclass's buildPair with identity() for both
 * converters. setValues takes a Pair, casts each of its two parts to DOMObject, and passes the two
 * results to the parent class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgfilter;

import com.belvovio.editor.internal.c.a.pd.internal.svg.attributes.ParsedAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Pair;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class PairedAttribute<TProperty1, TProperty2, TValue1, TValue2> extends ParsedAttribute
{
    public PairedAttribute(SVGElement ownerElement, String name, String delimiter, int defaultValue)
    {
        super(ownerElement, name, delimiter, defaultValue);
    }

    public PairedAttribute(SVGElement ownerElement, String name, String delimiter, String defaultValue, int defaultValue2)
    {
        super(ownerElement, name, delimiter, defaultValue, defaultValue2);
    }

    protected abstract Pair<TProperty1, TProperty2> buildPair(Pair<TValue1, TValue2> values, 
            ResultDelegate<TValue1, TValue1> property1, ResultDelegate<TValue2, TValue2> property2);

    protected Pair<TProperty1, TProperty2> createPair(Pair<TValue1, TValue2>values)
    {
        return buildPair(values, identity(), identity());
    }

    @Override
    protected void setValues(Object... values)
    {
        // Only the first argument is read. When safeCast yields no Pair, nothing is passed on to
        // the parent.
        Pair<?, ?> pair = TypeHelper.safeCast(values[0], Pair.class);

        if (pair != null)
        {
            DOMObject[] objects = new DOMObject[2];
            objects[0] = TypeHelper.safeCast(pair.getFirst(), DOMObject.class);
            objects[1] = TypeHelper.safeCast(pair.getSecond(), DOMObject.class);
            super.setValues(objects);
        }
    }

    @Override
    protected Object createValue(Object values)
    {
        // This cast is unchecked and generic types are erased at run time, so a value of the wrong
        // component types is not caught here. It fails later, where a part is used.
        return createPair((Pair<TValue1, TValue2>) values);
    }
}
