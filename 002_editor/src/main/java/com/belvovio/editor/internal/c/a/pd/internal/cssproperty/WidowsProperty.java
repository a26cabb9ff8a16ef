/*
 * Declares the CSS widows property to the style engine: it is inherited and defaults to the
 * WIDOWS_DEFAULT keyword constant. It extends LengthManager, but its createValue replaces that
 * parsing entirely and accepts only an integer unit. Lengths, identifiers and every other unit
 * type fall to the default branch and throw the parser's invalid-unit exception.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues.NumericValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.WidowsProperty")
@ApiType
public class WidowsProperty extends LengthManager {

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.WidowsProperty.IsInheritedProperty")
    @Override
    public boolean isInherited() {
        return true;
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.WidowsProperty.PropertyName")
    @Override
    public String getPropertyName() {
        return "widows";
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.WidowsProperty.PropertyType")
    @Override
    public PropertyType getPropertyType() {
        return PropertyType.WIDOWS;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.WidowsProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    @Override
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
        // Only the first unit is examined; any units chained after it are never read.
        switch (lexicalUnit.getLexicalUnitType()) {
            default:
                // The exception carries the unit type that was actually found, for example the
                // type of a length written for widows.
                throw CssParserUtils.createInvalidLexicalUnitException(lexicalUnit.getLexicalUnitType());

            // integer
            case 13: {
                // Example: "widows: 3" gives NumericValue(3, 1). The integer is wrapped as it is,
                // so zero and negative values pass through unchanged.
                return new NumericValue(lexicalUnit.getIntegerValue(), 1);
            }
        }
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.WidowsProperty.GetDefaultValue()")
    @Override
    public CSSValue getDefaultValue() {
        // Every call returns the same shared constant, not a new object.
        return CSSKeywords.WIDOWS_DEFAULT;
    }
}
