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
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

/**
 * Representing a CSS border-left-width property.
 */
@DocReference(reference = "T:Aspose.Html.Dom.Css.Engine.Property.BorderLeftWidthProperty")
@ApiType
public class BorderLeftWidthProperty extends LengthOrIdentifierManager {
    /**
     * Shared by every instance; the static block fills it once at class load, and getIdentifiers
     * hands out this same map rather than a copy.
     */
    @ApiField
    @ApiStatic
    @DocReference(reference = "F:Aspose.Html.Dom.Css.Engine.Property.BorderLeftWidthProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // Only these three keywords are accepted as identifiers for this property; any other word
        // is left to the base manager to reject or handle.
        values.put("thin", CSSKeywords.THIN);
        values.put("medium", CSSKeywords.MEDIUM);
        values.put("thick", CSSKeywords.THICK);
    }

    /**
     * Gets a value indicating whether the property is inherited.
     * 
     * @return Always false.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Dom.Css.Engine.Property.BorderLeftWidthProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    /**
     * Gets the name of the property.
     * 
     * @return The name of the property.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Dom.Css.Engine.Property.BorderLeftWidthProperty.PropertyName")
    public String getPropertyName() {
        return "border-left-width";
    }

    /**
     * Gets the type of the property.
     * 
     * @return The type of the property.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Dom.Css.Engine.Property.BorderLeftWidthProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.LENGTH;
    }

    /**
     * Computes the value of the CSS length property.
     * 
     * @param element The HTML element for which the CSS property value is computed.
     * @param engine The CSS engine of the computation.
     * @param pseudoElement The associated pseudo element.
     * @param style The current CSS style declaration.
     * @param value The current value of the CSS property.
     * @param index The zero-based index of the property.
     * @return The computed value.
     */

    @Override
    @DocReference(reference = "M:Aspose.Html.Dom.Css.Engine.Property.BorderLeftWidthProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    @ApiMethod
    @ApiMember
    public CSSValue computeValue(Element element, CssEngine engine, String pseudoElement, CSSStyleDeclaration style,
            CSSValue value, int index) {
        // Looks up the element's computed value under the property id the engine gives for
        // PropertyType.IDENTIFIER, and uses it to decide the width.
        CSSValue borderStyle =
                engine.getComputedValue(element, pseudoElement, engine.getPropertyId(PropertyType.IDENTIFIER));
        // When that value is none or hidden, the width computes to zero whatever was declared, so
        // a declared "thick" still yields ZERO. Every other value falls through to the normal
        // length computation.
        if (CSSValue.op_Equality(CSSKeywords.NONE, borderStyle)
                || CSSValue.op_Equality(CSSKeywords.HIDDEN, borderStyle)) {
            return CSSKeywords.ZERO;
        } else {
            return super.computeValue(element, engine, pseudoElement, style, value, index);
        }
    }

    /**
     * Creates the value of the CSS length property.
     * 
     * @param lexicalUnit Specifies the next CSS lexical unit (which may be null).
     * @param engine The CSS engine.
     * @return The value created.
     */

    @Override
    @DocReference(reference = "M:Aspose.Html.Dom.Css.Engine.Property.BorderLeftWidthProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    @ApiMethod
    @ApiMember
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
        // The base manager parses the unit first, so identifiers and lengths are already resolved
        // before the extra checks below run.
        CSSValue value = super.createValue(lexicalUnit, engine);
        // The type code 1 check comes before the cast to CSSPrimitiveValue, and && stops early, so
        // the cast is only reached for values carrying that code. A primitive of type code 2 is
        // rejected outright.
        if (value.getCSSValueType() == 1
                && ((CSSPrimitiveValue) value).getPrimitiveType() == 2) {
            throw CssParserUtils.createInvalidPropertyValueException(value.getCSSText());
        }
        // The cast result may be null, and the null test below then skips the sign check.
        AbstractCSSPrimitiveValue primitiveValue = TypeHelper.cast(value, AbstractCSSPrimitiveValue.class);
        if (primitiveValue != null && (TypeHelper.isInstance(primitiveValue, IntValue.class)
                || TypeHelper.isInstance(primitiveValue, CssPercentageValue.class))) {
            // The value is read in its own primitive type, so no unit conversion happens. A
            // negative integer or percentage, such as -2, throws. Values of any other class are
            // returned without a sign check.
            if (primitiveValue.getFloatValue(primitiveValue.getPrimitiveType()) < 0) {
                throw CssParserUtils.createInvalidPropertyValueException(primitiveValue.getCSSText());
            }
        }
        return value;
    }

    /**
     * Gets the default value of the property.
     * 
     * @return The default value. See <code>medium</code>.
     */

    @Override
    @DocReference(reference = "M:Aspose.Html.Dom.Css.Engine.Property.BorderLeftWidthProperty.GetDefaultValue()")
    @ApiMethod
    @ApiMember
    public CSSValue getDefaultValue() {
        // Matches the "medium" entry in the identifier map.
        return CSSKeywords.MEDIUM;
    }

    /**
     * Gets the identifiers of the property.
     * 
     * @return The map containing the identifiers.
     */

    @Override
    @DocReference(reference = "M:Aspose.Html.Dom.Css.Engine.Property.BorderLeftWidthProperty.GetIdentifiers()")
    @ApiMethod
    @ApiMember
    public IdentifierMap<CSSValue> getIdentifiers() {
        return values;
    }
}
