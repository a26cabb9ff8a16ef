/*
 * Describes the page-break-inside CSS property to the style engine through the IdentifierManager
 * base. It supplies the property name, a PropertyType tag, a non-inherited flag, a default of auto
 * and a static two-keyword table, avoid and auto, that every instance shares. It also provides
 * createAlternativePropertyValue, which passes any value through unchanged whatever edge or engine
 * is named, so this property has no edge-specific variant.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.PageBreakInsideProperty")
@ApiType
public class PageBreakInsideProperty extends IdentifierManager {

    /**
     * One map is shared by all instances and is not final, so reassigning it would affect every
     * instance.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.PageBreakInsideProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

    static {
        // Only avoid and auto are registered. Values such as always, left or right, which
        // page-break-after accepts, are not in this table.
        values.add("avoid", CSSKeywords.AVOID);
        values.add("auto", CSSKeywords.AUTO);
    }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PageBreakInsideProperty.IsInheritedProperty")
    @ApiMethod
    @ApiMember
    @ApiOverride
    public boolean isInherited() {
        // False means an element with no declaration of its own does not take its parent's value.
        return false;
    }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PageBreakInsideProperty.PropertyName")
    @ApiMethod
    @ApiMember
    @ApiOverride
    public String getPropertyName() {
        return "page-break-inside";
    }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PageBreakInsideProperty.PropertyType")
    @ApiMethod
    @ApiMember
    @ApiOverride
    public PropertyType getPropertyType() {
        return PropertyType.PAGE_BREAK_INSIDE;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PageBreakInsideProperty.CreateAlternativePropertyValue(CSSValue,int,CSSEngine)")
    @ApiMethod
    @ApiMember
    public CSSValue createAlternativePropertyValue(CSSValue value, int interrestedEdge, CssEngine style) {
        // Ignores interrestedEdge and style and returns the same object it was given. For example,
        // passing AVOID for any edge returns AVOID.
        return value;
    }

    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PageBreakInsideProperty.GetDefaultValue()")
    @ApiMethod
    @ApiMember
    public CSSValue getDefaultValue() {
        // Same constant as the "auto" table entry, so a default value and a parsed auto are
        // identical objects.
        return CSSKeywords.AUTO;
    }

    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PageBreakInsideProperty.GetIdentifiers()")
    @ApiMethod
    @ApiMember
    public IdentifierMap<CSSValue> getIdentifiers() {
        // The live static map is returned rather than a copy, so changes made through it reach all
        // instances.
        return values;
    }
}
