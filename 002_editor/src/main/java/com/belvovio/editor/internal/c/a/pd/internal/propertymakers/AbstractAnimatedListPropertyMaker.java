package com.belvovio.editor.internal.c.a.pd.internal.propertymakers;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.collections.SVGListBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.ObserverSuppressScope;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGValueType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Property maker whose animated value wraps a list. Updates copy items into the existing base list
 * instead of replacing it, so anyone holding that list sees the new contents.
 */
@AbstractMarker
@DocReference(value="T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedListPropertyMaker`3")
public abstract class AbstractAnimatedListPropertyMaker<TProperty extends SVGAnimatedValue<TList>, TList extends SVGListBase<TValue>, TValue> extends AbstractPropertyMaker2 {
	/**
	 Constructor for property handler
	 
	 @param valueAccessor Storage value accessor
	 @param propertyAccessor Property value accessor
	 @param element <see cref="T:Aspose.Html.Dom.Svg.SVGElement" />
	 @param attributeName  Attribute name of SVG Element
	 @param deprecatedAttributeName Second attribute name of SVG Element
	*/
	@ConstructorMarker
	
	@DocReference(value="M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedListPropertyMaker`3.#ctor(SVGElement,string,string)")
	
	protected AbstractAnimatedListPropertyMaker(com.belvovio.editor.internal.c.a.pd.internal.accessors.ValueAccessor<TValue> valueAccessor, com.belvovio.editor.internal.c.a.pd.internal.accessors.PropertyAccessor<TProperty> propertyAccessor, com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement element, String attributeName, String deprecatedAttributeName) {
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
	
	@DocReference(value="M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedListPropertyMaker`3.#ctor(SVGElement,string,string,AttributeType)")
	
	protected AbstractAnimatedListPropertyMaker(com.belvovio.editor.internal.c.a.pd.internal.accessors.ValueAccessor<TValue> valueAccessor, com.belvovio.editor.internal.c.a.pd.internal.accessors.PropertyAccessor<TProperty> propertyAccessor, com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement element, String attributeName, String deprecatedAttributeName, int type) {
		super(valueAccessor, propertyAccessor, element, attributeName, deprecatedAttributeName, type);
	}
	
	/**
	 Creates an empty list instance
	*/
	@AbstractMarker
	@ConstructorMarker
	
	@DocReference(value="M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedListPropertyMaker`3.CreateInstance()")
	
	protected abstract TList createEmptyList();
	
	
	
	/**
	 Creates the animated value from the list of values
	 
	 @param obj List of Value objects
	*/
	@ApiMethod
	@ConstructorMarker
	
	@DocReference(value="M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedListPropertyMaker`3.CreateInstance(List<TValue>)")
	
	protected TProperty createInstance(List2<TValue> obj) {
		// Every instance gets this maker's animation function, which reads the element's SVG
		// context at animation time.
		return createInstance(createList(obj), getAnimationFunction());
	}
	
	/**
	 Creates a list filled with the given values
	 @param value List of Value objects
	 @return New list instance
	*/
	@ApiField
	
	@DocReference(value="M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedListPropertyMaker`3.CreateList(List<TValue>)")
	
	private TList createList(List2<TValue> value) {
		// Filled in the source's iteration order; an empty source gives an empty list.
		TList instance = createEmptyList();
		Iterator<TValue> iterator = value.iterator();
		try {
			while (iterator.hasNext()) {
				final TValue item = iterator.next();
				instance.appendItem(item);
			}
		} finally {
			// Runs even when appendItem throws, and disposes the iterator only if it implements
			// Disposable.
			if (TypeHelper.isInstance(iterator, Disposable.class)) {
				((Disposable)iterator).dispose();
			}
		}
		return instance;
	}

	/**
	 Creates actual instance of animated value.
	 @param baseValue <see cref="T:SVGListBase`1" />
	 @param animationFunction Animation function

	 @return <see cref="T:SVGAnimatedValue`1" /> value new instance
	*/
	@AbstractMarker
	@ConstructorMarker
	
	@DocReference(value="M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedListPropertyMaker`3.CreateInstance(TList,Func<TList, TList>)")
	
	protected abstract TProperty createInstance(TList baseValue, AsyncFunc1<TList, TList> animationFunction);
	/**
	 Replaces the items of the current base list with the items of the given value
	 
	 @param value <see cref="T:SVGAnimatedValue`1 QName=SVGAnimatedValue`1" />
	*/
	@ApiMethod
	@ConstructorMarker
	
	@DocReference(value="M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedListPropertyMaker`3.OnUpdateValue(TProperty)")
	
	protected void onUpdateValue(TProperty value) {
		// Observers of the current base list are suppressed while it is cleared and refilled. The
		// scope is closed in the finally block even if an append throws.
		Disposable scope = new ObserverSuppressScope((SVGValueType)((SVGAnimatedValue)this.getValue()).getBaseVal());
		try {
			((SVGListBase)((SVGAnimatedValue)this.getValue()).getBaseVal()).clear();
			// Items are appended in the source's order. The incoming value's base list is only
			// read, never kept.
			for (Object item : value.getBaseVal()) {
				((SVGListBase)((SVGAnimatedValue)this.getValue()).getBaseVal()).appendItem(item);
			}
		} finally {
			if (scope != null) {
				scope.dispose();
			}
		}
		
	}
	
	
	
	
	
	/**
	 Creates actual instance of animated value.
	 
	 @param value List of Value objects
	
	 @return <see cref="T:SVGAnimatedValue`1" /> value of List type
	*/
	@Override
	@ApiMethod
	@ConstructorMarker
	@DocReference(value="M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedListPropertyMaker`3.CreateInstance(List<TValue>)")
	
	protected Object createInstance(Object value) {
		// The untyped entry point expects a List2; any other argument throws ClassCastException
		// here.
		return createInstance((List2)value);
	}

	

	/**
	 Updates the current value from the given animated value
	 
	 @param value <see cref="T:SVGAnimatedValue`1 QName=SVGAnimatedValue`1" />
	*/
	@Override
	@ApiMethod
	@ConstructorMarker
	@DocReference(value="M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractAnimatedListPropertyMaker`3.OnUpdateValue(TProperty)")
	
	protected void onUpdateValue(Object value) {
		// A value that is not an SVGAnimatedValue fails this cast; the list's element type is not
		// checked.
		this.onUpdateValue((TProperty)value);
	}
}
