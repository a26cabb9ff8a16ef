/*
 * Builds selector objects, with each method constructing a new selector straight from its
 * arguments and applying no caching or checks, so two calls with equal arguments give distinct
 * objects. Instances come only from create(), because the constructor is private.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

public class SelectorFactory {

    private SelectorFactory() {
    }

    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors.SelectorFactory create() {
        return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors.SelectorFactory();
    }

    public Selector2 type(String namespace, String tagName) {
        return new TypeSelector(namespace, tagName);
    }

    public Selector2 universal(String namespace) {
        return new UniversalSelector(namespace);
    }

    public Selector2 any() {
        return new ScopeSelector();
    }

    /**
     * SequenceSelector matches the component after the type part and adds the component's
     * specificity to the type's weight.
     */
    public SequenceSelector sequence(Selector2 type, SelectorComponent component) {
        return new SequenceSelector(type, component);
    }

    public Selector2 descendant(CssDeclaration head, CssDeclaration tail) {
        return new DescendantSelector(head, tail);
    }

    public Selector2 adjacentSibling(CssDeclaration head, CssDeclaration tail) {
        return new AdjacentSiblingSelector(head, tail);
    }

    public Selector2 generalSibling(CssDeclaration head, CssDeclaration tail) {
        return new GeneralSiblingSelector(head, tail);
    }

    public Selector2 pseudoElement(String namespace, String name) {
        return new PseudoElementSelector(namespace, name);
    }

    /**
     * Takes Selector2 arguments, which BinarySelector's casts in setContext require.
     */
    public Selector2 child(Selector2 parent, Selector2 child) {
        return new ChildSelector(parent, child);
    }

    public Selector2 intersection(Selector2 left, Selector2 right) {
        return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors.IntersectionSelector(left, right);
    }
}
