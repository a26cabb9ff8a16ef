/*
 * Represents two simple selectors that must both hold for the same element, such as a type
 * selector followed by a pseudo-class. Every query is delegated to the left and right parts. Text
 * is joined, specificity is summed, matching needs both parts, and the owning rule is pushed to
 * both. Pseudo-selector status is taken from the right part alone, so the order of the parts
 * matters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProperty;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CSSRuleBase;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Selectors.SequenceSelector")
@ApiType
class SequenceSelector extends SimpleSelector {
    /**
     * The first part of the sequence. It is set once in the constructor and never reassigned.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Dom.Css.Engine.Selectors.SequenceSelector.left")
    private SimpleSelector left;
    /**
     * The second part. It decides isPseudoSelector on its own.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Dom.Css.Engine.Selectors.SequenceSelector.right")
    private SimpleSelector right;

    @Override
    @ApiProperty
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Selectors.SequenceSelector.SelectorText")
    public String getSelectorText() {
        // The two texts are joined with no separator. For example, parts rendering as "p" and
        // ":first-child" give "p:first-child".
        return Strings.concat(new String[]{left.getSelectorText(), right.getSelectorText()});
    }

    @Override
    @ApiProperty
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Selectors.SequenceSelector.SelectorType")
    public int getSelectorType() {
        // Returns the constant 0 whatever the parts are.
        return 0;
    }

    @Override
    @ApiProperty
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Selectors.SequenceSelector.Specificity")
    public int getSpecificity() {
        // The parts' values are added, e.g. specificities of 1 and 10 give 11. Deeply nested
        // sequences keep accumulating this sum.
        return left.getSpecificity() + right.getSpecificity();
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.SequenceSelector.#ctor(SimpleSelector,SimpleSelector)")
    public SequenceSelector(SimpleSelector left, SimpleSelector right) {
        this.left = left;
        this.right = right;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.SequenceSelector.IsMatch(Element,string)")
    public boolean isMatch(Element e, String pseudoId) {
        // The && short-circuits, so the right part is not evaluated when the left already fails.
        return (left.isMatch(e, pseudoId) && right.isMatch(e, pseudoId));
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.SequenceSelector.IsPseudoSelector()")
    public boolean isPseudoSelector() {
        // The left part is ignored here, so a pseudo part placed on the left would not be
        // reported.
        return right.isPseudoSelector();
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.SequenceSelector.SetOwnedRule(AbstractCSSRule)")
    public void setRule(CSSRuleBase rule) {
        // Both parts get the same rule object, left first, so each can refer back to the rule that
        // owns the sequence.
        left.setRule(rule);
        right.setRule(rule);
    }
}
