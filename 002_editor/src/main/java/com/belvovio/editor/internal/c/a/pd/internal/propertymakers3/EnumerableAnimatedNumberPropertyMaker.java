/*
 * Adapts the list-valued animated-property logic of AbstractAnimatedEnumerablePropertyMaker to
 * lists of numbers, with Float as the element value and SVGAnimatedNumber as each animated item.
 * createInstance wraps one float and its function in an SVGAnimatedNumber. onUpdateValue brings
 * the list held by getValue() into line with a new list. It copies base values over the shared
 * positions, then grows or shrinks the current list, so the list object itself is kept. The
 * Object-typed overrides cast their argument and forward to these typed methods.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertymakers3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.NonPublicApi;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.collections.SVGListBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.propertymakers.AbstractAnimatedEnumerablePropertyMaker;

/**
 * Enumerable animated number property maker.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.EnumerableAnimatedNumberPropertyMaker")
public class EnumerableAnimatedNumberPropertyMaker extends AbstractAnimatedEnumerablePropertyMaker {

    /**
     * Initializes a new instance of the {@link EnumerableAnimatedNumberPropertyMaker} class.
     *
     * @param element       The svg element.
     * @param attributeName Name of the attribute.
     * @param defaultValue  The default value.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.EnumerableAnimatedNumberPropertyMaker.#ctor(SVGElement,string,string)")
    public EnumerableAnimatedNumberPropertyMaker(SVGElement element, String attributeName, String defaultValue) {
        super(Float.class, SVGAnimatedNumber.class, element, attributeName, defaultValue);
    }

    /**
     * Creates the instance.
     *
     * @param value The value.
     * @param func  The function.
     * @return The new object.
     */
    @ApiMethod
    @NonPublicApi
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.EnumerableAnimatedNumberPropertyMaker.CreateInstance(float,Func<float, float>)")
    protected SVGAnimatedNumber createInstance(Float value, AsyncFunc1<Float, Float> func) {
        // The boxed Float is passed unchanged to the SVGAnimatedNumber constructor together with
        // its function.
        return new SVGAnimatedNumber(value, func);
    }

    /**
     * Called when value is updated.
     *
     * @param newValue The new value.
     */
    @ApiMethod
    @NonPublicApi
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.EnumerableAnimatedNumberPropertyMaker.OnUpdateValue(IEnumerable<SVGAnimatedNumber>)")
    protected void onUpdateValue(Enumerable<SVGAnimatedNumber> newValue) {


        // Both the current value and the incoming enumerable are treated as SVGListBase, so any
        // other implementation of Enumerable fails with ClassCastException.
        SVGListBase target = (SVGListBase) this.getValue();
        SVGListBase source = (SVGListBase) newValue;

        // When the lengths are equal, only base values are copied, item by item, and no items are
        // added or removed.
        if (target.getLength() == source.getLength()) {
            for (long i = 0; i < target.getLength(); i++) {
                ((SVGAnimatedNumber) target.get_Item(i)).setBaseVal(((SVGAnimatedNumber) source.get_Item(i)).getBaseVal());
            }
        } else if (target.getLength() < source.getLength()) {
            for (long i = 0; i < target.getLength(); i++) {
                ((SVGAnimatedNumber) target.get_Item(i)).setBaseVal(((SVGAnimatedNumber) source.get_Item(i)).getBaseVal());
            }

            for (long i = target.getLength() - 1; i < source.getLength(); i++) {
                target.appendItem(source.get_Item(i));
            }
        } else {
            // When the current list is longer, with 5 current and 3 new items for example,
            // positions 0 to 2 take the new base values and the loop below then removes index 4
            // and then index 3.
            for (long i = 0; i < source.getLength(); i++) {
                ((SVGAnimatedNumber) target.get_Item(i)).setBaseVal(((SVGAnimatedNumber) source.get_Item(i)).getBaseVal());
            }

            // Removing from the end leaves the earlier, already updated indices in place. An empty
            // new list empties the current one.
            while (target.getLength() != source.getLength()) {
                target.removeItem(target.getLength() - 1);
            }
        }
    }

    @Override
    @ApiMethod
    @NonPublicApi
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.EnumerableAnimatedNumberPropertyMaker.CreateInstance(float,Func<float, float>)")
    protected SVGAnimatedValue createInstance(Object value, AsyncFunc1 func) {
        return createInstance((Float) value, func);
    }

    @Override
    @ApiMethod
    @NonPublicApi
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.EnumerableAnimatedNumberPropertyMaker.OnUpdateValue(IEnumerable<SVGAnimatedNumber>)")
    protected void onUpdateEnumerableValue(Object value) {
        // The cast to the raw Enumerable type checks only the interface. A wrong list type fails
        // at the SVGListBase cast inside onUpdateValue.
        onUpdateValue((Enumerable) value);
    }
}
