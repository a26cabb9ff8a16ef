/*
 * Combines a base selector with one extra condition into a single simple selector. An element must
 * satisfy both parts, the text is the two texts joined, and the specificity is their sum. Both
 * parts are fixed at construction and read back through getters that the text and specificity
 * methods call. setRule pushes one rule down to the condition, the inner selector and this object,
 * and relies on the condition being a SelectorCondition and the selector being a SimpleSelector.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CSSRuleBase;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiType
@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Selectors.ConditionalSelector")
public class ConditionalSelector extends SimpleSelector {
    /**
     * Get the selector.
     */
    @ApiField
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Dom.Css.Engine.Selectors.ConditionalSelector.selector")
    private final CssSelector selector;
    /**
     * Get the simple condition.
     */
    @ApiField
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Dom.Css.Engine.Selectors.ConditionalSelector.condition")
    private final ICondition condition;

    /**
     * Get the simple condition.
     */
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Selectors.ConditionalSelector.Condition")
    public final ICondition getCondition() {
        return condition;
    }

    /**
     * Get the selector.
     */
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Selectors.ConditionalSelector.Selector")
    public final CssSelector getSelector() {
        return selector;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Selectors.ConditionalSelector.SelectorText")
    public String getSelectorText() {
        // The selector text is followed directly by the condition text with no separator. For
        // example, if the selector gives div and the condition gives .item, the result is
        // div.item.
        return Strings.concat(new String[]{getSelector().getSelectorText(), getCondition().getConditionText()});
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Selectors.ConditionalSelector.SelectorType")
    public int getSelectorType() {
        // Returns the constant 0 whatever parts this selector holds.
        return 0;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Selectors.ConditionalSelector.Specificity")
    public int getSpecificity() {
        // Specificity is a plain int sum with no per-category weighting here. For example, 1 from
        // the selector plus 10 from the condition gives 11.
        return getSelector().getSpecificity() + getCondition().getSpecificity();
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionalSelector.#ctor(ICSSSelector,ICondition)")
    public ConditionalSelector(CssSelector selector, ICondition condition) {
        // Neither part is checked for null. A null would only surface later, when isMatch,
        // getSelectorText or getSpecificity dereferences it.
        this.selector = selector;
        this.condition = condition;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionalSelector.IsMatch(Element,string)")
    public boolean isMatch(Element e, String pseudoElement) {
        // Short-circuit AND: the condition is evaluated only when the base selector already
        // matches, so it is skipped for elements the selector rejects.
        return this.selector.isMatch(e, pseudoElement) && this.condition.isMatch(e, pseudoElement);
    }

    /**
     * Both casts below throw ClassCastException if the condition is not a SelectorCondition or the
     * selector is not a SimpleSelector. In that case the later steps, including the base-class
     * call, are not reached.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionalSelector.SetOwnedRule(AbstractCSSRule)")
    public void setRule(CSSRuleBase rule) {
        ((SelectorCondition)this.condition).setOwnedRule(rule);
        ((SimpleSelector)this.selector).setRule(rule);
        // Runs last, so this selector records the rule only after both of its parts have received
        // it.
        super.setRule(rule);
    }
}
