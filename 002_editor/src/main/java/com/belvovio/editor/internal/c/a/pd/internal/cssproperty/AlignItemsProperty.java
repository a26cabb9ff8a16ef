package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

/**
 * Property align-items
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.AlignItemsProperty")
public class AlignItemsProperty
    extends IdentifierManager {
    /**
     * The map is static and final, so every AlignItemsProperty instance shares one keyword table,
     * filled once when the class loads.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.AlignItemsProperty.Values")
    private static final IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);


    static{
        // These five keywords are the complete set of identifiers this property accepts. A keyword
        // that is not put here is not among the values getIdentifiers returns.
        values.put("flex-start", CssKeywords.CSSKeywords.FlexStart);
        values.put("flex-end", CssKeywords.CSSKeywords.FlexEnd);
        values.put("center", CssKeywords.CSSKeywords.Center);
        values.put("baseline", CssKeywords.CSSKeywords.Baseline);
        values.put("stretch", CssKeywords.CSSKeywords.Stretch);
    }
    /**
     * Gets the indicator of inherits property.
     *
     * @return Return {@code true} if the current property is inherited; otherwise, false.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.AlignItemsProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Returning false matches CSS, where align-items is not inherited from the parent element.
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
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.AlignItemsProperty.PropertyName")
    public String getPropertyName() {
        return "align-items";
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
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.AlignItemsProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.Identifier;
    }

    /**
     * Get the default value for current CSS property.
     *
     * @return Return the default value for current CSS property.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.AlignItemsProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The default, stretch, is one of the keywords registered in the map above, so the default
        // is always an accepted value.
        return CssKeywords.CSSKeywords.Stretch;
    }

    /**
     * Gets list of allowed identifier values for the current property.
     *
     * @return Returns list of allowed identifier values for the current property.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.AlignItemsProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // This returns the shared static map itself rather than a copy. A change made through the
        // returned map affects every instance.
        return values;
    }
}
