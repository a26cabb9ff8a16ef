/*
 * Maps a numeric rule type to a new, empty rule object tied to a given owner style sheet and
 * parent rule. create covers the general case with a switch over the type code, and
 * createCSSStyleRule builds the style-rule kind directly. Both only construct and return and keep
 * no state, so each call gives a separate object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssengine;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleRule;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.CSSRuleFactory")
@ApiType
public class CSSRuleFactory {

    @ApiOverride
    @ApiMember
    @ApiStatic
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSRuleFactory.Instance")
    public static CSSRuleFactory getInstance() {
        // Each call builds a new factory rather than returning a shared one. The factory has no
        // fields, so any instance behaves the same.
        return new CSSRuleFactory();
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSRuleFactory.CSSStyleRule(CSSStyleSheet,ICSSRule)")
    public final ICSSStyleRule createCSSStyleRule(StyleSheet owner, ICSSRule parent) {
        // Gives the same kind of object as create with type 1, without going through the switch.
        return new CSSStyleRule(owner, parent);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSRuleFactory.Create(short,CSSStyleSheet,ICSSRule)")
    public final ICSSRule create(short type, StyleSheet owner, ICSSRule parent) {
        // Type codes 0 to 9 and 11 each map to one rule class. There is no case for 10.
        switch (type) {
            case 0:
                return new CSSUnknownRule(owner, parent);
            case 1:
                return new CSSStyleRule(owner, parent);
            case 2:
                return new CharsetRule(owner, parent);
            case 3:
                return new ImportRule(owner, parent);
            case 4:
                return new MediaRule(owner, parent);
            case 5:
                return new CSSFontFaceRule(owner, parent);
            case 6:
                return new CssPageRule(owner, parent);
            case 7:
                return new KeyframesRule(owner, parent);
            case 8:
                return new KeyframeRule(owner, parent);
            case 9:
                return new CSSMarginRule(owner, parent);
            case 11:
                return new CSSCounterStyleRule(owner, parent);
            // Any unmatched code returns null, for example 10, 12 or a negative number, so callers
            // must check the result before using it.
            default:
                return null;
        }
    }
}
