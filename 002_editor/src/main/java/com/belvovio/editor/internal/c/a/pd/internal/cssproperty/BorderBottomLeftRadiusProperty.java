/*
 * Describes the border-bottom-left-radius property as a length-based value manager. Parsing turns
 * the property's lexical units into a list of at most two lengths, and computation widens a
 * one-entry list to two before the parent manager's length logic runs. The value is not inherited,
 * and its default is a list holding the single zero keyword, which the computation step also turns
 * into a pair.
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
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderBottomLeftRadiusProperty")
@ApiType
public class BorderBottomLeftRadiusProperty extends LengthManager {

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderBottomLeftRadiusProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderBottomLeftRadiusProperty.PropertyName")
    public String getPropertyName() {
        return "border-bottom-left-radius";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderBottomLeftRadiusProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.BORDER_BOTTOM_LEFT_RADIUS;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderBottomLeftRadiusProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine engine, String propertyName, CSSStyleDeclaration style, CSSValue value, int em) {
        // The cast relies on the value coming from createValue or getDefaultValue, which both
        // return a CSSValueList; any other value type fails here with a ClassCastException.
        CSSValueList list = (CSSValueList) value;
        // A single radius is used for both the horizontal and the vertical one
        if (list.getLength() == 1)
            list.add(list.get_Item(0));
        return super.computeValue(element, engine, propertyName, style, list, em);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderBottomLeftRadiusProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit value, CssEngine engine) {
        CSSValueList values = new CSSValueList();
        // The parent length manager converts each lexical unit in the chain separately, so "4px
        // 8px" yields two entries; a null first unit skips the loop and gives an empty list.
        for (; value != null; value = value.getNextLexicalUnit())
            values.add(super.createValue(value, engine));
        // More than two radii are rejected: for "1px 2px 3px" the list has three entries, and the
        // exception carries their CSS text.
        if (values.getLength() > 2)
            throw CssParserUtils.createInvalidPropertyValueException(values.getCSSText());
        return values;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderBottomLeftRadiusProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        return new CSSValueList(new CSSValue[]{CssValues.Keywords.ZERO});
    }
}
