/*
 * Maps an attribute's identifier strings to integer codes through a dictionary supplied by the
 * subclass. deserialize turns a string into its code, falling back to the default identifier, and
 * onReserialize turns the current value back into its identifier. Both directions read
 * getIdentifiers(), so a round trip holds only while it returns the same mapping.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertymakers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.types.ValueType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/** <b>Abstract class for making property maker for enumerated property</b>
 * 
 * */
@AbstractMarker
@DocReference(id = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractEnumerationPropertyMaker")
public abstract class AbstractEnumerationPropertyMaker extends AbstractPropertyMaker {

	@ConstructorMarker
	@DocReference(id = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractEnumerationPropertyMaker.#ctor(SVGElement,string,string)")
	protected AbstractEnumerationPropertyMaker(SVGElement element, String attributeName,
			String deprecatedAttributeName) {
		// The stored value type is always Integer, matching the codes held in the identifier
		// dictionary.
		super(ValueType.of(Integer.class), element, attributeName, deprecatedAttributeName);
	}

	@ApiMethod
	@DocReference(id = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractEnumerationPropertyMaker.Deserialize(string)")
	@Override
	@ApiType
	public Object deserialize(String value) {
		return deserializeInt(value);
	}

	/**
	 * Deserialize data to an integer value.
	 * 
	 * @param v
	 *          The data to deserialize.
	 * @return The extracted int value.
	 */
	@ApiType
	@ApiMethod
	@DocReference(id = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractEnumerationPropertyMaker.Deserialize(string)")
	public Integer deserializeInt(String v) {
		if (v == null) {
			v = getDefaultIdentifier();
		}

		// Unknown strings also fall back to the default. Example: with identifiers {"a": 0, "b":
		// 1} and default "a", "b" gives 1, while "c" and null both give 0.
		return getIdentifiers().containsKey(v) ? getIdentifiers().get_Item(v) : getIdentifiers().get_Item(getDefaultIdentifier());

	}

	/**
	 * Return reference to dictionary of identifiers.
	 * 
	 * @return The set of possible options.
	 */
	@AbstractMarker
	@ConstructorMarker
	@DocReference(id = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractEnumerationPropertyMaker.GetIdentifiers()")
	protected abstract Dictionary2<String, Integer> getIdentifiers();

	@Override
	@ApiMethod
	@ConstructorMarker
	@DocReference(id = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractEnumerationPropertyMaker.OnReserialize(SerializationOptions)")
	protected String onReserialize(SerializationOptions options) {
		// Linear scan for the first entry whose code matches getValue(); if two identifiers share
		// a code, the first one in iteration order wins.
		Iterator<KeyValuePair2<String, Integer>> iterator = getIdentifiers().iterator();
		try {
			while (iterator.hasNext()) {
				KeyValuePair2<String, Integer> line = iterator.next();
				if (line.getValue() == getValue()) {
					return line.getKey();
				}
			}
		} finally {
			// Runs on both the early return and the fall-through, disposing the iterator when it
			// implements Disposable.
			if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		// No identifier matched the current value, so the base class serializes it, receiving
		// options.getContext() rather than options itself.
		return super.onReserialize(options.getContext());
	}

}
