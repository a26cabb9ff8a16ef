/*
 * Handles the border-top-right-radius longhand as a list of one or two lengths. createValue walks
 * the lexical-unit chain, converts each unit with the LengthManager conversion and rejects a list
 * longer than two. computeValue makes a one-entry list two entries long before the length
 * computation runs, so a single radius reaches the base computation as a pair. The default is a
 * one-entry list holding zero, which computeValue widens in the same way.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderTopRightRadiusProperty")
@ApiType
public class BorderTopRightRadiusProperty extends LengthManager {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderTopRightRadiusProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderTopRightRadiusProperty.PropertyName")
    public String getPropertyName() {
        return "border-top-right-radius";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderTopRightRadiusProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.CORNER_RADIUS;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderTopRightRadiusProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine engine, String key, CSSStyleDeclaration style, CSSValue val, int featureLevel) {
        // The value must be a CSSValueList, as createValue and getDefaultValue produce. Any other
        // type fails this cast.
        CSSValueList list = (CSSValueList) val;
        // A single radius is used for both the horizontal and the vertical one
        if (list.getLength() == 1) {
            // The entry is appended to the passed list itself, so the caller's value now holds two
            // entries; for example, [5px] becomes [5px, 5px]. An empty list or a two-entry list
            // passes through as it is.
            list.add(list.get_Item(0));
        }
        return super.computeValue(element, engine, key, style, list, featureLevel);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderTopRightRadiusProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
        CSSValueList list = new CSSValueList();
        // A null unit ends the chain, so a null input yields an empty list.
        while (lexicalUnit != null) {
            list.add(super.createValue(lexicalUnit, engine));
            lexicalUnit = lexicalUnit.getNextLexicalUnit();
        }
        // The length test runs only after the whole chain has been converted. For example, "1px
        // 2px 3px" is built in full and then rejected, with the list's CSS text in the message.
        if (list.getLength() > 2) {
            throw CssParserUtils.createInvalidPropertyValueException(list.getCSSText());
        }
        return list;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderTopRightRadiusProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // A new list is built on each call, so the in-place widening in computeValue cannot alter
        // later defaults.
        return new CSSValueList(new CSSValue[]{CSSKeywords.ZERO});
    }
}
