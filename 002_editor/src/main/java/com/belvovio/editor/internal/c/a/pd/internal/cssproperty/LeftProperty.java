/*
 * Describes the non-inherited left offset property, which extends the length-or-identifier manager
 * rather than the plain identifier manager that the keyword-only properties here use. Its keyword
 * map, built once at class load, has the single entry auto, and auto is also what getDefaultValue
 * returns. The property reports the generic LENGTH_OR_IDENTIFIER tag rather than a type tag of its
 * own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.LeftProperty")
@ApiType
public class  LeftProperty extends LengthOrIdentifierManager {
    /**
     * Not final, but assigned only in the static block; getIdentifiers returns this single map
     * instance on every call.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.LeftProperty.values")
    private static IdentifierMap<CSSValue> values;

    static {
        values = new IdentifierMap<CSSValue>(CSSValue.class);
        // auto is the only keyword entry, so any other identifier has no match in this map.
        values.put("auto", CSSKeywords.AUTO);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.LeftProperty.IsInheritedProperty")
    public boolean isInheritedProperty()
    {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.LeftProperty.PropertyName")
    public String getPropertyName()
    {
        return "left";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.LeftProperty.PropertyType")
    public PropertyType getPropertyType()
    {
        // Uses the shared LENGTH_OR_IDENTIFIER tag, where hyphens and justify-content each have a
        // dedicated tag.
        return PropertyType.LENGTH_OR_IDENTIFIER;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.LeftProperty.GetDefaultValue()")
    public CSSValue getDefaultValue()
    {
        // Defaults to the same AUTO constant stored under auto, so the default and a declared auto
        // are one object.
        return CSSKeywords.AUTO;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.LeftProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers()
    {
        return values;
    }
}
