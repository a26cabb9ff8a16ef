/*
 * Defines border-bottom-right-radius as a non-inherited length-list property that defaults to a
 * single zero. createValue turns each lexical unit into a length through the base manager and
 * rejects more than two, so a parsed value holds at most two radii. computeValue widens a
 * one-entry list to two by repeating that entry, then hands the list to the base computation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderBottomRightRadiusProperty")
@ApiType()
public class BorderBottomRightRadiusProperty extends LengthManager {
    @Override
    @ApiOverride()
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderBottomRightRadiusProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride()
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderBottomRightRadiusProperty.PropertyName")
    public String getPropertyName() {
        return "border-bottom-right-radius";
    }

    @Override
    @ApiOverride()
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderBottomRightRadiusProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.LENGTH_LIST;
    }

    @Override
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderBottomRightRadiusProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine engine, String pseudoElement, CSSStyleDeclaration style,
                                 CSSValue value, int lineHeightRef) {
        // The cast requires the specified value to be a CSSValueList, which both createValue and
        // getDefaultValue produce; any other value type fails here with a ClassCastException.
        CSSValueList list = (CSSValueList) value;
        // a single radius applies to both axes
        if (list.getLength() == 1) {
            // Appends to the list it was given rather than to a copy, so the caller's value itself
            // grows: [4px] becomes [4px, 4px]. An empty list is passed on unchanged.
            list.add(list.get_Item(0));
        }

        return super.computeValue(element, engine, pseudoElement, style, list, lineHeightRef);
    }

    @Override
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderBottomRightRadiusProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lunit, CssEngine engine) {
        // Collects each unit's length in declaration order; a null starting unit gives an empty
        // list.
        CSSValueList retVal = new CSSValueList();

        while (lunit != null) {
            retVal.add(super.createValue(lunit, engine));
            lunit = lunit.getNextLexicalUnit();
        }

        if (retVal.getLength() > 2) {
            // The count is checked only after the whole chain is read, so "1px 2px 3px" is fully
            // parsed and its complete text goes into the error.
            throw CssParserUtils.createInvalidPropertyValueException(retVal.getCSSText());
        }

        return retVal;
    }

    @Override
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderBottomRightRadiusProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // A single zero, which computeValue expands to [0, 0]; building a new list on each call
        // keeps that in-place append from touching any shared default.
        return new CSSValueList(new CSSValue[]{CSSKeywords.ZERO});
    }
}
