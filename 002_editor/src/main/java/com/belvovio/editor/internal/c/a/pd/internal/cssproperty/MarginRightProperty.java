/*
 * Computes the right margin of an element for the CSS engine. The property is not inherited,
 * defaults to zero and accepts auto as its only keyword. computeValue tries three cases in order.
 * First, an element whose base value names one of seven table-part keywords gets a zero percentage
 * value. Next, a cascaded declaration at the given level goes to the parent manager. Otherwise the
 * result is the computed value of margin-start or margin-end, chosen from the style's direction.
 * The static identifier map is shared by all instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProperty;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

/**
 * Represents the 'margin-right' property.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.MarginRightProperty")

@ApiType
public class MarginRightProperty extends LengthOrIdentifierManager {

    /**
     * Margins are not inherited in CSS, so this always answers false.
     */
    @Override
    @ApiProperty
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MarginRightProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    /**
     * The exact CSS name this manager handles.
     */
    @Override
    @ApiProperty
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MarginRightProperty.PropertyName")
    public String getPropertyName() {
        return "margin-right";
    }

    @Override
    @ApiProperty
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MarginRightProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.MARGIN_RIGHT;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MarginRightProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine cssEngine, String propertyName, CSSStyleDeclaration style, CSSValue value, int level) {
        /*
         * For these base values the margin is 0; otherwise, unless the property
         * was cascaded, the initial value of margin-start or margin-end is used
         * according to the direction property.
         */

        CSSValue props1 = cssEngine.getComputedValue(element, propertyName, cssEngine.getPropertyId(PropertyType.BASE_VALUE));
        // This test runs before the cascade is looked at. A table row, cell, column or any of the
        // listed groups therefore computes to zero even when margin-right was declared on it.
        if (CSSValue.op_Equality(props1 , CSSKeywords.TABLE_ROW_GROUP)
                || CSSValue.op_Equality(props1 , CSSKeywords.TABLE_HEADER_GROUP)
                || CSSValue.op_Equality(props1 , CSSKeywords.TABLE_FOOTER_GROUP)
                || CSSValue.op_Equality(props1 , CSSKeywords.TABLE_ROW)
                || CSSValue.op_Equality(props1 , CSSKeywords.TABLE_COLUMN_GROUP)
                || CSSValue.op_Equality(props1 , CSSKeywords.TABLE_COLUMN)
                || CSSValue.op_Equality(props1 , CSSKeywords.TABLE_CELL)) {
            // A fresh percentage value is built on each call here rather than reusing the ZERO
            // keyword that getDefaultValue returns.
            return new CssPercentageValue(0.0F, 5);
        }

        // getProperty(level) may return null when nothing is declared at that level; the null
        // check sends that case to the direction-based fallback instead of failing.
        CSSProperty prio = style.getProperty(level);
        if (prio != null && prio.isCascaded()) {
            // A cascaded value is resolved by the parent manager's length-or-identifier logic with
            // the same arguments.
            return super.computeValue(element, cssEngine, propertyName, style, value, level);
        }

        // Direction is read from this declaration, not from the computed style. Only an exact RTL
        // value selects margin-start; LTR, any other value or no value selects margin-end. For
        // example, direction rtl makes the right margin equal the computed margin-start.
        int props = cssEngine.getPropertyId(
                CSSValue.op_Equality(style.getPropertyCSSValue(PropertyType.DIRECTION) , CSSKeywords.RTL)
                        ? PropertyType.MARGIN_START
                        : PropertyType.MARGIN_END);
        // The incoming propertyName is passed on unchanged; only the property id differs from the
        // caller's lookup.
        return cssEngine.getComputedValue(element, propertyName, props);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MarginRightProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Zero is the value used when nothing else applies.
        return CSSKeywords.ZERO;
    }

    /**
     * Shared by every instance and filled once by the static block below. getIdentifiers hands out
     * this same map.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.MarginRightProperty.values")
    private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // auto is the only keyword registered for this property.
        identifiers.put("auto", CSSKeywords.AUTO);
    }
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MarginRightProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        return identifiers;
    }
}
