/*
 * Deserializes the crossorigin attribute of an SVG element into a String and accepts only
 * anonymous and use-credentials. The constructor registers the String type, the attribute name and
 * the default anonymous with AbstractPropertyMaker. deserialize routes to deserialize3, which
 * checks the input against the shared static Values list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertymakers2;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.propertymakers.AbstractPropertyMaker;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents specific maker of CrossOrigin property
 */

@DocReference(value = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.CrossOriginPropertyMaker")

public class CrossOriginPropertyMaker extends AbstractPropertyMaker {

	/**
	 * Accepted spellings, filled once in the static block and shared by every instance of this
	 * maker.
	 */
	private @ApiField() @FieldMarker() @ApiStatic()
	@DocReference(value = "F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.CrossOriginPropertyMaker.Values")
	static final List2<String> Values = new List2<String>();

	static {
		Values.addItem("anonymous");
		Values.addItem("use-credentials");
	}

	/**
	 * Constructor Represents specific maker of CrossOrigin property
	 *
	 * @param _ownerElement
	 *            The element, that have this property.
	 *
	 */

	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.CrossOriginPropertyMaker.#ctor(SVGElement)")

	public CrossOriginPropertyMaker(SVGElement _ownerElement) {
		// Fixes the property's value type as String, its attribute name as crossorigin and its
		// default value as anonymous.
		super(TypeHelper.typeOf(String.class), _ownerElement, "crossorigin", "anonymous");
	}

	@ApiType()
	@ApiMethod()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.CrossOriginPropertyMaker.Deserialize(string)")

	public String deserialize3(String value) {

		// A null input stays null rather than falling back to the default, so an absent value is
		// kept apart from an unrecognized one.
		if (value == null) {
			return null;
		}

		String candidate = value;

		// A listed value is returned as given, so use-credentials yields use-credentials, while
		// any unlisted text reaches the default below.
		if (Values.containsItem(candidate)) {
			return value;
		}

		// unrecognized values fall back to the default
		return getDefaultValue();
	}

	@Override
	@ApiType()
	@ApiMethod()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.CrossOriginPropertyMaker.Deserialize(string)")

	public Object deserialize(String value) {
		// Untyped entry point for the base class; the result is always a String or null.
		return deserialize3(value);
	}
}
