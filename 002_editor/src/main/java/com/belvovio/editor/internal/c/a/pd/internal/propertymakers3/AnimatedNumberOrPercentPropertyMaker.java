/*
 * Connects a Float-valued SVG attribute to an SVGAnimatedNumber wrapper and supplies its own
 * parsing of the attribute text. deserialize gets a FloatParser from the ParserFactory service of
 * the maker's context and parses the text. It uses the default text when the data is null or the
 * first parse throws. The result is wrapped with the maker's animation function. Object-typed
 * createInstance and deserialize forward to the typed methods, and updates set the current
 * wrapper's base value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertymakers3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.ServiceProviderExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ParserFactory;
import com.belvovio.editor.internal.c.a.pd.internal.types.ClassLookup;
import com.belvovio.editor.internal.c.a.pd.internal.propertymakers.AbstractAnimatedPropertyMaker;
import com.belvovio.editor.internal.c.a.pd.internal.svgunits.FloatParser;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;

/**
 * The class that provides animated values exchange between animation engine and animated object.
 */
@ApiType
@DocReference("T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedNumberOrPercentPropertyMaker")
public class AnimatedNumberOrPercentPropertyMaker extends AbstractAnimatedPropertyMaker {
	@ApiMember
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedNumberOrPercentPropertyMaker.#ctor(SVGElement,string)")
	public AnimatedNumberOrPercentPropertyMaker(SVGElement ownerElement, String attributeName) {
        // With no default given, the text "0" is used, so failed parses fall back to zero.
        this(ownerElement,attributeName,"0");
	}

	/**
	 * Initializes the new instance of the class.
	 * @param ownerElement The owner element object.
	 * @param attributeName The owner attribute name.
	 * @param defaultValue The default attribute value.
	 */
	@ApiMember
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedNumberOrPercentPropertyMaker.#ctor(SVGElement,string,string)")
	public AnimatedNumberOrPercentPropertyMaker(SVGElement ownerElement, String attributeName, String defaultValue) {
		// These are the same value and wrapper types as AnimatedNumberPropertyMaker, so both
		// produce SVGAnimatedNumber wrappers. This one differs by overriding deserialize.
		super(ClassLookup.forClass(Float.class), ClassLookup.forClass(SVGAnimatedNumber.class), ownerElement, attributeName, defaultValue);
	}

	@ApiMethod
	@ConstructorMarker
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedNumberOrPercentPropertyMaker.CreateInstance(float,Func<float, float>)")
	protected SVGAnimatedNumber createInstance(Float initialValue, AsyncFunc1<Float, Float> animationFunc) {
		// Each call creates a new wrapper from the initial float and the supplied animation
		// function.
		return new SVGAnimatedNumber(initialValue, animationFunc);
	}

	/**
	 * Deserialize the data and returns an instance of the object.
	 * 
	 * @param data The data object.
	 * @return An instance of the object.
	 */
	@ApiType
	@ApiMethod
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedNumberOrPercentPropertyMaker.Deserialize(string)")
	public SVGAnimatedNumber deserializeNumber(String data) {
		// The parser is looked up by Float's class name in the ParserFactory service of the
		// maker's context. If another parser type is registered under that name, the cast throws
		// ClassCastException.
		FloatParser parser = (FloatParser)ServiceProviderExtensions.getService(ParserFactory.class, getContext()).getParser(Float.class.getName());
		float value;
		try {
			// Null data is replaced by the default text before the first parse, so null input
			// never reaches the parser.
			value = parser.parse(getContext(), data != null ? data : getDefaultValue(), 2);
		} catch (Exception ignored) {
			// Any exception from the first parse is swallowed, and the default text is parsed with
			// the two-argument overload instead. For data "abc" and default "0", the result is 0.
			// If this second parse also throws, the exception leaves the method.
			value = parser.parse(getContext(), getDefaultValue());
		}
		// Every call returns a new wrapper built from the parsed float and the maker's current
		// animation function.
		return new SVGAnimatedNumber(value, getAnimationFunction());
	}

	/**
	 * Writes the new number into the base value of the wrapper returned by getValue, which must be
	 * an SVGAnimatedNumber or the cast throws.
	 */
	@ApiMethod
	@ConstructorMarker
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedNumberOrPercentPropertyMaker.OnUpdateValue(float)")
	protected void onUpdateValue(float newValue) {
		((SVGAnimatedNumber)getValue()).setBaseVal(newValue);
	}

	@Override
	@ApiMethod
	@ConstructorMarker
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedNumberOrPercentPropertyMaker.CreateInstance(float,Func<float, float>)")
	protected SVGAnimatedValue createInstance(Object initialValue, AsyncFunc1 animationFunc) {
		// Casting to Float makes Java pick the typed overload instead of recursing into this
		// method. A non-Float value throws ClassCastException.
		return createInstance((Float)initialValue, animationFunc);
	}

	@Override
	@ApiType
	@ApiMethod
	@DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedNumberOrPercentPropertyMaker.Deserialize(string)")
	public Object deserialize(String data) {
		// Returns the typed result as Object so that callers of the base method get the same
		// parsing and fallback.
		return deserializeNumber(data);
	}
}
