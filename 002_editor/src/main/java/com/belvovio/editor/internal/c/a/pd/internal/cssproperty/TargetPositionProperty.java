/*
 * Describes the CSS target-position property by overriding the IdentifierManager hooks: its name,
 * its PropertyType, a non-inherited flag, a default of above and a table of four accepted
 * keywords. The keyword table is a static map filled once in a static initializer before any
 * instance method can read it. The same map object is then shared by every instance through
 * getIdentifiers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Represents the target-position property.
 */
@DocReference("T:Aspose.Html.Dom.Css.Engine.Property.TargetPositionProperty")
@ApiType
public class TargetPositionProperty extends IdentifierManager {

    /**
     * Identifiers accepted by the target-position property.
     */
    @ApiStatic
    @ApiField
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Property.TargetPositionProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // Four keys are registered: above, behind, front and back. Each maps to its own
        // CSSKeywords constant, and none of them are aliases. The above entry's constant is also
        // the default.
        values.put("above", CSSKeywords.ABOVE);
        values.put("behind", CSSKeywords.BEHIND);
        values.put("front", CSSKeywords.FRONT);
        values.put("back", CSSKeywords.BACK);
    }

    /**
     * Gets constant {@code false}.
     */
    @Override
    @ApiOverride
    @ApiMember
    @ApiMethod
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.TargetPositionProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Reported as non-inherited; the answer is false for every instance.
        return false;
    }

    /**
     * Gets "{@code target-position}"
     */
    @Override
    @ApiOverride
    @ApiMember
    @ApiMethod
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.TargetPositionProperty.PropertyName")
    public String getPropertyName() {
        // This name and the TARGET_POSITION type from getPropertyType describe the same property
        // and should change together.
        return "target-position";
    }

    /**
     * Gets property type {@link PropertyType#TARGET_POSITION}
     */
    @Override
    @ApiOverride
    @ApiMember
    @ApiMethod
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.TargetPositionProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.TARGET_POSITION;
    }

    /**
     * Gets default value.
     *
     * @return {@link CSSKeywords#ABOVE}.
     */
    @Override
    @ApiMember
    @ApiMethod
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.TargetPositionProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // ABOVE is the constant the "above" key maps to, so the default value is always one of the
        // accepted keywords.
        return CSSKeywords.ABOVE;
    }

    /**
     * Gets "{@code above}", "{@code behind}", "{@code front}", "{@code back}" - single keywords of the {@link
     * CSSValue} as {@link CSSKeywords}
     */
    @Override
    @ApiMember
    @ApiMethod
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.TargetPositionProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the static map itself. A caller that modified it would change the keyword set
        // seen by every instance.
        return values;
    }

}
