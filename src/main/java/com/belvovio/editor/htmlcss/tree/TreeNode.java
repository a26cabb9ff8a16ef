package com.belvovio.editor.htmlcss.tree;

import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Queue;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Arrays;

/**
 * A mutable ordered tree node. A child's index always equals its position in the parent's children
 * list, and a root has no parent and index 0. Every operation that moves children renumbers those
 * after the change point.
 */
public final class TreeNode<T> implements IEquatable<TreeNode<T>> {

    private TreeNode<T> parent = null;
    private final List<TreeNode<T>> children;
    private int index = 0;
    private T value;

    public TreeNode() {
        children = new List<TreeNode<T>>(0);
    }

    public final TreeNode<T> getParent() {
        return parent;
    }

    public final boolean isRoot() {
        return parent == null;
    }

    /**
     * For the chain R > P > N, N gives [P, R] for (false, false), [R, P] for (false, true), [N, P,
     * R] for (true, false) and [R, P, N] for (true, true).
     */
    public final List<TreeNode<T>> getPathToRoot(boolean includeSelf, boolean rootFirst) {
        List<TreeNode<T>> nodes = new List<TreeNode<T>>(includeSelf ? 1 : 0);

        if (isRoot()) {
            if (includeSelf) {
                nodes.addItem(this);
            }
            return nodes;
        }

        // Ancestors are collected from the parent upwards, so without reordering the root comes
        // last.
        for (TreeNode<T> current = getParent(); current != null; current = current.getParent()) {
            nodes.addItem(current);
        }

        if (includeSelf || rootFirst) {
            if (includeSelf && !rootFirst) {
                nodes.insertItem(0, this);
            } else if (!includeSelf) {
                nodes.reverse();
            } else {
                nodes.reverse();
                nodes.addItem(this);
            }
        }

        return nodes;
    }

    public final boolean isIsolated() {
        return parent == null && CollectionUtils.isEmpty(children);
    }

    /**
     * This relies on index being the node's real position. removeChildAt clears parent and index,
     * which makes this node a root.
     */
    public final TreeNode<T> detach() {
        if (isRoot()) {
            return this;
        }

        parent.removeChildAt(index);
        return this;
    }

    public final T getValue() {
        return value;
    }

    public final void setValue(T value) {
        this.value = value;
    }

    /**
     * A root counts as an only child, so both sibling getters return null for it.
     */
    public final boolean isOnlyChild() {
        if (isRoot()) {
            return true;
        }

        return parent.children.size() == 1;
    }

    public final TreeNode<T> getPreviousSibling() {
        if (isOnlyChild()) {
            return null;
        }

        if (index == 0) {
            return null;
        }

        return parent.children.get_Item(index - 1);
    }

    public final TreeNode<T> getNextSibling() {
        if (isOnlyChild()) {
            return null;
        }

        if (index == parent.children.size() - 1) {
            return null;
        }

        return parent.children.get_Item(index + 1);
    }

    public final int getIndex() {
        return index;
    }

    public final TreeNode<T> addSiblingBefore(TreeNode<T> existingNode) {
        if (existingNode == null) {
            throw new NullPointerException("existingNode");
        }

        if (isRoot()) {
            throw new InvalidOperationException("Cannot add an existing sibling before the current node, because current node is a root, while siblings should have a common parent.");
        }

        // The node is detached first, so it leaves its old parent before it is inserted here.
        existingNode.detach();
        existingNode.parent = parent;
        existingNode.index = index;

        parent.children.insertItem(index, existingNode);
        // The current node moved one place right. Its index is bumped first, so the loop starts
        // after it and shifts only the later siblings.
        index += 1;
        for (int i = index + 1; i < parent.children.size(); i++) {
            ((TreeNode<T>) parent.children.get_Item(i)).index += 1;
        }

        return existingNode;
    }

