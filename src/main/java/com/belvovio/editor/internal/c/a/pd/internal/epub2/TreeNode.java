/*
 * A named tree node with a live child list and a parent link, used as the base for archive
 * entries. Parent and children are set independently, so callers must keep both sides consistent,
 * as ArchiveDirectory.resolve does.
 */
package com.belvovio.editor.internal.c.a.pd.internal.epub2;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.LinkedList;
import java.util.List;

public class TreeNode {
    private String name;
    private List<TreeNode> children = new LinkedList<TreeNode>();
    private TreeNode parent;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public TreeNode getParent() {
        return parent;
    }

    public void setParent(TreeNode value) {
        parent = value;
    }

    /**
     * Returns the first child whose name matches under the comparison mode passed to StringUtil,
     * or null when none matches.
     */
    public TreeNode findChild(String name) {
        for (TreeNode item : children) {
            if (StringUtil.equalsWithMode(item.getName(), name, (short) 3)) {
                return item;
            }
        }
        return null;
    }

    // Joins the names from the root down to this node with '/'
    public String getPath() {
        // Starts from this node's name and prepends each ancestor's name and a slash. Example: for
        // y, under a root r with child x, the result is r/x/y.
        ManagedStringBuilder builder = new ManagedStringBuilder(getName());
        TreeNode node = this.parent;
        while (node != null) {
            builder.insert(0, "/").insert(0, node.getName());
            node = node.getParent();
        }
        return builder.toString();
    }
}
