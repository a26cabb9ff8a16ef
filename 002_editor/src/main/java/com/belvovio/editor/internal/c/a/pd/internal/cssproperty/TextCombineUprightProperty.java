/*
 * Describes the inherited text-combine-upright property using a manager that accepts lengths or
 * identifiers. The identifiers are limited to none and all by a static map filled once at class
 * load. It reports an identifier-list type and defaults to none, which is also one of the two map
 * keys.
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

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.TextCombineUprightProperty")
@ApiType
public class TextCombineUprightProperty extends LengthOrIdentifierManager {
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.TextCombineUprightProperty.values")
    private static IdentifierMap<CSSValue> allowedValues = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        allowedValues.put("none", CSSKeywords.NONE);
        allowedValues.put("all", CSSKeywords.ALL);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextCombineUprightProperty.IsInheritedProperty")
    public boolean isInherited() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextCombineUprightProperty.PropertyName")
    public String getPropertyName() {
        return "text-combine-upright";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextCombineUprightProperty.PropertyType")
    public PropertyType getPropertyType() {
        // Reported as an identifier list even though the map holds single keywords and the default
        // is a single keyword constant.
        return PropertyType.IDENTIFIER_LIST;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextCombineUprightProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // none is both the default and a map entry, so the default matches an accepted identifier.
        return CSSKeywords.NONE;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextCombineUprightProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map, not a copy, so every instance reports the same two
        // entries.
        return allowedValues;
    }
}
