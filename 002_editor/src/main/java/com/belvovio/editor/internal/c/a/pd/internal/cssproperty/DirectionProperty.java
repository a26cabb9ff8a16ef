/*
 * Describes the CSS direction property for a keyword-only manager (it extends IdentifierManager).
 * It reports the property name, its PropertyType tag, that the property is inherited, and a
 * default of LTR. It also supplies a table that maps the keywords "ltr" and "rtl" to shared
 * CSSKeywords constants. The static initializer fills the table once, when the class is
 * initialized, so every instance returns the same map, already populated before any instance
 * method can run.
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
        value = "T:Aspose.Html.Dom.Css.Engine.Property.DirectionProperty"
)
@ApiType
public class DirectionProperty extends IdentifierManager {

    /**
     * Keyword table shared by all instances. It has no initializer of its own and is assigned only
     * in the static block at the end of the class.
     */
    @ApiField
    @ApiStatic
    @DocReference(
            value = "F:Aspose.Html.Dom.Css.Engine.Property.DirectionProperty.values"
    )
    private static IdentifierMap<CSSValue> values;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(
            value = "P:Aspose.Html.Dom.Css.Engine.Property.DirectionProperty.IsInheritedProperty"
    )
    public boolean isInherited() {
        // Always true, so direction is reported as inherited, like elevation and empty-cells in
        // this package.
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(
            value = "P:Aspose.Html.Dom.Css.Engine.Property.DirectionProperty.PropertyName"
    )
    public String getPropertyName() {
        return "direction";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(
            value = "P:Aspose.Html.Dom.Css.Engine.Property.DirectionProperty.PropertyType"
    )
    public PropertyType getPropertyType() {
        return PropertyType.DIRECTION;
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(
            value = "M:Aspose.Html.Dom.Css.Engine.Property.DirectionProperty.GetDefaultValue()"
    )
    public CSSValue getDefaultValue() {
        // LTR is the same constant registered under "ltr" below, so the default and a looked-up
        // "ltr" resolve to one identical object.
        return CSSKeywords.LTR;
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(
            value = "M:Aspose.Html.Dom.Css.Engine.Property.DirectionProperty.GetIdentifiers()"
    )
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map itself rather than a copy, so anything added through the
        // result would be seen by every instance.
        return DirectionProperty.values;
    }

    static {
        // Only two names are registered, so any other keyword, for example "auto", has no entry in
        // this table.
        DirectionProperty.values = new IdentifierMap<CSSValue>(CSSValue.class);
        DirectionProperty.values.add("ltr", CSSKeywords.LTR);
        DirectionProperty.values.add("rtl", CSSKeywords.RTL);
    }
}
