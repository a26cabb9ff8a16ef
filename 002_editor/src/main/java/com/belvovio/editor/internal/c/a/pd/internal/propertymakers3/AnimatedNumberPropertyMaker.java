/*
 * Connects a Float-valued SVG attribute to an SVGAnimatedNumber wrapper. The base class is
 * parameterized with those two types, so createInstance overrides it directly and getValue already
 * returns the wrapper type. When no default text is given, "0" is used. It defines no deserialize
 * of its own, unlike AnimatedNumberOrPercentPropertyMaker.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertymakers3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.types.ClassLookup;
import com.belvovio.editor.internal.c.a.pd.internal.propertymakers.AbstractAnimatedPropertyMaker;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;

/**
 * The class that provides animated values exchange between animation engine and animated object.
 */
@ApiType
@DocReference("T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedNumberPropertyMaker")
public class AnimatedNumberPropertyMaker extends AbstractAnimatedPropertyMaker<SVGAnimatedNumber, Float> {

	@ApiMember
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedNumberPropertyMaker.#ctor(SVGElement,string)")
	public AnimatedNumberPropertyMaker(SVGElement ownerElement, String attributeName) {
		// Chains to the three-argument constructor, so a missing default always becomes the text
		// "0".
		this(ownerElement, attributeName, "0");
	}

	@ApiMember
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedNumberPropertyMaker.#ctor(SVGElement,string,string)")
	public AnimatedNumberPropertyMaker(SVGElement ownerElement, String attributeName, String defaultValue) {
		// Float.class matches the base class's value type argument, keeping the registered type
		// consistent with the typed methods.
		super(ClassLookup.forClass(Float.class), ClassLookup.forClass(SVGAnimatedNumber.class), ownerElement, attributeName, defaultValue);
	}

	@Override
	@ApiMethod
	@ConstructorMarker
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedNumberPropertyMaker.CreateInstance(float,Func<float, float>)")
	protected SVGAnimatedNumber createInstance(Float initialValue, AsyncFunc1<Float, Float> animationFunc) {
		// Builds a new wrapper on each call from the initial float and the animation function.
		return new SVGAnimatedNumber(initialValue, animationFunc);
	}

	@ApiMethod
	@ConstructorMarker
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedNumberPropertyMaker.OnUpdateValue(float)")
	protected void onUpdateValue(float newValue) {
		// The generic base class types getValue as SVGAnimatedNumber, so no cast is needed. The
		// base value is changed in place on the wrapper already held.
		getValue().setBaseVal(newValue);
	}
}
