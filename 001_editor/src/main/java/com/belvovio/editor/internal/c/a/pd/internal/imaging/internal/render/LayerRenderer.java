/*
 * Walks a page's layers and their nested elements to collect bounds from group effects.
 * computeBounds hands each visible layer not named "Master Desktop" to renderElements.
 * renderElements recurses through container elements. For each group that carries an effect, it
 * asks BoundaryFactory for a matching identifier and lets that identifier write into the same
 * max/min arrays and flag. Each iterator that is Disposable is disposed in a finally block, even
 * when processing an element throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p122.BoundaryFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p122.BoundaryIdentifierBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.model2.ContainerElement;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.model2.GroupNode;
import com.belvovio.editor.internal.c.a.pd.internal.model2.LayerNode;
import com.belvovio.editor.internal.c.a.pd.internal.model2.Page2;
import com.belvovio.editor.internal.cdr.model.CdrObjectData;

import java.util.Iterator;

public class LayerRenderer extends BoundaryIdentifierBase<Page2> {

    public LayerRenderer(Page2 spec) {
        super(spec);
    }

    @Override
    public void computeBounds(CdrObjectData fill, PointF2[] newMaxPoints, PointF2[] newMinPoints, boolean[] isBoundsSet) {
        Iterator iterator = this.spec.getLayers().iterator();
        try {
            while (iterator.hasNext()) {
                LayerNode layer = (LayerNode) iterator.next();
                // Hidden layers and the layer named "Master Desktop" add nothing to the bounds.
                if (layer.isVisible() && !"Master Desktop".equals(layer.getName())) {
                    renderElements(layer, newMaxPoints, newMinPoints, isBoundsSet);
                }
            }
        } finally {
            // release iterators that hold resources
            if (TypeHelper.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Works depth-first, so the recursion depth equals the container nesting depth. Elements that
     * are neither containers nor groups with an effect are skipped.
     */
    private void renderElements(ContainerElement container, PointF2[] newMaxPoints, PointF2[] newMinPoints, boolean[] isBoundsSet) {
        Iterator iterator = container.getElements().iterator();
        try {
            while (iterator.hasNext()) {
                Element2 element = (Element2) iterator.next();
                // The container test runs first, so an element matching both types is recursed
                // into rather than handled as a group.
                if (TypeHelper.isInstanceOf(element, ContainerElement.class)) {
                    ContainerElement containerElement = (ContainerElement) element;
                    renderElements(containerElement, newMaxPoints, newMinPoints, isBoundsSet);
                } else if (TypeHelper.isInstanceOf(element, GroupNode.class)) {
                    GroupNode groupElement = (GroupNode) element;
                    if (groupElement.getEffect() != null) {
                        BoundaryIdentifierBase<?> renderer = BoundaryFactory.getIdentifier(groupElement.getEffect());
                        // The group's fill data is passed along, so the delegated identifier pads
                        // with the group's settings rather than any of its own.
                        renderer.computeBounds(groupElement.getFill(), newMaxPoints, newMinPoints, isBoundsSet);
                    }
                }
            }
        } finally {
            // Each recursive call owns its own iterator, so every nesting level disposes its
            // iterator separately.
            if (TypeHelper.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
