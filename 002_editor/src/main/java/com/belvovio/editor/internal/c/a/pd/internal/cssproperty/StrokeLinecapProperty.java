/*
 * Describes the stroke-linecap CSS property as an inherited, keyword-only property that accepts
 * butt, round and square. Like the other IdentifierManager subclasses here, it overrides the hooks
 * for the name, the PropertyType tag, inheritance, the default and the keyword table. The keyword
 * table is one class-wide IdentifierMap, filled by the static block at class load and returned by
 * getIdentifiers without copying.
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

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.StrokeLinecapProperty")
@ApiType
public class StrokeLinecapProperty extends IdentifierManager {
    /**
     * Must stay declared above the static block, because static initializers run in source order
     * and the block writes into this map.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.StrokeLinecapProperty.values")
    private static IdentifierMap<CSSValue> keywords = new IdentifierMap<>(CSSValue.class);

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.StrokeLinecapProperty.IsInheritedProperty")
    public boolean isInherited() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.StrokeLinecapProperty.PropertyName")
    public String getPropertyName() {
        return "stroke-linecap";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.StrokeLinecapProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.STROKE_LINECAP;
    }

    /**
     * BUTT is also the constant stored under the "butt" key, so the default is one of the three
     * accepted keywords.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.StrokeLinecapProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        return CssKeywords.CSSKeywords.BUTT;
    }

    /**
     * Returns the shared static map, so each instance reads the same entries.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.StrokeLinecapProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        return keywords;
    }

    // Keywords accepted by this property
    static {
        // Each key is the keyword text, and each value is the matching shared CssKeywords
        // constant.
        keywords.put("butt", CssKeywords.CSSKeywords.BUTT);
        keywords.put("round", CssKeywords.CSSKeywords.ROUND);
        keywords.put("square", CssKeywords.CSSKeywords.SQUARE);
    }
}
