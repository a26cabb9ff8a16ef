/*
 * Describes the drop-initial-after-align CSS property to the IdentifierManager base. It holds a
 * static table of twelve alignment keywords, filled once at class load, and supplies the
 * property's name, its PropertyType, a not-inherited flag and 'baseline' as the default.
 * getIdentifiers returns that one table to all instances, so a keyword lookup through it sees
 * exactly the entries listed in the static block.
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
 * The 'drop-initial-after-align' CSS property; an identifier property that defaults to 'baseline'.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.DropInitialAfterAlignProperty")
@ApiType
public class DropInitialAfterAlignProperty
        extends IdentifierManager {
    /**
     * Static and shared: it maps each accepted keyword spelling to its CSSKeywords constant and is
     * filled by the static block below when the class loads.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.DropInitialAfterAlignProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

    static {
        // 'baseline' comes first and is also what getDefaultValue returns, so the default is among
        // the accepted keywords. Compared with dominant-baseline, this table lacks 'auto',
        // 'no-change' and 'reset-size' but adds 'baseline', 'before-edge' and 'after-edge'.
        values.add("baseline", CSSKeywords.BASELINE);
        values.add("use-script", CSSKeywords.USE_SCRIPT);
        values.add("before-edge", CSSKeywords.BEFORE_EDGE);
        values.add("text-before-edge", CSSKeywords.TEXT_BEFORE_EDGE);
        values.add("after-edge", CSSKeywords.AFTER_EDGE);
        values.add("text-after-edge", CSSKeywords.TEXT_AFTER_EDGE);
        values.add("central", CSSKeywords.CENTRAL);
        values.add("middle", CSSKeywords.MIDDLE);
        values.add("ideographic", CSSKeywords.IDEOGRAPHIC);
        values.add("alphabetic", CSSKeywords.ALPHABETIC);
        values.add("hanging", CSSKeywords.HANGING);
        values.add("mathematical", CSSKeywords.MATHEMATICAL);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.DropInitialAfterAlignProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Returns a constant false, so the property is never reported as inherited.
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.DropInitialAfterAlignProperty.PropertyName")
    public String getPropertyName() {
        return "drop-initial-after-align";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.DropInitialAfterAlignProperty.PropertyType")
    public PropertyType getPropertyType() {
        // The enum constant that identifies this property, distinct from the hyphenated name
        // string returned above.
        return PropertyType.DROP_INITIAL_AFTER_ALIGN;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.DropInitialAfterAlignProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // BASELINE is the same constant the 'baseline' key maps to, so the default and an explicit
        // 'baseline' are one object.
        return CSSKeywords.BASELINE;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.DropInitialAfterAlignProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Hands back the static table itself, not a copy, so all instances share its twelve
        // entries.
        return values;
    }
}
