/*
 * Defines the min-height CSS property: it is not inherited, its default is auto, and it accepts
 * auto alongside the lengths handled by the LengthOrIdentifierManager base. Parsing in createValue
 * first tries a unitless length and falls back to the base parser if that fails. It then rejects
 * negative integer or percentage results. At compute time, auto is kept only when the parent's
 * computed display is flex or inline-flex; otherwise auto becomes a zero percentage. Every value
 * other than auto goes through the base computation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.AbstractCSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.IntValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.html.dom.Element;

@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Property.MinHeightProperty")
@ApiType
public class MinHeightProperty extends LengthOrIdentifierManager {
    /**
     * Keyword table shared by all instances and handed out by getIdentifiers. The static block at
     * the end of the class fills it once, at class load, with its single entry.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Css.Engine.Property.MinHeightProperty.Values")
    private static final IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.MinHeightProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.MinHeightProperty.PropertyName")
    public String getPropertyName() {
        return "min-height";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.MinHeightProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.MIN_HEIGHT;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.MinHeightProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine cssEngine, String pseudoElement,
                                 CSSStyleDeclaration style, CSSValue result, int resultIndex) {
        // Only the auto keyword gets special handling here; any other value falls to the base
        // computation in the else branch.
        if (CSSValue.op_Equality(result, CSSKeywords.AUTO)) {
            // For a pseudo-element, the owning element itself plays the parent's role. For an
            // ordinary element, its DOM parent is used, which is null when the element has no
            // parent element.
            Element parent = (pseudoElement != null) ? element : element.getParentElement();
            // With no parent there is no flex container to check, so auto falls through to the
            // zero percentage below.
            if (parent != null) {
                // Check for flex item
                CSSValue value = cssEngine.getComputedValue(parent, null,
                        cssEngine.getPropertyId(PropertyType.DISPLAY));
                // Example: a child of a display:flex or display:inline-flex parent keeps auto as
                // its computed value, while a child of a display:block parent gets zero instead.
                if (CSSValue.op_Equality(value, CSSKeywords.FLEX)
                        || CSSValue.op_Equality(value,
                                CSSKeywords.INLINE_FLEX)) {
                    return result;
                }
            }
            // Any auto that is not kept by the flex check resolves to a zero-valued
            // CssPercentageValue, so later code receives a number instead of the keyword.
            return new CssPercentageValue(0f, 5);
        } else {
            return super.computeValue(element, cssEngine, pseudoElement, style,
                    result, resultIndex);
        }
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.MinHeightProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lunit, CssEngine engine) {
        // A unitless length is tried first. Only when createUnitlessLength returns null is the
        // lexical unit handed to the base class parser.
        CSSValue result = createUnitlessLength(lunit, engine);
        if (result == null) {
            result = super.createValue(lunit, engine);
        }

        // Results that are not AbstractCSSPrimitiveValue instances come back as null here and skip
        // the sign check below.
        AbstractCSSPrimitiveValue r = TypeHelper.castOrNull(result,
                AbstractCSSPrimitiveValue.class);
        // An IntValue or CssPercentageValue whose float value, read in its own primitive type, is
        // below zero (for example -10) throws an invalid-property-value exception built from its
        // CSS text. Zero and positive values pass through unchanged.
        if (r != null
                && (TypeHelper.isInstanceOf(r, IntValue.class) || TypeHelper.isInstanceOf(r,
                        CssPercentageValue.class))
                && r.getFloatValue(r.getPrimitiveType()) < 0) {
            throw CssParserUtils.createInvalidPropertyValueException(r
                    .getCSSText());
        }

        return result;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.MinHeightProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        return CSSKeywords.AUTO;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.MinHeightProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        return values;
    }

    static {
        // auto is the only keyword this property registers in addition to lengths.
        values.put("auto", CSSKeywords.AUTO);
    }
}