    public final TreeNode<T> addSiblingAfter(TreeNode<T> existingNode) {
        if (existingNode == null) {
            throw new NullPointerException("existingNode");
        }

        if (isRoot()) {
            throw new InvalidOperationException("Cannot add an existing sibling after the current node, because current node is a root, while siblings should have a common parent.");
        }

        existingNode.detach();
        existingNode.parent = parent;
        // The new node goes directly after this one, so this node's own index stays the same. Only
        // the siblings past the new node shift.
        existingNode.index = index + 1;

        parent.children.insertItem(existingNode.index, existingNode);
        for (int i = existingNode.index + 1; i < parent.children.size(); i++) {
            ((TreeNode<T>) parent.children.get_Item(i)).index += 1;
        }

        return existingNode;
    }

    public final List<TreeNode<T>> getChildren() {
        // This returns a copy, so adding to or removing from it does not change the tree.
        return children == null ? new List<TreeNode<T>>(0) : new List<TreeNode<T>>(children);
    }

    public final int getChildCount() {
        return children.size();
    }

    public final TreeNode<T> getFirstChild() {
        if (CollectionUtils.isEmpty(children)) {
            return null;
        }

        return children.get_Item(0);
    }

    public final TreeNode<T> getLastChild() {
        if (CollectionUtils.isEmpty(children)) {
            return null;
        }

        return children.get_Item(children.size() - 1);
    }

    public final TreeNode<T> getChild(int position) {
        if (position < 0) {
            throw new IllegalArgumentException("Specified position should not be negative");
        }

        if (position >= children.size()) {
            throw new IllegalArgumentException("Specified position should not exceed the number of all children");
        }

        return children.get_Item(position);
    }

    public final boolean isLeaf() {
        return CollectionUtils.isEmpty(children);
    }

    /**
     * The list is copied before it is cleared. Each former child becomes a root with index 0.
     */
    public final List<TreeNode<T>> removeChildren() {
        if (isLeaf()) {
            return new List<TreeNode<T>>(0);
        }

        List<TreeNode<T>> result = new List<TreeNode<T>>(this.children);
        children.clear();

        for (TreeNode<T> child : result) {
            child.parent = null;
            child.index = 0;
        }

        return result;
    }

    public final TreeNode<T> removeChildAt(int position) {
        if (position < 0) {
            throw new IllegalArgumentException("Child position cannot be lesser then 0");
        }

        // A negative position throws even on a leaf. Any other position on a leaf returns null
        // instead of throwing.
        if (isLeaf()) {
            return null;
        }

        if (position >= children.size()) {
            throw new IllegalArgumentException(StringExtensions.format("Child position '{0}' exceeds the number of children '{1}'", position, children.size()));
        }

        TreeNode<T> removed = children.get_Item(position);
        children.removeAt(position);
        // Later children move left by one, so each index still equals its position.
        for (int i = position; i < children.size(); i++) {
            children.get_Item(i).index -= 1;
        }
        removed.parent = null;
        removed.index = 0;
        return removed;
    }

    public final TreeNode<T> prependChild(TreeNode<T> existingNode) {
        return insertChild(existingNode, 0);
    }

    public final TreeNode<T> appendChild(TreeNode<T> existingNode) {
        // Only the same-node relation is rejected here. A null node throws from getRelation.
        switch (TreeNodeRelation.getRelation(this, existingNode)) {
            case 0: // the same node
                throw new ArgumentException("Cannot append the existing node to the itself", "existingNode");
        }

        // On a leaf, position 0 and children.size() are the same, so both branches append at the
        // end.
        if (isLeaf()) {
            return insertChild(existingNode, 0);
        } else {
            return insertChild(existingNode, children.size());
        }
    }

    public final TreeNode<T> insertChild(TreeNode<T> existingNode, int position) {
        if (existingNode == null) {
            throw new NullPointerException("existingNode");
        }

        if (position < 0) {
            throw new IllegalArgumentException("position");
        }

        // Detaching first matters when the node is already a child here, because the list shrinks
        // before the position is clamped.
        existingNode.detach();
        // Positions past the end are clamped to an append; for example, three children and
        // position 10 give position 3.
        if (children.size() == 0) {
            position = 0;
        } else if (position >= children.size()) {
            position = children.size();
        }

        existingNode.parent = this;
        existingNode.index = position;

        if ((position - children.size()) == 1) {
            // add to the end
            children.addItem(existingNode);
        } else {
            // add to the middle
            children.insertItem(position, existingNode);
        }

        // Example: with children A, B, C, inserting D at 1 gives A, D, B, C, and B and C go from
        // indices 1, 2 to 2, 3.
        for (int i = position + 1; i < children.size(); i++) {
            children.get_Item(i).index += 1;
        }

        return existingNode;
    }

