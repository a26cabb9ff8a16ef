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
 * Property background-attachment
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BackgroundAttachmentProperty")
public class BackgroundAttachmentProperty
    extends IdentifierManager {
    /**
     * The map is static, so all instances share one table, filled once when the class loads.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.BackgroundAttachmentProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    static{
        // Only these two keywords are accepted. Any other identifier is not in the map returned by
        // getIdentifiers.
        values.put("fixed", CssKeywords.CSSKeywords.Fixed);
        values.put("scroll", CssKeywords.CSSKeywords.Scroll);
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
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BackgroundAttachmentProperty.IsInheritedProperty")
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
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BackgroundAttachmentProperty.PropertyName")
    public String getPropertyName() {
        return "background-attachment";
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
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BackgroundAttachmentProperty.PropertyType")
    public PropertyType getPropertyType() {
        // The type is a list rather than a single identifier. In CSS, background-attachment takes
        // one keyword per background layer, separated by commas.
        return PropertyType.IdentifierList;
    }

    /**
     * Gets the default value for this property.
     *
     * @return Return default value.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BackgroundAttachmentProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The default, scroll, is one of the two registered keywords.
        return CssKeywords.CSSKeywords.Scroll;
    }

    /**
     * Gets list of allowed identifier values for the current property.
     *
     * @return Return list of allowed identifier values for the current property.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BackgroundAttachmentProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // This returns the shared static map itself, not a copy, so changes made through it reach
        // every instance.
        return values;
    }
}
