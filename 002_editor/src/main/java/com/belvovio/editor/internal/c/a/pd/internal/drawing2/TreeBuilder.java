/*
 * Turns an element tree into a layout tree. buildTree creates a style handler for the element,
 * then walks its children. Element children recurse into subtrees, while the element children of a
 * subform set are attached straight to the current node without a node for the set itself. Binding
 * children become leaves, and any other child is ignored. Element children are dropped when their
 * occur element says initial 0 and max 1, and page areas are skipped at every level when
 * excludePage is set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

/**
 * Builds layout tree
 */
class TreeBuilder
{
    static LayoutParent buildTree(Element2 element, boolean excludePage)
    {
        // A page area gets a handler built from a new SubformElement, but its children are still
        // read from the page area itself.
        LayoutParent elem = SvgElementRegistry.getInstance().createStyleHandler(
            (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.is(element, PageAreaNode.class)) ? new SubformElement() : element);
        // copy child elements            
        for (DomNode childNode : ((DomNode)element).getChildNodes().toList()) {
            // excludePage is passed down the recursion, so page areas are skipped at every depth,
            // not only at the top.
            if (excludePage && com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.is(childNode, PageAreaNode.class))
                continue;
            Element2 subformElement = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.as(childNode, Element2.class);
            SubformSetElement subformSetElement = (SubformSetElement)com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.as(childNode, SubformSetElement.class);
            if (subformElement != null) {
                // Without an occur child both counts default to 1, so the subform is kept.
                int occurInitial = 1;
                int occurMax = 1;
                GroupElement subformContainerElement = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.as(childNode, GroupElement.class);
                OccurNode occur = null;
                if (subformContainerElement != null) {
                    occur = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.as(subformContainerElement.findChild(OccurNode.getElementName()), OccurNode.class);
                    if (occur != null) {
                        // An initial of 0 counts only when it was set explicitly: unset 0 with max
                        // 1 becomes 1 and is kept, an explicit 0 with max 1 is skipped, and an
                        // explicit 0 with max 3 is kept.
                        occurInitial = ((occur.getInitial() == 0) && occur.isInitialUnset()) ? 1 : occur.getInitial();
                        occurMax = occur.getMax();
                    }
                }

                // skip subforms that occur with initial 0 and max 1
                if ((occurInitial == 0) && (occurMax == 1))
                    continue;

                LayoutParent p = buildTree(subformElement, excludePage);
                elem.addChild(p);
            } else if (subformSetElement != null) {
                // Each element child of the set is appended directly to elem, applying the same
                // occur rule as above.
                for (DomNode setChildNode : subformSetElement.getChildNodes().toList()) {
                    Element2 setSubformElement = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.as(setChildNode, Element2.class);
                    if (setSubformElement != null) {
                        int occurInitial = 1;
                        int occurMax = 1;
                        OccurNode occur = null;
                        GroupElement subformContainerElement = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.as(setChildNode, GroupElement.class);
                        if (subformContainerElement != null) {
                            occur = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.as(subformContainerElement.findChild(OccurNode.getElementName()), OccurNode.class);
                            if (occur != null) {
                                occurInitial = ((occur.getInitial() == 0) && occur.isInitialUnset()) ? 1 : occur.getInitial();
                                occurMax = occur.getMax();
                            }
                        }

                        // skip subforms that occur with initial 0 and max 1
                        if ((occurInitial == 0) && (occurMax == 1))
                            continue;

                        LayoutParent p = buildTree(setSubformElement, excludePage);
                        elem.addChild(p);
                    }
                }
            } else {
                // other elements
                Binding binding = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.as(childNode, Binding.class);
                // Children that are neither elements, sets nor bindings are not added to the tree.
                if (binding != null) {
                    // Content areas become BoundNode so the Binder can later attach their content;
                    // other bindings become plain render leaves.
                    elem.addChild(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.is(childNode, ContentAreaNode.class)
                        ? new BoundNode(binding)
                        : new ElementRenderContext(binding));
                }
            }
        }
        return elem;
    }
}
