/*
 * Describes the CSS text-align property, including non-standard vendor keywords, by overriding the
 * IdentifierManager hooks. Besides the name, the PropertyType, an inherited flag of true and a
 * default of start, it also overrides computeValue. On a table element, that method replaces the
 * three vendor alignment keywords with START and passes every other value through unchanged. The
 * keyword table is a static map built once and shared by all instances, and several of its keys
 * alias the same constant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.ElementTags;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

    /**
     * Represents the text-align property.
     */
    @DocReference("T:Aspose.Html.Dom.Css.Engine.Property.TextAlignProperty")
    @ApiType
    public class TextAlignProperty extends IdentifierManager {

    /**
     * Holds all values of the 'text-align' property.
     */
    @ApiStatic
    @ApiField
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Property.TextAlignProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

        static {
        // The eleven keys map to nine distinct constants. middle shares CENTER, and -aspose-center
        // and -webkit-center both give VENDOR_CENTER.
        values.put("start", CSSKeywords.START);
        values.put("end", CSSKeywords.END);
        values.put("left", CSSKeywords.LEFT);
        values.put("right", CSSKeywords.RIGHT);
        values.put("center", CSSKeywords.CENTER);
        values.put("justify", CSSKeywords.JUSTIFY);
        // Because middle maps to CENTER, a middle value can no longer be told apart from center
        // once it has been looked up.
        values.put("middle", CSSKeywords.CENTER);
        // The vendor constants are kept separate from CENTER, LEFT and RIGHT, and these separate
        // constants are exactly what computeValue tests for on table elements. Both vendor
        // spellings of center land on the same constant.
        values.put("-aspose-center", CSSKeywords.VENDOR_CENTER);
        values.put("-webkit-center", CSSKeywords.VENDOR_CENTER);
        values.put("-aspose-left", CSSKeywords.VENDOR_LEFT);
        values.put("-aspose-right", CSSKeywords.VENDOR_RIGHT);
    }

    /**
     * Gets constant {@code true}.
     */
    @Override
    @ApiOverride
    @ApiMember
    @ApiMethod
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.TextAlignProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Inherited: the answer is true for every instance, unlike the table-layout and
        // target-new/position properties here.
        return true;
    }

    /**
     * Gets "{@code text-align}"
     */
    @Override
    @ApiOverride
    @ApiMember
    @ApiMethod
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.TextAlignProperty.PropertyName")
    public String getPropertyName() {
        // This name pairs with PropertyType.TEXT_ALIGN from getPropertyType, and both identify the
        // same property.
        return "text-align";
    }

    /**
     * Gets property type {@link PropertyType#TEXT_ALIGN}
     */
    @Override
    @ApiOverride
    @ApiMember
    @ApiMethod
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.TextAlignProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.TEXT_ALIGN;
    }

    /**
     * Gets the computed value: on elements with the target tag, the vendor-specific center, left and right
     * values become {@link CSSKeywords#START}; any other value is returned unchanged.
     */
    @Override
    @ApiMember
    @ApiMethod
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.TextAlignProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine cssEngine, String propertyName,
            CSSStyleDeclaration style, CSSValue value, int pseudo) {
        // The null test comes first, so matchesElement is never called with a null element. With
        // no element, or with any element that is not a table, the value is returned as given.
        // Example: -webkit-center on a div stays VENDOR_CENTER.
        if (element != null && ElementTags.TABLE.matchesElement(element)) {
            // Only VENDOR_CENTER, VENDOR_RIGHT and VENDOR_LEFT are rewritten, each compared with
            // op_Equality. Plain CENTER, LEFT, RIGHT and the other keywords pass through. Example:
            // -aspose-right on a table element becomes START.
            if (CSSValue.op_Equality(value, CSSKeywords.VENDOR_CENTER)
                    || CSSValue.op_Equality(value, CSSKeywords.VENDOR_RIGHT)
                    || CSSValue.op_Equality(value, CSSKeywords.VENDOR_LEFT))
                value = CSSKeywords.START;
        }
        // The result is either the value passed in or START; this method produces no other
        // keyword.
        return value;
    }

    /**
     * Gets default value.
     *
     * @return {@link CSSKeywords#START}.
     */
    @Override
    @ApiMember
    @ApiMethod
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.TextAlignProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // START is also what computeValue substitutes for vendor keywords on tables. So
        // -aspose-left on a table computes to the same value as the default.
        return CSSKeywords.START;
    }

    /**
     * Gets "{@code start}", "{@code end}", "{@code left}", "{@code right}", "{@code center}", "{@code justify}", "{@code
     * middle}", "{@code -aspose-center}", "{@code -webkit-center}", "{@code -aspose-left}", "{@code -aspose-right}"
     * single keywords of the {@link CSSValue} as {@link CSSKeywords}.
     */
    @Override
    @ApiMember
    @ApiMethod
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.TextAlignProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map itself, not a copy. Changes through the result would alter
        // the accepted keywords for every instance.
        return values;
    }
}
