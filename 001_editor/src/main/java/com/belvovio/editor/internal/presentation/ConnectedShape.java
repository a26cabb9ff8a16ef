/*
 * Wraps a diagram point element as a render node and exposes its type, name, count and factor. It
 * also holds a scale taken from the point's value, converted to degrees for most types.
 * collectLinked gathers the layout nodes tied to the point in three passes over the tree under a
 * given root. The first pass takes matching descendants whose engine is an AutoFitLayout. The
 * second pass collects every element nested under those nodes' elements. The third pass adds
 * further AutoFitLayout nodes that those elements name.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.markup.elements.DiagramPointElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class ConnectedShape extends RenderNode {
    public final int getColumnCount() {
        return getPoint().getForValue();
    }

    public final String getNodeName() {
        return getPoint().getForName();
    }

    public final int getKind() {
        return getPoint().getType();
    }

    public final double getOpacity() {
        return getPoint().getFact();
    }

    private double scale;

    public final double getScale() {
        return scale;
    }

    /**
     * The point is not kept here. Every other accessor reads it back through getSource, so the
     * source must be this DiagramPointElement.
     */
    public ConnectedShape(DiagramPointElement point) {
        scale = point.getVal();

        // NaN and infinite values keep the raw value, and so do point types 23 and 0. Every other
        // type converts the value with GeometryUtils.unitsToDegrees.
        if (!DoubleUtils.isNaN(scale) && !DoubleUtils.isInfinity(scale)
                && (point.getType() != 23)
                && (point.getType() != 0)) {
            scale = GeometryUtils.unitsToDegrees(scale);
        }
    }

    public final List<LayoutNode> findShapes(LayoutNode root) {
        return root.findDescendants(getPoint().getForValue(), getPoint().getForName(), getPoint().getPtType());
    }

    public final List<LayoutNode> collectLinked(LayoutNode root) {
        List<LayoutNode> linked = new List<LayoutNode>();

        // Returns an empty list unless the count is not 1 and GeometryUtils treats the kind as a
        // secondary code.
        if (getColumnCount() != 1 && GeometryUtils.isSecondaryCode(getKind())) {
            Iterator<LayoutNode> shapes = findShapes(root).iterator();
            try {
                while (shapes.hasNext()) {
                    LayoutNode shape = shapes.next();
                    if (TypeHelper.isInstance(shape.getEngine(), AutoFitLayout.class)) {
                        linked.addItem(shape);
                    }
                }
            } finally {
                // Each iterator in this method is disposed in a finally block only when it
                // implements IDisposable, so plain Java iterators are left alone.
                if (TypeHelper.is(shapes, IDisposable.class)) {
                    ((IDisposable) shapes).dispose();
                }
            }
            // Holds every element nested under the linked nodes, with no duplicates. containsItem
            // searches the list, so the cost grows with the square of the element count.
            List<Element2> conn = new List<Element2>();
            Iterator<LayoutNode> linkedShapes = linked.iterator();
            try {
                while (linkedShapes.hasNext()) {
                    Iterator<Element2> elements = linkedShapes.next().getElements().iterator();
                    try {
                        while (elements.hasNext()) {
                            Element2 element = elements.next();
                            List<Element2> descendants = new List<Element2>();
                            // Starts from the element's children, so the element itself is not
                            // added, only what lies below it.
                            addNested(descendants, element.getChildren());
                            Iterator<Element2> nested = descendants.iterator();
                            try {
                                while (nested.hasNext()) {
                                    Element2 descendant = nested.next();
                                    if (!conn.containsItem(descendant)) {
                                        conn.addItem(descendant);
                                    }
                                }
                            } finally {
                                if (TypeHelper.is(nested, IDisposable.class)) {
                                    ((IDisposable) nested).dispose();
                                }
                            }
                        }
                    } finally {
                        if (TypeHelper.is(elements, IDisposable.class)) {
                            ((IDisposable) elements).dispose();
                        }
                    }
                }
            } finally {
                if (TypeHelper.is(linkedShapes, IDisposable.class)) {
                    ((IDisposable) linkedShapes).dispose();
                }
            }
            Iterator<Element2> connected = conn.iterator();
            try {
                while (connected.hasNext()) {
                    // Each collected element is resolved back to a node by its name. Names with no
                    // node are skipped. The node is added only if it has an AutoFitLayout engine
                    // and is not already in the list, so nodes found in the first pass come first.
                    LayoutNode shape = root.findNodeByName(connected.next().getName());
                    if (shape != null) {
                        if (TypeHelper.isInstance(shape.getEngine(), AutoFitLayout.class) && !linked.containsItem(shape)) {
                            linked.addItem(shape);
                        }
                    }
                }
            } finally {
                if (TypeHelper.is(connected, IDisposable.class)) {
                    ((IDisposable) connected).dispose();
                }
            }
        }

        return linked;
    }

    /**
     * Depth-first and pre-order: each child is added before its own descendants. The recursion
     * goes as deep as the element tree.
     */
    private void addNested(List<Element2> list, List<Element2> children) {
        Iterator<Element2> iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                Element2 child = iterator.next();
                list.addItem(child);
                addNested(list, child.getChildren());
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Casts the render node's source. A source of any other type throws ClassCastException.
     */
    private DiagramPointElement getPoint() {
        return ((DiagramPointElement) getSource());
    }
}
