/*
 * Describes the dominant-baseline CSS property to the IdentifierManager base. It keeps a
 * class-wide keyword table that is built once when the class loads, and it supplies the property's
 * name, its PropertyType, a not-inherited flag and an 'auto' default. Keyword text is looked up
 * through getIdentifiers, which hands the same table to every instance. Class loading runs the
 * static block before any instance can call getIdentifiers, so the table is already filled by
 * then.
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
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

/**
 * 'dominant-baseline' CSS Property (Values: <auto> | use-script | no-change | reset-size | alphabetic | hanging | ideographic | mathematical | central | middle | text-after-edge | text-before-edge).
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.DominantBaselineProperty")
@ApiType
public class DominantBaselineProperty
        extends IdentifierManager {
    /**
     * Maps each of the twelve allowed keyword spellings to its shared CSSKeywords constant; being
     * static, one table serves all instances of this class.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.DominantBaselineProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

    static {
        // 'auto' is entered here and is also what getDefaultValue returns, so the default is
        // itself one of the keywords a style sheet can state.
        values.add("auto", CSSKeywords.AUTO);
        values.add("use-script", CSSKeywords.USE_SCRIPT);
        values.add("no-change", CSSKeywords.NO_CHANGE);
        values.add("reset-size", CSSKeywords.RESET_SIZE);
        values.add("alphabetic", CSSKeywords.ALPHABETIC);
        values.add("hanging", CSSKeywords.HANGING);
        values.add("ideographic", CSSKeywords.IDEOGRAPHIC);
        values.add("mathematical", CSSKeywords.MATHEMATICAL);
        values.add("central", CSSKeywords.CENTRAL);
        values.add("middle", CSSKeywords.MIDDLE);
        values.add("text-after-edge", CSSKeywords.TEXT_AFTER_EDGE);
        values.add("text-before-edge", CSSKeywords.TEXT_BEFORE_EDGE);
    }

    /**
     * Returns a constant false, so this property is never reported as inherited from the parent
     * element.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.DominantBaselineProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.DominantBaselineProperty.PropertyName")
    public String getPropertyName() {
        return "dominant-baseline";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.DominantBaselineProperty.PropertyType")
    public PropertyType getPropertyType() {
        // Each property class returns its own PropertyType constant; this one identifies
        // dominant-baseline apart from the name string above.
        return PropertyType.DOMINANT_BASELINE;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.DominantBaselineProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Returns the same AUTO constant that the 'auto' key maps to, so the default and an
        // explicit 'auto' are one and the same object.
        return CSSKeywords.AUTO;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.DominantBaselineProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the static table itself rather than a new map, so every instance sees the same
        // twelve entries.
        return values;
    }
}
