package com.belvovio.editor.internal.c.a.s.internal.rendering4;

/**
 * Navigates named child nodes and attributes.
 */
public interface NodeNavigator {
    /**
     * Gets a child node by name.
     */
    NodeNavigator getChild(String name);

    /**
     * Gets the child nodes with the given name.
     */
    NodeNavigator[] getChildren(String name);

    /**
     * Gets the value of the named attribute.
     */
    String getAttribute(String name);
}
