/*
 * Turns a parsed CSS lexical unit into a length value. createValue maps each accepted lexical-unit
 * type to a value object with a fixed unit code. createUnitlessLength, which subclasses may call,
 * handles bare numbers separately under a quirks-mode rule. Subclasses supply the property
 * details, and the gradient stop helper in this package reuses createValue as it stands.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.IntValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

@AbstractMarker
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.ValueManagers.LengthManager")
@ApiType
public abstract class LengthManager extends BaseValueManager {
    /**
     * For unit types 14 and 13, a nonzero float value is rejected when the document's quirks-mode
     * getter returns 0, and accepted values get unit code 5. Any other type returns null rather
     * than throwing, so the caller can try another form. For example, a type-14 unit holding 12.0
     * throws when quirks mode is 0, while 0.0 becomes CssPercentageValue(0.0, 5).
     */
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.ValueManagers.LengthManager.CreateUnitlessLength(ICSSLexicalUnit,CSSEngine)")
    protected final CSSValue createUnitlessLength(CssLexicalUnit lexicalUnit, CssEngine engine) {
        if (lexicalUnit.getLexicalUnitType() == 14 || lexicalUnit.getLexicalUnitType() == 13) {
            if (lexicalUnit.getFloatValue() != 0.0f && engine.getDocument().getQuirksMode() == 0) {
                throw CssParserUtils.createInvalidPropertyValueException(lexicalUnit.toString());
            }
            // Type 14 keeps its float value, while type 13 keeps its integer value.
            if (lexicalUnit.getLexicalUnitType() == 14) {
                return new CssPercentageValue(lexicalUnit.getFloatValue(), 5);
            }
            return new IntValue(lexicalUnit.getIntegerValue(), 5);
        }
        return null;
    }

    /**
     * Each accepted type yields a new value with the unit code fixed by its case; type 13 alone
     * keeps an integer through IntValue, and every other case keeps the float. A type-16 unit
     * holding 2.5 becomes CssPercentageValue(2.5, 4). Types 13 and 14 get unit code 1 here but 5
     * in createUnitlessLength.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.ValueManagers.LengthManager.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
        switch (lexicalUnit.getLexicalUnitType()) {
            case 13:
                return new IntValue(lexicalUnit.getIntegerValue(), 1);
            case 14:
                return new CssPercentageValue(lexicalUnit.getFloatValue(), 1);
            case 15:
                return new CssPercentageValue(lexicalUnit.getFloatValue(), 3);
            case 16:
                return new CssPercentageValue(lexicalUnit.getFloatValue(), 4);
            case 17:
                return new CssPercentageValue(lexicalUnit.getFloatValue(), 5);
            case 18:
                return new CssPercentageValue(lexicalUnit.getFloatValue(), 8);
            case 19:
                return new CssPercentageValue(lexicalUnit.getFloatValue(), 6);
            case 20:
                return new CssPercentageValue(lexicalUnit.getFloatValue(), 7);
            case 21:
                return new CssPercentageValue(lexicalUnit.getFloatValue(), 9);
            case 22:
                return new CssPercentageValue(lexicalUnit.getFloatValue(), 10);
            case 23:
                return new CssPercentageValue(lexicalUnit.getFloatValue(), 2);
            case 48:
                return new CssPercentageValue(lexicalUnit.getFloatValue(), 19);
            case 49:
                return new CssPercentageValue(lexicalUnit.getFloatValue(), 20);
            case 52:
                return new CssPercentageValue(lexicalUnit.getFloatValue(), 31);
            case 53:
                return new CssPercentageValue(lexicalUnit.getFloatValue(), 32);
            case 54:
                return new CssPercentageValue(lexicalUnit.getFloatValue(), 33);
            case 55:
                return new CssPercentageValue(lexicalUnit.getFloatValue(), 34);
            // Any unlisted type throws with that type in the exception, so an unsupported unit
            // never yields a value.
            default:
                throw CssParserUtils.createInvalidLexicalUnitException(lexicalUnit.getLexicalUnitType());
        }
    }
}
