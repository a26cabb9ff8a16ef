/*
 * Describes the inherited border-collapse property as an identifier-based value manager that
 * accepts the keywords collapse and separate and defaults to separate.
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
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderCollapseProperty")
@ApiType
public class BorderCollapseProperty extends IdentifierManager {

    /**
     * One static table is shared by every instance and filled once during class initialization, so
     * getIdentifiers returns the same map object for every instance.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.BorderCollapseProperty.values")
    private static IdentifierMap<CSSValue> identifiers;

    static {
        identifiers = new IdentifierMap<>(CSSValue.class);
        identifiers.put("collapse", CssValues.Keywords.COLLAPSE);
        identifiers.put("separate", CssValues.Keywords.SEPARATE);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderCollapseProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Unlike the two border properties described alongside, this one reports itself as
        // inherited.
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderCollapseProperty.PropertyName")
    public String getPropertyName() {
        return "border-collapse";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderCollapseProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.BORDER_COLLAPSE;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderCollapseProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The default is the same shared keyword object that the table maps "separate" to, so the
        // default and a parsed separate value are one instance.
        return CssValues.Keywords.SEPARATE;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderCollapseProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // The static map itself is returned, not a copy, so any entry put through it is seen by
        // every instance.
        return identifiers;
    }
}
