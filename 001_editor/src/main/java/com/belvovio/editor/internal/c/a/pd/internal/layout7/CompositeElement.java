/*
 * Holds an ordered list of child elements and acts as its own cursor over them, so each for-each
 * loop, including the one in toNodes, walks the children through hasNext and current. Rendering
 * flattens the nodes of every child into one array in child order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout7;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.IEnumerable2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public abstract class CompositeElement extends PositionedElement implements IEnumerable2<PositionedElement>, ElementIterator {

    public int count() {
        return children.size();
    }

    public PositionedElement get(int index) {
        return children.get_Item(index);
    }

    private final GenericList<PositionedElement> children = new GenericList<PositionedElement>();

    public PositionedElement add(PositionedElement child) {
        children.addItem(child);
        return child;
    }

    public void removeChild(PositionedElement child) {
        children.removeItem(child);
    }

    public PositionedElement insert(int index, PositionedElement child) {
        children.insertItem(index, child);
        return child;
    }

    public void removeAt(int index) {
        children.removeAt(index);
    }

    public void clear() {
        children.clear();
    }

    // The element is its own iterator over its children.
    public ElementIterator<PositionedElement> iterator() {
        return this;
    }

    /**
     * The shared cursor moves forward before it is checked. Once it passes the last child it
     * resets to -1 and returns false, so a finished loop leaves the element ready for the next
     * one. Because the cursor is one field, only one iteration over an element can run at a time.
     */
    public boolean hasNext() {
        currentIndex++;
        if (currentIndex >= children.size()) {
            resetIterator();
            return false;
        }
        return true;
    }

    public void resetIterator() {
        currentIndex = -1;
    }

    public PositionedElement current() {
        return children.get_Item(currentIndex);
    }

    /**
     * -1 means "before the first child"; current() is valid only after hasNext has returned true.
     */
    private int currentIndex = -1;

    @Override
    public ApsNode[] toNodes() {
        GenericList<ApsNode> nodeList = new GenericList<ApsNode>();
        // Each child's whole array is appended, so a child that is itself a CompositeElement
        // contributes all of its flattened nodes.
        for (PositionedElement element : this) {
            nodeList.addRange(element.toNodes());
        }

        ApsNode[] nodes = new ApsNode[nodeList.size()];
        nodeList.toArray(nodes);

        return nodes;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    public Object next() {
        return current();
    }

}
