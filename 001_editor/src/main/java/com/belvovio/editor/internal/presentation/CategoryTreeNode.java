/*
 * Builds a tree over a chart's categories by grouping runs of consecutive categories that share a
 * value at each level, with one leaf per category at the bottom. The recursive constructor takes a
 * half-open index range start..end and a level. Each node takes its text value from the first
 * category in its range, then splits the range into child ranges one level lower, until level -1
 * stops the recursion. The plain constructor and the setters let nodes be built or changed by
 * hand, and both constructors start with an empty child list.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class CategoryTreeNode {
    private com.belvovio.editor.internal.presentation.CategoryTreeNode parent;
    private Object value;
    private boolean expanded;
    private boolean root;
    private boolean last;
    private String text;
    private com.belvovio.editor.internal.presentation.Collections.Generic.List<com.belvovio.editor.internal.presentation.CategoryTreeNode> children;

    CategoryTreeNode(com.belvovio.editor.internal.presentation.CategoryTreeNode parent, Object value) {
        setParent(parent);
        setValue(value);
        setChildren(new List<CategoryTreeNode>());
    }

    public final com.belvovio.editor.internal.presentation.CategoryTreeNode getParent() {
        return parent;
    }
    public final void setParent(com.belvovio.editor.internal.presentation.CategoryTreeNode value) {
        parent = value;
    }

    public final Object getValue() {
        return value;
    }
    public final void setValue(Object value) {
        this.value = value;
    }

    public final boolean isExpanded() {
        return expanded;
    }

    public final boolean isRoot() {
        return root;
    }
    public final void setRoot(boolean value) {
        root = value;
    }

    public final boolean isLast() {
        return last;
    }
    public final void setLast(boolean value) {
        last = value;
    }

    public final String getText() {
        return text;
    }
    public final void setText(String value) {
        text = value;
    }

    public final com.belvovio.editor.internal.presentation.Collections.Generic.List<com.belvovio.editor.internal.presentation.CategoryTreeNode> getChildren() {
        return children;
    }
    public final void setChildren(com.belvovio.editor.internal.presentation.Collections.Generic.List<com.belvovio.editor.internal.presentation.CategoryTreeNode> value) {
        children = value;
    }

    /**
     * Builds a node for categories start..end-1 at the given level and recursively builds its
     * children; children are added in index order.
     */
    CategoryTreeNode(com.belvovio.editor.internal.presentation.ChartCategoryCollection categories,com.belvovio.editor.internal.presentation.CategoryTreeNode parent, int level, int start, int end){
        setChildren(new List<CategoryTreeNode>());
        setParent(parent);
        // The value is the toString of the start category's entry at level+1, or the empty string
        // when that entry is null; for a leaf built with level -1 this reads entry 0.
        setValue(((com.belvovio.editor.internal.presentation.ChartCategory)categories.get_Item(start)).getLevels().getValue(level+1) == null?"":(Object)((com.belvovio.editor.internal.presentation.ChartCategory)categories.get_Item(start)).getLevels().getValue(level+1).toString());

        // Level -1 marks a leaf: it keeps its empty child list and scans no range.
        if (level == -1) return;

        if (level == 0)
        {
            // At level 0 each index becomes its own leaf, so the range 3..6 yields leaves for 3, 4
            // and 5.
            for (int i = start; i < end; i++)
                getChildren().addItem(new CategoryTreeNode(categories,this, level - 1,i, i));
        }
        else {
            // Consecutive categories sharing the same value at this level form one child node
            int j = start;
            Object s_prev =   ((com.belvovio.editor.internal.presentation.ChartCategory)categories.get_Item(start)).getLevels().getValue(level);
            for (int i = start; i < end; i++) {
                Object s = ((com.belvovio.editor.internal.presentation.ChartCategory)categories.get_Item(i)).getLevels().getValue(level);
                // A new group starts only when both values are non-null, differ as strings and the
                // new value is not empty; null or empty entries join the current group. Example:
                // values A, A, B over 0..3 add a child for 0..2 here, and one for 2..3 after the
                // loop.
                if ((s_prev != null ) && (s != null ) && (!com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.areEqual(s_prev.toString(), s.toString())) && (!"".equals(s.toString())) ) {
                    getChildren().addItem(new CategoryTreeNode(categories, this, level - 1, j, i));
                    s_prev = s;
                    j = i;
                }
            }

            // The trailing group is skipped when its value is null or empty, so a range whose
            // first value is null gets no children at this level.
            if ((s_prev != null ) && (!"".equals(s_prev.toString()))) {
                CategoryTreeNode node = new CategoryTreeNode(categories, this, level - 1, j, end);
                getChildren().addItem(node);
            }
        }
    }
}
