/*
 * Holds a level, optional first and last child nodes and a root flag. Every field is set only in a
 * constructor and read through a getter, so an instance does not change after construction.
 */
package com.belvovio.editor.internal.layout4;

final class NodeBounds {
    //region Fields
    private int level;
    private Node firstChild;
    private Node lastChild;
    private boolean isRoot;
    //endregion

    //region Constructors
    static NodeBounds ROOT = new NodeBounds();

    /**
     * Builds the shared ROOT value with level 1, no children and isRoot true; the other
     * constructors leave isRoot false.
     */
    private NodeBounds() {
        this(1);
        isRoot = true;
    }

    NodeBounds(int level) {
        this(level, null, null);
    }

    NodeBounds(int level, Node firstChild, Node lastChild) {
        this.level = level;
        this.firstChild = firstChild;
        this.lastChild = lastChild;
    }
    //endregion

    //region Properties
    final int getLevel() {
        return level;
    }
    final Node getFirstChild() {
        return firstChild;
    }
    final Node getLastChild() {
        return lastChild;
    }
    final boolean isRoot() {
        return isRoot;
    }
    //endregion
}
