/*
 * Connects an SVG angle attribute of an owner element to an SVGAnimatedAngle wrapper through the
 * inherited animated property maker. The constructors register SVGAngle as the plain value type
 * and SVGAnimatedAngle as the wrapper type with the base class. The Object-typed createInstance
 * and onUpdateValue overrides cast their argument and forward to the SVGAngle-typed overloads.
 * Those overloads either build a fresh wrapper or copy a new angle into the wrapper already held.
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
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAngle;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedAngle;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;

/**
 * The class that provides animated values exchange between animation engine and animated object.
 */
@ApiType
@DocReference("T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedAnglePropertyMaker")
public class AnimatedAnglePropertyMaker extends AbstractAnimatedPropertyMaker {


	/**
	 * When the caller gives no default, the attribute text "0" is used, the same as the numeric
	 * makers in this package.
	 */
	@ApiMember
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedAnglePropertyMaker.#ctor(SVGElement,string)")
	public AnimatedAnglePropertyMaker(SVGElement ownerElement, String attributeName) {
        this(ownerElement,attributeName,"0");
	}

	/**
	 * Initializes the new instance of the class.
	 * @param ownerElement The owner element object.
	 * @param attributeName The owner attribute name.
	 * @param defaultValue The default attribute value.
	 */
	@ApiMember
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedAnglePropertyMaker.#ctor(SVGElement,string,string)")
	public AnimatedAnglePropertyMaker(SVGElement ownerElement, String attributeName, String defaultValue) {
		// The plain value type goes first and the wrapper type second, the same order every maker
		// in this package passes to its base class.
		super(ClassLookup.forClass(SVGAngle.class), ClassLookup.forClass(SVGAnimatedAngle.class), ownerElement, attributeName, defaultValue);
	}

	@ApiMethod
	@ConstructorMarker
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedAnglePropertyMaker.CreateInstance(SVGAngle,Func<SVGAngle, SVGAngle>)")
	protected SVGAnimatedAngle createInstance(SVGAngle initialValue, AsyncFunc1<SVGAngle, SVGAngle> animationFunc) {
		// Builds a new wrapper on each call, pairing the initial angle with the animation function
		// supplied by the caller.
		return new SVGAnimatedAngle(initialValue, animationFunc);
	}

	/**
	 * Copies the new angle into the base value of the wrapper returned by getValue through its
	 * string form, so the existing base SVGAngle object is changed in place rather than replaced.
	 * getValue must already hold an SVGAnimatedAngle, or the cast throws ClassCastException.
	 */
	@ApiMethod
	@ConstructorMarker
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedAnglePropertyMaker.OnUpdateValue(SVGAngle)")
	protected void onUpdateValue(SVGAngle newValue) {
		((SVGAnimatedAngle)getValue()).getBaseVal().setValueAsString(newValue.getValueAsString());
	}

	@Override
	@ApiMethod
	@ConstructorMarker
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedAnglePropertyMaker.OnUpdateValue(SVGAngle)")
	protected void onUpdateValue(Object newValue) {
		// The cast makes Java pick the SVGAngle overload; without it this call would resolve to
		// this same method and recurse until the stack overflows.
		onUpdateValue((SVGAngle)newValue);
	}

	@Override
	@ApiMethod
	@ConstructorMarker
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedAnglePropertyMaker.CreateInstance(SVGAngle,Func<SVGAngle, SVGAngle>)")
	protected SVGAnimatedValue createInstance(Object initialValue, AsyncFunc1 animationFunc) {
		// The cast selects the typed overload, and the raw AsyncFunc1 passes unchecked to its
		// generic parameter. An initial value that is not an SVGAngle throws ClassCastException
		// here.
		return createInstance((SVGAngle)initialValue, animationFunc);
	}
}
