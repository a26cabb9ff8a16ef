/*
 * Defines the image-rendering CSS property as a keyword-only value manager: the inherited
 * IdentifierManager logic receives a fixed table of three keywords, a property name, a
 * PropertyType tag and a default. The keyword table is a single static map filled once when the
 * class loads, so every instance shares it. The default used when nothing is specified is the same
 * AUTO constant that the "auto" entry maps to. An unset property and an explicit "auto" therefore
 * yield the identical value object.
 */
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

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.ImageRenderingProperty")
@ApiType
public class ImageRenderingProperty extends IdentifierManager {
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.ImageRenderingProperty.values")
    private static IdentifierMap<CSSValue> keywords = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        keywords.put("auto", CssKeywords.CSSKeywords.AUTO);
        keywords.put("optimizeSpeed", CssKeywords.CSSKeywords.OPTIMIZE_SPEED);
        keywords.put("optimizeQuality", CssKeywords.CSSKeywords.OPTIMIZE_QUALITY);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ImageRenderingProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Returns true, marking the property as inherited, as image-rendering is in CSS.
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ImageRenderingProperty.PropertyName")
    public String getPropertyName() {
        return "image-rendering";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ImageRenderingProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.IMAGE_RENDERING;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ImageRenderingProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        return CssKeywords.CSSKeywords.AUTO;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ImageRenderingProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Hands out the shared static map itself, not a copy, so any change made through the
        // result is seen by every instance and every later lookup.
        return keywords;
    }
}
