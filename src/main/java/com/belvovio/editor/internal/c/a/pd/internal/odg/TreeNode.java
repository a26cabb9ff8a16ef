/*
 * Holds a parent link and a child collection that starts empty; constructing a node with a parent
 * does not add it to that parent's children.
 */
package com.belvovio.editor.internal.c.a.pd.internal.odg;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.List;

public class TreeNode {
    protected TreeNode parent;
    private final ObjectList<TreeNode> children = new ObjectList<TreeNode>();

    public TreeNode(TreeNode parent) {
        this.parent = parent;
    }

    public TreeNode() {
        this.parent = null;
    }

    public TreeNode getParent() {
        return this.parent;
    }

    /**
     * Converts through ObjectList.toJava, whereas getChildCollection returns the field itself.
     */
    public List<TreeNode> getChildList() {
        return ObjectList.toJava(this.children);
    }

    public ObjectList<TreeNode> getChildCollection() {
        return this.children;
    }
}
