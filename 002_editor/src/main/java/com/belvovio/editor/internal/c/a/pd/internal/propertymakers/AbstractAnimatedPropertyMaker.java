package com.belvovio.editor.internal.c.a.pd.internal.propertymakers;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Property maker for animated values that hold a single base value. Updates hand the base value to
 * onUpdateBaseValue, which does nothing unless overridden.
 */
@AbstractMarker
@DocReference(value="T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedPropertyMaker`2")
public abstract class AbstractAnimatedPropertyMaker<TProperty extends SVGAnimatedValue<TValue>, TValue> extends AbstractPropertyMaker2 {
	/**
	 Constructor for property handler
	 
	 @param valueAccessor Storage value accessor
	 @param propertyAccessor Property value accessor
	 @param element <see cref="T:Aspose.Html.Dom.Svg.SVGElement" />
	 @param attributeName  Attribute name of SVG Element
	 @param deprecatedAttributeName Second attribute name of SVG Element
	*/
	@ConstructorMarker
	
	@DocReference(value="M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedPropertyMaker`2.#ctor(SVGElement,string,string)")
	
	protected AbstractAnimatedPropertyMaker(com.belvovio.editor.internal.c.a.pd.internal.accessors.PropertyAccessor<TValue> valueAccessor, com.belvovio.editor.internal.c.a.pd.internal.accessors.PropertyAccessor<TProperty> propertyAccessor, com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement element, String attributeName, String deprecatedAttributeName) {
		// Delegates with type 0.
		this(valueAccessor, propertyAccessor, element, attributeName, deprecatedAttributeName, 0);
	}
	
	/**
	 Constructor for property handler
	 
	 @param valueAccessor Storage value accessor
	 @param propertyAccessor Property value accessor
	 @param element <see cref="T:Aspose.Html.Dom.Svg.SVGElement" />
	 @param attributeName Attribute name of SVG Element
	 @param deprecatedAttributeName Second attribute name of SVG Element
	 @param type Type of attribute
	*/
	@ConstructorMarker
	
	@DocReference(value="M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedPropertyMaker`2.#ctor(SVGElement,string,string,AttributeType)")
	
	protected AbstractAnimatedPropertyMaker(com.belvovio.editor.internal.c.a.pd.internal.accessors.PropertyAccessor valueAccessor, com.belvovio.editor.internal.c.a.pd.internal.accessors.PropertyAccessor propertyAccessor, com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement element, String attributeName, String deprecatedAttributeName, int type) {
		super(valueAccessor, propertyAccessor, element, attributeName, deprecatedAttributeName, type);
	}
	
	/**
	 * Like the other constructors, but also forwards an alternate attribute name.
	 */
	@ConstructorMarker
	
	@DocReference(value="M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedPropertyMaker`2.#ctor(SVGElement,string,string,string,AttributeType)")
	
	protected AbstractAnimatedPropertyMaker(com.belvovio.editor.internal.c.a.pd.internal.accessors.PropertyAccessor valueAccessor, com.belvovio.editor.internal.c.a.pd.internal.accessors.PropertyAccessor propertyAccessor, com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement element, String attributeName, String deprecatedAttributeName, String alternateName, int type) {
		super(valueAccessor, propertyAccessor, element, attributeName, deprecatedAttributeName, alternateName, type);
	}
	/**
	 Creates actual instance of animated value using the animation function.
	 @param baseValue Instance of generic type TValue
	 @return <see cref="T:SVGAnimatedValue`1" /> value instance
	*/
	@ApiMethod
	@ConstructorMarker
	
	@DocReference(value="M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedPropertyMaker`2.CreateInstance(TValue)")
	
	protected TProperty createInstanceFromValue(TValue baseValue) {
		// Builds the animated value with this maker's animation function, which consults the
		// element's SVG context on each call.
		return createInstance(baseValue, getAnimationFunction());
	}

	/**
	 Creates actual instance of animated value.
	 @param baseValue Instance of generic type TValue
	 @param animationFunction Animation function
	 @return <see cref="T:SVGAnimatedValue`1" /> value instance
	*/
	@AbstractMarker
	@ConstructorMarker
	
	@DocReference(value="M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedPropertyMaker`2.CreateInstance(TValue,Func<TValue, TValue>)")
	
	protected abstract TProperty createInstance(TValue baseValue, AsyncFunc1<TValue, TValue> animationFunction);
	

	/**
	 Passes the base value of the animated value on to the base value update
	 
	 @param value <see cref="T:SVGAnimatedValue`1" /> value
	*/
	@ApiMethod
	@ConstructorMarker
	
	@DocReference(value="M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedPropertyMaker`2.OnUpdateValue(TProperty)")
	
	protected void onUpdateValue(TProperty value) {
		// Only the base value is passed on; nothing else of the incoming animated value is used.
		this.onUpdateBaseValue(value.getBaseVal());
	}
	
	/**
	 Override this method to adjust the value of the attribute
	 
	 @param value Base value
	*/
	@ConstructorMarker
	@ApiExposed
	
	@DocReference(value="M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedPropertyMaker`2.OnUpdateValue(TValue)")
	
	protected void onUpdateBaseValue(TValue value) {
		//do nothing
	}
	
	
	/**
	 Creates actual instance of animated value.
	 
	 @param value Base value
	
	 @return <see cref="T:SVGAnimatedValue`1" /> value instance
	*/
	@Override
	@ApiMethod
	@ConstructorMarker
	@DocReference(value="M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedPropertyMaker`2.CreateInstance(TValue)")
	
	protected Object createInstance(Object value) {
		// TValue erases to Object, so this cast checks nothing. A value of the wrong type fails
		// only where it is later used as TValue.
		return createInstanceFromValue((TValue)value);
	}

	/**
	 Updates the current value from the given animated value
	 
	 @param value <see cref="T:SVGAnimatedValue`1" /> value
	*/
	@Override
	@ApiMethod
	@ConstructorMarker
	@DocReference(value="M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedPropertyMaker`2.OnUpdateValue(TProperty)")
	
	protected void onUpdateValue(Object value) {
		// TProperty erases to SVGAnimatedValue, so a value that is not one throws
		// ClassCastException here. Its base value's type is not checked.
		this.onUpdateValue((TProperty)value);
	}
}
