/*
 * Parses and computes the CSS font-weight property. createValue maps a unit read as an integer
 * (type 13) to one of nine shared constants for the multiples of 100 from 100 to 900, and maps any
 * other integer from 1 to 1000 to a new CssPercentageValue. It maps an identifier unit (type 35)
 * to one of four keywords from the static table, and throws for anything else. computeValue
 * resolves those keywords after the superclass computation: normal and bold become the 400 and 700
 * constants, while bolder and lighter read the parent element's computed weight through the
 * CssEngine and step it by fixed thresholds. The property is inherited and defaults to normal,
 * which computeValue turns into 400.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

@DocReference("T:Aspose.Html.Dom.Css.Engine.Property.FontWeightProperty")
@ApiType
public class FontWeightProperty extends LengthOrIdentifierManager {
    /**
     * Keyword table for the identifier branch of createValue. It holds the four keywords added in
     * the static block, and these stay unresolved keywords until computeValue runs.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Property.FontWeightProperty.Values")
    private static final IdentifierMap<CSSValue> identifiers = new IdentifierMap<>(CSSValue.class);

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.FontWeightProperty.IsInheritedProperty")
    public boolean isInherited() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.FontWeightProperty.PropertyName")
    public String getPropertyName() {
        return "font-weight";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.FontWeightProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.FONT_WEIGHT;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.FontWeightProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine cssEngine, String pseudoElement, CSSStyleDeclaration localDeclaration, CSSValue computedValue, int propertyIndex) {
        // The superclass computes the value first. Only the NORMAL, BOLD, BOLDER and LIGHTER
        // results are rewritten below; any other result is returned unchanged in the final else.
        CSSValue computedValue2 = super.computeValue(element, cssEngine, pseudoElement, localDeclaration, computedValue, propertyIndex);
        if (CSSValue.op_Equality(computedValue2, CssKeywords.CSSKeywords.NORMAL)) {
            return CssKeywords.CSSKeywords.WEIGHT_400;
        }

        if (CSSValue.op_Equality(computedValue2, CssKeywords.CSSKeywords.BOLD)) {
            return CssKeywords.CSSKeywords.WEIGHT_700;
        }

        // Relative weights resolve against the parent's computed weight (400 without a parent).
        if (CSSValue.op_Equality(computedValue2, CssKeywords.CSSKeywords.BOLDER)) {
            Element parentElement = element.getParentElement();

            int parentFontWeight = 400;
            if (parentElement != null) {
                // Asks the engine for the parent's computed value at the same propertyIndex and
                // pseudo-element. The cast requires that value to be a CssPercentageValue,
                // otherwise a ClassCastException is thrown. Its float value is then turned into an
                // int through TypeHelper.round.
                CssPercentageValue parentFontWeightValue = (CssPercentageValue) cssEngine.getComputedValue(parentElement, pseudoElement, propertyIndex);
                parentFontWeight = TypeHelper.round(parentFontWeightValue.getFloatValue(1), 13);
            }

            // Bolder steps up from the parent weight: below 350 gives 400, 350 to 549 gives 700,
            // and 550 to 900 gives 900. For example, a parent of 600 yields WEIGHT_900, and an
            // element with no parent (400) yields WEIGHT_700.
            if (parentFontWeight < 350) {
                return CssKeywords.CSSKeywords.WEIGHT_400;
            } else if (parentFontWeight < 550) {
                return CssKeywords.CSSKeywords.WEIGHT_700;
            } else if (parentFontWeight <= 900) {
                return CssKeywords.CSSKeywords.WEIGHT_900;
            } else {
                // Parent weights above 900 are kept, e.g. a parent of 950 yields a new value of
                // 950.
                return CssPercentageValue.create(parentFontWeight, 1);
            }
        } else if (CSSValue.op_Equality(computedValue2, CssKeywords.CSSKeywords.LIGHTER)) {
            Element parentElement = element.getParentElement();

            int parentFontWeight = 400;
            if (parentElement != null) {
                // Same parent lookup, cast and rounding as in the bolder branch.
                CssPercentageValue parentFontWeightValue = (CssPercentageValue) cssEngine.getComputedValue(parentElement, pseudoElement, propertyIndex);
                parentFontWeight = TypeHelper.round(parentFontWeightValue.getFloatValue(1), 13);
            }

            // Parent weights below 100 are returned as a new value with the same number, e.g. a
            // parent of 50 yields 50.
            if (parentFontWeight < 100) {
                return CssPercentageValue.create(parentFontWeight, 1);
            }

            // Lighter steps down from the parent weight: 100 to 549 gives 100, 550 to 749 gives
            // 400, and 750 or more gives 700. For example, a parent of 700 yields WEIGHT_400, and
            // an element with no parent (400) yields WEIGHT_100.
            if (parentFontWeight < 550) {
                return CssKeywords.CSSKeywords.WEIGHT_100;
            } else if (parentFontWeight < 750) {
                return CssKeywords.CSSKeywords.WEIGHT_400;
            } else {
                return CssKeywords.CSSKeywords.WEIGHT_700;
            }
        } else {
            return computedValue2;
        }
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.FontWeightProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine cssEngine) {
        // Only two unit types are accepted: 13, read through getIntegerValue, and 35, read through
        // getStringValue. Any other type throws an invalid-lexical-unit exception that carries the
        // type number.
        switch (lexicalUnit.getLexicalUnitType()) {
            case 13:
                int intValue = lexicalUnit.getIntegerValue();
                // Multiples of 100 from 100 to 900 return shared constants rather than newly
                // created objects.
                switch (intValue) {
                    case 100:
                        return CssKeywords.CSSKeywords.WEIGHT_100;
                    case 200:
                        return CssKeywords.CSSKeywords.WEIGHT_200;
                    case 300:
                        return CssKeywords.CSSKeywords.WEIGHT_300;
                    case 400:
                        return CssKeywords.CSSKeywords.WEIGHT_400;
                    case 500:
                        return CssKeywords.CSSKeywords.WEIGHT_500;
                    case 600:
                        return CssKeywords.CSSKeywords.WEIGHT_600;
                    case 700:
                        return CssKeywords.CSSKeywords.WEIGHT_700;
                    case 800:
                        return CssKeywords.CSSKeywords.WEIGHT_800;
                    case 900:
                        return CssKeywords.CSSKeywords.WEIGHT_900;
                    default:
                        // Any other number from 1 to 1000 becomes a new CssPercentageValue, e.g.
                        // 450 or 1000. Zero, negative numbers and values above 1000 throw an
                        // exception with the number as text.
                        if (intValue >= 1 && intValue <= 1000) {
                            return CssPercentageValue.create(lexicalUnit.getIntegerValue(), 1);
                        }

                        throw CssParserUtils.createInvalidPropertyValueException(Int32Helper.toString(intValue));
                }

            case 35:
                // Looks the name up in the four-keyword table, and an unknown name such as heavy
                // throws. A known keyword such as bold is returned as is and is only turned into a
                // number in computeValue.
                CSSValue keywordValue = getIdentifiers().get(lexicalUnit.getStringValue());
                if (keywordValue == null) {
                    throw createInvalidValueException(lexicalUnit.getStringValue());
                } else {
                    return keywordValue;
                }
            default:
                throw CssParserUtils.createInvalidLexicalUnitException(lexicalUnit.getLexicalUnitType());
        }
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.FontWeightProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // computeValue later resolves this NORMAL default to WEIGHT_400.
        return CssKeywords.CSSKeywords.NORMAL;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.FontWeightProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the static map itself, shared by every instance.
        return identifiers;
    }

    static {
        // Only these four names pass the identifier branch of createValue. Bolder and lighter
        // depend on the parent element's weight at compute time.
        identifiers.put("normal", CssKeywords.CSSKeywords.NORMAL);
        identifiers.put("bold", CssKeywords.CSSKeywords.BOLD);
        identifiers.put("bolder", CssKeywords.CSSKeywords.BOLDER);
        identifiers.put("lighter", CssKeywords.CSSKeywords.LIGHTER);
    }
}
