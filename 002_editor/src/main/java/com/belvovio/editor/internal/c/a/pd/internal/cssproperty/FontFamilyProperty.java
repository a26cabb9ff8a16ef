/*
 * Turns the parsed value of font-family into a list of family names, and supplies the list used
 * when none is given. createValue walks the linked lexical units once. It joins each run of
 * identifiers into one space-separated name and takes each quoted string as an entry on its own,
 * with a comma between entries. Any other unit, or a comma at the very end, raises an invalid-unit
 * error. The property is inherited and has no keyword table of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.StringOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.StringValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 * FontFamilyProperty
 */
@ApiType
@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Property.FontFamilyProperty")
public class FontFamilyProperty extends StringOrIdentifierManager {

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.FontFamilyProperty.IsInheritedProperty")
    public boolean isInherited() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.FontFamilyProperty.PropertyName")
    public String getPropertyName() {
        return "font-family";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.FontFamilyProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.FONT_FAMILY;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.FontFamilyProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lu, CssEngine engine) {
        // Entries are kept in source order, and the list is only returned when the units run out
        // just after an entry, so it always holds at least one name.
        List2<CSSValue> val = new List2<CSSValue>();
        // Example: Times New Roman, "Arial" gives the units Times, New, Roman, comma, "Arial". The
        // first pass builds the identifier Times New Roman and stops on the comma. The step at the
        // loop foot moves past the comma, and the second pass adds the string Arial and returns.
        do {
            // lu must not be null on entry, since its type is read before any check.
            switch (lu.getLexicalUnitType()) {
                // identifier: consecutive identifiers form one family name
                case 35: {
                    TextBuilder2 sb = new TextBuilder2();
                    while (true) {
                        // The space goes only between words, so a single identifier is kept as it
                        // is and words are joined by exactly one space.
                        if (0 != sb.length()) {
                            sb.append(" ");
                        }
                        sb.append(lu.getStringValue());

                        // When the loop breaks, lu is left on the comma or on null, and the check
                        // after the switch relies on that.
                        lu = lu.getNextLexicalUnit();
                        // a comma (type 0) ends the family name
                        if ((null == lu) || (0 == lu.getLexicalUnitType())) {
                            break;
                        }
                        if (35 != lu.getLexicalUnitType()) {
                            throw createInvalidLexicalUnitException(lu.getLexicalUnitType());
                        }
                    }
                    val.addItem(StringValue.createIdent(sb.toString()));
                    break;
                }

                // quoted string
                case 36: {
                    // Quoted names stay string values, so they remain distinct from the identifier
                    // names built above.
                    val.addItem(StringValue.createString(lu.getStringValue()));
                    lu = lu.getNextLexicalUnit();
                    // A string must be a whole entry: anything after it other than a comma or the
                    // end is rejected, for example "Times" serif.
                    if ((null != lu)
                            && (0 != lu.getLexicalUnitType())) {
                        throw createInvalidLexicalUnitException(lu.getLexicalUnitType());
                    }
                    break;
                }

                default: {
                    throw createInvalidLexicalUnitException(lu.getLexicalUnitType());
                }
            }

            // Reached only after an entry; when lu is not null here it points at the comma that
            // ended that entry.
            if (null == lu) {
                return new CSSValueList(true, val);
            }

            // Steps past the comma; if nothing follows it, the loop ends and the trailing comma is
            // reported below.
            lu = lu.getNextLexicalUnit();
        } while (null != lu);

        // the list ended with a comma
        throw createInvalidLexicalUnitException((short) 0);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.FontFamilyProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Five fallback entries in order, where only sans-serif is an identifier and the other
        // four are quoted string values.
        return new CSSValueList(true,
                new CSSValue[]{
                        StringValue.createString("Times New Roman"),
                        StringValue.createIdent("sans-serif"),
                        StringValue.createString("Symbol"),
                        StringValue.createString("ZapfDingbats"),
                        StringValue.createString("SimSun")
                });
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.FontFamilyProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // There is no identifier table, because createValue takes every identifier as part of a
        // family name.
        return null;
    }
}
