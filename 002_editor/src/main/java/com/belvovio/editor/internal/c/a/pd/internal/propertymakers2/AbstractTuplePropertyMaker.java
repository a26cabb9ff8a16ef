/*
 * Builds a pair of animated property objects from a pair of raw values, for attributes whose value
 * has two parts. The constructors pass the base class two tuple types built from the class tokens:
 * the value pair first, then the property pair. The untyped createInstance(Object) leads into the
 * typed one-argument overload. That overload fetches the animation function and passes it to the
 * abstract three-argument overload that subclasses implement. getNotifiers exposes the two items
 * of a built pair as change sources.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertymakers2;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.notifiers.PropertyChangeSource;
import com.belvovio.editor.internal.c.a.pd.internal.propertymakers.AbstractPropertyMaker2;
import com.belvovio.editor.internal.c.a.pd.internal.types.TypeBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@AbstractMarker
@ApiType
@DocReference(name = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.AbstractTuplePropertyMaker`4")
public abstract class AbstractTuplePropertyMaker<TProperty1, TProperty2, TValue1, TValue2> extends AbstractPropertyMaker2 {
    /**
     * Form for an attribute known by a single name; attributeType is passed on unchanged.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.AbstractTuplePropertyMaker`4.#ctor(SVGElement,string,string,AttributeType)")
    public AbstractTuplePropertyMaker(Class<TProperty1> propertyType1, Class<TProperty2> propertyType2, Class<TValue1> valueType1, Class<TValue2> valueType2, SVGElement element, String attributeName, String defaultValue, int attributeType) {
        // Argument order matters here: the base class gets the value pair type first and the
        // property pair type second, the reverse of this constructor's own parameter order.
        super(TypeBuilder.tupleType(valueType1, valueType2), TypeBuilder.tupleType(propertyType1, propertyType2), element, attributeName, defaultValue, attributeType);
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.AbstractTuplePropertyMaker`4.#ctor(SVGElement,string,string,string,AttributeType)")
    public AbstractTuplePropertyMaker(Class<TProperty1> propertyType1, Class<TProperty2> propertyType2, Class<TValue1> valueType1, Class<TValue2> valueType2, SVGElement element, String attributeName, String otherName, String defaultValue, int attributeType) {
        // Same as the other constructor, with otherName passed between attributeName and
        // defaultValue.
        super(TypeBuilder.tupleType(valueType1, valueType2), TypeBuilder.tupleType(propertyType1, propertyType2), element, attributeName, otherName, defaultValue, attributeType);
    }

    @ApiMethod
    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.AbstractTuplePropertyMaker`4.CreateInstance(Tuple<TValue1, TValue2>)")
    protected Tuple2<TProperty1, TProperty2> createInstance(Tuple2<TValue1, TValue2> tuple) {
        // getAnimationFunction() is called once for each item, so each half of the pair gets the
        // result of its own call.
        return createInstance(tuple, getAnimationFunction(), getAnimationFunction());
    }

    /**
     * Subclasses turn each raw item into its property object, pairing item1 with animation1 and
     * item2 with animation2.
     */
    @AbstractMarker
    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.AbstractTuplePropertyMaker`4.CreateInstance(Tuple<TValue1, TValue2>,Func<TValue1,TValue1>,Func<TValue2,TValue2>)")
    protected abstract Tuple2<TProperty1, TProperty2> createInstance(Tuple2<TValue1, TValue2> tuple, AsyncFunc1<TValue1, TValue1> animation1, AsyncFunc1<TValue2, TValue2> animation2);

    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.AbstractTuplePropertyMaker`4.GetNotifiers(object)")
    protected PropertyChangeSource[] getNotifiers(Object value) {
        // When value is not a Tuple2 the cast yields null, which selects the empty array below.
        Tuple2 tuple = TypeHelper.tryCast(value, Tuple2.class);
        // For a tuple the array always has two slots in item order. Each slot holds what tryCast
        // yields for that item, so a slot can be null when the item is not a PropertyChangeSource.
        return tuple == null ? new PropertyChangeSource[0] : new PropertyChangeSource[]{TypeHelper.tryCast(tuple.getItem1(), PropertyChangeSource.class), TypeHelper.tryCast(tuple.getItem2(), PropertyChangeSource.class)};
    }

    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.AbstractTuplePropertyMaker`4.CreateInstance(Tuple<TValue1, TValue2>)")
    protected Object createInstance(Object value) {
        // The value must be a Tuple2 or null; anything else fails here with ClassCastException
        // before the typed overload runs.
        return createInstance((Tuple2) value);
    }
}
