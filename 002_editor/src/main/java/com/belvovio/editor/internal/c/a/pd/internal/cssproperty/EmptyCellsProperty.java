/*
 * Describes the empty-cells property for a keyword-only manager (it extends IdentifierManager). It
 * reports the property name, its PropertyType tag, that the property is inherited, and a default
 * of SHOW. It also supplies a two-entry table that maps "show" and "hide" to CSSKeywords
 * constants. The static initializer fills the table once, at class initialization, and every
 * instance returns that same map.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference(
        value = "T:Aspose.Html.Dom.Css.Engine.Property.EmptyCellsProperty"
)
@ApiType
public class EmptyCellsProperty extends IdentifierManager {

    /**
     * Keyword table shared by all instances. It is assigned only in the static block below, which
     * runs before any instance method can be called.
     */
    @ApiField
    @ApiStatic
    @DocReference(
            value = "F:Aspose.Html.Dom.Css.Engine.Property.EmptyCellsProperty.values"
    )
    private static IdentifierMap<CSSValue> values;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(
            value = "P:Aspose.Html.Dom.Css.Engine.Property.EmptyCellsProperty.IsInheritedProperty"
    )
    public boolean isInherited() {
        // Always true, so empty-cells is reported as inherited, matching direction and elevation
        // here.
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(
            value = "P:Aspose.Html.Dom.Css.Engine.Property.EmptyCellsProperty.PropertyName"
    )
    public String getPropertyName() {
        return "empty-cells";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(
            value = "P:Aspose.Html.Dom.Css.Engine.Property.EmptyCellsProperty.PropertyType"
    )
    public PropertyType getPropertyType() {
        return PropertyType.EMPTY_CELLS;
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(
            value = "M:Aspose.Html.Dom.Css.Engine.Property.EmptyCellsProperty.GetDefaultValue()"
    )
    public CSSValue getDefaultValue() {
        // SHOW is registered below as "show", so the default and a lookup of that name give the
        // same object.
        return CSSKeywords.SHOW;
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(
            value = "M:Aspose.Html.Dom.Css.Engine.Property.EmptyCellsProperty.GetIdentifiers()"
    )
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map itself, so entries added through it would appear for all
        // instances.
        return EmptyCellsProperty.values;
    }

    static {
        // Only "show" and "hide" are registered. Any other name has no entry in this table.
        EmptyCellsProperty.values = new IdentifierMap<CSSValue>(CSSValue.class);
        EmptyCellsProperty.values.add("show", CSSKeywords.SHOW);
        EmptyCellsProperty.values.add("hide", CSSKeywords.HIDE);
    }
}
