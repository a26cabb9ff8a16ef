/*
 * Describes the drop-initial-before-align property for a keyword-only manager (it extends
 * IdentifierManager). It reports the property name, its PropertyType tag, that the property is not
 * inherited, and a default of CAPS_HEIGHT. It also supplies a thirteen-entry table that maps
 * keyword names to CSSKeywords constants. The static initializer fills the table once, at class
 * initialization, so every instance returns the same populated map from getIdentifiers.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference(
        value = "T:Aspose.Html.Dom.Css.Engine.Property.DropInitialBeforeAlignProperty"
)
@ApiType
public class DropInitialBeforeAlignProperty extends IdentifierManager {

    /**
     * Keyword table common to every instance. Nothing assigns it except the static block below,
     * which runs before any instance method can be called.
     */
    @ApiField
    @ApiStatic
    @DocReference(
            value = "F:Aspose.Html.Dom.Css.Engine.Property.DropInitialBeforeAlignProperty.values"
    )
    private static IdentifierMap<CSSValue> values;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(
            value = "P:Aspose.Html.Dom.Css.Engine.Property.DropInitialBeforeAlignProperty.IsInheritedProperty"
    )
    public boolean isInherited() {
        // Always false, so the property is reported as not inherited, matching
        // drop-initial-before-adjust.
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(
            value = "P:Aspose.Html.Dom.Css.Engine.Property.DropInitialBeforeAlignProperty.PropertyName"
    )
    public String getPropertyName() {
        return "drop-initial-before-align";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(
            value = "P:Aspose.Html.Dom.Css.Engine.Property.DropInitialBeforeAlignProperty.PropertyType"
    )
    public PropertyType getPropertyType() {
        return PropertyType.DROP_INITIAL_BEFORE_ALIGN;
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(
            value = "M:Aspose.Html.Dom.Css.Engine.Property.DropInitialBeforeAlignProperty.GetDefaultValue()"
    )
    public CSSValue getDefaultValue() {
        // CAPS_HEIGHT is the last entry added below, under "caps-height", so the default is one of
        // the table's own values.
        return CSSKeywords.CAPS_HEIGHT;
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(
            value = "M:Aspose.Html.Dom.Css.Engine.Property.DropInitialBeforeAlignProperty.GetIdentifiers()"
    )
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Hands out the shared static map itself. Changes made through it would affect all
        // instances and the class as a whole.
        return DropInitialBeforeAlignProperty.values;
    }

    static {
        // Thirteen distinct names are added. They include all six of the
        // drop-initial-before-adjust names, plus baseline, use-script, after-edge,
        // text-after-edge, ideographic, alphabetic and caps-height. Shared names map to the same
        // CSSKeywords constants in both tables, so for example "central" yields
        // CSSKeywords.CENTRAL from either one.
        DropInitialBeforeAlignProperty.values = new IdentifierMap<CSSValue>(CSSValue.class);
        DropInitialBeforeAlignProperty.values.add("baseline", CSSKeywords.BASELINE);
        DropInitialBeforeAlignProperty.values.add("use-script", CSSKeywords.USE_SCRIPT);
        DropInitialBeforeAlignProperty.values.add("before-edge", CSSKeywords.BEFORE_EDGE);
        DropInitialBeforeAlignProperty.values.add("text-before-edge", CSSKeywords.TEXT_BEFORE_EDGE);
        DropInitialBeforeAlignProperty.values.add("after-edge", CSSKeywords.AFTER_EDGE);
        DropInitialBeforeAlignProperty.values.add("text-after-edge", CSSKeywords.TEXT_AFTER_EDGE);
        DropInitialBeforeAlignProperty.values.add("central", CSSKeywords.CENTRAL);
        DropInitialBeforeAlignProperty.values.add("middle", CSSKeywords.MIDDLE);
        DropInitialBeforeAlignProperty.values.add("ideographic", CSSKeywords.IDEOGRAPHIC);
        DropInitialBeforeAlignProperty.values.add("alphabetic", CSSKeywords.ALPHABETIC);
        DropInitialBeforeAlignProperty.values.add("hanging", CSSKeywords.HANGING);
        DropInitialBeforeAlignProperty.values.add("mathematical", CSSKeywords.MATHEMATICAL);
        DropInitialBeforeAlignProperty.values.add("caps-height", CSSKeywords.CAPS_HEIGHT);
    }
}
