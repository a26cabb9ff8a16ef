/*
 * Describes the line-stacking-shift CSS property to the style engine by supplying its name, type
 * tag, initial keyword and the table of keywords it accepts. The base identifier manager calls
 * these overrides, and the class keeps no per-instance state. Its only data is a class-wide map,
 * built once when the class loads and shared by every instance. The initial value,
 * consider-shifts, is also one of the two listed keywords, so the default never falls outside the
 * accepted set.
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

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.LineStackingShiftProperty")
@ApiType
public class LineStackingShiftProperty extends IdentifierManager {
    /**
     * Shared by all instances and filled once by the static block below, so getIdentifiers hands
     * back the same map object on every call.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.LineStackingShiftProperty.values")
    private static IdentifierMap<CSSValue> identifiers;

    static {
        // Keys are keyword spellings as written in style sheets, and values are the shared keyword
        // constants. For example, a lookup of "disregard-shifts" yields
        // CSSKeywords.DISREGARD_SHIFTS.
        identifiers = new IdentifierMap<CSSValue>(CSSValue.class);
        identifiers.put("consider-shifts", CSSKeywords.CONSIDER_SHIFTS);
        identifiers.put("disregard-shifts", CSSKeywords.DISREGARD_SHIFTS);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.LineStackingShiftProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Reported as not inherited, so under CSS cascading rules an undeclared value falls back
        // to the initial value rather than the parent's value.
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.LineStackingShiftProperty.PropertyName")
    public String getPropertyName() {
        return "line-stacking-shift";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.LineStackingShiftProperty.PropertyType")
    public PropertyType getPropertyType() {
        // Enum tag for this property; other managers pass tags like this one to
        // engine.getPropertyId to find a property's computed value.
        return PropertyType.LINE_STACKING_SHIFT;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.LineStackingShiftProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The initial value is consider-shifts, which is also an entry in the identifiers map.
        return CSSKeywords.CONSIDER_SHIFTS;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.LineStackingShiftProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map itself, not a copy.
        return identifiers;
    }
}
