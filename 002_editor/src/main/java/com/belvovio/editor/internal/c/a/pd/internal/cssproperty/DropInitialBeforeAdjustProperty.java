/*
 * Describes the drop-initial-before-adjust property for a manager that extends
 * LengthOrIdentifierManager. Its keyword side is a six-entry static table of names mapped to
 * CSSKeywords constants. It also reports the property name, its PropertyType tag, that the
 * property is not inherited, and a default of TEXT_BEFORE_EDGE. The static initializer builds the
 * table once, at class initialization, and getIdentifiers hands that same map to callers of every
 * instance.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference(
        value = "T:Aspose.Html.Dom.Css.Engine.Property.DropInitialBeforeAdjustProperty"
)
@ApiType
public class DropInitialBeforeAdjustProperty extends LengthOrIdentifierManager {

    /**
     * Shared keyword table, assigned only by the static block at the end of the class. That block
     * runs at class initialization, before any instance exists.
     */
    @ApiField
    @ApiStatic
    @DocReference(
            value = "F:Aspose.Html.Dom.Css.Engine.Property.DropInitialBeforeAdjustProperty.values"
    )
    private static IdentifierMap<CSSValue> values;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(
            value = "P:Aspose.Html.Dom.Css.Engine.Property.DropInitialBeforeAdjustProperty.IsInheritedProperty"
    )
    public boolean isInherited() {
        // Always false, so this property is reported as not inherited, as is
        // drop-initial-before-align, unlike direction or empty-cells here.
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(
            value = "P:Aspose.Html.Dom.Css.Engine.Property.DropInitialBeforeAdjustProperty.PropertyName"
    )
    public String getPropertyName() {
        return "drop-initial-before-adjust";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(
            value = "P:Aspose.Html.Dom.Css.Engine.Property.DropInitialBeforeAdjustProperty.PropertyType"
    )
    public PropertyType getPropertyType() {
        return PropertyType.DROP_INITIAL_BEFORE_ADJUST;
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(
            value = "M:Aspose.Html.Dom.Css.Engine.Property.DropInitialBeforeAdjustProperty.GetDefaultValue()"
    )
    public CSSValue getDefaultValue() {
        // TEXT_BEFORE_EDGE is also registered below as "text-before-edge", so the default equals
        // the object a lookup of that name yields.
        return CSSKeywords.TEXT_BEFORE_EDGE;
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(
            value = "M:Aspose.Html.Dom.Css.Engine.Property.DropInitialBeforeAdjustProperty.GetIdentifiers()"
    )
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map, not a copy, so its contents are common to all instances.
        return DropInitialBeforeAdjustProperty.values;
    }

    static {
        // Six distinct names are added, all also present in the drop-initial-before-align table
        // with the same constants. A name from that table that is not added here, such as
        // "baseline", has no entry in this one.
        DropInitialBeforeAdjustProperty.values = new IdentifierMap<CSSValue>(CSSValue.class);
        DropInitialBeforeAdjustProperty.values.add("before-edge", CSSKeywords.BEFORE_EDGE);
        DropInitialBeforeAdjustProperty.values.add("text-before-edge", CSSKeywords.TEXT_BEFORE_EDGE);
        DropInitialBeforeAdjustProperty.values.add("central", CSSKeywords.CENTRAL);
        DropInitialBeforeAdjustProperty.values.add("middle", CSSKeywords.MIDDLE);
        DropInitialBeforeAdjustProperty.values.add("hanging", CSSKeywords.HANGING);
        DropInitialBeforeAdjustProperty.values.add("mathematical", CSSKeywords.MATHEMATICAL);
    }
}
