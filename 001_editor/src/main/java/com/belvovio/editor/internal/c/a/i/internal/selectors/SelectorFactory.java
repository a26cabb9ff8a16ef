/*
 * Stateless factory that turns each parser request into a concrete selector object. It is obtained
 * only through createFactory, since its constructor is private.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

public class SelectorFactory {
    private SelectorFactory() {
    }

    public static SelectorFactory createFactory()
    {
        return  new SelectorFactory();
    }

    public SelectorExpression createNamespacedSelector(String ns, String tag)
    {
        return new TypeSelector(ns, tag);
    }

    public SelectorExpression createUniversalSelector(String ns)
    {
        return new UniversalSelector(ns);
    }

    public SelectorExpression createEmptySelector()
    {
        return new EmptySelector();
    }

    /**
     * Wraps an existing selector with one more part in a new CompoundSelector.
     */
    public CompoundSelector createFilteredSelector(SelectorExpression original, SelectorPart newPart)
    {
        return new CompoundSelector(original, newPart);
    }

    public SelectorExpression createDescendantSelector(SelectorNode simple, SelectorNode complex)
    {
        return new DescendantCombinator(simple, complex);
    }

    public SelectorExpression createChildSelector(SelectorNode simple, SelectorNode complex)
    {
        return new AdjacentSiblingCombinator(simple, complex);
    }

    public SelectorExpression createSiblingSelector(SelectorNode simple, SelectorNode complex)
    {
        return new GeneralSiblingCombinator(simple, complex);
    }

    public SelectorExpression createAttributeSelector(String name, String value)
    {
        return new PseudoElementSelector(name, value);
    }

    public SelectorExpression createUnionSelector(SelectorExpression simple, SelectorExpression complex)
    {
        return new ChildCombinator(simple, complex);
    }

    public SelectorExpression createCompoundSelector(SelectorExpression simple, SelectorExpression complex)
    {
        // The resulting selector matches only when both given selectors match the same element.
        return new SequenceSelector(simple, complex);
    }
}
