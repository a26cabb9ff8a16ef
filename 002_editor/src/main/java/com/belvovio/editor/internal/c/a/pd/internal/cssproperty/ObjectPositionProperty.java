/*
 * Defines the CSS object-position property, which is not inherited and is stored as a list of
 * values. createValue parses each lexical unit in the chain through the base length-or-identifier
 * manager and collects them into one list. computeValue pads a single value with center and puts
 * keyword pairs into horizontal-then-vertical order, swapping them when the vertical keyword comes
 * first. It then converts the keywords to 0%, 50% or 100% through computeHorizontal and
 * computeVertical. The default is the pair 50% 50%.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.ObjectPositionProperty")
@ApiType
public class ObjectPositionProperty extends com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager {

    /**
     * Five keywords are accepted: left, center, right, top and bottom. Which axis a keyword may
     * sit on is only checked later, in computeValue.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.ObjectPositionProperty.values")
    @ApiStatic
    private static IdentifierMap<CSSValue> keywords = new IdentifierMap<>(CSSValue.class);

    static {
        keywords.put("left", CssKeywords.CSSKeywords.LEFT);
        keywords.put("center", CssKeywords.CSSKeywords.CENTER);
        keywords.put("right", CssKeywords.CSSKeywords.RIGHT);
        keywords.put("top", CssKeywords.CSSKeywords.TOP);
        keywords.put("bottom", CssKeywords.CSSKeywords.BOTTOM);
    }

    @Override
    @ApiOverride
    @ApiMember
    @ApiMethod
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ObjectPositionProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMember
    @ApiMethod
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ObjectPositionProperty.PropertyName")
    public String getPropertyName() {
        return "object-position";
    }

    @Override
    @ApiOverride
    @ApiMember
    @ApiMethod
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ObjectPositionProperty.PropertyType")
    public PropertyType getPropertyType() {
        // The property type is a list, matching the CSSValueList that createValue and
        // getDefaultValue return.
        return PropertyType.LENGTH_OR_IDENTIFIER_LIST;
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ObjectPositionProperty.CreateValue(Parser.ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit currentValue, com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine engine) {
        // The loop calls getNextLexicalUnit on currentValue before any null check, so the first
        // unit must be non-null. It keeps every unit without a count limit; for example, "left
        // 20px" becomes the list [left, 20px].
        CSSValueList values = new CSSValueList();
        CssLexicalUnit value;
        while (true) {
            value = currentValue;
            values.add(super.createValue(value, engine));
            currentValue = value.getNextLexicalUnit();
            if (currentValue == null) {
                break;
            }
        }
        return values;
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ObjectPositionProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Builds a new two-item list on every call, equal to "center center" after computation.
        CSSValueList horizontalAndVerticalAlignmentDefaultValue = new CSSValueList();
        horizontalAndVerticalAlignmentDefaultValue.add(CssKeywords.CSSKeywords.PERCENT_50);
        horizontalAndVerticalAlignmentDefaultValue.add(CssKeywords.CSSKeywords.PERCENT_50);
        return horizontalAndVerticalAlignmentDefaultValue;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ObjectPositionProperty.ComputeHorizontal(CSSValue)")
    @ApiField
    private CSSValue computeHorizontal(CSSValue horizontal) {
        // Maps left to 0%, center to 50% and right to 100%. Any other identifier, such as top,
        // throws an invalid-identifier exception, while non-identifier values such as lengths pass
        // through unchanged.
        if (isIdentifier(horizontal)) {
            if (CSSValue.op_Equality(horizontal, CssKeywords.CSSKeywords.LEFT)) {
                return CssKeywords.CSSKeywords.PERCENT_0;
            }
            if (CSSValue.op_Equality(horizontal, CssKeywords.CSSKeywords.CENTER)) {
                return CssKeywords.CSSKeywords.PERCENT_50;
            }
            if (!CSSValue.op_Equality(horizontal, CssKeywords.CSSKeywords.RIGHT)) {
                throw com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils.createInvalidIdentifierException(horizontal.getCSSText());
            }
            return CssKeywords.CSSKeywords.PERCENT_100;
        }
        return horizontal;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ObjectPositionProperty.ComputeVertical(CSSValue)")
    @ApiField
    private CSSValue computeVertical(CSSValue vertical) {
        // Mirrors computeHorizontal for the vertical axis: top gives 0%, center gives 50% and
        // bottom gives 100%. Other identifiers, such as left, throw.
        if (isIdentifier(vertical)) {
            if (CSSValue.op_Equality(vertical, CssKeywords.CSSKeywords.TOP)) {
                return CssKeywords.CSSKeywords.PERCENT_0;
            }
            if (CSSValue.op_Equality(vertical, CssKeywords.CSSKeywords.CENTER)) {
                return CssKeywords.CSSKeywords.PERCENT_50;
            }
            if (!CSSValue.op_Equality(vertical, CssKeywords.CSSKeywords.BOTTOM)) {
                throw com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils.createInvalidIdentifierException(vertical.getCSSText());
            }
            return CssKeywords.CSSKeywords.PERCENT_100;
        }
        return vertical;
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ObjectPositionProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine engine, String attrName, CSSStyleDeclaration style, CSSValue propertyValue, int valueIndex) {
        // Assumes the specified value is a CSSValueList, as produced by createValue or
        // getDefaultValue; any other type fails the cast.
        List2<CSSValue> values = new List2<>((CSSValueList) propertyValue);
        // A single value is paired with center, so "left" becomes [left, center] and computes to
        // [0%, 50%]. Only items 0 and 1 are converted below; any further items are copied into the
        // result unchanged.
        if (values.size() == 1) {
            values.addItem(CssKeywords.CSSKeywords.CENTER);
        }
        if (isIdentifier(values.get_Item(0)) && isIdentifier(values.get_Item(1))) {
            // This branch covers pairs already in horizontal-then-vertical order; for example,
            // "right bottom" gives [100%, 100%] and "left center" gives [0%, 50%].
            if (CSSValue.op_Equality(values.get_Item(0), CssKeywords.CSSKeywords.LEFT) || CSSValue.op_Equality(values.get_Item(0), CssKeywords.CSSKeywords.RIGHT) || CSSValue.op_Equality(values.get_Item(1), CssKeywords.CSSKeywords.TOP) || CSSValue.op_Equality(values.get_Item(1), CssKeywords.CSSKeywords.BOTTOM)) {
                values.set_Item(0, computeHorizontal(values.get_Item(0)));
                values.set_Item(1, computeVertical(values.get_Item(1)));
            } else if (CSSValue.op_Equality(values.get_Item(0), CssKeywords.CSSKeywords.TOP) || CSSValue.op_Equality(values.get_Item(0), CssKeywords.CSSKeywords.BOTTOM) || CSSValue.op_Equality(values.get_Item(1), CssKeywords.CSSKeywords.LEFT) || CSSValue.op_Equality(values.get_Item(1), CssKeywords.CSSKeywords.RIGHT)) {
                // vertical keyword given first: swap the pair
                CSSValue horisontal = computeHorizontal(values.get_Item(1));
                CSSValue vertical = computeVertical(values.get_Item(0));
                // For example, "top right" computes item 1 (right) as horizontal, 100%, and item 0
                // (top) as vertical, 0%, giving [100%, 0%]. "center left" also lands here, giving
                // [0%, 50%].
                values.set_Item(0, horisontal);
                values.set_Item(1, vertical);
            } else {
                // Reached when neither keyword fixes an axis, as in "center center", which gives
                // [50%, 50%].
                values.set_Item(0, computeHorizontal(values.get_Item(0)));
                values.set_Item(1, computeVertical(values.get_Item(1)));
            }
        } else {
            // With a non-identifier the order is positional: "20px top" gives [20px, 0%], while
            // "top 20px" throws because top is passed to computeHorizontal.
            values.set_Item(0, computeHorizontal(values.get_Item(0)));
            values.set_Item(1, computeVertical(values.get_Item(1)));
        }
        return new CSSValueList(values);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ObjectPositionProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map of the five position keywords.
        return keywords;
    }
}
