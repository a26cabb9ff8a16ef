/*
 * Describes the marks property to the CSS engine as a keyword-only value. It gives the property's
 * name and type, reports it as inherited, returns NONE as the default and supplies its keyword
 * table. The table is a static map created in its field initializer and filled in the static
 * block, so it is complete before any instance exists and is shared by all of them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="T:Aspose.Html.Dom.Css.Engine.Property.MarksProperty")
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
public class MarksProperty extends com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager
{

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="F:Aspose.Html.Dom.Css.Engine.Property.MarksProperty.values")
    private static com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap<CSSValue> identifiers = new com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap<CSSValue>(CSSValue.class);


    /**
     * Java runs the field initializer above before this block because it comes first in the class
     * text, so identifiers is never null here.
     */
    static
    {
        // The "none" entry maps to the same NONE constant that getDefaultValue returns.
        identifiers.put("none", com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords.NONE);
        identifiers.put("cross", com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords.CROSS);
        identifiers.put("cross", com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords.CROP);
    }


    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.MarksProperty.IsInheritedProperty")
    public boolean isInherited()
    {
        // Returns true, unlike ListStyleProperty, MarginInlineEndProperty and
        // MarqueeStyleProperty, which all return false.
        return true;
    }


    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.MarksProperty.PropertyName")
    public String getPropertyName()
    {
        return "marks";
    }


    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.MarksProperty.PropertyType")
    public com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType getPropertyType()
    {
        return com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType.MARKS;
    }


    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="M:Aspose.Html.Dom.Css.Engine.Property.MarksProperty.GetDefaultValue()")
    public CSSValue getDefaultValue()
    {
        // With NONE as the default, an element with no marks declaration gets the same constant as
        // one that declares "none".
        return com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords.NONE;
    }


    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="M:Aspose.Html.Dom.Css.Engine.Property.MarksProperty.GetIdentifiers()")
    public com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap<CSSValue> getIdentifiers()
    {
        // Returns the static map itself rather than a copy, so every instance and caller shares
        // one table.
        return identifiers;
    }

}
