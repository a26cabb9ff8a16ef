/*
 * Base for property makers whose value is a List2 of TValue items. It fixes the second type
 * argument of AbstractPropertyMaker2 to List2<TValue> and takes a ValueConverter for the
 * individual items, leaving everything else to the base class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertymakers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGValueType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.types.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.types.ValueType;

/**
 * TProperty must extend SVGValueType and is the type that valueType describes, while TValue is the
 * element type of the list.
 */
@AbstractMarker
@DocReference(id = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractListPropertyMaker`2")
public abstract class AbstractListPropertyMaker<TProperty extends SVGValueType, TValue> extends AbstractPropertyMaker2<TProperty, List2<TValue>> {

	@ConstructorMarker
	@DocReference(id = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractListPropertyMaker`2.#ctor(SVGElement,string,string)")
	protected AbstractListPropertyMaker(ValueConverter<TValue> valueConverter, ValueType<TProperty> valueType, SVGElement element, String attributeName,
			String deprecatedAttributeName) {
    // The shorter form delegates with typeCode 0.
    this(valueConverter, valueType, element, attributeName, deprecatedAttributeName, 0);
  }

	@ConstructorMarker
	@DocReference(id = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractListPropertyMaker`2.#ctor(SVGElement,string,string,AttributeType)")
	protected AbstractListPropertyMaker(ValueConverter<TValue> valueConverter, ValueType<TProperty> valueType, SVGElement element, String attributeName,
			String deprecatedAttributeName, int typeCode) {
		// typeCode and the converter are passed unchanged to AbstractPropertyMaker2; this class
		// adds no state of its own.
		super(valueConverter, valueType, element, attributeName, deprecatedAttributeName, typeCode);
	}
}
