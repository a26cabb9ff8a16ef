/*
 * Node of a parent-linked tree whose name is JSON-escaped and interned through a shared pool; on
 * construction a node joins its parent's child list, created on demand, so children keep creation
 * order.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.xml.dom.StringPool;

import java.util.ArrayList;

class TreeNode {
    String name;
    int depth;
    TreeNode parent;
    ArrayList children;
    boolean dirty;
    int flags;

    TreeNode(TreeNode parent, String text, int level, int flags, StringPool table) {
        this.parent = parent;
        this.name = table.intern(JsonWriter.escapeJson(text));
        this.depth = level;
        this.flags = flags;
        if (parent != null) {
            if (parent.children == null) {
                parent.children = new ArrayList();
            }
            parent.children.add(this);
        }
    }

    /**
     * Dirtiness propagates upward: the node and every ancestor up to the root are marked.
     */
    void markDirty() {
        dirty = true;
        for (TreeNode node = parent; node != null; node = node.parent) {
            node.dirty = true;
        }
    }
}
