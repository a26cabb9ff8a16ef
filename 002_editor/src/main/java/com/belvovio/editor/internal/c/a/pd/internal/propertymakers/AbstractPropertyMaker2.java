/*
 * Parses attribute text into a typed property in two steps. First, deserialize looks up a
 * TypeConverter for the stored value type through the context's ConverterProvider and converts the
 * string, or the default value when the string is null. Then it passes the converted object to the
 * subclass's createInstance. If conversion throws DOMException or HtmlException, the error is
 * reported to a DOMErrorHandler when the context has one, and conversion is repeated with the
 * default value. In this way a bad attribute value yields the default property rather than an
 * exception.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertymakers;

import com.belvovio.editor.internal.c.a.pd.internal.conversion.ConverterProvider;
import com.belvovio.editor.internal.c.a.pd.internal.converters.TypeConverter;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlException;
import com.belvovio.editor.internal.c.a.pd.internal.html.ServiceProviderExtensions;
import com.belvovio.editor.internal.html.dom.DOMErrorHandler;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ErrorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.TypeToken;

@AbstractMarker
@DocReference(lf = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`2")
public abstract class AbstractPropertyMaker2<TProperty, TValue> extends AbstractPropertyMaker<TProperty> {

	/**
	 * Type token that selects the converter in deserialize; both constructors set it and nothing
	 * here changes it afterwards.
	 */
	private TypeToken<TValue> valueType;

	@ConstructorMarker
	@DocReference(lf = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`2.#ctor(SVGElement,string,string,AttributeType)")
	protected AbstractPropertyMaker2(TypeToken<TValue> valueType, TypeToken<TProperty> propertyType, SVGElement host, String attributeName, String namespace,
			int attributeType) {
		// Variant without a deprecated attribute name; the property type goes to the parent and
		// the value type stays here.
		super(propertyType, host, attributeName, namespace, attributeType);
		this.valueType = valueType;
	}

	@ConstructorMarker
	@DocReference(lf = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`2.#ctor(SVGElement,string,string,string,AttributeType)")
	protected AbstractPropertyMaker2(TypeToken<TValue> valueType, TypeToken<TProperty> propertyType, SVGElement host, String attributeName, String namespace,
			String deprecatedAttributeName, int attributeType) {
		// Variant that also passes a deprecated attribute name up to the parent.
		super(propertyType, host, attributeName, namespace, deprecatedAttributeName, attributeType);
		this.valueType = valueType;
	}

	/**
	 * Subclass hook that wraps an already converted value into the property object.
	 */
	@AbstractMarker
	@ConstructorMarker
	@DocReference(lf = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`2.CreateInstance(TValue)")
	protected abstract TProperty createInstance(TValue value);

	@ApiType
	@ApiMethod
	@DocReference(lf = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`2.Deserialize(string)")
	@Override
	public TProperty deserialize(String value) {
		Object convertedValue;
		// The converter is looked up again on each call, using the runtime type held by the value
		// token.
		TypeConverter converter = ServiceProviderExtensions.getService(ConverterProvider.class, getContext3()).getConverter(valueType.getType());
		try {
			// A null input is replaced by getDefaultValue() before conversion, so a missing
			// attribute parses as the default.
			convertedValue = converter.convertFrom(getContext3(), value == null ? getDefaultValue() : value);
		} catch (DOMException e) {
			DOMErrorHandler domErrorHandler = ServiceProviderExtensions.getService(DOMErrorHandler.class, getContext3());
			// The handler is optional: without one the error is dropped silently, but the fallback
			// to the default still happens.
			if (domErrorHandler != null) {
				// The message records the original text (possibly null) and the attribute name,
				// along with the exception's name and the exception itself.
				domErrorHandler.handleError(ServiceProviderExtensions.getService(ErrorFactory.class, getContext3()).createError((byte) 2,
						Strings.format("Unexpected value \"{0}\" during \"{1}\" attribute parsing.", value, getAttributeName()), e.getName(), e, null, null));
			}
			// This retry is outside the try block, so a default value that also fails to convert
			// propagates its exception to the caller.
			convertedValue = converter.convertFrom(getContext3(), getDefaultValue());
		} catch (HtmlException e) {
			DOMErrorHandler domErrorHandler = ServiceProviderExtensions.getService(DOMErrorHandler.class, getContext3());
			if (domErrorHandler != null) {
				domErrorHandler.handleError(ServiceProviderExtensions.getService(ErrorFactory.class, getContext3()).createError((byte) 2,
						Strings.format("Unexpected value \"{0}\" during \"{1}\" attribute parsing.", value, getAttributeName()), e.getName(), e, null, null));
			}
			convertedValue = converter.convertFrom(getContext3(), getDefaultValue());
		}

		// Unchecked cast; the converter is trusted to return an instance of the value type.
		return createInstance((TValue) convertedValue);
	}

}
