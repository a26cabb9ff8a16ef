/*
 * Models one keyframe inside a keyframes rule: a key text string plus a style declaration owned by
 * the rule. Its CSS text is produced on demand by CSSTextSerializer from the current state.
 * Assigning CSS text throws NotSupportedException2, so changes go through setKeyText or the style
 * object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssengine;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CSSRuleBase;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSKeyframeRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.platform.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.css2.CSSTextSerializer;

/**
 * The class is package-private, so only code in this package can construct one; callers outside
 * see it through ICSSKeyframeRule.
 */
@com.belvovio.editor.internal.c.a.pd.internal.state.FormatTemplate(value = "{CSSText}")
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "T:Aspose.Html.Dom.Css.Engine.CSSKeyframeRule")
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
class KeyframeRule extends CSSRuleBase implements ICSSKeyframeRule {
    /**
     * Stored exactly as set, with no parsing or validation; it is null until setKeyText is called.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSKeyframeRule.keyText")
    private String keyText;
    /**
     * Created once per rule with this rule passed as its owner and never reassigned, so edits made
     * through getStyle stay with this rule.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSKeyframeRule.style")
    private ICSSStyleDeclaration style = new CSSStyleDeclarationImpl(this);

    /**
     * Serializes on every call instead of caching, so the text reflects the latest key text and
     * style.
     */
    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSKeyframeRule.CSSText")
    public String getCSSText() {
        return CSSTextSerializer.serialize(this);
    }

    /**
     * Every assignment is rejected; the rule's content can only change through setKeyText and the
     * object returned by getStyle.
     */
    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSKeyframeRule.CSSText")
    public void setCSSText(String value) {
        throw new NotSupportedException2();
    }

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSKeyframeRule.KeyText")
    public final String getKeyText() {
        return keyText;
    }

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSKeyframeRule.KeyText")
    public final void setKeyText(String value) {
        keyText = value;
    }

    /**
     * Returns the same declaration instance on every call.
     */
    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSKeyframeRule.Style")
    public final ICSSStyleDeclaration getStyle() {
        return style;
    }

    /**
     * Passes the parent sheet, the enclosing rule and the rule type code to CSSRuleBase. The style
     * field initializer runs right after that super call, so the declaration exists before the
     * constructor returns, while keyText stays null.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSKeyframeRule.#ctor(CSSStyleSheet,ICSSRule)")
    public KeyframeRule(StyleSheet parentStylesheet, ICSSRule parentRule) {
        super(parentStylesheet, parentRule, (short) 7);
    }

    /**
     * Reports the ICSSKeyframeRule interface type as the platform type, not this concrete class.
     */
    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSKeyframeRule.GetPlatformType()")
    public Element2 getPlatformType() {
        return TypeHelper.toPlatformType(ICSSKeyframeRule.class);
    }
}
