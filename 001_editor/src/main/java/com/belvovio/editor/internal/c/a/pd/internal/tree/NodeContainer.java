/*
 * A frame node that owns a lazily created list of child frame nodes and records position and
 * visibility flags set by callers. addChild sets each child's container back-reference before
 * storing it. The start and end state setters only store values, which are read back through the
 * getters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tree;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class NodeContainer extends ApsFrameNode {

    /**
     * The cast requires the content node to also be an ApsFrameNode; otherwise a
     * ClassCastException is thrown.
     */
    public void addContent(ApsContentNode node) {
        addChild((ApsFrameNode) node);
    }

    @Override
    public void addChild(ApsFrameNode node) {
        if (children == null) {
            children = new List<ApsFrameNode>();
        }
        node.setContainer(this);
        children.addItem(node);
    }

    protected int            index;
    protected int            count;
    private boolean isFirst;
    private boolean isLast;
    private boolean isHidden;
    private boolean isCollapsed;
    protected List<ApsFrameNode> children  = null;

    /**
     * Returns null until the first child is added. Use isEmpty when only presence matters, since
     * it treats a null list as empty.
     */
    public List<ApsFrameNode> getChildren() {
        return children;
    }

    public boolean isEmpty() {
        return (children == null || children.size() == 0);
    }

    /**
     * Records the start index and the first and last flags. setEndState separately records the
     * count and the hidden and collapsed flags.
     */
    public void setStartState(int startIndex, boolean isFirst, boolean isLast) {
        index = startIndex;
        this.isFirst = isFirst;
        this.isLast = isLast;
    }

    public void setEndState(int count, boolean isHidden, boolean isCollapsed) {
        this.count = count;
        this.isHidden = isHidden;
        this.isCollapsed = isCollapsed;
    }

    public int getIndex() {
        return index;
    }

    public boolean isHiddenState() {
        return isHidden;
    }

    public boolean isCollapsedState() {
        return isCollapsed;
    }

    public int getCount() {
        return count;
    }

    public boolean isFirstState() {
        return isFirst;
    }

    public boolean isLastState() {
        return isLast;
    }
}
