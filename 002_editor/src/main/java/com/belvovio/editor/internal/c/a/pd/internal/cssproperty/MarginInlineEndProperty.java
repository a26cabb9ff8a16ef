/*
 * Describes margin-inline-end to the CSS engine as a length-or-identifier value. It gives the
 * property's name and type, reports it as not inherited, returns the zero keyword as the default
 * and supplies a keyword map whose only entry is "auto". The map is a static field built once when
 * the class loads and shared by every instance through getIdentifiers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="T:Aspose.Html.Dom.Css.Engine.Property.MarginInlineEndProperty")
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
public class MarginInlineEndProperty extends com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager
{

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="F:Aspose.Html.Dom.Css.Engine.Property.MarginInlineEndProperty.Values")
    private static final com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap<CSSValue> identifiers;


    static
    {
        // Runs once during class initialization, so the map is filled before any instance can hand
        // it out.
        identifiers = new com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap<CSSValue>(CSSValue.class);
        identifiers.put("auto", com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords.AUTO);
    }


    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.MarginInlineEndProperty.IsInheritedProperty")
    public boolean isInherited()
    {
        // Always false, whatever value is set.
        return false;
    }


    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.MarginInlineEndProperty.PropertyName")
    public String getPropertyName()
    {
        return "margin-inline-end";
    }


    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.MarginInlineEndProperty.PropertyType")
    public com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType getPropertyType()
    {
        return com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType.MARGIN_INLINE_END;
    }


    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="M:Aspose.Html.Dom.Css.Engine.Property.MarginInlineEndProperty.GetDefaultValue()")
    public CSSValue getDefaultValue()
    {
        // The default is the zero keyword constant, not "auto", even though "auto" is the only
        // entry in the identifier map.
        return (com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords.ZERO);
    }


    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="M:Aspose.Html.Dom.Css.Engine.Property.MarginInlineEndProperty.GetIdentifiers()")
    public com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap<CSSValue> getIdentifiers()
    {
        // Returns the shared static map itself, so a put through this reference would change the
        // keywords seen by every instance.
        return identifiers;
    }

}
