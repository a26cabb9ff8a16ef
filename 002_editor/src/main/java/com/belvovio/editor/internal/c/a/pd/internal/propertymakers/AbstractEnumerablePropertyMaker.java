/*
 * Builds a list-valued property from a sequence of raw values. The base class's deserialize passes
 * its converted value to createInstance, which casts it to an Enumerable of TValue and forwards it
 * to createInstances. createInstances turns each value into one item through the subclass's
 * createItem, appends the items in order to a new PropertyList, and then gives the list to
 * initializeOptional, whose result is what gets stored. The two public getters read items 0 and 1
 * of the list that getValue() currently returns.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertymakers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.collections.SVGListBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.TypeTokens;

@AbstractMarker
@ApiType
@DocReference(lf = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractEnumerablePropertyMaker`2")
public abstract class AbstractEnumerablePropertyMaker<TProperty, TValue> extends AbstractPropertyMaker2 {

	/**
	 * Returns the item at index 0 of the list from getValue(); getValue() must hold an
	 * SVGListBase, or the cast throws ClassCastException.
	 */
	@ApiOverride
	@ApiMember
	@DocReference(lf = "P:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractEnumerablePropertyMaker`2.FirstValue")
	public final TProperty onPropertyChanged() {
		return (TProperty) (((SVGListBase<TProperty>) getValue()).get_Item(TypeHelper.convertToInt(0, 9)));
	}

	/**
	 * Reads the item at index 1 of the same list, converting the index in the same way as the
	 * index 0 getter.
	 */
	@ApiOverride
	@ApiMember
	@DocReference(lf = "P:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractEnumerablePropertyMaker`2.SecondValue")
	public final TProperty getSecondValue() {
		return (TProperty) (((SVGListBase<TProperty>) getValue()).get_Item(TypeHelper.convertToInt(1, 9)));
	}

	/**
	 * Delegates to the full constructor with an attribute type of 0.
	 */
	@ConstructorMarker
	@DocReference(lf = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractEnumerablePropertyMaker`2.#ctor(SVGElement,string,string)")
	protected AbstractEnumerablePropertyMaker(Class<TValue> dummy, Class<TProperty> dummy2, SVGElement host, String attributeName, String namespace) {
		this(dummy, dummy2, host, attributeName, namespace, 0);
	}

	@ConstructorMarker
	@DocReference(lf = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractEnumerablePropertyMaker`2.#ctor(SVGElement,string,string,AttributeType)")
	protected AbstractEnumerablePropertyMaker(Class<TValue> dummy, Class<TProperty> dummy2, SVGElement host, String attributeName, String namespace,
			int attributeType) {
		// Both class objects are wrapped into type tokens for the base class: the value type
		// selects the converter used by deserialize, and the property type goes to the parent
		// maker.
		super(TypeTokens.of(dummy), TypeTokens.of(dummy2), host, attributeName, namespace, attributeType);
		// Registers the value class with TypeTokens only after the base constructor has run.
		TypeTokens.register(dummy);
	}

	@ApiMethod
	@ConstructorMarker
	@DocReference(lf = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractEnumerablePropertyMaker`2.CreateInstance(IEnumerable<TValue>)")
	protected Enumerable<TProperty> createInstances(Enumerable<TValue> values) {
		// PropertyList is an inner class, so each list it creates is tied to this maker instance.
		PropertyList res = new PropertyList();
		Enumerator<TValue> enumerator = values.iterator();
		// Each input value becomes exactly one item, in enumeration order; an empty input reaches
		// initializeOptional as an empty list.
		while (enumerator.hasNext()) {
			res.appendItem(createItem(enumerator.next()));
		}
		// The list returned by the hook is the result, so an override may adjust the filled list
		// or return a different one.
		return initializeOptional(res);
	}

	/**
	 * Subclass hook that builds one list item from one raw value; createInstances calls it once
	 * per element.
	 */
	@AbstractMarker
	@ConstructorMarker
	@DocReference(lf = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractEnumerablePropertyMaker`2.CreateInstance(TValue)")
	protected abstract TProperty createItem(TValue value);

	/**
	 * Subclass hook applied to the complete list before it is returned.
	 */
	@AbstractMarker
	@ConstructorMarker
	@DocReference(lf = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractEnumerablePropertyMaker`2.InitializeOptional(SVGListBase<TProperty>)")
	protected abstract SVGListBase<TProperty> initializeOptional(SVGListBase<TProperty> value);

	/**
	 * Overrides the parent's abstract createInstance after erasure; the unchecked cast throws
	 * ClassCastException if the converter produced anything that is not an Enumerable.
	 */
	@Override
	@ApiMethod
	@ConstructorMarker
	@DocReference(lf = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractEnumerablePropertyMaker`2.CreateInstance(IEnumerable<TValue>)")
	protected Object createInstance(Object value) {
		return this.createInstances((Enumerable<TValue>) value);
	}

	/**
	 * Concrete list type that createInstances fills.
	 */
	@ApiMember
	@DocReference(lf = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractEnumerablePropertyMaker`2.PropertyList")
	public class PropertyList extends SVGListBase<TProperty> implements Cloneable {

		@Override
		@ApiType
		@ApiMethod
		@DocReference(lf = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractEnumerablePropertyMaker`2.PropertyList.Clone()")
		public Object deepClone() {
			// Cloning is routed through copy(), so the exception handling lives in one place.
			return this.copy();
		}

		protected Object copy() {
			try {
				// Because the class implements Cloneable, Object.clone is permitted; the checked
				// exception is still caught because clone declares it.
				return clone();
			} catch (CloneNotSupportedException e) {
				// Rethrows as an unchecked exception so copy() and deepClone() need no throws
				// clause.
				throw new IllegalStateException(e);
			}
		}
	}
}
