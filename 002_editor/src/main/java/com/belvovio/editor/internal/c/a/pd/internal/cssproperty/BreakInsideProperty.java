/*
 * Handles the break-inside property, a non-inherited keyword property whose default is auto. Its
 * accepted keywords are auto, avoid, avoid-page, avoid-column and avoid-region, held in one static
 * map shared by all instances. A separate method collapses any value to either auto or avoid.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BreakInsideProperty")
@ApiType
public class BreakInsideProperty extends IdentifierManager {
    /**
     * The map is created in its declaration, which runs before the static block below because Java
     * runs static initializers in textual order. Moving the block above this field would call put
     * on a map that has not yet been created.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.BreakInsideProperty.values")
    private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<CSSValue>(CSSValue.class);

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BreakInsideProperty.IsInheritedProperty")
    @Override
    public boolean isInherited() {
        return false;
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BreakInsideProperty.PropertyName")
    @Override
    public String getPropertyName() {
        return "break-inside";
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BreakInsideProperty.PropertyType")
    @Override
    public PropertyType getPropertyType() {
        return PropertyType.BREAK_INSIDE;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BreakInsideProperty.CreateAlternativePropertyValue(CSSValue,int,CSSEngine)")
    public CSSValue createAlternativePropertyValue(CSSValue value, int index, CssEngine cssEngine) {
        // Only an auto value stays auto. Every other value, including avoid-page, avoid-column and
        // avoid-region, becomes avoid; for example, avoid-column maps to avoid.
        return CSSValue.op_Equality(value, CssKeywords.CSSKeywords.AUTO) ? CssKeywords.CSSKeywords.AUTO : CssKeywords.CSSKeywords.AVOID;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BreakInsideProperty.GetDefaultValue()")
    @Override
    public CSSValue getDefaultValue() {
        // Returns the same AUTO constant that the identifier table maps "auto" to, so a default
        // and a parsed auto compare equal.
        return CssKeywords.CSSKeywords.AUTO;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BreakInsideProperty.GetIdentifiers()")
    @Override
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the static map, so every instance hands out the same table.
        return identifiers;
    }

    static {
        // These are the five accepted spellings, each mapped to its shared keyword constant. A
        // keyword absent here is not in this property's identifier table.
        identifiers.put("auto", CssKeywords.CSSKeywords.AUTO);
        identifiers.put("avoid", CssKeywords.CSSKeywords.AVOID);
        identifiers.put("avoid-page", CssKeywords.CSSKeywords.AVOID_PAGE);
        identifiers.put("avoid-column", CssKeywords.CSSKeywords.AVOID_COLUMN);
        identifiers.put("avoid-region", CssKeywords.CSSKeywords.AVOID_REGION);
    }
}
