/*
 * Describes writing-mode to the style engine: an inherited keyword property that defaults to
 * "horizontal-tb". Its table accepts five current keywords and six older ones, so style sheets
 * that use either form parse. computeValue then folds the six older keywords into current ones by
 * their CSS text: "lr", "lr-tb", "rl" and "rl-tb" become horizontal-tb, and "tb" and "tb-rl"
 * become vertical-rl. The switch table modeKeywords must list those six in the order the case
 * labels expect, and any other value is passed to IdentifierManager.computeValue.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
/**
 * Keyword-only manager; parsing comes from IdentifierManager, which reads the accepted keywords
 * through getIdentifiers.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.WritingModeProperty")
public class WritingModeProperty extends IdentifierManager{
    /**
     * Eleven entries: five current keywords and six legacy ones; the legacy ones are accepted at
     * parse time and replaced later in computeValue.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.WritingModeProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);


    static {
        values.put("horizontal-tb", CssKeywords.CSSKeywords.HORIZONTAL_TB);
        values.put("vertical-rl", CssKeywords.CSSKeywords.VERTICAL_RL);
        values.put("vertical-lr", CssKeywords.CSSKeywords.VERTICAL_LR);
        values.put("sideways-rl", CssKeywords.CSSKeywords.SIDEWAYS_RL);
        values.put("sideways-lr", CssKeywords.CSSKeywords.SIDEWAYS_LR);
        // These six legacy keys must stay in step with modeKeywords below; a key present here but
        // missing there would parse, but would then be computed by the superclass instead of being
        // mapped.
        values.put("lr", CssKeywords.CSSKeywords.LR);
        values.put("lr-tb", CssKeywords.CSSKeywords.LR_TB);
        values.put("rl", CssKeywords.CSSKeywords.RL);
        values.put("rl-tb", CssKeywords.CSSKeywords.RL_TB);
        values.put("tb", CssKeywords.CSSKeywords.TB);
        values.put("tb-rl", CssKeywords.CSSKeywords.TB_RL);
    }
    /**
     * Order matters because indexOf's result is matched by position: 0 to 3 are "lr", "lr-tb",
     * "rl" and "rl-tb", and 4 to 5 are "tb" and "tb-rl", so reordering the strings changes the
     * mapping.
     */
    private final static StringSwitchMap modeKeywords = new StringSwitchMap("lr", "lr-tb", "rl", "rl-tb", "tb", "tb-rl");

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.WritingModeProperty.IsInheritedProperty")
    @Override
    public boolean isInherited() {
        // Inherited, as CSS defines writing-mode.
        return true;
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.WritingModeProperty.PropertyName")
    @Override
    public String getPropertyName() {
        return "writing-mode";
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.WritingModeProperty.PropertyType")
    @Override
    public PropertyType getPropertyType() {
        return PropertyType.WRITING_MODE;
    }

    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.WritingModeProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    @Override
    public CSSValue computeValue(Element element, CssEngine cssEngine, String targetPseudoElement, CSSStyleDeclaration parentStyle, CSSValue value, int index) {
        // legacy keywords map to their horizontal or vertical equivalents
        String s = value.getCSSText();
        // Matching is on the value's CSS text, so value must not be null; for example "tb-rl"
        // gives 5 and computes to VERTICAL_RL, while any index outside 0 to 5 leaves the switch
        // unmatched.
        switch (modeKeywords.indexOf(s) ) {
            case  0 :
            case  1 :
            case  2 :
            case  3 : return CssKeywords.CSSKeywords.HORIZONTAL_TB;
            case  4 :
            case  5 : return CssKeywords.CSSKeywords.VERTICAL_RL;
        }

        // Any text not among the six, including the five current keywords, is computed by
        // IdentifierManager.
        return super.computeValue(element, cssEngine, targetPseudoElement, parentStyle, value, index);
    }


    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.WritingModeProperty.GetDefaultValue()")
    @Override
    public CSSValue getDefaultValue() {
        // Same HORIZONTAL_TB constant that the first four legacy cases compute to.
        return CssKeywords.CSSKeywords.HORIZONTAL_TB;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.WritingModeProperty.GetIdentifiers()")
    @Override
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map itself rather than a copy.
        return values;
    }


}
