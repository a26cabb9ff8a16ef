/*
 * Handles the border-top-width property. It is not inherited, defaults to the medium keyword, and
 * resolves the keywords thin, medium and thick through a static map shared by every instance.
 * Parsing goes through the base manager's createValue first. It then rejects values of primitive
 * type 2 and negative integer or percentage values. At compute time the computed border-top-style
 * is read first, and a none or hidden style forces the width to zero before the base computation
 * is reached.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.AbstractCSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.IntValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderTopWidthProperty")
@ApiType
public class BorderTopWidthProperty extends LengthOrIdentifierManager {

    /**
     * Keyword table returned by getIdentifiers. Because it is static, it is filled once in the
     * static block at the end of the class and shared by all instances.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.BorderTopWidthProperty.values")
    private static IdentifierMap<CSSValue> identifiers;

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderTopWidthProperty.IsInheritedProperty")
    @Override
    public boolean isInherited() {
        return false;
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderTopWidthProperty.PropertyName")
    @Override
    public String getPropertyName() {
        return "border-top-width";
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderTopWidthProperty.PropertyType")
    @Override
    public PropertyType getPropertyType() {
        return PropertyType.BORDER_TOP_WIDTH;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderTopWidthProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    @Override
    public CSSValue computeValue(Element element, CssEngine cssEngine, String pseudoElement,
                                 CSSStyleDeclaration style, CSSValue value, int propertyIndex) {
        // Reads the already computed border-top-style of the same element and pseudo-element, so
        // computing this width depends on the engine being able to resolve that style at this
        // point.
        final CSSValue borderStyle = cssEngine.getComputedValue(element, pseudoElement, cssEngine.getPropertyId(PropertyType.BORDER_TOP_STYLE));

        // A border with no visible style has zero width
        if (CSSValue.op_Equality(CssKeywords.CSSKeywords.NONE, borderStyle) ||
                CSSValue.op_Equality(CssKeywords.CSSKeywords.HIDDEN, borderStyle)) {
            // For example, a declared width of 5px with border-top-style none computes to ZERO
            // rather than 5px.
            return CssKeywords.CSSKeywords.ZERO;
        }

        // Every other style leaves the declared value to the base manager's computation, unchanged
        // by this override.
        return super.computeValue(element, cssEngine, pseudoElement, style, value, propertyIndex);
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderTopWidthProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    @Override
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine cssEngine) {
        // The base manager parses first, so keywords and lengths are already resolved before the
        // extra range checks run, and any exception it throws passes straight out.
        CSSValue value = super.createValue(lexicalUnit, cssEngine);

        // Rejects primitive values of primitive type 2 and negative numeric values
        if ((value.getCSSValueType() == 1) &&
                (((CSSPrimitiveValue) value).getPrimitiveType() == 2)) {
            // The exception carries the value's CSS text, so the error shows exactly the rejected
            // text.
            throw CssParserUtils.createInvalidPropertyValueException(value.getCSSText());
        } else {
            AbstractCSSPrimitiveValue primitive = TypeHelper.tryCast(value, AbstractCSSPrimitiveValue.class);
            // Values that are not AbstractCSSPrimitiveValue skip the sign check and are returned
            // as parsed.
            if (primitive == null) return value;

            // The sign is read as a float in the value's own primitive type. For example, an
            // IntValue of -2 gives -2f and is rejected, while 0 passes. Primitive values of other
            // classes are not sign-checked here.
            if ((TypeHelper.isInstance(primitive, IntValue.class) ||
                    TypeHelper.isInstance(primitive, CssPercentageValue.class)) &&
                    primitive.getFloatValue(primitive.getPrimitiveType()) < 0f) {
                throw CssParserUtils.createInvalidPropertyValueException(primitive.getCSSText());
            }
        }

        return value;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderTopWidthProperty.GetDefaultValue()")
    @Override
    public CSSValue getDefaultValue() {
        // Returns the shared MEDIUM keyword constant rather than a numeric length.
        return CssKeywords.CSSKeywords.MEDIUM;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderTopWidthProperty.GetIdentifiers()")
    @Override
    public IdentifierMap<CSSValue> getIdentifiers() {
        return identifiers;
    }

    static {
        identifiers = new IdentifierMap<CSSValue>(CSSValue.class);
        // Keys are the lower-case keyword spellings, and each maps to its shared keyword constant.
        identifiers.put("thin", CssKeywords.CSSKeywords.THIN);
        identifiers.put("medium", CssKeywords.CSSKeywords.MEDIUM);
        identifiers.put("thick", CssKeywords.CSSKeywords.THICK);
    }
}