    //
    // Wraps all children of this node with newSingleChild node and makes newSingleChild node the single child
    // of this node. All ex-children are preserved as children of newSingleChild.
    //
    // newSingleChild The node to wrap children nodes with.
    // Returns newSingleChild.
    //
    public final TreeNode<T> wrapChildrenWith(TreeNode<T> newSingleChild) {
        if (newSingleChild == null) {
            throw new NullPointerException("newSingleChild");
        }

        if (TreeNode.sameNode(this, newSingleChild)) {
            throw new ArgumentException("Cannot inject the node to the itself", "newSingleChild");
        }

        // The wrapper must be empty so that it ends up holding exactly the former children.
        if (!newSingleChild.isLeaf()) {
            throw new ArgumentException("New single child node should have no children", "newSingleChild");
        }

        if (!isLeaf()) {
            // Children are moved in their original order. Afterwards this node is a leaf, so the
            // wrapper becomes its only child.
            List<TreeNode<T>> injected = removeChildren();
            for (TreeNode<T> child : injected) {
                newSingleChild.appendChild(child);
            }
        }

        appendChild(newSingleChild);
        return newSingleChild;
    }

    /**
     * Gets the nodes list taken in depth-first/breadth-first order
     * by travelling across the children in forward or backward direction.
     *
     * @param traversalType See the type of traversal to make: 0 depth-first, 1 breadth-first.
     * @param direction     See the child-to-sibling direction to travel: 0 forward, 1 backward.
     * @return List of nodes taken in depth-first/breadth-first order from forward/backward direction.
     */
    public final List<TreeNode<T>> traverse(byte traversalType, byte direction) {
        // getValues returns boxed Byte values, so the autoboxed argument matches through contains.
        // A primitive byte array would never match.
        if (!Arrays.asList(TraversalType.getValues()).contains(traversalType)) {
            throw new InvalidEnumArgumentException("traversalType", Operators.castToInt32(Byte.valueOf(traversalType), 6), ObjectExtensions.getType(TraversalType.class));
        }
        if (!Arrays.asList(TraversalDirection.getValues()).contains(direction)) {
            throw new InvalidEnumArgumentException("direction", Operators.castToInt32(Byte.valueOf(direction), 6), ObjectExtensions.getType(TraversalDirection.class));
        }
        switch (traversalType) {
            case 0: // depth-first
                switch (direction) {
                    case 0: // forward
                        return depthFirstForward(this);
                    case 1: // backward
                        return depthFirstBackward(this);
                }
                throw new InvalidOperationException(StringExtensions.concat(new String[]{"Enexpected value of enum: ", TraversalDirection.getAll().get(direction)}));
            case 1: // breadth-first
                switch (direction) {
                    case 0: // forward
                        return breadthFirstForward(this);
                    case 1: // backward
                        return breadthFirstBackward(this);
                }
                throw new InvalidOperationException(StringExtensions.concat(new String[]{"Enexpected value of enum: ", TraversalDirection.getAll().get(direction)}));
        }
        throw new InvalidOperationException(StringExtensions.concat(new String[]{"Enexpected value of enum: ", TraversalType.getAll().get(traversalType)}));
    }

    /// <summary>
    /// Gets the nodes list taken in depth-first order travelling across the children from the first to the last.
    /// </summary>
    /// <typeparam name="T">Type of the node value.</typeparam>
    /// <param name="root">The root node to start enumeration from.</param>
    /// <returns>List of nodes taken in depth-first order travelling across the children from the first to the last.</returns>
    private static <T> List<TreeNode<T>> depthFirstForward(TreeNode<T> root) {
        // Children are pushed from last to first, so the first child is popped next. For root R
        // with children A (which has child A1) and B, the order is R, A, A1, B.
        List<TreeNode<T>> nodes = new List<TreeNode<T>>(root.children.size() + 1);
        Stack<TreeNode<T>> traverse = new Stack<TreeNode<T>>();

        traverse.push(root);
        while (traverse.size() > 0) {
            TreeNode<T> node = traverse.pop();
            nodes.addItem(node);

            for (int i = node.children.size() - 1; i >= 0; i--) {
                traverse.push(node.children.get_Item(i));
            }
        }

        return nodes;
    }

