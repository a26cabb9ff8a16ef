/*
 * Describes the shape-rendering CSS property as a keyword-only, inherited property by extending
 * IdentifierManager and overriding its hooks for the property name, the PropertyType tag,
 * inheritance, the default value and the keyword table. The static block fills one class-wide
 * IdentifierMap with four keywords, each bound to a shared CssKeywords constant. getIdentifiers
 * hands out that same map, so the table is built once when the class loads and is then only read.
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

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.ShapeRenderingProperty")
@ApiType
public class ColorRenderingProperty extends IdentifierManager {
    /**
     * The map must exist before the static block fills it; Java runs static initializers in source
     * order, so this declaration has to stay above the block.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.ShapeRenderingProperty.values")
    private static IdentifierMap<CSSValue> keywords = new IdentifierMap<>(CSSValue.class);

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ShapeRenderingProperty.IsInheritedProperty")
    public boolean isInherited() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ShapeRenderingProperty.PropertyName")
    public String getPropertyName() {
        return "shape-rendering";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ShapeRenderingProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.SHAPE_RENDERING;
    }

    /**
     * AUTO is the same constant stored under the "auto" key, so the default and an explicit auto
     * refer to one object.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ShapeRenderingProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        return CssKeywords.CSSKeywords.AUTO;
    }

    /**
     * Returns the static map itself rather than a copy, so every instance shares the four entries
     * added at class load.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ShapeRenderingProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        return keywords;
    }

    // Keywords accepted by this property
    static {
        keywords.put("auto", CssKeywords.CSSKeywords.AUTO);
        keywords.put("optimizeSpeed", CssKeywords.CSSKeywords.OPTIMIZE_SPEED);
        keywords.put("crispEdges", CssKeywords.CSSKeywords.CRISP_EDGES);
        keywords.put("geometricPrecision", CssKeywords.CSSKeywords.GEOMETRIC_PRECISION);
    }
}
