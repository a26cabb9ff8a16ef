/*
 * Describes the inherited text-align-last property as an identifier-typed value manager whose
 * accepted keywords come from a single static map filled with seven entries. The static
 * initializer runs once when the class loads, so the map is complete before any instance can
 * return it from getIdentifiers. The keyword auto serves as the default.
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
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.TextAlignLastProperty")
@ApiType
public class TextAlignLastProperty extends IdentifierManager {

    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.TextAlignLastProperty.values")
    private static IdentifierMap<CSSValue> allowedValues = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        allowedValues.put("auto", CSSKeywords.AUTO);
        allowedValues.put("start", CSSKeywords.START);
        allowedValues.put("end", CSSKeywords.END);
        allowedValues.put("left", CSSKeywords.LEFT);
        allowedValues.put("right", CSSKeywords.RIGHT);
        allowedValues.put("center", CSSKeywords.CENTER);
        allowedValues.put("justify", CSSKeywords.JUSTIFY);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextAlignLastProperty.IsInheritedProperty")
    public boolean isInherited() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextAlignLastProperty.PropertyName")
    public String getPropertyName() {
        return "text-align-last";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextAlignLastProperty.PropertyType")
    public PropertyType getPropertyType() {
        // Reported as a plain identifier type; the concrete keyword set is supplied by
        // getIdentifiers, not by this type value.
        return PropertyType.IDENTIFIER;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextAlignLastProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The default, auto, is itself one of the map's keys, so the default stays within the
        // accepted set.
        return CSSKeywords.AUTO;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextAlignLastProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the static map itself rather than a copy, so a caller that adds or removes
        // entries changes the accepted keywords for every instance.
        return allowedValues;
    }
}
