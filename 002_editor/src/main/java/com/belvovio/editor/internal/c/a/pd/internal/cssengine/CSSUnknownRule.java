/*
 * Represents a CSS rule kept only as raw text. setCSSText stores the string as given, getCSSText
 * returns it unchanged, and nothing here parses or checks it. The FormatTemplate renders an
 * instance through CSSText, and getPlatformType reports the unknown-rule interface rather than
 * this class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssengine;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CSSRuleBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSUnknownRule;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Type;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.state.FormatTemplate;
import com.belvovio.editor.internal.c.a.pd.internal.state.Ordinal;

@ApiType
@DocReference("T:Aspose.Html.Dom.Css.Engine.CSSUnknownRule")
@FormatTemplate("{CSSText}")
class CSSUnknownRule extends CSSRuleBase implements ICSSUnknownRule {

    /**
     * Null until setCSSText is called; its value is the whole CSS text of the rule.
     */
    @Ordinal(0)
    @ApiField
    @DocReference("F:Aspose.Html.Dom.Css.Engine.CSSUnknownRule.text")

    private String text;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.CSSUnknownRule.CSSText")
    public String getCSSText() {
        return text;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Dom.Css.Engine.CSSUnknownRule.CSSText")
    public void setCSSText(String value) {
        text = value;
    }

    /**
     * Passes parent and ownerRule through unchanged, with the fixed type code 2 shared by every
     * instance of this class.
     */
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSUnknownRule.#ctor(CSSStyleSheet,ICSSRule)")
    public CSSUnknownRule(StyleSheet parent, ICSSRule ownerRule) {
        super(parent, ownerRule, (short) 2);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSUnknownRule.GetPlatformType()")
    public Type getPlatformType() {
        // Returns the interface type, so code comparing platform types sees ICSSUnknownRule, not
        // CSSUnknownRule.
        return TypeHelper.typeOf(ICSSUnknownRule.class);
    }


}
