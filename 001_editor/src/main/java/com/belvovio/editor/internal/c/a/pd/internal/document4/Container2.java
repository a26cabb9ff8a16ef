/*
 * Base for tree nodes that own an ordered list of child nodes. Adding or inserting a child does
 * four things in order: it links the child to this container as parent, gives it this container's
 * document, records it as the last container if it is a Container2, and stores it. Only then does
 * it call the child's layout, so that layout can already walk up through getParent. Releasing
 * resources closes and unlinks every child before the container detaches itself and empties the
 * list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document4;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.List;

public abstract class Container2 extends Node2 {
    private final ObjectList<Node2> children = new ObjectList<Node2>();
    private boolean complete;
    /**
     * Holds the Container2 most recently added or inserted, not the one last in list order.
     * Prepending a Container2 to children A, B makes the new node lastContainer even though B
     * stays at the end.
     */
    private Container2 lastContainer;
    private boolean nested;

    public final List<Node2> getChildList() {
        return ObjectList.toJava(getChildren());
    }

    public final ObjectList<Node2> getChildren() {
        return children;
    }

    public final boolean isComplete() {
        return complete;
    }

    public final void setComplete(boolean value) {
        complete = value;
    }

    public final Container2 getLastContainer() {
        return lastContainer;
    }

    public final void setLastContainer(Container2 value) {
        lastContainer = value;
    }

    public final boolean isNested() {
        return nested;
    }

    public final void setNested(boolean value) {
        nested = value;
    }

    public final void addChild(Node2 node) {
        // A null node throws a NullPointerException here before anything is stored. The document
        // is read once at this moment, so a child added while this container's document is null
        // keeps null even if the container gets a document later.
        node.setParent(this);
        node.setDocument(getDocument());

        if (node instanceof Container2) {
            setLastContainer((Container2) node);
        }

        getChildren().addItem(node);
        node.layout();
    }

    /**
     * Inserts the node at the front when children exist, otherwise appends it.
     */
    public final void prependChild(Node2 node) {
        // An empty list gives -1, so the node goes through addChild. With three children the index
        // is 0 and the node goes in front of them.
        int index = !getChildren().isEmpty() ? 0 : -1;
        if (index > -1) {
            insertChildAt(index, node);
        } else {
            addChild(node);
        }
    }

    @Override
    protected void releaseManagedResources() {
        // The count is read once before the loop. Each slot is set to null rather than removed, so
        // indexes stay valid until the clear below.
        int count = children.size();
        for (int i = 0; i < count; i++) {
            Node2 child = children.get_Item(i);
            if (child != null) {
                child.close();
                child.setParent(null);
                child.setDocument(null);
            }

            children.set_Item(i, null);
        }

        // This runs only after every child has been closed and had its parent and document
        // cleared, so no child still points back at this container.
        lastContainer = null;
        setDocument(null);
        setParent(null);
        children.clear();
        super.releaseManagedResources();
    }

    private void insertChildAt(int index, Node2 node) {
        node.setParent(this);
        node.setDocument(getDocument());

        if (node instanceof Container2) {
            setLastContainer((Container2) node);
        }

        getChildren().insertItem(index, node);
        node.layout();
    }
}
