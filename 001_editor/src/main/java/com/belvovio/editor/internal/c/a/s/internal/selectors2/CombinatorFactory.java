/*
 * Builds the type, namespace, universal and combinator nodes of a selector tree; every call
 * returns a new instance, and callers nest the results, for example passing a type selector and a
 * condition to createAnd.
 */
package com.belvovio.editor.internal.c.a.s.internal.selectors2;

/** 
 Represents a combinator factory.
*/
public class CombinatorFactory
{
    /**
     * The constructor is private, so this is the only way to get a factory.
     */
    public static CombinatorFactory create()
    {
        return new CombinatorFactory();
    }

    private CombinatorFactory()
    {
    }

    public final SelectorBase2 createNamespace(String prefix, String localName)
    {
        return new NamespaceSelector(prefix, localName);
    }

    /**
     * The argument becomes the TypeSelector prefix: null matches every element, "*" any namespace,
     * and "" only elements with no alias.
     */
    public final SelectorBase2 createType(String ns)
    {
        return new TypeSelector(ns);
    }

    public final SelectorBase2 createUniversal()
    {
        return new UniversalSelector();
    }

    public final AndSelector createAnd(SelectorBase2 lhs, SelectorCondition rhs)
    {
        return new AndSelector(lhs, rhs);
    }

    public final SelectorBase2 createDescendant(Selector2 lhs, Selector2 rhs)
    {
        return new DescendantSelector(lhs, rhs);
    }

    /**
     * The result tests rhs on the element first, then tests lhs only against the nearest kind-1
     * node up the owner chain.
     */
    public final SelectorBase2 createAdjacentSibling(Selector2 lhs, Selector2 rhs)
    {
        return new AdjacentSiblingSelector(lhs, rhs);
    }

    public final SelectorBase2 createGeneralSibling(Selector2 lhs, Selector2 rhs)
    {
        return new GeneralSiblingSelector(lhs, rhs);
    }

    public final SelectorBase2 createElement(String prefix, String localName)
    {
        return new ElementSelector(prefix, localName);
    }

    public final SelectorBase2 createLink()
    {
        return new LinkSelector();
    }

    public final SelectorBase2 createChild(SelectorBase2 lhs, SelectorBase2 rhs)
    {
        return new ChildSelector(lhs, rhs);
    }

    public final SelectorBase2 createCompound(SelectorBase2 lhs, SelectorBase2 rhs)
    {
        return new CompoundSelector(lhs, rhs);
    }
    
}
