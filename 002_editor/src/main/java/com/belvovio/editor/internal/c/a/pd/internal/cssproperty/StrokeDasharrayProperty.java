/*
 * Defines the inherited "stroke-dasharray" property, whose type is PropertyType.LIST and whose
 * initial value is NONE. createValue walks the chain of lexical units from the one given to the
 * end. It delegates each non-identifier unit to LengthOrIdentifierManager and collects the results
 * in a CSSValueList. An identifier ends parsing, returning NONE only when "none" stands alone and
 * throwing otherwise. The identifier map is static, filled once when the class loads and shared by
 * every instance through getIdentifiers.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.StrokeDasharrayProperty")
@ApiType
public class StrokeDasharrayProperty extends LengthOrIdentifierManager {
    @ApiField
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.StrokeDasharrayProperty.Values")
    private static final IdentifierMap<CSSValue> identifiers = new IdentifierMap<>(CSSValue.class);

    static {
        identifiers.put("none", CssKeywords.CSSKeywords.NONE);
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.StrokeDasharrayProperty.IsInheritedProperty")
    @Override
    public boolean isInheritedProperty() {
        return true;
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.StrokeDasharrayProperty.PropertyName")
    @Override
    public String getPropertyName() {
        return "stroke-dasharray";
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.StrokeDasharrayProperty.PropertyType")
    @Override
    public PropertyType getPropertyType() {
        return PropertyType.LIST;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.StrokeDasharrayProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    @Override
    public CSSValue createValue(CssLexicalUnit lu, CssEngine engine) {
        // The list starts empty. If lu is null on entry, or every unit is of type 0, this empty
        // list is returned rather than NONE.
        CSSValueList return_ = new CSSValueList();
        while (lu != null) {
            CSSValue current = null;
            switch (lu.getLexicalUnitType()) {
                // A type 0 unit adds nothing to the list, but the loop still advances to the next
                // unit.
                case 0:
                    // skipped
                    break;
                case 35:
                    // identifier: only a lone "none" is accepted
                    current = getIdentifiers().get(Strings.toLower(lu.getStringValue()));
                    if (current != null) {
                        // "none" is valid only as the whole value, with no unit before or after
                        // it. Thus "none 5" and "5 none" both throw, and so does any identifier
                        // that is not in the map.
                        if (lu.getPreviousLexicalUnit() == null && lu.getNextLexicalUnit() == null) {
                            return CssKeywords.CSSKeywords.NONE;
                        }
                        throw CssParserUtils.createInvalidIdentifierException(lu.getStringValue());
                    }
                    throw CssParserUtils.createInvalidIdentifierException(lu.getStringValue());
                default:
                    // Each other unit is converted by the superclass and appended in source order.
                    // For example, "5 10 5" gives a three-item list. If a conversion throws, the
                    // call ends with that exception and no partial list is returned.
                    current = super.createValue(lu, engine);
                    return_.add(current);
            }

            // The loop itself visits every unit in the chain, handing each one to the superclass
            // in turn, so one call consumes the whole declaration.
            lu = lu.getNextLexicalUnit();
        }
        return return_;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.StrokeDasharrayProperty.GetDefaultValue()")
    @Override
    public CSSValue getDefaultValue() {
        return CssKeywords.CSSKeywords.NONE;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.StrokeDasharrayProperty.GetIdentifiers()")
    @Override
    public IdentifierMap<CSSValue> getIdentifiers() {
        return identifiers;
    }
}
