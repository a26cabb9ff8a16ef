/*
 * Forms the base of a tree of layout nodes, each with an ordered child list and an attribute map,
 * which subclasses render by calling the listener around their children's output. Iteration uses
 * one shared cursor: hasNext, nextChild, next and resetIterator all act on the cursor that
 * iterator() created last, so iterator() must run first. dispose tears the tree down depth first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.IEnumerable2;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.c.a.pd.internal.listeners.RenderListener;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public abstract class LayoutNode implements IEnumerable2<LayoutNode>, com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator {
    /**
     * Null until iterator() is first called, so nested loops over one node share and replace this
     * cursor.
     */
    private ElementIterator<LayoutNode> childIterator;
    private GenericList<LayoutNode> children = new GenericList<LayoutNode>();
    private AttributeMap attributes;

    public LayoutNode(AttributeMap attributes) {

        this.attributes = attributes;
    }

    /**
     * A node built this way starts with an empty AttributeMap, so getAttributes returns a map
     * until dispose.
     */
    public LayoutNode() {

        attributes = new AttributeMap();
    }

    public void addChild(LayoutNode element) {

        children.add(element);
    }

    public abstract void render(RenderListener listener);

    public int getChildCount() {

        return children.size();
    }

    public void resetIterator() {
        childIterator.resetIterator();
    }

    public boolean hasNext() {
        return childIterator.hasNext();
    }

    /**
     * Each call, including every for-each over a node, replaces the cursor with a fresh one and
     * resets it before returning it.
     */
    public ElementIterator<LayoutNode> iterator() {
        childIterator = children.iterator();
        resetIterator();

        return childIterator;
    }

    public LayoutNode getChild(int index) {
        return children.get_Item(index);
    }

    public AttributeMap getAttributes() {
        return attributes;
    }

    public LayoutNode nextChild() {
        return childIterator.next();
    }

    public abstract void collectResources(
            DestinationValue[] destinationObject,
            AttributeMap[] parametersObject);


    private boolean disposed = false;

    /**
     * Runs once, because the disposed flag makes later calls return at once. Children are disposed
     * before the list is dropped, then the attribute map.
     */
    void dispose() {
        if (disposed) {
            return;
        }

        childIterator = null;

        for (LayoutNode child : children) {
            child.dispose();
        }
        children.clear();
        children = null;

        if (attributes != null) {
            attributes.dispose();
        }
        attributes = null;

        disposed = true;
    }


    public void remove() {
        throw new UnsupportedOperationException();
    }

    public Object next() {
        return nextChild();
    }
}
