/*
 * Builds the selector objects used by the CSS selector engine. Each create method wraps its
 * arguments in one concrete selector class and returns it without validation or caching. The
 * factory keeps no fields, so every instance behaves the same. Combinators that link two parts
 * come in two forms: child and sequence selectors take SimpleSelector parts, while descendant,
 * direct adjacent and general sibling selectors take CssSelector parts. Instances can be obtained
 * only through getInstance, because the constructor is private.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProperty;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Selectors.SelectorFactory")
@ApiType
public class SelectorFactory {
    @ApiProperty
    @ApiMember
    @ApiStatic
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Selectors.SelectorFactory.Instance")
    public static SelectorFactory getInstance() {
        // A fresh factory is created on every call rather than a shared one. Since the factory has
        // no state, callers cannot tell the difference.
        return new SelectorFactory();
    }

    @ApiField
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.SelectorFactory.#ctor()")
    private SelectorFactory() {
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.SelectorFactory.CreateChildSelector(SimpleSelector,SimpleSelector)")
    public final SimpleSelector createChildSelector(
        SimpleSelector p,
        SimpleSelector r) {
        // The two parts are passed on as p and r in the same order. Swapping them when calling
        // changes which selector plays which role.
        return new CSSChildSelector(p, r);
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.SelectorFactory.CreateConditionalSelector(SimpleSelector,ICondition)")
    public final ConditionalSelector createConditionalSelector(
        SimpleSelector selector,
        ICondition condition) {
        // The condition object, such as a pseudo-class condition, is attached to the given
        // selector.
        return new ConditionalSelector(selector, condition);
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.SelectorFactory.CreateDescendantSelector(ICSSSelector,ICSSSelector)")
    public final SimpleSelector createDescendantSelector(
        CssSelector p,
        CssSelector r) {
        // Unlike the child selector, this accepts the broader CssSelector type for both parts.
        return new DescendantSelector(p, r);
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.SelectorFactory.CreateDirectAdjacentSelector(ICSSSelector,ICSSSelector)")
    public final SimpleSelector createDirectAdjacentSelector(
        CssSelector p,
        CssSelector r) {
        // Takes CssSelector parts, like the descendant and general sibling variants, and keeps the
        // argument order.
        return new CSSDirectAdjacentSelector(p, r);
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.SelectorFactory.CreateDummyUniversalElementSelector()")
    public final SimpleSelector createDummyUniversalElementSelector() {
        // Takes no arguments, unlike the namespaced universal selector below.
        return new DummyUniversalElementSelector();
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.SelectorFactory.CreateElementSelector(string,string)")
    public final SimpleSelector createElementSelector(
        String namespaceURI,
        String nodeName) {
        // The namespace URI and node name are stored by the selector as given. No normalisation
        // happens here.
        return new CSSElementSelector(namespaceURI, nodeName);
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.SelectorFactory.CreateGeneralSiblingSelector(ICSSSelector,ICSSSelector)")
    public final SimpleSelector createGeneralSiblingSelector(
        CssSelector p,
        CssSelector r) {
        // Same argument shape as the descendant and direct adjacent variants.
        return new GeneralSiblingSelector(p, r);
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.SelectorFactory.CreatePseudoElementSelector(string,string)")
    public final SimpleSelector createPseudoElementSelector(
        String namespaceURI,
        String nodeName) {
        // Pseudo-elements use the same namespace and name pair as element selectors but a separate
        // class.
        return new CSSPseudoElementSelector(namespaceURI, nodeName);
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.SelectorFactory.CreateSequenceSelector(SimpleSelector,SimpleSelector)")
    public final SimpleSelector createSequenceSelector(
        SimpleSelector p,
        SimpleSelector r) {
        // Produces a SequenceSelector, which requires both parts to match the same element.
        return new SequenceSelector(p, r);
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.SelectorFactory.CreateUniversalElementSelector(string)")
    public final SimpleSelector createUniversalElementSelector(String namespaceURI) {
        // Only a namespace is supplied. There is no name to constrain.
        return new CSSUniversalElementSelector(namespaceURI);
    }
}
