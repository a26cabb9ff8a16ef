/*
 * Defines the kerning CSS property on top of LengthOrIdentifierManager, adding a single keyword,
 * auto, to the length forms the base manager handles. The property is marked inherited. Its
 * default is the same AUTO constant that the keyword table maps "auto" to, so an unset value and
 * an explicit "auto" give the identical object.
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

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.KerningProperty")
@ApiType
public class KerningProperty extends LengthOrIdentifierManager {
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.KerningProperty.values")
    private static IdentifierMap<CSSValue> keywords = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        keywords.put("auto", CssKeywords.CSSKeywords.AUTO);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.KerningProperty.IsInheritedProperty")
    public boolean isInherited() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.KerningProperty.PropertyName")
    public String getPropertyName() {
        return "kerning";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.KerningProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.KERNING;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.KerningProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Returns the shared AUTO keyword constant itself. No new value is built per call.
        return CssKeywords.CSSKeywords.AUTO;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.KerningProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the static map itself, not a copy, so changes made through it reach every
        // instance.
        return keywords;
    }
}