    /// <summary>
    /// Gets the nodes list taken in depth-first order travelling across the children from the last to the first.
    /// </summary>
    /// <typeparam name="T">Type of the node value.</typeparam>
    /// <param name="root">The root node to start enumeration from.</param>
    /// <returns>List of nodes taken in depth-first order travelling across the children from the last to the first.</returns>
    private static <T> List<TreeNode<T>> depthFirstBackward(TreeNode<T> root) {
        // Pushing in forward order pops the last child first, so the same tree gives R, B, A, A1.
        List<TreeNode<T>> nodes = new List<TreeNode<T>>(root.children.size() + 1);
        Stack<TreeNode<T>> traverse = new Stack<TreeNode<T>>();

        traverse.push(root);
        while (traverse.size() > 0) {
            TreeNode<T> node = traverse.pop();
            nodes.addItem(node);

            for (int i = 0; i < node.children.size(); i++) {
                traverse.push(node.children.get_Item(i));
            }
        }
        return nodes;
    }

    /**
     * Gets the nodes list taken in breadth-first order travelling across the children from the first to the last.
     *
     * @param root The root node to start enumeration from.
     * @return List of nodes taken in breadth-first order travelling across the children from the first to the last.
     */
    private static <T> List<TreeNode<T>> breadthFirstForward(TreeNode<T> root) {
        // Nodes come level by level, so the same tree gives R, A, B, A1.
        List<TreeNode<T>> nodes = new List<TreeNode<T>>(root.children.size() + 1);
        Queue<TreeNode<T>> traverse = new Queue<TreeNode<T>>();

        traverse.enqueue(root);
        while (traverse.size() > 0) {
            TreeNode<T> node = traverse.dequeue();
            nodes.addItem(node);

            for (int i = 0; i < node.children.size(); i++) {
                traverse.enqueue(node.children.get_Item(i));
            }
        }
        return nodes;
    }

    /**
     * Gets the nodes list taken in breadth-first order travelling across the children from the last to the first.
     *
     * @param root The root node to start enumeration from.
     * @return List of nodes taken in breadth-first order travelling across the children from the last to the first.
     */
    private static <T> List<TreeNode<T>> breadthFirstBackward(TreeNode<T> root) {
        // Each level runs from its last child to its first, so the same tree gives R, B, A, A1.
        List<TreeNode<T>> nodes = new List<TreeNode<T>>(root.children.size() + 1);
        Queue<TreeNode<T>> traverse = new Queue<TreeNode<T>>();

        traverse.enqueue(root);
        while (traverse.size() > 0) {
            TreeNode<T> node = traverse.dequeue();
            nodes.addItem(node);

            for (int i = node.children.size() - 1; i >= 0; i--) {
                traverse.enqueue(node.children.get_Item(i));
            }
        }
        return nodes;
    }

    public final boolean isSameAs(TreeNode<T> other) {
        return TreeNode.isSameReference(this, other);
    }

    /**
     * Equality is reference identity: two separate nodes with equal values and shapes are not
     * equal.
     */
    @Override
    public boolean equals(Object other) {
        if (ObjectExtensions.referenceEquals(null, other)) {
            return false;
        }
        if (ObjectExtensions.referenceEquals(this, other)) {
            return true;
        }
        if (ObjectExtensions.getType(other) != ObjectExtensions.getType(this)) {
            return false;
        }
        return isSameAs((TreeNode<T>) other);
    }

    @Override
    public int hashCode() {
        return children != null ? children.hashCode() : 0;
    }

    public static <T> boolean isSameReference(TreeNode<T> one, TreeNode<T> other) {
        return ObjectExtensions.referenceEquals(one, other);
    }

    public static <T> boolean sameNode(TreeNode<T> one, TreeNode<T> other) {
        return isSameReference(one, other);
    }
}
