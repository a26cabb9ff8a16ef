package com.belvovio.editor.internal.c.a.pd.internal.propertymakers3;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.collections.SVGListBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedInteger;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;

/**
 * PropertyMaker for a list of animated integer values.
 * The EnumerableAnimatedIntegerPropertyMaker allows you to copy values from one list to another.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.EnumerableAnimatedIntegerPropertyMaker")
public class EnumerableAnimatedIntegerPropertyMaker extends com.belvovio.editor.internal.c.a.pd.internal.propertymakers.AbstractAnimatedEnumerablePropertyMaker {

    /**
     * Creates EnumerableAnimatedIntegerPropertyMaker.
     *
     * @param ownerElement  SVGElement
     * @param attributeName Name of the attribute that will be use to hold value.
     * @param defaultValue  Default value.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.EnumerableAnimatedIntegerPropertyMaker.#ctor(SVGElement,string,string)")
    public EnumerableAnimatedIntegerPropertyMaker(SVGElement ownerElement, String attributeName, String defaultValue) {
        // List items are Long values wrapped as SVGAnimatedInteger.
        super(Long.class, SVGAnimatedInteger.class, ownerElement, attributeName, defaultValue);
    }

    /**
     * Create a SVGAnimatedInteger with setFn.
     *
     * @param value new animated value
     * @param setFn function to set the animated value
     * @return SVGAnimatedInteger
     */
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.EnumerableAnimatedIntegerPropertyMaker.CreateInstance(long,Func<long, long>)")
    protected SVGAnimatedInteger createInstance(Long value, AsyncFunc1<Long, Long> setFn) {
        // setFn is handed to the animated value, which calls it when its value is set.
        return new SVGAnimatedInteger(value, setFn);
    }

    /**
     * Copies the base values of the given list into the current list, appending or removing
     * items so that both lists end up with the same length.
     *
     * @param newValue new values
     */
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.EnumerableAnimatedIntegerPropertyMaker.OnUpdateValue(IEnumerable<SVGAnimatedInteger>)")
    protected void onUpdateValue(Enumerable<SVGAnimatedInteger> newValue) {
        // The current value is cast to SVGListBase, so the base class must hold this list type.
        SVGListBase<SVGAnimatedInteger> currVal = (SVGListBase<SVGAnimatedInteger>) this.getValue();
        // newValue must be an SVGListBase at runtime, even though the parameter is declared as
        // Enumerable. Otherwise the cast throws.
        SVGListBase<SVGAnimatedInteger> newVal = (SVGListBase<SVGAnimatedInteger>) newValue;

        // Overlapping positions copy only the base value into the existing items, so the current
        // item objects stay in place.
        if (currVal.getLength() == newVal.getLength()) {
            for (long i = 0; i < currVal.getLength(); i++) {
                ((SVGAnimatedInteger) currVal.get_Item(i)).setBaseVal(((SVGAnimatedInteger) newVal.get_Item(i)).getBaseVal());
            }
        } else if (currVal.getLength() < newVal.getLength()) {
            // For example, with current length 3 and new length 5, items 0 to 2 get new base
            // values.
            for (long i = 0; i < currVal.getLength(); i++) {
                ((SVGAnimatedInteger) currVal.get_Item(i)).setBaseVal(((SVGAnimatedInteger) newVal.get_Item(i)).getBaseVal());
            }
            // The remaining new items are passed straight to appendItem, in order. For example,
            // with current length 3 and new length 5, items 3 and 4 are appended.
            for (long i = currVal.getLength(); i < newVal.getLength(); i++) {
                currVal.appendItem(newVal.get_Item(i));
            }
        } else {
            // Here the new list is shorter, so only its length is copied over.
            for (long i = 0; i < newVal.getLength(); i++) {
                ((SVGAnimatedInteger) currVal.get_Item(i)).setBaseVal(((SVGAnimatedInteger) newVal.get_Item(i)).getBaseVal());
            }
            // For example, with current length 5 and new length 2, items 4, 3 and 2 are removed.
            while (currVal.getLength() != newVal.getLength()) {
                // Removing from the end keeps the indexes of the remaining items unchanged.
                currVal.removeItem(currVal.getLength() - 1);
            }
        }
    }

    // Untyped entry point used by the base class.
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.EnumerableAnimatedIntegerPropertyMaker.CreateInstance(long,Func<long, long>)")
    protected SVGAnimatedValue createAnimatedValue(Object value, AsyncFunc1 setFn) {
        // The raw value must be a Long, or the cast throws.
        return createInstance((Long) value, setFn);
    }

    // Untyped entry point used by the base class.
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.EnumerableAnimatedIntegerPropertyMaker.OnUpdateValue(IEnumerable<SVGAnimatedInteger>)")
    protected void updateValue(Object newValue) {
        // newValue must also be an SVGListBase, because onUpdateValue casts it again.
        onUpdateValue((Enumerable) newValue);
    }
}
