/*
 * Creates simple and combinator selector objects, building a new one on each call with no caching.
 */
package com.belvovio.editor.internal.css.selectors;

public class SelectorBuilder
{
    /**
     * The constructor is private, so instances come only from create.
     */
    private SelectorBuilder()
    {
    }

    public static SelectorBuilder create()
    {
        return new SelectorBuilder();
    }

    public SelectorBase createNameValueSelector(String name, String value)
    {
        return new NameValueSelector(name, value);
    }

    public SelectorBase createRawSelector(String html)
    {
        return new RawSelector(html);
    }

    public SelectorBase createUniversalSelector()
    {
        return new UniversalSelector();
    }

    /**
     * Unlike the other methods, this one returns the concrete SplitSelector type, which wraps a
     * simple selector together with its evaluator.
     */
    public SplitSelector createSplitSelector(SelectorBase simpleSelector, SplitEvaluator splitEvaluator)
    {
        return new SplitSelector(simpleSelector, splitEvaluator);
    }

    public SelectorBase createDescendantSelector(Selector leftselector, Selector rightselector)
    {
        return new DescendantSelector(leftselector, rightselector);
    }

    public SelectorBase createAdjacentSiblingSelector(Selector leftselector, Selector rightselector)
    {
        return new AdjacentSiblingSelector(leftselector, rightselector);
    }

    /**
     * Builds the A ~ B combinator, which tests the right selector on the element and the left one
     * on earlier siblings. Both sides are cast to SelectorBase when a resolver is set, even though
     * the parameters are typed Selector.
     */
    public SelectorBase createGeneralSiblingSelector(Selector leftselector, Selector rightselector)
    {
        return new GeneralSiblingSelector(leftselector, rightselector);
    }

    public SelectorBase createTypeSelector(String namespace, String localName)
    {
        return new TypeSelector(namespace, localName);
    }

    /**
     * Child and compound selectors require SelectorBase operands, while the descendant and sibling
     * forms accept any Selector.
     */
    public SelectorBase createChildSelector(SelectorBase leftselector, SelectorBase rightselector)
    {
        return new ChildSelector(leftselector, rightselector);
    }

    public SelectorBase createCompoundSelector(SelectorBase leftselector, SelectorBase rightselector)
    {
        return new CompoundSelector(leftselector, rightselector);
    }
}
