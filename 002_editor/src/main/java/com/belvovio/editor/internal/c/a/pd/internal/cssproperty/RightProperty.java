/*
 * Describes the right CSS property by extending the LengthOrIdentifierManager base. It supplies
 * the property name, a PropertyType tag, a non-inherited flag and a default of auto. Its
 * identifier table is static and shared by all instances, and it holds only the single keyword
 * auto.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.RightProperty")
@ApiType
public class RightProperty extends LengthOrIdentifierManager {

    /**
     * A static map that is not final, so all instances see the same table, and replacing it would
     * change it for every one of them.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.RightProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

    static {
        // auto is the only identifier registered. Every other accepted value must come through the
        // base class's non-identifier handling.
        values.add("auto", CSSKeywords.AUTO);
    }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.RightProperty.IsInheritedProperty")
    @ApiMethod
    @ApiMember
    @ApiOverride
    public boolean isInherited() {
        // False means an element without its own right declaration does not take its parent's
        // value.
        return false;
    }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.RightProperty.PropertyName")
    @ApiMethod
    @ApiMember
    @ApiOverride
    public String getPropertyName() {
        return "right";
    }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.RightProperty.PropertyType")
    @ApiMethod
    @ApiMember
    @ApiOverride
    public PropertyType getPropertyType() {
        return PropertyType.RIGHT;
    }

    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.RightProperty.GetDefaultValue()")
    @ApiMethod
    @ApiMember
    public CSSValue getDefaultValue() {
        // This is the constant stored under "auto", so the default and a parsed auto are the same
        // object.
        return CSSKeywords.AUTO;
    }

    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.RightProperty.GetIdentifiers()")
    @ApiMethod
    @ApiMember
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the static map rather than a copy, so an entry a caller adds becomes accepted
        // for all instances.
        return values;
    }
}
