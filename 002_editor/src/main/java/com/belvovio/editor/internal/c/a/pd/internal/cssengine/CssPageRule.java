/*
 * Models a page rule in a style sheet. It holds a style declaration, a list of margin rules and a
 * selector list, all created when the rule is constructed, and exposes them through read
 * accessors. Its CSS text comes from CSSTextSerializer applied to the rule itself. Its selector
 * text is @page, followed by the selector list when that list is not empty. Both text setters
 * throw NotSupportedException2, so this rule's text cannot be changed through them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssengine;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CSSRuleBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.state.Ordinal;
import com.belvovio.editor.internal.c.a.pd.internal.css2.CSSTextSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSPageRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.CSSPageRule")
@ApiType
public class CssPageRule extends CSSRuleBase implements ICSSPageRule {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSPageRule.declaration")
    @Ordinal(value = 0)
    private CSSStyleDeclaration declaration;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSPageRule.marginRules")
    private com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSRuleList marginRules;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSPageRule.selectorList")
    @Ordinal(value = 0)
    private CommaWspReturn selectorList = new CommaWspReturn(this);

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSPageRule.CSSText")
    @Override
    public String getCSSText() {
        // No text is stored on the rule; each call asks CSSTextSerializer to serialize this rule.
        return CSSTextSerializer.serialize(this);
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSPageRule.CSSText")
    @Override
    public void setCSSText(String value) {
        // Parsing new text into the rule is not offered; every call throws.
        throw new NotSupportedException2();
    }

    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSPageRule.MarginRules")
    public final com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSRuleList getMarginRules() {
        return marginRules;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSPageRule.SelectorList")
    public final CommaWspReturn getSelectorList() {
        return selectorList;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSPageRule.SelectorText")
    @Override
    public final String getSelectorText() {
        // An empty selector list gives just @page; otherwise the list is formatted after @page and
        // a single space.
        if (selectorList.size() == 0) {
            return "@page";
        } else {
            return Strings.format("{0} {1}", "@page", getSelectorList());
        }
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSPageRule.SelectorText")
    @Override
    public final void setSelectorText(String value) {
        throw new NotSupportedException2();
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSPageRule.Style")
    @Override
    public final ICSSStyleDeclaration getStyle() {
        return declaration;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSPageRule.#ctor(CSSStyleSheet,ICSSRule)")
    public CssPageRule(StyleSheet parentStyleSheet, ICSSRule parentRule) {
        // 6 is the page rule type
        super(parentStyleSheet, parentRule, (short) 6);
        // Each rule gets its own declaration and margin list, and the declaration receives this
        // rule as its owner.
        declaration = new CSSStyleDeclarationImpl(this);
        marginRules = new CSSRuleList();
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSPageRule.GetPlatformType()")
    @Override
    public Element2 getPlatformType() {
        // Reports the ICSSPageRule interface type rather than this concrete class.
        return TypeHelper.getType(ICSSPageRule.class);
    }
}
