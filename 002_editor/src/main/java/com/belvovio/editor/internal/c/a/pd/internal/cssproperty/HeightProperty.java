/*
 * Defines height: it is not inherited, accepts the keyword auto, defaults to auto and rejects
 * negative numbers. createValue first tries a unitless length, falls back to the
 * length-or-identifier parse, and then applies the sign check to whichever result it got. The
 * one-entry keyword table is built once and shared through getIdentifiers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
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

/**
 * HeightProperty
 */
@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Property.HeightProperty")
@ApiType
public class HeightProperty extends LengthOrIdentifierManager {

    /**
     * Static and filled once when the class loads, and it holds only the auto keyword.
     */
    @ApiField
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Css.Engine.Property.HeightProperty.values")
    private static IdentifierMap<CSSValue> values;

    static {
        values = new IdentifierMap<CSSValue>(CSSValue.class);
        // This entry is the same keyword object that getDefaultValue returns.
        values.put("auto", CSSKeywords.auto);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.HeightProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Unlike font-size and font-family, this property is reported as not inherited.
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.HeightProperty.PropertyName")
    public String getPropertyName() {
        return "height";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.HeightProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.HEIGHT;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.HeightProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lu, CssEngine engine) {
        // A result from createUnitlessLength takes precedence. The length-or-identifier parse runs only
        // when it returns null.
        CSSValue res = createUnitlessLength(lu, engine);

        if (null == res) {
            res = super.createValue(lu, engine);
        }

        // The sign check runs on the result of either path.
        AbstractCSSPrimitiveValue pv = TypeHelper.tryCast(res, AbstractCSSPrimitiveValue.class);

        // Example: a height of -10 gives an IntValue below zero and fails with its CSS text, while
        // 0 passes. Results of any other class skip the check.
        if ((null != pv) && (TypeHelper.isType(pv, IntValue.class) || TypeHelper.isType(pv, CssPercentageValue.class)) && (pv.getFloatValue(pv.getPrimitiveType()) < 0)) {
            throw CssParserUtils.createInvalidPropertyValueException(pv.getCSSText());
        }

        // Unlike font-size, initial is not mapped to the default here and is returned as the parse
        // produced it.
        return res;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.HeightProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Returns the keyword directly instead of reading it from the table, and both give
        // CSSKeywords.auto.
        return CSSKeywords.auto;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.HeightProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared table itself, so every instance gets the same map.
        return values;
    }
}
