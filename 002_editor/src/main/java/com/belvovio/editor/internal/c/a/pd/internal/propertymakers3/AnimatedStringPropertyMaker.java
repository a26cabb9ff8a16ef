package com.belvovio.editor.internal.c.a.pd.internal.propertymakers3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.NonPublicApi;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.propertymakers.AbstractAnimatedPropertyMaker;
import com.belvovio.editor.internal.c.a.pd.internal.types.TypeDescriptors;

/**
 * Animated string property maker.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedStringPropertyMaker")
public class AnimatedStringPropertyMaker extends AbstractAnimatedPropertyMaker {
    /**
     * Initializes a new instance of the {@link AnimatedStringPropertyMaker} class.
     *
     * @param element       The svg element.
     * @param attributeName Name of the attribute.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedStringPropertyMaker.#ctor(SVGElement,string)")
    public AnimatedStringPropertyMaker(SVGElement element, String attributeName) {
        // Without an explicit default, the default is the empty string.
        this(element, attributeName, Strings.EMPTY);
    }

    /**
     * Initializes a new instance of the {@link AnimatedStringPropertyMaker} class.
     *
     * @param element       The svg-element.
     * @param attributeName Name of the attribute.
     * @param defaultValue  The default value.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedStringPropertyMaker.#ctor(SVGElement,string,string)")
    public AnimatedStringPropertyMaker(SVGElement element, String attributeName, String defaultValue) {

        // The plain value type is String and the wrapper type is SVGAnimatedString. No deprecated
        // names or attribute type are passed here.
        super(TypeDescriptors.of(String.class), TypeDescriptors.of(SVGAnimatedString.class), element, attributeName, defaultValue);
    }

    /**
     * Initializes a new instance of the {@link AnimatedStringPropertyMaker} class.
     *
     * @param element                  The svg element.
     * @param attributeName            Name of the attribute.
     * @param defaultValue             The default value.
     * @param deprecatedAttributeNames Names the deprecated attribute.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedStringPropertyMaker.#ctor(SVGElement,string,string,string)")
    public AnimatedStringPropertyMaker(SVGElement element, String attributeName, String defaultValue, String deprecatedAttributeNames) {
        // Attribute type 0 is used when the caller gives deprecated names but no attribute type.
        this(element, attributeName, defaultValue, deprecatedAttributeNames, 0);
    }

    /**
     * Initializes a new instance of the {@link AnimatedStringPropertyMaker} class.
     *
     * @param element                  The svg element.
     * @param attributeName            Name of the attribute.
     * @param defaultValue             The default value.
     * @param deprecatedAttributeNames Names the deprecated attribute.
     * @param attributeType            Type of the attribute.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedStringPropertyMaker.#ctor(SVGElement,string,string,string,AttributeType)")
    public AnimatedStringPropertyMaker(SVGElement element, String attributeName, String defaultValue, String deprecatedAttributeNames, int attributeType) {
        // Unlike the shorter overloads, this one also hands the deprecated attribute names and the
        // attribute type to the base maker.
        super(TypeDescriptors.of(String.class),
                TypeDescriptors.of(SVGAnimatedString.class),
                element,
                attributeName,
                defaultValue,
                deprecatedAttributeNames,
                attributeType

        );
    }

    /**
     * Creates the instance.
     *
     * @param value The value.
     * @param func  The function.
     * @return The new object.
     */
    @ApiMethod
    @NonPublicApi
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedStringPropertyMaker.CreateInstance(string,Func<string, string>)")
    protected SVGAnimatedString createInstance(String value, AsyncFunc1<String, String> func) {
        // The string becomes the base value of a new wrapper, and func is passed through
        // unchanged.
        return new SVGAnimatedString(value, func);
    }

    /**
     * Deserializes the attribute value, using the default value when it is null.
     *
     * @param attributeValue Value of the attribute.
     * @return The deserialized value.
     */
    @ApiType
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedStringPropertyMaker.Deserialize(string)")
    public SVGAnimatedString deserialize(String attributeValue) {
        // Only a missing (null) attribute falls back to the default. An empty string attribute is
        // kept as it is and yields an empty base value.
        String attrValue = attributeValue;
        if (attrValue == null)
            attrValue = this.getDefaultValue();

        // The single-argument factory comes from the base maker, and its result is cast to
        // SVGAnimatedString.
        return (SVGAnimatedString) createInstance(attrValue);
    }

    /**
     * Called when value is updated.
     *
     * @param val The new value.
     */
    @ApiMethod
    @NonPublicApi
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedStringPropertyMaker.OnUpdateValue(string)")
    protected void onUpdateValue(String val) {
        ((SVGAnimatedString) this.getValue()).setBaseVal(val);
    }

    /**
     * Untyped hook called by the base maker. A non-String value throws ClassCastException.
     */
    @Override
    @ApiMethod
    @NonPublicApi
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedStringPropertyMaker.OnUpdateValue(string)")
    protected void onUpdateValue(Object value) {
        onUpdateValue((String) value);
    }

    /**
     * Untyped factory hook, restricted to String values.
     */
    @Override
    @ApiMethod
    @NonPublicApi
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedStringPropertyMaker.CreateInstance(string,Func<string, string>)")
    protected SVGAnimatedValue createInstance(Object value, AsyncFunc1 func) {
        return createInstance((String) value, func);
    }

    /**
     * Untyped entry point for deserializing. It shares the null-to-default rule of deserialize.
     */
    @Override
    @ApiType
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnimatedStringPropertyMaker.Deserialize(string)")
    public Object deserializeValue(String attributeValue) {
        return deserialize(attributeValue);
    }
}
