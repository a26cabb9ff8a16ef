/*
 * Defines the CSS "zoom" property using the length-or-identifier manager. Nothing here overrides
 * parsing or computing, so both are left entirely to that base class. This class only adds auto as
 * its sole keyword and its default, the property name and type tag, and marks the property as not
 * inherited.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;


@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.ZoomProperty")
@ApiType
public class ZoomProperty extends LengthOrIdentifierManager {

    /**
     * Static single-entry map, created once at class load and shared by all ZoomProperty
     * instances. getIdentifiers returns this very map, so changes to it reach every instance.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.ZoomProperty.values")
    private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        identifiers.put("auto", CssKeywords.AUTO);
    }

    /**
     * False, so an element without its own zoom starts from auto rather than its parent's zoom.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ZoomProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ZoomProperty.PropertyName")
    public String getPropertyName() {
        return "zoom";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ZoomProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.ZOOM;
    }

    /**
     * Refers to the same auto constant that is registered in the keyword table, so the default and
     * the keyword are one object.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ZoomProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        return CssKeywords.AUTO;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ZoomProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        return identifiers;
    }

}
