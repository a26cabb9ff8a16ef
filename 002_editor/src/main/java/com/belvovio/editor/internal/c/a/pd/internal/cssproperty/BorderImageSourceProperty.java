package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ImageGradientManager;

/**
 * Represents the CSS border-image-source property.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderImageSourceProperty")
@ApiType
public class BorderImageSourceProperty extends ImageGradientManager {
    /**
     * Values that are valid for this property type.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.BorderImageSourceProperty.values")
    private static IdentifierMap<CSSValue> keywords = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // The map is static, so every instance shares it. Keys are stored lowercase because the
        // border-image shorthand lowercases identifiers before looking them up here. "none" is the
        // only keyword.
        keywords.put("none", CSSKeywords.NONE);
    }

    /**
     * Gets the flag value indicating whether this property value is inherited from the parent element by default.
     *
     * @return Returns false
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderImageSourceProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    /**
     * Gets the name of this property.
     *
     * @return Returns string value ("border-image-source").
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderImageSourceProperty.PropertyName")
    public String getPropertyName() {
        return "border-image-source";
    }

    /**
     * Gets the type of a property value.
     *
     * @return Returns <b>PropertyType.BORDER_IMAGE_SOURCE</b>.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderImageSourceProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.BORDER_IMAGE_SOURCE;

    }

    /**
     * Gets the default value of the property.
     *
     * @return Returns the 'none' keyword.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderImageSourceProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // This matches the only keyword in the map, so the default is also a value that parsing
        // accepts.
        return CSSKeywords.NONE;
    }

    /**
     * Gets the range of identifiers for the property values.
     *
     * @return Returns the identifiers that are valid for the property.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderImageSourceProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map itself, so adding to it changes the keywords for every
        // instance.
        return keywords;
    }
}
