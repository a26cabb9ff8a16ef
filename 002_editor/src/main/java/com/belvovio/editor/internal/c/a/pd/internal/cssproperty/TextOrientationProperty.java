/*
 * Describes the text-orientation property, an inherited value chosen from six keywords, with mixed
 * as its default. A static map built once at class load links each keyword name to a shared
 * CSSKeywords constant. getIdentifiers returns that map to the IdentifierManager base, which this
 * class extends without overriding how values are created.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

/**
 * Text-orientation property.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.TextOrientationProperty")
@ApiType
public class TextOrientationProperty extends IdentifierManager
{

    /**
     * Shared by all instances and filled once in the static block below.
     */
    @ApiField
    @ApiStatic
    @DocReference (value = "F:Aspose.Html.Dom.Css.Engine.Property.TextOrientationProperty.values")
    private static IdentifierMap<CSSValue> values;

    static
    {
        values = new IdentifierMap<>(CSSValue.class);

        // Six entries. "sideways", "sideways-left" and "sideways-right" are separate keys, each
        // with its own constant.
        values.put("mixed", CSSKeywords.MIXED);
        values.put("upright", CSSKeywords.UPRIGHT);
        values.put("sideways-right", CSSKeywords.SIDEWAYS_RIGHT);
        values.put("sideways-left", CSSKeywords.SIDEWAYS_LEFT);
        values.put("sideways", CSSKeywords.SIDEWAYS);
        values.put("use-glyph-orientation", CSSKeywords.USE_GLYPH_ORIENTATION);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference (value = "P:Aspose.Html.Dom.Css.Engine.Property.TextOrientationProperty.IsInheritedProperty")
    public boolean isInheritedProperty()
    {
        // Always true: this property is reported as inherited.
        return true;
    }


    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference (value = "P:Aspose.Html.Dom.Css.Engine.Property.TextOrientationProperty.PropertyName")
    @Override
    public String getPropertyName()
    {
        return "text-orientation";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference (value = "P:Aspose.Html.Dom.Css.Engine.Property.TextOrientationProperty.PropertyType")
    public PropertyType getPropertyType()
    {
        // Identifies this manager as the text-orientation type, separate from the shorthand type.
        return PropertyType.TEXT_ORIENTATION;
    }


    @Override
    @ApiMethod
    @ApiMember
    @DocReference (value = "M:Aspose.Html.Dom.Css.Engine.Property.TextOrientationProperty.GetDefaultValue()")
    public CSSValue getDefaultValue()
    {
        // The same object as the "mixed" entry in values.
        return CSSKeywords.MIXED;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference (value = "M:Aspose.Html.Dom.Css.Engine.Property.TextOrientationProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers()
    {
        // Hands out the static map itself, so every caller shares one instance.
        return values;
    }
}
