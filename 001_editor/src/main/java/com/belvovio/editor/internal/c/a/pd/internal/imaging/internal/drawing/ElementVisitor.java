/*
 * Walks a container's element tree depth-first and hands each GroupNode that carries an effect to
 * a renderer built for that effect. Subclasses keep the spec they were created with and implement
 * visit. For each such group, visitElements first loads the group's layer into the shared
 * PageContent and only then runs the effect renderer, so that renderer sees that group's fill and
 * style.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.model2.ContainerElement;
import com.belvovio.editor.internal.c.a.pd.internal.elements.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.model2.GroupNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public abstract class ElementVisitor<TSpec> implements ElementRenderer {
    protected final TSpec spec;

    protected ElementVisitor(final TSpec spec) {
        this.spec = spec;
    }

    @Override
    abstract public void visit(final PageContent content);

    protected final void visitElements(PageContent content, ContainerElement container) {
        final Iterator enumerator = container.getElements().iterator();
        try {
            while (enumerator.hasNext()) {
                Element2 element = (Element2) enumerator.next();
                // ContainerElement is tested first, so an element matching both types is only
                // recursed into and never rendered as a group. Elements of any other type are
                // skipped.
                if (TypeHelper.isInstance(element, ContainerElement.class)) {
                    visitElements(content, (ContainerElement) element);
                } else if (TypeHelper.isInstance(element, GroupNode.class)) {
                    GroupNode groupNode = (GroupNode) element;
                    if (groupNode.getEffect() != null) {
                        content.loadLayer(groupNode);
                        ElementRenderer elementRenderer = RendererFactory.createRenderer(groupNode.getEffect());
                        elementRenderer.visit(content);
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
    }
}
