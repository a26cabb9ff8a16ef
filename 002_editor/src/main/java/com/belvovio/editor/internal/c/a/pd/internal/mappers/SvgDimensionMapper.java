/*
 * Each map call copies the configured attributes of an element into a style declaration under the
 * same property names, in the order they were given to the constructor. Attributes that are
 * missing or have an empty value are skipped, so any property of that name already in the
 * declaration is left as it is. A value is only changed by adding the unit suffix; no other
 * parsing or validation happens here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mappers;

import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.text.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeMapper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Copies SVG dimension attributes into the style declaration,
 * appending "px" to values that end in a digit.
 */

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Attributes.Mappers.Custom.SVGDimensionMapper")
public class SvgDimensionMapper implements AttributeMapper {
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.Mappers.Custom.SVGDimensionMapper.#ctor(string[])")
    public SvgDimensionMapper(String... attributes) {
        // The varargs array reference is stored directly, and map walks it in this order on every
        // call; a name listed twice sets the same property twice.
        this.attributes = attributes;
    }

    @FieldMarker
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Attributes.Mappers.Custom.SVGDimensionMapper.attributes")
    private final String[] attributes;

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Attributes.Mappers.Custom.SVGDimensionMapper.Map(Element,CSSStyleDeclaration)")
    public final void map(Element element, CSSStyleDeclaration style) {
        for (final String attribute : this.attributes) {
            if (!element.hasAttribute(attribute)) {
                continue;
            }

            String value = element.getAttribute(attribute);
            // This check has to come before the last-character test below, because charAt(length -
            // 1) would throw on an empty string.
            if (Strings.isNullOrEmpty(value)) {
                continue;
            }

            // Only the final character decides: "100" becomes "100px", while "50%" and "2em" are
            // passed through unchanged.
            if (CharUtils.isDigit(value.charAt(value.length() - 1))) {
                value = Strings.concat(value, "px");
            }

            // The property name is the attribute name itself, so "width" sets the "width"
            // property.
            style.setProperty(attribute, value, null);
        }
    }
}
