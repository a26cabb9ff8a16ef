/*
 * Declares the 'object-fit' property as keyword-only. Parsing and computation are left to the
 * identifier-based base manager, which resolves text through the five-entry table built in the
 * static block. The property is not inherited and defaults to "fill", which is also the table's
 * first entry. Unlike the width properties, it reports the generic identifier property type rather
 * than a dedicated one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

/**
 * The 'object-fit' CSS property value manager.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.ObjectFitProperty")
@ApiType
public class ObjectFitProperty extends IdentifierManager
{
    /**
     * Keyword table shared by all instances and filled once by the static block. A word not put
     * here has no mapping for this property.
     */
    @ApiField @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.ObjectFitProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap(CSSValue.class);

    static
    {
        // Each entry maps keyword text to the shared keyword constant of the same name. Accepting
        // another keyword means adding a line here.
        values.put("fill", CssKeywords.CSSKeywords.FILL);
        values.put("contain", CssKeywords.CSSKeywords.CONTAIN);
        values.put("cover", CssKeywords.CSSKeywords.COVER);
        values.put("none", CssKeywords.CSSKeywords.NONE);
        values.put("scale-down", CssKeywords.CSSKeywords.SCALE_DOWN);
    }

    @Override
    @ApiOverride @ApiMethod @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ObjectFitProperty.IsInheritedProperty")
    public boolean isInherited()
    {
        // An element without its own declaration takes the "fill" default instead of its parent's
        // value.
        return false;
    }

    @Override
    @ApiOverride @ApiMethod @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ObjectFitProperty.PropertyName")
    public String getPropertyName()
    {
        return "object-fit";
    }

    @Override
    @ApiOverride @ApiMethod @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ObjectFitProperty.PropertyType")
    public PropertyType getPropertyType()
    {
        // Returns the generic IDENTIFIER type, not a property-specific one.
        return PropertyType.IDENTIFIER;
    }

    @Override
    @ApiMethod @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ObjectFitProperty.GetDefaultValue()")
    public CSSValue getDefaultValue()
    {
        // Must stay one of the keywords in the table so that the default is also a value the
        // parser can produce.
        return CssKeywords.CSSKeywords.FILL;
    }

    @Override
    @ApiMethod @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ObjectFitProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers()
    {
        return values;
    }
}
