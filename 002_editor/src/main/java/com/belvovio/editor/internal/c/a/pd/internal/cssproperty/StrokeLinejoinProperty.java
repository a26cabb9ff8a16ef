/*
 * Defines the inherited "stroke-linejoin" property as an IdentifierManager of type
 * PropertyType.IDENTIFIER. Its accepted keywords are the five entries placed in a static map when
 * the class loads. Each entry maps a lower-case name to its CssKeywords constant, and
 * getIdentifiers exposes that map to the IdentifierManager base. The initial value, MITER, is also
 * one of the map's entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.StrokeLinejoinProperty")
@ApiType
public class StrokeLinejoinProperty extends IdentifierManager {
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.StrokeLinejoinProperty.values")
    private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<>(CSSValue.class);

    static {
        // Keys are written in lower case and keep their hyphens, as in "miter-clip". Each key maps
        // to the keyword constant of the same name.
        identifiers.put("miter", CssKeywords.CSSKeywords.MITER);
        identifiers.put("miter-clip", CssKeywords.CSSKeywords.MITER_CLIP);
        identifiers.put("round", CssKeywords.CSSKeywords.ROUND);
        identifiers.put("bevel", CssKeywords.CSSKeywords.BEVEL);
        identifiers.put("arcs", CssKeywords.CSSKeywords.ARCS);
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.StrokeLinejoinProperty.IsInheritedProperty")
    @Override
    public boolean isInheritedProperty() {
        return true;
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.StrokeLinejoinProperty.PropertyName")
    @Override
    public String getPropertyName() {
        return "stroke-linejoin";
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.StrokeLinejoinProperty.PropertyType")
    @Override
    public PropertyType getPropertyType() {
        return PropertyType.IDENTIFIER;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.StrokeLinejoinProperty.GetDefaultValue()")
    @Override
    public CSSValue getDefaultValue() {
        // The default is the same constant stored under "miter". A defaulted value and an explicit
        // "miter" therefore yield the same object.
        return CssKeywords.CSSKeywords.MITER;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.StrokeLinejoinProperty.GetIdentifiers()")
    @Override
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map itself, not a copy. Any change made through the result
        // affects every instance of this property.
        return identifiers;
    }

}
