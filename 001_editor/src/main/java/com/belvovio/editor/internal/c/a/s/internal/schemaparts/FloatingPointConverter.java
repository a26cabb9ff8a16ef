/*
 * Converts values of a floating-point schema type between double, float, String and
 * XmlAtomicValue. Each method dispatches on the runtime type of the source or on the requested
 * destination type. It handles those four kinds directly and passes anything else to
 * convertToBase. Parsing and formatting depend on getTypeCode(): when it returns 15,
 * single-precision XmlConvert routines are used, otherwise double-precision ones. create is the
 * public way to obtain an instance.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.core.api.shared.ms.System.Xml.IXmlNamespaceResolver;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

public class FloatingPointConverter extends ConverterBase
{
    //region Constructor
    protected FloatingPointConverter(SchemaTypeBase schemaType) {
        super(schemaType);
    }
    //endregion

    //region Up Conversions
    @Override
    public double toDouble(Object value)
    {
        // Null is rejected up front because the dispatch below reads the value's runtime type.
        if (value == null)
            throw new ArgumentNullException("value");

        RuntimeType type = ObjectHelper.getType(value);
        if (type == doubleType) {
            return TypeHelper.checkNotNull(value, double.class).doubleValue();
        }

        if (type == floatType)
        {
            // A Float widens exactly to double.
            return ((Float) value).floatValue();
        }

        if (type == stringType)
        {
            // Strings go through parseDouble, so their precision follows the type code.
            return parseDouble((String) value);
        }

        if (type == typedValueType)
        {
            return ((XmlAtomicValue) value).getValueAsDouble();
        }

        // Any other runtime type falls back to the base converter, whose result is unboxed as a
        // double.
        return TypeHelper.checkNotNull(convertToBase(value, doubleType, null), double.class).doubleValue();
    }
    //endregion

    //region Static method
    public static ValueConverter create(SchemaTypeBase type) {
        // Returns a new converter bound to the given schema type, typed as the ValueConverter
        // abstraction.
        return new FloatingPointConverter(type);
    }
    //endregion

    //region Down Conversions
    @Override
    public double parseDouble(String value)
    {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // With type code 15 the text is parsed as a float and widened, so "0.1" would yield about
        // 0.10000000149 rather than 0.1.
        return (getTypeCode() == 15) ? XmlConvert.parseSingle(value) : XmlConvert.parseDouble(value);
    }

    @Override
    public float toFloat(Double value) {
        // Narrowing can lose precision or overflow; e.g. 1e40 becomes Float.POSITIVE_INFINITY.
        return (float) value.doubleValue();
    }

    @Override
    public float toFloat(Object value)
    {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        RuntimeType type = ObjectHelper.getType(value);
        if (type == doubleType) {
            return TypeHelper.checkNotNull(value, double.class).floatValue();
        }

        if (type == floatType) {
            return TypeHelper.checkNotNull(value, float.class).floatValue();
        }

        if (type == stringType) {
            return parseFloat((String) value);
        }

        if (type == typedValueType) {
            // Typed values are asked for a float directly, not routed through getValueAsDouble.
            return TypeHelper.checkNotNull(((XmlAtomicValue) value).getValueAs(floatType), float.class).floatValue();
        }

        return TypeHelper.checkNotNull(convertToBase(value, floatType, null), float.class).floatValue();
    }

    @Override
    public float parseFloat(String value) {
        if (value == null)
            throw new ArgumentNullException("value");

        // For other type codes the text is parsed at double precision and then narrowed to float.
        return (getTypeCode() == 15) ? XmlConvert.parseSingle(value) : (float) XmlConvert.parseDouble(value);
    }

    @Override
    public String formatDouble(Double value) {
        // Under type code 15 the double is narrowed to float first, so the output is the float's
        // text form.
        return getTypeCode() == 15 ?
                XmlConvert.formatSingle(toFloat(Double.valueOf(value.doubleValue()))) :
                XmlConvert.formatDouble(value.doubleValue());
    }

    @Override
    public String formatFloat(Float value)
    {
        // For other type codes the float is widened and formatted as a double.
        return getTypeCode() == 15 ?
                XmlConvert.formatSingle(value.floatValue()) :
                XmlConvert.formatDouble((double) value.floatValue());
    }

    @Override
    public String formatObject(Object value, IXmlNamespaceResolver context)
    {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        RuntimeType type = ObjectHelper.getType(value);
        if (type == doubleType) {
            return formatDouble(TypeHelper.checkNotNull(value, double.class));
        }

        if (type == floatType) {
            return formatFloat(TypeHelper.checkNotNull(value, float.class));
        }

        if (type == stringType) {
            // Strings are returned unchanged, without being parsed.
            return (String) value;
        }

        if (type == typedValueType)
        {
            return ((XmlAtomicValue) value).getValueAsString();
        }

        // Other types are formatted by the base converter, with the namespace context passed
        // through.
        return (String) convertToBase(value, stringType, context);
    }
    //endregion

    //region Conversions
    @Override
    public Object convertTo(Double value, RuntimeType destinationType)
    {
        if (destinationType == null) {
            throw new ArgumentNullException("destinationType");
        }

        // A request for objectType is redirected to getDefaultType(), then dispatched like any
        // other destination.
        if (destinationType == objectType) {
            destinationType = getDefaultType();
        }

        if (destinationType == doubleType)
        {
            return value.doubleValue();
        }

        if (destinationType == floatType) {
            return (float) value.doubleValue();
        }

        if (destinationType == stringType) {
            return formatDouble(Double.valueOf(value.doubleValue()));
        }

        // typedValueType and anyTypedValueType both yield an XmlAtomicValue of this converter's
        // schema type.
        if (destinationType == typedValueType)
        {
            return new XmlAtomicValue(getSchemaType(), value.doubleValue());
        }

        if (destinationType == anyTypedValueType)
        {
            return new XmlAtomicValue(getSchemaType(), value.doubleValue());
        }

        return convertToBase(value, destinationType, null);
    }

    @Override
    public Object convertTo(String value, RuntimeType destinationType, IXmlNamespaceResolver context)
    {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (destinationType == null) {
            throw new ArgumentNullException("destinationType");
        }

        if (destinationType == objectType) {
            destinationType = getDefaultType();
        }

        if (destinationType == doubleType) {
            return parseDouble(value);
        }

        if (destinationType == floatType) {
            return parseFloat(value);
        }

        // String to string is an identity; the text is not checked by parsing.
        if (destinationType == stringType) {
            return value;
        }

        if (destinationType == typedValueType)
        {
            // The XmlAtomicValue is built from the raw text, so no parse happens here.
            return new XmlAtomicValue(getSchemaType(), value);
        }

        if (destinationType == anyTypedValueType)
        {
            return new XmlAtomicValue(getSchemaType(), value);
        }
        return convertToBase(value, destinationType, context);
    }

    @Override
    public Object convertTo(Object value, RuntimeType destinationType, IXmlNamespaceResolver context)
    {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (destinationType == null) {
            throw new ArgumentNullException("destinationType");
        }

        // The source type is read once and is used only by the typed-value branches below.
        RuntimeType sourceType = ObjectHelper.getType(value);
        if (destinationType == objectType) {
            destinationType = getDefaultType();
        }

        if (destinationType == doubleType) {
            return toDouble(value);
        }

        if (destinationType == floatType) {
            return toFloat(value);
        }

        if (destinationType == stringType) {
            return formatObject(value, context);
        }

        if (destinationType == typedValueType) {

            // Typed-value destinations wrap doubles, floats and strings in a new XmlAtomicValue;
            // an existing XmlAtomicValue is returned as is.
            if (sourceType == doubleType)
            {
                return new XmlAtomicValue(getSchemaType(), (Object) TypeHelper.checkNotNull(value, double.class));
            }

            if (sourceType == floatType)
            {
                return new XmlAtomicValue(getSchemaType(), value);
            }

            if (sourceType == stringType) {
                return new XmlAtomicValue(getSchemaType(), (String) value);
            }

            if (sourceType == typedValueType)
            {
                return (XmlAtomicValue) value;
            }

        }

        // A typedValueType request with an unhandled source type skips this block and reaches
        // convertToBase.
        if (destinationType == anyTypedValueType)
        {
            if (sourceType == doubleType)
            {
                return new XmlAtomicValue(getSchemaType(), (Object) TypeHelper.checkNotNull(value, double.class));
            }

            if (sourceType == floatType)
            {
                return new XmlAtomicValue(getSchemaType(), value);
            }

            if (sourceType == stringType)
            {
                return new XmlAtomicValue(getSchemaType(), (String)value);
            }

            if (sourceType == typedValueType)
            {
                return (XmlAtomicValue) value;
            }
        }

        return convertToBase(value, destinationType, context);
    }
    //endregion
}
