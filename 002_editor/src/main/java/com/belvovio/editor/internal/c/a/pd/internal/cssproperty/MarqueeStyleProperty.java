/*
 * Describes the marquee-style property to the CSS engine as a keyword-only value. It gives the
 * property's name and type, reports it as not inherited, returns SCROLL as the default and
 * supplies a keyword table with three entries: "scroll", "slide" and "alternate". The table is a
 * static map created by its field initializer and filled in the static block. It is therefore
 * complete when the class finishes loading and is shared by every instance through getIdentifiers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="T:Aspose.Html.Dom.Css.Engine.Property.MarqueeStyleProperty")
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
public class MarqueeStyleProperty extends com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager
{

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="F:Aspose.Html.Dom.Css.Engine.Property.MarqueeStyleProperty.values")
    private static com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap<CSSValue> identifiers = new com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap<CSSValue>(CSSValue.class);


    /**
     * Runs once at class initialization, after the field initializer above because that comes
     * first in the class text, so identifiers is already a map here.
     */
    static
    {
        // SCROLL is both a table entry and the default from getDefaultValue, so an explicit
        // "scroll" and an absent declaration resolve to the same constant.
        identifiers.put("scroll", com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords.SCROLL);
        identifiers.put("slide", com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords.SLIDE);
        identifiers.put("alternate", com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords.ALTERNATE);
    }


    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.MarqueeStyleProperty.IsInheritedProperty")
    public boolean isInherited()
    {
        // Always false, whatever value is set.
        return false;
    }


    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.MarqueeStyleProperty.PropertyName")
    public String getPropertyName()
    {
        return "marquee-style";
    }


    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.MarqueeStyleProperty.PropertyType")
    public com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType getPropertyType()
    {
        return com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType.MARQUEE_STYLE;
    }


    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="M:Aspose.Html.Dom.Css.Engine.Property.MarqueeStyleProperty.GetDefaultValue()")
    public CSSValue getDefaultValue()
    {
        // SCROLL is used when no value is given for this property.
        return com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords.SCROLL;
    }


    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="M:Aspose.Html.Dom.Css.Engine.Property.MarqueeStyleProperty.GetIdentifiers()")
    public com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap<CSSValue> getIdentifiers()
    {
        // Returns the shared static map itself rather than a copy, so a put through this reference
        // would change the keywords seen by every instance.
        return identifiers;
    }

}
