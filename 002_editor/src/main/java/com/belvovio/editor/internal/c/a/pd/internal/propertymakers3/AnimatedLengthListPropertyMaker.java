/*
 * Connects an SVG attribute that holds a list of lengths to an SVGAnimatedLengthList, using the
 * list variant of the property maker base class. SVGLength is registered as the item type and
 * SVGAnimatedLengthList as the wrapper type. The SVGListBase-typed createInstance override casts
 * its list and forwards to the typed builder. onPropertyChanged hands back a new SVGLengthList
 * from createLengthList each time it is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertymakers3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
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
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLengthList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGLength;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGLengthList;

@ApiType
@DocReference("T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedLengthListPropertyMaker")
public class AnimatedLengthListPropertyMaker extends AbstractAnimatedListPropertyMaker {

	/**
	 * Calls super directly with Strings.DEFAULT_VALUE instead of chaining to the three-argument
	 * constructor, so a change to the registered types must be made in both constructors.
	 */
	@ApiMember
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedLengthListPropertyMaker.#ctor(SVGElement,string)")
	public AnimatedLengthListPropertyMaker(SVGElement
												 ownerElement, String attributeName) {
		// The item type is given through TypeLookup and the wrapper type through ClassLookup, the
		// same pairing the number-list maker uses.
		super(TypeLookup.forType(SVGLength.class),
				ClassLookup.forClass(SVGAnimatedLengthList.class),
				ownerElement, attributeName, Strings.DEFAULT_VALUE);
	}

	/**
	 * The default text is passed to the base class unchanged, with no check here for null or empty
	 * text.
	 */
	@ApiMember
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedLengthListPropertyMaker.#ctor(SVGElement,string,string)")
	public AnimatedLengthListPropertyMaker(SVGElement
												 ownerElement, String attributeName, String defaultValue) {
		super(TypeLookup.forType(SVGLength.class),
				ClassLookup.forClass(SVGAnimatedLengthList.class),
				ownerElement, attributeName, defaultValue);
	}

	@ApiMethod
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedLengthListPropertyMaker.CreateInstance()")
	@ConstructorMarker
	protected SVGLengthList createLengthList() {
		// Returns a new list on every call, so separate property changes never share one list
		// object.
		return new SVGLengthList();
	}

	@ApiMethod
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedLengthListPropertyMaker.CreateInstance(SVGLengthList,Func<SVGLengthList, SVGLengthList>)")
	@ConstructorMarker
	protected SVGAnimatedLengthList createInstance(SVGLengthList initialValue, AsyncFunc1<SVGLengthList, SVGLengthList> animationFunc) {
		// Wraps the given length list together with the animation function in a new animated list.
		return new SVGAnimatedLengthList(initialValue, animationFunc);
	}

	@ApiMethod
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedLengthListPropertyMaker.CreateInstance(SVGLengthList,Func<SVGLengthList, SVGLengthList>)")
	@ConstructorMarker
	@Override
	protected SVGAnimatedValue createInstance(SVGListBase initialValue, AsyncFunc1 animationFunc) {
		// The cast picks the SVGLengthList overload rather than recursing into this method. Any
		// other SVGListBase subtype throws ClassCastException.
		return createInstance((SVGLengthList)initialValue, animationFunc);
	}

	@ApiMethod
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedLengthListPropertyMaker.CreateInstance()")
	@ConstructorMarker
	@Override
	protected SVGListBase onPropertyChanged() {
		// Goes through createLengthList, so a subclass that overrides that method also changes the
		// list returned here.
		return createLengthList();
	}
}
