/*
 * Handles border-bottom-width as either a length or one of the keywords thin, medium and thick.
 * createValue rejects percentages when a value is built. computeValue first reads the computed
 * value of the property the engine registers for PropertyType.IDENTIFIER and returns ZERO when
 * that is NONE or HIDDEN. Otherwise it maps a negative integer or percentage parent to MEDIUM and
 * leaves every other case to LengthOrIdentifierManager. MEDIUM is also the default, and the
 * keyword table is one static map shared by all instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.AbstractCSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.IntValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.html.dom.Element;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderBottomWidthProperty")
@ApiType
public class BorderBottomWidthProperty extends LengthOrIdentifierManager {
    /**
     * This is the shared keyword table, filled by the static block at the end of the class.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.BorderBottomWidthProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderBottomWidthProperty.IsInheritedProperty")
    @Override
    public boolean isInherited() {
        return false;
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderBottomWidthProperty.PropertyName")
    @Override
    public String getPropertyName() {
        return "border-bottom-width";
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderBottomWidthProperty.PropertyType")
    @Override
    public PropertyType getPropertyType() {
        return PropertyType.LENGTH;
    }

    /**
     * The style check runs before parent is inspected. So a NONE or HIDDEN style yields ZERO
     * whatever parent holds, even a positive length.
     */
    @ApiMethod

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderBottomWidthProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    @Override
    public CSSValue computeValue(Element element, CssEngine engine, String pseudo, CSSStyleDeclaration style, CSSValue parent, int quirksModeOffset) {
        // The property id comes from PropertyType.IDENTIFIER, the type the style property in this
        // package reports. Its computed value for this element and pseudo is then compared by
        // op_Equality with the two keywords.
        CSSValue borderBottomStyle = engine.getComputedValue(element, pseudo, engine.getPropertyId(PropertyType.IDENTIFIER));
        if (CSSValue.op_Equality(CSSKeywords.NONE, borderBottomStyle)
                || CSSValue.op_Equality(CSSKeywords.HIDDEN, borderBottomStyle)) {
            return CSSKeywords.ZERO;
        }

        CSSValue value;
        // When parent is not an AbstractCSSPrimitiveValue, tryCast yields null and the superclass
        // computes the result.
        AbstractCSSPrimitiveValue length = TypeHelper.tryCast(parent, AbstractCSSPrimitiveValue.class);
        if (length != null) {
            // Only IntValue and CssPercentageValue are checked for sign, each read in its own
            // primitive type. An integer parent of -3 becomes MEDIUM, while zero, and negative
            // values of any other primitive class, pass to the superclass unchanged.
            if ((TypeHelper.isInstanceOf(length, IntValue.class)
                    || TypeHelper.isInstanceOf(length, CssPercentageValue.class))
                    && length.getFloatValue(length.getPrimitiveType()) < 0) {
                value = CSSKeywords.MEDIUM;
            } else {

                value = super.computeValue(element, engine, pseudo, style, parent, quirksModeOffset);
            }
        } else {

            value = super.computeValue(element, engine, pseudo, style, parent, quirksModeOffset);
        }
        return value;
    }

    /**
     * Parsing is left to the superclass, and this override only adds the percentage check. A
     * percentage width fails with an invalid-property-value exception carrying the value's CSS
     * text, while lengths and keywords are returned as parsed.
     */
    @ApiMethod

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderBottomWidthProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    @Override
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
        CSSValue value = super.createValue(lexicalUnit, engine);
        // 1: primitive value
        if (value.getCSSValueType() == 1) {
            CSSPrimitiveValue primitive = (CSSPrimitiveValue) value;
            // 2: percentage
            if (primitive.getPrimitiveType() == 2) {
                throw CssParserUtils.createInvalidPropertyValueException(value.getCSSText());
            }
        }
        return value;
    }

    /**
     * MEDIUM is also the value computeValue substitutes for a negative integer or percentage
     * parent.
     */
    @ApiMethod

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderBottomWidthProperty.GetDefaultValue()")
    @Override
    public CSSValue getDefaultValue() {
        return CSSKeywords.MEDIUM;
    }

    /**
     * Returns the shared static map itself, so changes made through it reach every instance.
     */
    @ApiMethod

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderBottomWidthProperty.GetIdentifiers()")
    @Override
    public IdentifierMap<CSSValue> getIdentifiers() {
        return values;
    }

    static {
        // The table holds only these three keywords, so any other identifier is not found in it.
        values.put("thin", CSSKeywords.THIN);
        values.put("medium", CSSKeywords.MEDIUM);
        values.put("thick", CSSKeywords.THICK);
    }
}
