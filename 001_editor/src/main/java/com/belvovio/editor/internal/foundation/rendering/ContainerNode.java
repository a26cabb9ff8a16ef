package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.vendor.lib.pd.internal.ms.System.MarkerAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * Represent a container node
 */
@MarkerAttribute
public abstract class ContainerNode extends ApsNode {

    /**
     * Each child added through insertChild, addChild or addChildren gets this container as its
     * parent. removeChild resets that link to null.
     */
    private List<ApsNode> children;

    public ContainerNode() {
        children = new ArrayList<ApsNode>();
    }
    @Override
    public void accept(ApsVisitor visitor) {
        // Only the children are passed on, in list order. The container itself is never handed to
        // the visitor.
        for(int i=0;i<this.children.size(); i++) {
            ApsNode n = children.get(i);
            n.accept(visitor);
        }
    }

    /**
     * Insert child node at position.
     *
     * @param index Index.
     * @param child Child
     */
    public void insertChild(int index, ApsNode child) {
        // The index must lie between 0 and getChildCount(), inclusive.
        child.setParent(this);
        this.children.add(index, child);
    }

    /**
     * Add a child node.
     *
     * @param child Child.
     */
    public void addChild(ApsNode child) {
        child.setParent(this);
        this.children.add(child);
    }

    /**
     * Add children of one container to another container
     * @param container Other container
     */
    public void addChildren(ContainerNode container) {
        // The children are re-parented to this container, but they also stay in the other
        // container's list.
        this.addChildren((ApsNode[]) container.children.toArray(new ApsNode[0]));
    }

    /**
     * Remove the child node.
     *
     * @param child Child.
     */
    public void removeChild(ApsNode child) {
        int childIndex = children.indexOf(child);
        // A node that is not a child is ignored, and its parent link is left unchanged.
        if (childIndex == -1) {
            return;
        }

        child.setParent(null);
        children.remove(childIndex);
    }

    /**
     * Add array of children.
     *
     * @param children Children.
     */
    public void addChildren(ApsNode[] children) {
        for (int i = 0; i < children.length; i++) {
            this.addChild(children[i]);
        }
    }

    /**
     * Clear node children.
     */
    public void clear() {
        this.children.clear();
    }

    /**
     * Returns child at given index.
     *
     * @return Child node at the index.
     */
    public ApsNode getChild(int index) {
        return this.children.get(index);
    }

    /**
     * Gets the count of child elements.
     */
    public int getChildCount() {
        return this.children.size();
    }

    @Override
    void dispose() {
        // A second dispose returns here. After the first one the list is null, so no other member
        // may be used.
        if (this.mIsDisposed) {
            return;
        }

        for (ApsNode child : children) {
            child.dispose();
        }

        children.clear();
        children = null;

        super.dispose();
    }
}
