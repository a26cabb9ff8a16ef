package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;

/**
 * The CSS Property Manager for the CSS outline-width Property.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.OutlineWidthProperty")
@ApiType
public class OutlineWidthProperty extends LengthOrIdentifierManager {

    /**
     * These are the width keywords accepted for outline-width. The default returned below, medium,
     * is one of them.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.OutlineWidthProperty.values")
    private static IdentifierMap<CSSValue> values;

    static {
        // The map is filled once at class load and shared by all instances through getIdentifiers.
        values = new IdentifierMap<CSSValue>(CSSValue.class);
        values.put("thin", CSSKeywords.THIN);
        values.put("medium", CSSKeywords.MEDIUM);
        values.put("thick", CSSKeywords.THICK);
    }

    /**
     * Gets the IsInherited option.
     *
     * @return false.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OutlineWidthProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Outline width is not inherited in CSS, so an element with no declaration gets medium
        // rather than its parent's width.
        return false;
    }

    /**
     * Retrieve the CSS Property name.
     *
     * @return The CSS Property name.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OutlineWidthProperty.PropertyName")
    public String getPropertyName() {
        // This name must match the property name used in style sheets.
        return "outline-width";
    }

    /**
     * Retrieve the CSS Property type.
     *
     * @return The CSS Property type.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OutlineWidthProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.OUTLINE_WIDTH;
    }

    /**
     * Computes the value; it is zero when the outline style is none or hidden.
     *
     * @param element
     *            The element.
     * @param cssEngine
     *            The CSS Engine.
     * @param pseudoElementName
     *            The pseudo-element name.
     * @param style
     *            The style.
     * @param cascadedValue
     *            The Cascaded-value.
     * @param declarationIndex
     *            The declaration index.
     * @return The CSS Value.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.OutlineWidthProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine cssEngine, String pseudoElementName, CSSStyleDeclaration style, CSSValue cascadedValue, int declarationIndex) {
        // This reads the computed outline-style of the same element and pseudo-element, found by
        // its property type. A declared width therefore depends on that other property's result.
        CSSValue outlineStyle = cssEngine.getComputedValue(element, pseudoElementName, cssEngine.getPropertyId(PropertyType.OUTLINE_STYLE));
        if (CSSValue.op_Equality(CSSKeywords.NONE, outlineStyle)
                || CSSValue.op_Equality(CSSKeywords.HIDDEN, outlineStyle)) {
            // A declared width such as a thick keyword or an explicit length still computes to
            // zero when the style is none or hidden. The cascaded value is not consulted in that
            // case.
            return CSSKeywords.ZERO;
        }
        // For any other outline style, the base manager computes the width from the cascaded
        // value.
        return super.computeValue(element, cssEngine, pseudoElementName, style, cascadedValue, declarationIndex);
    }

    /**
     * Create a CSS value.
     *
     * @param cssUnit
     *            The lexical unit.
     * @param cssEngine
     *            The CSS Engine.
     * @return The CSS Value.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.OutlineWidthProperty.CreateValue(Parser.ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit cssUnit, CssEngine cssEngine) {
        // The base manager parses the unit first, so the sign check below runs only on a value
        // that parsed.
        CSSValue val = super.createValue(cssUnit, cssEngine);
        // A primitive value must not be negative, unless its primitive type is 23.
        if (val.getCSSValueType() == 1) {
            CSSPrimitiveValue value = (CSSPrimitiveValue)val;
            // Masking with 0xffff compares only the low 16 bits of the primitive type. Higher bits
            // do not affect which values skip the sign check.
            if ((value.getPrimitiveType() & 0xffff) != 23)
                if (value.getFloatValue(1) < 0.0F)
                    throw CssParserUtils.createInvalidPropertyValueException(val.getCSSText());
        }
        return val;
    }

    /**
     * Gets the default value.
     *
     * @return The default value.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.OutlineWidthProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The default is the medium keyword, not a length, which matches an entry in the
        // identifier map.
        return CSSKeywords.MEDIUM;
    }

    /**
     * Gets the Identifiers.
     *
     * @return The Identifiers Map.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.OutlineWidthProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // This returns the shared static map itself, not a copy.
        return values;
    }
}
