/*
 * Parses and computes the CSS transform-origin value as a horizontal/vertical pair. createValue
 * converts every unit in the lexical chain through the parent class's length-or-identifier
 * handling and collects the results in a CSSValueList. computeValue expects that list shape: it
 * pads a one-item value with center, reorders keyword pairs written vertical-first, and turns
 * left/center/right and top/center/bottom into 0%, 50% and 100%. The static keyword map is shared
 * by every instance, and the default value is 50% 50%.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/// <summary>
/// Represents a transform-origin of CSS property.
/// </summary>
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.TransformOriginProperty")
@ApiType
public class TransformOriginProperty extends LengthOrIdentifierManager {
    /**
     * Keyword table filled once in the static block and shared by every instance; getIdentifiers
     * returns this same map rather than a per-call one.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.TransformOriginProperty.Values")
    private static final IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TransformOriginProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TransformOriginProperty.PropertyName")
    public String getPropertyName() {
        return "transform-origin";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TransformOriginProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.TRANSFORM_ORIGIN;
    }

    static {
        // Only these five keywords are registered; center serves both axes, while left and right
        // are valid only horizontally and top and bottom only vertically in the compute helpers
        // below.
        values.add("left", CSSKeywords.LEFT);
        values.add("center", CSSKeywords.CENTER);
        values.add("right", CSSKeywords.RIGHT);
        values.add("top", CSSKeywords.TOP);
        values.add("bottom", CSSKeywords.BOTTOM);
    }

    /**
     * Maps a horizontal keyword to a percentage: left becomes 0%, center 50%, right 100%.
     * Non-identifiers such as lengths or percentages pass through unchanged, and any other
     * identifier (for example top) throws, so callers must already have moved vertical keywords to
     * the second slot.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TransformOriginProperty.ComputeHorizontal(CSSValue)")
    private CSSValue computeHorizontal(CSSValue value) {
        if (isIdentifier(value)) {
            if (CSSValue.op_Equality(value, CSSKeywords.LEFT))
                return CSSKeywords.ZERO_PERCENT;
            if (CSSValue.op_Equality(value, CSSKeywords.CENTER))
                return CSSKeywords.FIFTY_PERCENT;
            if (CSSValue.op_Equality(value, CSSKeywords.RIGHT))
                return CSSKeywords.HUNDRED_PERCENT;
            throw CssParserUtils.createInvalidIdentifierException(value.getCSSText());
        }
        return value;
    }

    /**
     * Vertical counterpart of computeHorizontal: top becomes 0%, center 50%, bottom 100%, other
     * values pass through, and left or right throw an invalid-identifier exception.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TransformOriginProperty.ComputeVertical(CSSValue)")
    private CSSValue computeVertical(CSSValue value) {
        if (isIdentifier(value)) {
            if (CSSValue.op_Equality(value, CSSKeywords.TOP))
                return CSSKeywords.ZERO_PERCENT;
            if (CSSValue.op_Equality(value, CSSKeywords.CENTER))
                return CSSKeywords.FIFTY_PERCENT;
            if (CSSValue.op_Equality(value, CSSKeywords.BOTTOM))
                return CSSKeywords.HUNDRED_PERCENT;
            throw CssParserUtils.createInvalidIdentifierException(value.getCSSText());
        }
        return value;
    }

    /**
     * Builds the parsed value as a list with one entry per lexical unit, each converted by the
     * parent manager; "right top" yields [right, top]. The count is not checked here, and
     * computeValue reads only the first two entries.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TransformOriginProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lunit, CssEngine engine) {
        CSSValueList list = new CSSValueList();
        // The do-while converts the first unit before testing, so a single-unit value still
        // produces a one-element list.
        do {
            list.add(super.createValue(lunit, engine));
            lunit = lunit.getNextLexicalUnit();
        }
        while (lunit != null);
        return list;
    }

    /**
     * Resolves the parsed list into [horizontal, vertical] percentages or lengths, choosing the
     * axis of each keyword from which keywords appear rather than from position alone.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TransformOriginProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine engine, String pseudo, CSSStyleDeclaration computedStyle, CSSValue value, int fontSize) {
        // The cast requires the list that createValue builds; the edits below work on this List2,
        // and a new CSSValueList is built from it on return.
        List2<CSSValue> list = new List2<CSSValue>((CSSValueList) value);
        // A single value gets center as its partner, so "left" becomes left center and resolves to
        // 0% 50%, while "top" becomes top center and resolves to 50% 0%.
        if (list.size() == 1)
            list.addItem(CSSKeywords.CENTER);
        // Only a pair of two keywords can be written in either order, so only then are the axes
        // worked out.
        if (this.isIdentifier(list.get_Item(0)) && this.isIdentifier(list.get_Item(1))) {
            // top left or left top resolves to 0% 0%.
            if (CSSValue.op_Equality(list.get_Item(0), CSSKeywords.TOP) && CSSValue.op_Equality(list.get_Item(1), CSSKeywords.LEFT) || CSSValue.op_Equality(list.get_Item(0), CSSKeywords.LEFT) && CSSValue.op_Equality(list.get_Item(1), CSSKeywords.TOP)) {
                list.set_Item(0, CSSKeywords.ZERO_PERCENT);
                list.set_Item(1, CSSKeywords.ZERO_PERCENT);
            } else if (CSSValue.op_Equality(list.get_Item(0), CSSKeywords.TOP) && CSSValue.op_Equality(list.get_Item(1), CSSKeywords.CENTER) || CSSValue.op_Equality(list.get_Item(0), CSSKeywords.CENTER) && CSSValue.op_Equality(list.get_Item(1), CSSKeywords.TOP)) {
                list.set_Item(0, CSSKeywords.FIFTY_PERCENT);
                list.set_Item(1, CSSKeywords.ZERO_PERCENT);
            } else if (CSSValue.op_Equality(list.get_Item(0), CSSKeywords.TOP) && CSSValue.op_Equality(list.get_Item(1), CSSKeywords.RIGHT) || CSSValue.op_Equality(list.get_Item(0), CSSKeywords.RIGHT) && CSSValue.op_Equality(list.get_Item(1), CSSKeywords.TOP)) {
                list.set_Item(0, CSSKeywords.HUNDRED_PERCENT);
                list.set_Item(1, CSSKeywords.ZERO_PERCENT);
            } else if (CSSValue.op_Equality(list.get_Item(0), CSSKeywords.LEFT) || CSSValue.op_Equality(list.get_Item(0), CSSKeywords.RIGHT) || CSSValue.op_Equality(list.get_Item(1), CSSKeywords.TOP) || CSSValue.op_Equality(list.get_Item(1), CSSKeywords.BOTTOM)) {
                list.set_Item(0, computeHorizontal(list.get_Item(0)));
                list.set_Item(1, computeVertical(list.get_Item(1)));
            } else if (CSSValue.op_Equality(list.get_Item(0), CSSKeywords.TOP) || CSSValue.op_Equality(list.get_Item(0), CSSKeywords.BOTTOM) || CSSValue.op_Equality(list.get_Item(1), CSSKeywords.LEFT) || CSSValue.op_Equality(list.get_Item(1), CSSKeywords.RIGHT)) {
                // Both results are computed before either slot is written, because writing slot 0
                // first would lose the original first item needed for value1.
                CSSValue value0 = computeHorizontal(list.get_Item(1));
                CSSValue value1 = computeVertical(list.get_Item(0));
                list.set_Item(0, value0);
                list.set_Item(1, value1);
            } else {
                // Reached when both keywords are center, giving 50% 50%.
                list.set_Item(0, computeHorizontal(list.get_Item(0)));
                list.set_Item(1, computeVertical(list.get_Item(1)));
            }
        } else {
            // With a length or percentage present no swapping happens: "10px top" gives 10px 0%,
            // whereas "top 10px" throws because top is not a horizontal keyword.
            list.set_Item(0, computeHorizontal(list.get_Item(0)));
            list.set_Item(1, computeVertical(list.get_Item(1)));
        }
        // The result always holds exactly two entries, horizontal then vertical.
        return new CSSValueList(list);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TransformOriginProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // A new list is built on each call, so callers cannot change a shared default.
        CSSValueList list = new CSSValueList();
        list.add(CSSKeywords.FIFTY_PERCENT);
        list.add(CSSKeywords.FIFTY_PERCENT);
        return list;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TransformOriginProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map filled in the static block.
        return values;
    }
}
