package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

/**
 * Property background-clip
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BackgroundClipProperty")
public class BackgroundClipProperty
    extends IdentifierManager {
    /**
     * The map is static, so every instance shares one table, filled once when the class loads.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.BackgroundClipProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    static{
        // These three box keywords are the full set of accepted identifiers. Any other keyword is
        // not in the map returned by getIdentifiers.
        values.put("border-box", CssKeywords.CSSKeywords.BorderBox);
        values.put("padding-box", CssKeywords.CSSKeywords.PaddingBox);
        values.put("content-box", CssKeywords.CSSKeywords.ContentBox);
    }
    /**
     * Gets the indicator of inherits property.
     *
     * @return Return if the current property is inherited; otherwise, false.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BackgroundClipProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    /**
     * Gets the name of current property.
     *
     * @return Return the name of current property.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BackgroundClipProperty.PropertyName")
    public String getPropertyName() {
        return "background-clip";
    }

    /**
     * Gets the type of current property.
     *
     * @return Return the type of current property.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BackgroundClipProperty.PropertyType")
    public PropertyType getPropertyType() {
        // The type is a list because, in CSS, background-clip takes one box keyword per background
        // layer, separated by commas.
        return PropertyType.KeywordList;
    }

    /**
     * Gets the default value for this property.
     *
     * @return Return default value.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BackgroundClipProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The default, border-box, is one of the three keywords registered above, so the default
        // is always an accepted value.
        return CssKeywords.CSSKeywords.BorderBox;
    }


    /**
     * Gets list of allowed identifier values for the current property.
     *
     * @return Return list of allowed identifier values for the current property.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BackgroundClipProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // This returns the shared static map itself rather than a copy, so changes made through it
        // affect every instance.
        return values;
    }
}
