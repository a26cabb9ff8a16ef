/*
 * Connects a boolean SVG attribute to an SVGAnimatedBoolean wrapper, with Boolean as the plain
 * value type. The base class is parameterized with the wrapper and value types, so createInstance
 * overrides the base method directly and needs no Object-typed bridge like the angle maker's. When
 * no default text is given, "true" is used. Updates write the new flag into the wrapper currently
 * held.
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
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedBoolean;

/**
 * The class that provides animated values exchange between animation engine and animated object.
 */
@ApiType
@DocReference("T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedBooleanPropertyMaker")
public class AnimatedBooleanPropertyMaker extends AbstractAnimatedPropertyMaker<SVGAnimatedBoolean, Boolean> {
	/**
	 * The default here is "true", not the "0" used by the numeric makers, so an attribute without
	 * text starts out true.
	 */
	@ApiMember
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedBooleanPropertyMaker.#ctor(SVGElement,string)")
	public AnimatedBooleanPropertyMaker(SVGElement ownerElement, String attributeName) {
        this(ownerElement,attributeName,"true");
	}

	/**
	 * Initializes the new instance of the class.
	 * @param ownerElement The owner element object.
	 * @param attributeName The owner attribute name.
	 * @param defaultValue The default attribute value.
	 */
	@ApiMember
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedBooleanPropertyMaker.#ctor(SVGElement,string,string)")
	public AnimatedBooleanPropertyMaker(SVGElement ownerElement, String attributeName, String defaultValue) {
		// Boolean.class matches the second generic argument of the base class, which keeps the
		// registered value type and the typed methods in agreement.
		super(ClassLookup.forClass(Boolean.class), ClassLookup.forClass(SVGAnimatedBoolean.class), ownerElement, attributeName, defaultValue);
	}

	@Override
	@ApiMethod
	@ConstructorMarker
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedBooleanPropertyMaker.CreateInstance(bool,Func<bool, bool>)")
	protected SVGAnimatedBoolean createInstance(Boolean initialValue, AsyncFunc1<Boolean, Boolean> animationFunc) {
		// Each call returns a new wrapper that holds the initial flag and the animation function.
		return new SVGAnimatedBoolean(initialValue, animationFunc);
	}

	/**
	 * Sets the base value of the wrapper returned by getValue, leaving the wrapper object itself
	 * in place. The cast fails with ClassCastException if the held value is not an
	 * SVGAnimatedBoolean.
	 */
	@ApiMethod
	@ConstructorMarker
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedBooleanPropertyMaker.OnUpdateValue(bool)")
	protected void onUpdateValue(boolean newValue) {
		((SVGAnimatedBoolean)getValue()).setBaseVal(newValue);
	}
}
