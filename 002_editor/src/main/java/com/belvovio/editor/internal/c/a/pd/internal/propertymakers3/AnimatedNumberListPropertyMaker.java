/*
 * Connects an SVG attribute that holds a list of numbers to an SVGAnimatedNumberList, using the
 * list variant of the property maker base class. SVGNumber is registered as the item type and
 * SVGAnimatedNumberList as the wrapper type. The SVGListBase-typed createInstance override casts
 * its list and forwards to the typed builder. onPropertyChanged supplies a new SVGNumberList from
 * createNumberList on each call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertymakers3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.types.TypeLookup;
import com.belvovio.editor.internal.c.a.pd.internal.types.ClassLookup;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.propertymakers.AbstractAnimatedListPropertyMaker;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.collections.SVGListBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumberList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGNumber;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGNumberList;

@ApiType
@DocReference("T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedNumberListPropertyMaker")
public class AnimatedNumberListPropertyMaker extends AbstractAnimatedListPropertyMaker {
	/**
	 * Chains to the three-argument constructor with Strings.DEFAULT_VALUE, so the super call and
	 * the registered types live in one place.
	 */
	@ApiMember
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedNumberListPropertyMaker.#ctor(SVGElement,string)")
	public AnimatedNumberListPropertyMaker(SVGElement
												 ownerElement, String attributeName) {
		this(ownerElement, attributeName, Strings.DEFAULT_VALUE);
	}

	@ApiMember
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedNumberListPropertyMaker.#ctor(SVGElement,string,string)")
	public AnimatedNumberListPropertyMaker(SVGElement
												 ownerElement, String attributeName, String defaultValue) {
		// The item type goes first and the wrapper type second; the base class receives the
		// caller's default text as given.
		super(TypeLookup.forType(SVGNumber.class),
				ClassLookup.forClass(SVGAnimatedNumberList.class),
				ownerElement, attributeName, defaultValue);
	}

	@ApiMethod
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedNumberListPropertyMaker.CreateInstance()")
	@ConstructorMarker
	protected SVGNumberList createNumberList() {
		// Builds a new list on every call rather than reusing one, so each property change gets
		// its own list object.
		return new SVGNumberList();
	}

	@ApiMethod
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedNumberListPropertyMaker.CreateInstance(SVGNumberList,Func<SVGNumberList, SVGNumberList>)")
	@ConstructorMarker
	protected SVGAnimatedNumberList createInstance(SVGNumberList initialValue, AsyncFunc1<SVGNumberList, SVGNumberList> animationFunc) {
		// Pairs the given number list with the animation function in a new animated list wrapper.
		return new SVGAnimatedNumberList(initialValue, animationFunc);
	}

	@ApiMethod
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedNumberListPropertyMaker.CreateInstance(SVGNumberList,Func<SVGNumberList, SVGNumberList>)")
	@ConstructorMarker
	@Override
	protected SVGAnimatedValue createInstance(SVGListBase initialValue, AsyncFunc1 animationFunc) {
		// The cast selects the SVGNumberList overload and prevents this method from calling
		// itself. A list of any other type throws ClassCastException.
		return createInstance((SVGNumberList)initialValue, animationFunc);
	}

	@ApiMethod
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedNumberListPropertyMaker.CreateInstance()")
	@ConstructorMarker
	@Override
	protected SVGListBase onPropertyChanged() {
		// Delegates to createNumberList, so overriding that factory in a subclass also changes the
		// list produced here.
		return createNumberList();
	}
}
