/*
 * Computes the top margin of an element for the CSS engine. The property is not inherited,
 * defaults to zero and accepts auto as its only keyword. computeValue checks three cases in order.
 * A base value naming any of seven table parts yields a zero percentage value. A cascaded
 * declaration at the given level is handed to the parent manager. Any other case returns the
 * computed value of the MARGIN_TOP_DEFAULT property id, with no dependence on direction.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

/**
 * Represents the 'margin-top' property.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.MarginTopProperty")

@ApiType
public class MarginTopProperty extends LengthOrIdentifierManager  {
    /**
     * Margins do not inherit in CSS, so an unset margin-top never takes the parent's value from
     * here.
     */
    @Override
    @ApiProperty
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MarginTopProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    /**
     * The CSS name this manager answers for.
     */
    @Override
    @ApiProperty
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MarginTopProperty.PropertyName")
    public String getPropertyName() {
        return "margin-top";
    }

    /**
     * A type specific to the top margin, unlike the generic kinds some other properties report.
     */
    @Override
    @ApiProperty
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MarginTopProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.MARGIN_TOP;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MarginTopProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine cssEngine, String propertyName, CSSStyleDeclaration style, CSSValue value,int level)  {
        /*
         * For these base values the margin is 0; otherwise, unless the property
         * was cascaded, the initial value of MARGIN_TOP_DEFAULT is used.
         */
        CSSValue props = cssEngine.getComputedValue(element, propertyName, cssEngine.getPropertyId(PropertyType.BASE_VALUE));
        // This runs first, so table rows, cells, columns and their groups always compute to zero,
        // whatever margin-top says.
        if (CSSValue.op_Equality(props , CSSKeywords.TABLE_ROW_GROUP) || CSSValue.op_Equality(props , CSSKeywords.TABLE_HEADER_GROUP) ||
                CSSValue.op_Equality(props , CSSKeywords.TABLE_FOOTER_GROUP) || CSSValue.op_Equality(props , CSSKeywords.TABLE_ROW) ||
                CSSValue.op_Equality(props , CSSKeywords.TABLE_COLUMN_GROUP) || CSSValue.op_Equality(props , CSSKeywords.TABLE_COLUMN) ||
                CSSValue.op_Equality(props ,    CSSKeywords.TABLE_CELL))
            return new CssPercentageValue(0.0F, 5);

        // A null result means nothing is declared at this level. That case, like a non-cascaded
        // entry, skips the parent manager and uses the default path.
        CSSProperty prio = style.getProperty(level);
        if (prio != null && prio.isCascaded())
            return super.computeValue(element, cssEngine, propertyName, style, value, level);

        // The fallback asks the engine for the computed value of MARGIN_TOP_DEFAULT, so whatever
        // that resolves to for the element becomes the top margin. The caller's propertyName is
        // reused; only the id changes.
        return cssEngine.getComputedValue(element, propertyName,
                cssEngine.getPropertyId(PropertyType.MARGIN_TOP_DEFAULT));
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MarginTopProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Zero is reported as the default when no computation applies.
        return CSSKeywords.ZERO;
    }

    /**
     * One map for all instances, filled by the static block; getIdentifiers returns it directly.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.MarginTopProperty.values")
    private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // auto is the single accepted keyword.
        identifiers.put("auto", CSSKeywords.AUTO);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MarginTopProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map.
        return identifiers;
    }
}
