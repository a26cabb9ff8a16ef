/*
 * Models a keyframes at-rule: a name plus a list of child rules. The child list is created empty
 * along with the rule, and getCSSRules returns that same list instance on every call. CSS text is
 * serialized on demand by CSSTextSerializer, and assigning CSS text throws NotSupportedException2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssengine;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CSSRuleBase;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSKeyframeRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSKeyframesRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRuleList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotImplementedException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.platform.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.css2.CSSTextSerializer;

/**
 * Public, unlike the single keyframe class, so code outside this package can create it. Child
 * keyframes are held as ICSSRule entries in a general CSSRuleList.
 */
@com.belvovio.editor.internal.c.a.pd.internal.state.FormatTemplate(value = "{CSSText}")
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "T:Aspose.Html.Dom.Css.Engine.CSSKeyframesRule")
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
public class KeyframesRule extends CSSRuleBase implements ICSSKeyframesRule {
    /**
     * Stored as given without validation; null until setName runs.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSKeyframesRule.name")
    private String name;
    /**
     * One list per rule, created when the rule is created and never replaced, so a reference
     * obtained from getCSSRules stays tied to this rule.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSKeyframesRule.rules")
    private CSSRuleList rules = new CSSRuleList();

    /**
     * Returns the live list, not a copy, so callers that add or remove entries change this rule
     * directly.
     */
    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSKeyframesRule.CSSRules")
    public final ICSSRuleList getCSSRules() {
        return rules;
    }

    /**
     * Recomputed on every call, so the text follows the current name and child list rather than a
     * cached snapshot.
     */
    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSKeyframesRule.CSSText")
    public String getCSSText() {
        return CSSTextSerializer.serialize(this);
    }

    /**
     * Rejects every assignment; the name and child list change only through setName and the list
     * returned by getCSSRules.
     */
    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSKeyframesRule.CSSText")
    public void setCSSText(String value) {
        throw new NotSupportedException2();
    }

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSKeyframesRule.Name")
    public final String getName() {
        return name;
    }

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSKeyframesRule.Name")
    public final void setName(String value) {
        name = value;
    }

    /**
     * Hands the parent sheet, the enclosing rule and the type code to CSSRuleBase. When the
     * constructor finishes, the name is null and the child list is empty.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSKeyframesRule.#ctor(CSSStyleSheet,ICSSRule)")
    public KeyframesRule(StyleSheet parentStylesheet, ICSSRule parentRule) {
        super(parentStylesheet, parentRule, (short) 7);
    }

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSKeyframesRule.AppendRule(string)")
    public final void appendRule(String rule) {
        throw new NotImplementedException2();
    }

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSKeyframesRule.DeleteRule(string)")
    public final void deleteRule(String select) {
        throw new NotImplementedException2();
    }

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSKeyframesRule.FindRule(string)")
    public final ICSSKeyframeRule findRule(String select) {
        throw new NotImplementedException2();
    }

    /**
     * Reports the ICSSKeyframesRule interface type rather than this class, the same way
     * KeyframeRule reports its own interface.
     */
    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSKeyframesRule.GetPlatformType()")
    public Element2 getPlatformType() {
        return TypeHelper.toPlatformType(ICSSKeyframesRule.class);
    }
}
