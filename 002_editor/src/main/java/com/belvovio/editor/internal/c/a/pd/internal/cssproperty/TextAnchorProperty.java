/*
 * Describes the inherited text-anchor property with a value manager that accepts URIs or
 * identifiers. The identifiers are limited to start, middle and end through a static map built
 * once at class load. The default, start, is one of those three keys, and getIdentifiers hands
 * back the same shared map to every caller.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.UriOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.TextAnchorProperty")
@ApiType
public class TextAnchorProperty extends UriOrIdentifierManager {
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.TextAnchorProperty.values")
    private static IdentifierMap<CSSValue> allowedValues = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        allowedValues.put("start", CSSKeywords.START);
        allowedValues.put("middle", CSSKeywords.MIDDLE);
        allowedValues.put("end", CSSKeywords.END);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextAnchorProperty.IsInheritedProperty")
    public boolean isInherited() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextAnchorProperty.PropertyName")
    public String getPropertyName() {
        return "text-anchor";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextAnchorProperty.PropertyType")
    public PropertyType getPropertyType() {
        // The type is reported as ENUM here, while TextAlignLastProperty, built on the same kind
        // of keyword map, reports IDENTIFIER, so code that switches on the type treats the two
        // differently.
        return PropertyType.ENUM;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextAnchorProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        return CSSKeywords.START;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextAnchorProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // No copy is made, so any change a caller makes to the returned map affects every instance
        // of this class.
        return allowedValues;
    }
}
