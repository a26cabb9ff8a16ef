/*
 * Describes the CSS margin-inline-start property to the LengthOrIdentifierManager base class. The
 * overrides give its name, a LENGTH_OR_IDENTIFIER type tag, no inheritance, zero as the initial
 * value and a keyword table. The table is a static final map holding only "auto". It is filled
 * once when the class loads and is shared by every instance, so no state is kept per object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference(name="T:Aspose.Html.Dom.Css.Engine.Property.MarginInlineStartProperty")
@ApiType
public class MarginInlineStartProperty extends LengthOrIdentifierManager
{

    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(name="F:Aspose.Html.Dom.Css.Engine.Property.MarginInlineStartProperty.Values")
    private static final IdentifierMap<CSSValue> keywords = new IdentifierMap<>(CSSValue.class);

    /**
     * This block must follow the field declaration, because static initialization runs in text
     * order and add needs the map to exist.
     */
    static
    {
        keywords.add("auto", CssKeywords.CSSKeywords.AUTO);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name="P:Aspose.Html.Dom.Css.Engine.Property.MarginInlineStartProperty.IsInheritedProperty")
    public boolean isInherited()
    {
        // Not inherited, so a child element's margin does not come from its parent when the child
        // sets none.
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name="P:Aspose.Html.Dom.Css.Engine.Property.MarginInlineStartProperty.PropertyName")
    public String getPropertyName()
    {
        return "margin-inline-start";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name="P:Aspose.Html.Dom.Css.Engine.Property.MarginInlineStartProperty.PropertyType")
    public PropertyType getPropertyType()
    {
        // Tagged as length or identifier, where the only identifier this class lists is "auto".
        return PropertyType.LENGTH_OR_IDENTIFIER;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name="M:Aspose.Html.Dom.Css.Engine.Property.MarginInlineStartProperty.GetDefaultValue()")
    public CSSValue getDefaultValue()
    {
        // ZERO is not in the keyword map, which holds only AUTO. An unset margin therefore gets
        // this value directly, not through an identifier lookup.
        return CssKeywords.CSSKeywords.ZERO;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name="M:Aspose.Html.Dom.Css.Engine.Property.MarginInlineStartProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers()
    {
        // Hands back the shared static map, not a copy, so every caller sees the same single
        // "auto" entry.
        return keywords;
    }
}
