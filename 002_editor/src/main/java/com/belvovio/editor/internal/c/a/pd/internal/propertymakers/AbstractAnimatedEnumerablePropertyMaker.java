/*
 * Builds animated SVG list items from raw values. createItem casts the value to TValue and goes
 * through createProperty, which pairs it with getAnimationFunction() and hands both to the
 * subclass's createInstance. initializeOptional pads a one-item collection to two items.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertymakers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.collections.SVGListBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * TProperty is the animated wrapper type and TValue the plain value it wraps, as the bound
 * SVGAnimatedValue<TValue> requires.
 */
@AbstractMarker
@ApiType
@DocReference(id = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedEnumerablePropertyMaker`2")
public abstract class AbstractAnimatedEnumerablePropertyMaker<TProperty extends SVGAnimatedValue<TValue>, TValue>
	extends AbstractEnumerablePropertyMaker {

	/**
	 * valueClass and propertyClass are passed straight to AbstractEnumerablePropertyMaker along
	 * with the attribute names.
	 */
	@ConstructorMarker
	@DocReference(id = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedEnumerablePropertyMaker`2.#ctor(SVGElement,string,string)")
	protected AbstractAnimatedEnumerablePropertyMaker(Class valueClass, Class propertyClass, SVGElement element,
			String attributeName, String deprecatedAttributeName) {
		super(valueClass, propertyClass, element, attributeName, deprecatedAttributeName);
	}

	@ApiMethod
	@ConstructorMarker
	@DocReference(id = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedEnumerablePropertyMaker`2.CreateInstance(TValue)")
	protected TProperty createProperty(TValue first) {
		// The animation function is fetched on every call, so each new property gets whatever
		// getAnimationFunction() returns at that moment.
		return createInstance(first, getAnimationFunction());
	}

	@AbstractMarker
	@ConstructorMarker
	@DocReference(id = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedEnumerablePropertyMaker`2.CreateInstance(TValue,Func<TValue, TValue>)")
	protected abstract TProperty createInstance(TValue value, AsyncFunc1<TValue, TValue> animationFunctionGetter);

	@Override
	@ApiMethod
	@ConstructorMarker
	@DocReference(id = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedEnumerablePropertyMaker`2.InitializeOptional(SVGListBase<TProperty>)")
	protected SVGListBase initializeOptional(SVGListBase collection) {
		// A list of exactly one item gets a deepClone of that item appended, giving two instances
		// with equal content rather than one instance listed twice. Empty lists and lists of two
		// or more come back unchanged.
		if (collection.getLength() == 1) {
			collection.appendItem((SVGAnimatedValue) ((SVGAnimatedValue) collection.get_Item(TypeHelper.index(0, 9))).deepClone());
		}
		return collection;
	}

	@Override
	@ApiMethod
	@ConstructorMarker
	@DocReference(id = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedEnumerablePropertyMaker`2.CreateInstance(TValue)")
	protected Object createItem(Object first) {
		// Overrides the untyped hook and forwards to the typed createProperty.
		TValue item = (TValue) first;
		return createProperty(item);
	}

}
