/*
 * A CSS rule type that adds a color-profile rule code and keeps its own rule text in a field of
 * this class. It is built through the CSSRule constructor with a style sheet, a parent rule and a
 * short type code, and it reports SVGCSSRule as its platform type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;

@DOMNameAttribute(name = "SVGCSSRule")
@DOMObjectAttribute
@DocReference(id = "T:Aspose.Html.Dom.Svg.DataTypes.SeemsDeprecated.SVGCSSRule")
public class SVGCSSRule extends CSSRule {
    /**
     * Declared per instance and mutable, so each rule holds its own copy, starting at 7. The DOM
     * name annotation exposes it as COLOR_PROFILE_RULE.
     */
    @DOMNameAttribute("COLOR_PROFILE_RULE")
    @ApiMember
    @DocReference(id = "F:Aspose.Html.Dom.Svg.DataTypes.SeemsDeprecated.SVGCSSRule.COLOR_PROFILE_RULE")
    public int COLOR_PROFILE_RULE = 7;

    /**
     * Rule text held by this subclass. It stays null until setCSSText is called, and getCSSText
     * returns exactly what was last stored, with no parsing or checking here.
     */
    private String cssText;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Dom.Svg.DataTypes.SeemsDeprecated.SVGCSSRule.CSSText")
    public String getCSSText() {
        return cssText;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Dom.Svg.DataTypes.SeemsDeprecated.SVGCSSRule.CSSText")
    public void setCSSText(String cssText) {
        this.cssText = cssText;
    }

    @ApiMember
    @DocReference(id = "M:Aspose.Html.Dom.Svg.DataTypes.SeemsDeprecated.SVGCSSRule.#ctor(ICSSStyleSheet,ICSSRule,short)")
    public SVGCSSRule(ICSSStyleSheet styleSheet, ICSSRule parentRule, short type) {
        super(styleSheet, parentRule, type);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Dom.Svg.DataTypes.SeemsDeprecated.SVGCSSRule.GetPlatformType()")
    public Element2 getPlatformType() {
        // Resolves the type descriptor for SVGCSSRule.class itself, so a subclass that does not
        // override this method still reports SVGCSSRule.
        return TypeHelper.getType(SVGCSSRule.class);
    }
}
