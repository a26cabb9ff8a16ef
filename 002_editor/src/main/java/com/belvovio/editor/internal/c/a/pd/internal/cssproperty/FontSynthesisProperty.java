/*
 * Defines font-synthesis, an inherited IDENTIFIERS property whose keywords come from a fixed table
 * of none, weight and style. createValue walks the lexical unit chain from the given unit, turns
 * each identifier into a keyword through the base IdentifierManager, and collects the keywords in
 * a CSSValueList. None must stand alone, the same keyword may not appear twice in a row, at most
 * two keywords are allowed, and any non-identifier unit throws. The default is a newly built list
 * of weight followed by style.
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
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.FontSynthesisProperty")
public class FontSynthesisProperty extends IdentifierManager {

    /**
     * Final and static: it is filled once in the static block and shared by all instances.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.FontSynthesisProperty.Values")
    private final static IdentifierMap<CSSValue> identifiers;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontSynthesisProperty.IsInheritedProperty")
    public boolean isInherited() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontSynthesisProperty.PropertyName")
    public String getPropertyName() {
        return "font-synthesis";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontSynthesisProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.IDENTIFIERS;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FontSynthesisProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lunit, CssEngine engine) {
        // value holds the current keyword and pvalue the one just before it; the pair drives the
        // repeat check.
        CSSValue value = null;
        CSSValue pvalue = null;
        // The list grows across the loop and is returned only when the chain ends without error;
        // none short-circuits with the bare keyword instead of a list.
        CSSValueList list = new CSSValueList();
        int count = 0;

        // The loop ends once getNextLexicalUnit returns null, so a null unit on entry yields an
        // empty list.
        while (lunit != null) {

            switch (lunit.getLexicalUnitType()) {

                case 35: // identifier
                    value = super.createValue(lunit, engine);

                    // 'none' is only valid as the sole value
                    if (CSSValue.op_Equality(value, CSSKeywords.NONE)) {
                        // None is accepted only with neither a previous nor a next unit. For
                        // example, "none" alone returns NONE, while "weight none" throws when it
                        // reaches none.
                        if (lunit.getPreviousLexicalUnit() == null && lunit.getNextLexicalUnit() == null) {
                            return value;
                        }
                        throw CssParserUtils.createInvalidIdentifierException(lunit.getStringValue());
                    }

                    // Only the immediately preceding keyword is compared, so "weight weight"
                    // throws on the second unit. Combined with the two-keyword limit, this rejects
                    // every repeat, because "weight style weight" fails on the count instead.
                    if (CSSValue.op_Equality(pvalue, value)) {
                        throw CssParserUtils.createInvalidIdentifierException(lunit.getStringValue());
                    }
                    pvalue = value;

                    // The pre-increment makes the third identifier raise count to 3, and it throws
                    // before that identifier is added, so the list never holds more than two.
                    if (++count > 2) {
                        throw CssParserUtils.createInvalidIdentifierException(lunit.getStringValue());
                    }

                    list.add(value);

                    // Advancing here is the loop's only step forward; without it the same unit
                    // would be read forever.
                    lunit = lunit.getNextLexicalUnit();
                    break;

                default:
                    // Any other unit type fails with that type code in the exception, ending the
                    // parse at the first non-identifier.
                    throw CssParserUtils.createInvalidLexicalUnitException(lunit.getLexicalUnitType());

            }

        }

        return list;

    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FontSynthesisProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // A new list is built on every call rather than shared, so a change one caller makes to
        // its default list cannot reach another caller.
        return new CSSValueList(new CSSValue[]{
                CSSKeywords.WEIGHT,
                CSSKeywords.STYLE
        });
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FontSynthesisProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        return identifiers;
    }

    static {
        // None is registered so that super.createValue can return NONE, which the stand-alone
        // check in createValue relies on.
        identifiers = new IdentifierMap<>(CSSValue.class);

        // Add identifiers.
        identifiers.add("none", CSSKeywords.NONE);
        identifiers.add("weight", CSSKeywords.WEIGHT);
        identifiers.add("style", CSSKeywords.STYLE);
    }
}
