package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CSSRuleBase;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/// The Negation pseudo-class is a logical combination pseudo-class that takes a simple selector
///             as an argument and matches elements that do not match the specified selector.
///
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Selectors.CSSNegateClassCondition")
public class CSSNegateClassCondition extends AbstractPseudoClassCondition {

    /// 
    /// The selector.
    /// 
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.CSSNegateClassCondition.selector")
    private SimpleSelector selector;

    /// 
    /// Gets the text.
    /// 
    ///             @return A text representation of this instance.
    ///
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Selectors.CSSNegateClassCondition.ConditionText")
    public String getConditionText() {
        // Yields ":not(" plus the inner selector's text plus ")", so an inner "p" gives ":not(p)".
        return Strings.format(":{0}({1})", new Object[]{"not", selector.getSelectorText()});
    }

    /// 
    /// Initializes a new instance of the CSSNegateClassCondition class.
    /// 
    /// The selector.
    ///
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.CSSNegateClassCondition.#ctor(SimpleSelector)")
    public CSSNegateClassCondition(SimpleSelector selector) {
        super("not");
        // Stored with no null check. Every method here dereferences it, so callers must pass a
        // non-null selector.
        this.selector = selector;
    }

    /// 
    /// Indicates whether selector matches a given element or not.
    /// 
    /// 
    ///  param name="element"A matched element./param&gt;
    /// 
    ///  param name="pseudoElement"String identifier of the supported pseudo-element./param&gt;
    /// 
    ///             @return true if this instance is match; otherwise, false.
    ///
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.CSSNegateClassCondition.IsMatch(Element,string)")
    public boolean isMatch(Element element, String pseudoElement) {
        // Plain inversion with both arguments forwarded unchanged. With an inner
        // CSSElementSelector, a null element makes the inner match false, so this returns true.
        return !selector.isMatch(element, pseudoElement);
    }

    /// 
    /// Sets the owned rule.
    /// 
    /// The rule.
    ///
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.CSSNegateClassCondition.SetOwnedRule(AbstractCSSRule)")
    public void setOwnedRule(CSSRuleBase rule) {
        // Inner selectors resolve namespace prefixes through getRule(). Without this step a
        // prefixed inner selector always fails, and :not() then matches every element.
        selector.setRule(rule);
        super.setOwnedRule(rule);
    }
}
