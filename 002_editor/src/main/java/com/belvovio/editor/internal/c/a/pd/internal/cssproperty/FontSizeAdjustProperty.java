/*
 * Defines font-size-adjust as an inherited NUMBER property built on LengthOrIdentifierManager,
 * with the none keyword as default and a one-entry identifier table. Parsing is delegated to the
 * base manager's createValue, and the result is then filtered. A primitive value whose masked
 * primitive type is not 23 is rejected if it turns out to be a percentage value whose masked type
 * is not 1. The identifier table maps the text "auto" to the none keyword constant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.FontSizeAdjustProperty")
@ApiType
public class FontSizeAdjustProperty extends LengthOrIdentifierManager {

    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.FontSizeAdjustProperty.values")
    private static IdentifierMap<CSSValue> values;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontSizeAdjustProperty.IsInheritedProperty")
    public boolean isInherited() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontSizeAdjustProperty.PropertyName")
    public String getPropertyName() {
        return "font-size-adjust";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontSizeAdjustProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.NUMBER;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FontSizeAdjustProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lunit, CssEngine engine) {

        // Whatever the base manager builds is checked here rather than parsed again, and any
        // exception it throws passes straight through.
        CSSValue value = super.createValue(lunit, engine);

        // Primitive values other than type 23 must have primitive type 1.
        if (value.getCSSValueType() == 1) {

            // Only the low 16 bits of the primitive type are compared. Type 23 is returned with no
            // further checks, and any other type goes on to the percentage test.
            if ((((CSSPrimitiveValue) value).getPrimitiveType() & 0xffff) != 23) {
                // A value that is not a CssPercentageValue leaves percentage null and is accepted.
                // A percentage whose masked primitive type is 1 is also accepted, while any other
                // masked type throws with the value's CSS text in the exception.
                CssPercentageValue percentage = TypeHelper.asType(value, CssPercentageValue.class);
                if (percentage != null && (percentage.getPrimitiveType() & 0xffff) != 1) {
                    throw CssParserUtils.createInvalidPropertyValueException(percentage.getCSSText());
                }
            }

        }

        // Traced: a primitive of type 23 is returned; a percentage of type 1 is returned; a
        // percentage of any other type never reaches this line.
        return value;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FontSizeAdjustProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        return CSSKeywords.NONE;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FontSizeAdjustProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        return values;
    }

    static {
        values = new IdentifierMap<>(CSSValue.class);
        // This is the only entry, so "auto" parses to the same none constant that getDefaultValue
        // returns.
        values.add("auto", CSSKeywords.NONE);
    }
}
