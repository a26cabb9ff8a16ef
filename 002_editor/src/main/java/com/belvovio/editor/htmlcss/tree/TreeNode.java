package com.belvovio.editor.htmlcss.tree;

import com.belvovio.editor.htmlcss.utils.CollectionChecks;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Queue;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Tree node holding a value, a parent link and an ordered child list. The mutating methods keep
 * parent, children and index in step. Equality is by reference only.
 */
public final class TreeNode<T> implements IEquatable<TreeNode<T>> {
    private TreeNode<T> parent = null;
    private final List<TreeNode<T>> children;
    private T value;

    /**
     * Gets parent.
     */
    public final TreeNode<T> getParent() {
        return parent;
    }

    /**
     * Returns true if current node is a root, otherwise - false.
     */
    public final boolean isRoot() {
        return parent == null;
    }

    /**
     * Gets the path from current node to the root or from the root to the current node.
     */
    public final List<TreeNode<T>> getPath(boolean includeCurrentNode, boolean toRoot) {
        // Capacity hint only; the list grows as ancestors are added.
        final List<TreeNode<T>> path = new List<TreeNode<T>>(includeCurrentNode ? 1 : 0);

        // Root path is empty unless the current node is included
        if (isRoot()) {
            if (includeCurrentNode) {
                path.addItem(this);
            }

            return path;
        }

        // Collects ancestors nearest first. For root R, child A and grandchild B, B gives [A, R].
        for (TreeNode<T> node = this.getParent(); node != null; node = node.getParent()) {
            path.addItem(node);
        }

        // Resulting orders for B above: (false,false) gives [A, R], (true,false) gives [B, A, R],
        // (false,true) gives [R, A] and (true,true) gives [R, A, B]. Setting toRoot puts the root
        // first.
        if (includeCurrentNode || toRoot) {
            if (includeCurrentNode && !toRoot) {
                // Current node first, then up to the root
                path.insertItem(0, this);
            } else if (!includeCurrentNode) {
                // From the root down to the parent
                path.reverse();
            } else {
                // From the root down to the current node
                path.reverse();
                path.addItem(this);
            }
        }

        return path;
    }

    /**
     * Returns true if the current node is isolated and has no parent and no children.
     */
    public final boolean isIsolated() {
        return (this.getParent() == null) && CollectionChecks.isNullOrEmpty((Iterable<?>) children);
    }

    /**
     * Removes current node from a parent node and returns itself.
     */
    public final TreeNode<T> removeFromParent() {
        // A root or detached node is returned unchanged.
        if (this.isRoot()) {
            return this;
        }

        // Relies on index matching this node's position in the parent's list. removeChild also
        // clears parent and resets index.
        parent.removeChild(index);
        return this;
    }

    /**
     * Gets value.
     */
    public final T getValue() {
        return value;
    }

    /**
     * Sets value.
     */
    public final void setValue(final T valueValue) {
        value = valueValue;
    }

    /**
     * Returns true if the current node has no siblings, otherwise - false.
     */
    public final boolean isOnlyChild() {
        if (this.isRoot()) {
            // Yes, root node is also an only child
            // since it cannot have a sibling
            return true;
        } else {
            // We've got parent and need to check its children number
            return (parent.children.size() == 1);
        }
    }

    /**
     * Position of this node in its parent's children list. Every insert and remove keeps it equal
     * to that position, and a detached node holds 0.
     */
    private int index = 0;

    /**
     * Gets previous sibling node.
     */
    public final TreeNode<T> getPreviousSibling() {
        // Also covers a root, which isOnlyChild reports as true, so a root has no siblings.
        if (isOnlyChild()) {
            return null;
        }

        if (index == 0) {
            return null;
        }

        return parent.children.get_Item(index - 1);
    }

    /**
     * Gets next sibling node.
     */
    public final TreeNode<T> getNextSibling() {
        if (isOnlyChild()) {
            return null;
        }

        // The last child has no next sibling.
        if (index == (parent.children.size() - 1)) {
            return null;
        }

        return parent.children.get_Item(index + 1);
    }

    /**
     * Gets index of current node among its siblings.
     */
    public final int getIndex() {
        return index;
    }

    /**
     * Inserts currently created sibling node before the current node and updates sibling index for both nodes accordingly.
     */
    public final TreeNode<T> addSiblingBefore(final TreeNode<T> existingNode) {
        if (existingNode == null) {
            throw new NullPointerException("existingNode");
        }

        if (this.isRoot()) {
            throw new InvalidOperationException(
                    "Cannot add an existing sibling before the current node, because current node is a root, while siblings should have a common parent.");
        }

        // Detach the existing node from its parent
        existingNode.removeFromParent();

        // Now create parent-child connection
        existingNode.parent = parent;
        // Index is read after the detach, because detaching a sibling from the same parent shifts
        // this node's index. Example: with children [A, B, C] and this = B at 1, inserting X at 1
        // gives [A, X, B, C].
        existingNode.index = index;
        parent.children.insertItem(index, existingNode);

        // Update everything afterwards
        index = index + 1;

        // This node already moved to index + 1 above, so only the nodes after it shift. In the
        // example C goes from 2 to 3.
        for (int i = (index + 1); i < (parent.children.size()); i++) {
            parent.children.get_Item(i).index++;
        }

        return existingNode;
    }

    /**
     * Inserts currently created sibling node after the current node and updates sibling index for both nodes accordingly.
     */
    public final TreeNode<T> addSiblingAfter(final TreeNode<T> existingNode) {
        if (existingNode == null) {
            throw new NullPointerException("existingNode");
        }

        if (this.isRoot()) {
            throw new InvalidOperationException(
                    "Cannot add an existing sibling after the current node, because current node is a root, while siblings should have a common parent.");
        }

        // Detach the existing node from its parent
        existingNode.removeFromParent();

        // Now create parent-child connection
        existingNode.parent = parent;
        // Example: with children [A, B, C] and this = B at 1, X goes to 2, giving [A, B, X, C].
        // This node's index stays 1.
        existingNode.index = index + 1;
        parent.children.insertItem(index + 1, existingNode);

        // Update everything afterwards
        for (int i = (index + 1 + 1); i < (parent.children.size()); i++) {
            // Only nodes after the inserted one move; in the example C goes from 2 to 3.
            parent.children.get_Item(i).index++;
        }

        return existingNode;
    }

    /**
     * Returns copy of any children of current node.
     */
    public final List<TreeNode<T>> getChildrenCopy() {
        // Just return a shallow copy instead of actual collection
        return children == null ? new List<TreeNode<T>>(0) : new List<TreeNode<T>>(children);
    }

    /**
     * Gets number of child nodes of current node.
     */
    public final int getChildCount() {
        return children.size();
    }

    /**
     * Gets first child of current node.
     */
    public final TreeNode<T> getFirstChild() {
        if (CollectionChecks.isNullOrEmpty((Iterable<?>) children)) {
            return null;
        }

        return children.get_Item(0);
    }

    /**
     * Gets last child of current node.
     */
    public final TreeNode<T> getLastChild() {
        if (CollectionChecks.isNullOrEmpty((Iterable<?>) children)) {
            return null;
        }

        return children.get_Item(children.size() - 1);
    }

    /**
     * Returns child node at specified index (zero-based).
     */
    public final TreeNode<T> getChild(final int position) {
        // Out-of-range positions throw here, while getFirstChild and getLastChild return null on
        // an empty list.
        if (position < 0) {
            throw new IllegalArgumentException("Specified position should not be negative");
        }

        if (position >= children.size()) {
            throw new IllegalArgumentException("Specified position should not exceed the number of all children");
        }

        return children.get_Item(position);
    }

    /**
     * Returns true if current node has no child nodes, otherwise false.
     */
    public final boolean isLeaf() {
        return CollectionChecks.isNullOrEmpty((Iterable<?>) children);
    }

    /**
     * Removes all direct children of current node and returns the copy of those.
     */
    public final List<TreeNode<T>> removeAllChildren() {
        if (this.isLeaf()) {
            // Return an empty collection to honor the contract
            return new List<TreeNode<T>>(0);
        }

        // Copied before clearing so the caller still gets the removed nodes.
        List<TreeNode<T>> result = new List<TreeNode<T>>(children);

        children.clear();

        // Detach the nodes
        Iterator<TreeNode<T>> iterator = result.iterator();
        try {
            while (iterator.hasNext()) {
                TreeNode<T> node = iterator.next();
                // Each removed node becomes a root with index 0 and can be inserted elsewhere.
                node.parent = null;
                node.index = 0;
            }
        } finally {
            // The iterator is disposed only if it implements IDisposable.
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return result;
    }

    /**
     * Removes child node at specified index and returns that node.
     */
    public final TreeNode<T> removeChild(final int position) {
        if (position < 0) {
            throw new IllegalArgumentException("Child position cannot be lesser then 0");
        }

        // A leaf returns null for any non-negative position, while a non-leaf throws for a
        // position past the end.
        if (this.isLeaf()) {
            return null;
        }

        if (position >= children.size()) {
            throw new IllegalArgumentException(
                    StringExtensions.format("Child position '{0}' exceeds the number of children '{1}'",
                            Integer.valueOf(position), Integer.valueOf(children.size())));
        }

        TreeNode<T> result = children.get_Item(position);
        children.removeAt(position);

        // Update sibling indexes of the rest nodes
        for (int i = position; i < children.size(); i++) {
            // Closes the gap left by the removal. Removing position 1 from [A, B, C] moves C from
            // 2 to 1.
            children.get_Item(i).index--;
        }

        // Detach that node
        result.parent = null;
        // The removed node becomes a root with index 0.
        result.index = 0;

        return result;
    }

    /**
     * Prepends currently created child node to the current node as very first child.
     */
    public final TreeNode<T> prependChild(final TreeNode<T> existingNode) {
        return insertChild(existingNode, 0);
    }

    /**
     * Appends currently created child node to the current node as very last child.
     */
    public final TreeNode<T> addChild(final TreeNode<T> existingNode) {
        // getRelation throws NullPointerException for a null existingNode, so that check happens
        // here before insertChild. Relation 0 means existingNode is this node.
        switch (TreeNodes.getRelation(this, existingNode)) {
            case 0:
                throw new ArgumentException("Cannot append the existing node to the itself", "existingNode");
        }

        // Both branches append; on a leaf the size is 0 anyway.
        if (this.isLeaf()) {
            return insertChild(existingNode, 0);
        }

        return insertChild(existingNode, children.size());
    }

    /**
     * Inserts currently created child node to the current node at specified index (zero-based) and updates all necessary sibling indexes accordingly.
     */
    public final TreeNode<T> insertChild(final TreeNode<T> existingNode, final int position) {
        if (existingNode == null) {
            throw new NullPointerException("existingNode");
        }

        if (position < 0) {
            throw new IllegalArgumentException("position");
        }

        // This local shadows the field; this node's own index is not touched here. Detaching runs
        // before the size checks, so if existingNode is already a child here, the clamp uses the
        // shrunken list.
        int index = position;

        // First, detach newChild's existing parent
        existingNode.removeFromParent();

        // That's needed for case when someone appends a child
        // with some position already reserved that firstly needs to be filled
        if (children.size() == 0) {
            // An empty list always takes position 0. A position past the end is clamped to append,
            // so no gaps appear: position 10 with 3 children inserts at 3.
            index = 0;
        } else if (position >= children.size()) {
            // That's means user wants to add a new child in the end
            // so we adjust position to keep the collection clean
            index = children.size();
        }

        // Create existing-parent-child connection
        existingNode.parent = this;
        // existingNode's index is set before insertion; the following siblings are shifted below.
        existingNode.index = index;
        if ((index - children.size()) == 1) {
            children.addItem(existingNode);
        } else {
            children.insertItem(index, existingNode);
        }

        // Shift sibling indexes of the following nodes
        for (int i = (index + 1); i < children.size(); i++) {
            // Inserting at 1 into [A, B, C] moves B to 2 and C to 3.
            children.get_Item(i).index++;
        }

        return existingNode;
    }

    /**
     * Takes the children of current node and moves it under the node that is currently created.
     */
    public final TreeNode<T> wrapWith(final TreeNode<T> newSingleChild) {
        if (newSingleChild == null) {
            throw new NullPointerException("newSingleChild");
        }

        // Mind some silly cases
        if (isSameNodeReference(this, newSingleChild)) {
            throw new ArgumentException("Cannot inject the node to the itself", "newSingleChild");
        }

        // A leaf is required so the moved children are the wrapper's only ones. This also rules
        // out newSingleChild being an ancestor of this node, since an ancestor has children.
        if (newSingleChild.isLeaf() == false) {
            throw new ArgumentException("New single child node should have no children", "newSingleChild");
        }

        if (this.isLeaf() == false) {
            // Children are detached first, then re-added in order with addChild. P[A, B] wrapped
            // with W becomes P[W[A, B]].
            Iterator<TreeNode<T>> iterator = this.removeAllChildren().iterator();
            try {
                while (iterator.hasNext()) {
                    newSingleChild.addChild(iterator.next());
                }
            } finally {
                if (Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        // If newSingleChild sits in another tree, insertChild detaches it first.
        this.addChild(newSingleChild);

        // Return the node that is currently added below the current node - for the sake of calling-chain fluency
        return newSingleChild;
    }

    /**
     * Traverses current tree node in specified direction and with specified method.
     */
    public final List<TreeNode<T>> traverse(final int traversalType, final int direction) {
        // Validation runs before the switch, so the default branches are reached only if getValues
        // lists a value the switch has no case for.
        if (Arrays.asList(TraversalType.getValues()).contains(traversalType) == false) {
            throw new InvalidEnumArgumentException("traversalType", Operators.castToInt32(Byte.valueOf((byte) traversalType), 6),
                    ObjectExtensions.getType(TraversalType.class));
        }

        if (Arrays.asList(Direction.getValues()).contains(direction) == false) {
            throw new InvalidEnumArgumentException("direction", Operators.castToInt32(Byte.valueOf((byte) direction), 6),
                    ObjectExtensions.getType(Direction.class));
        }

        switch (traversalType) {
            case TraversalType.DepthFirst:
                switch (direction) {
                    case Direction.Forward:
                        return (List<TreeNode<T>>) preOrderForward(this);
                    case Direction.Backward:
                        return (List<TreeNode<T>>) preOrderBackward(this);
                    default:
                        throw new InvalidOperationException(
                                StringExtensions.concat(new String[]{"Enexpected value of enum: ",
                                        Direction.getAll().get(Integer.valueOf(direction))}));
                }
            case TraversalType.BreadthFirst:
                switch (direction) {
                    case Direction.Forward:
                        return (List<TreeNode<T>>) breadthFirstForward(this);
                    case Direction.Backward:
                        return (List<TreeNode<T>>) breadthFirstBackward(this);
                    default:
                        throw new InvalidOperationException(
                                StringExtensions.concat(new String[]{"Enexpected value of enum: ",
                                        Direction.getAll().get(Integer.valueOf(direction))}));
                }
            default:
                throw new InvalidOperationException(
                        StringExtensions.concat(new String[]{"Enexpected value of enum: ",
                                TraversalType.getAll().get(Integer.valueOf(traversalType))}));
        }
    }

    /**
     * Pre-order, leftmost child first: R[A[C, D], B] gives R, A, C, D, B. The start node is always
     * the first item.
     */
    private static <T> List<TreeNode<T>> preOrderForward(final TreeNode<T> topNode) {
        // Capacity hint only; the list grows past it.
        final List<TreeNode<T>> result = new List<TreeNode<T>>(topNode.children.size() + 1);

        final Stack<TreeNode<T>> stack = new Stack<TreeNode<T>>();

        stack.push(topNode);

        while (stack.size() > 0) {
            final TreeNode<T> node = stack.pop();

            result.addItem(node);

            // Ensure that forward traversal is also in correct order
            for (int i = node.children.size() - 1; i >= 0; i--) {
                // Pushed right to left so the leftmost child is popped first.
                stack.push(node.children.get_Item(i));
            }
        }

        return (List<TreeNode<T>>) result;
    }

    /**
     * Pre-order, rightmost child first: R[A[C, D], B] gives R, B, A, D, C.
     */
    private static <T> List<TreeNode<T>> preOrderBackward(final TreeNode<T> topNode) {
        final List<TreeNode<T>> result = new List<TreeNode<T>>(topNode.children.size() + 1);

        final Stack<TreeNode<T>> stack = new Stack<TreeNode<T>>();

        stack.push(topNode);

        while (stack.size() > 0) {
            final TreeNode<T> node = stack.pop();

            result.addItem(node);

            for (int i = 0; i < node.children.size(); i++) {
                // Pushed left to right so the rightmost child is popped first.
                stack.push(node.children.get_Item(i));
            }
        }

        return (List<TreeNode<T>>) result;
    }

    /**
     * Level order, left to right: R[A[C, D], B] gives R, A, B, C, D.
     */
    private static <T> List<TreeNode<T>> breadthFirstForward(final TreeNode<T> topNode) {
        final List<TreeNode<T>> result = new List<TreeNode<T>>(topNode.children.size() + 1);

        final Queue<TreeNode<T>> queue = new Queue<TreeNode<T>>();

        queue.enqueue(topNode);

        while (queue.size() > 0) {
            final TreeNode<T> node = queue.dequeue();

            result.addItem(node);

            for (int i = 0; i < node.children.size(); i++) {
                queue.enqueue(node.children.get_Item(i));
            }
        }

        return (List<TreeNode<T>>) result;
    }

    /**
     * Level order with each node's children reversed: R[A[C, D], B] gives R, B, A, D, C.
     */
    private static <T> List<TreeNode<T>> breadthFirstBackward(final TreeNode<T> topNode) {
        final List<TreeNode<T>> result = new List<TreeNode<T>>(topNode.children.size() + 1);

        final Queue<TreeNode<T>> queue = new Queue<TreeNode<T>>();

        queue.enqueue(topNode);

        while (queue.size() > 0) {
            final TreeNode<T> node = queue.dequeue();

            result.addItem(node);

            for (int i = node.children.size() - 1; i >= 0; i--) {
                queue.enqueue(node.children.get_Item(i));
            }
        }

        return (List<TreeNode<T>>) result;
    }

    /**
     * Determines whether the specified Node and the current Node are the same. (Whether these Nodes actually point to the same place in memory.)
     */
    public final boolean isSameNode(final TreeNode<T> obj) {
        return isSameReference(this, obj);
    }

    /**
     * Determines whether the specified object is equal to the current object.
     */
    @Override
    public boolean equals(final Object input) {
        if (ObjectExtensions.referenceEquals(null, input)) {
            return false;
        }

        if (ObjectExtensions.referenceEquals(this, input)) {
            return true;
        }

        // Past the type check the result reduces to reference identity, so nodes with equal values
        // and shapes are not equal.
        if (ObjectExtensions.getType(input) != ObjectExtensions.getType(this)) {
            return false;
        }

        return isSameNode((TreeNode<T>) input);
    }

    /**
     * Serves as a hash function for the current Node object.
     */
    @Override
    public int hashCode() {
        // The hash comes from the children list, not from the node's value.
        return (children != null ? children.hashCode() : 0);
    }

    /**
     * Determines whether the two provided items are the same instances.
     */
    public static <T> boolean isSameReference(final TreeNode<T> o1, final TreeNode<T> o2) {
        return ObjectExtensions.referenceEquals(o1, o2);
    }

    /**
     * Determines whether this and another provided Nodes are the same. (Whether these Nodes actually point to the same place in memory.)
     */
    public static <T> boolean isSameNodeReference(final TreeNode<T> thisNode, final TreeNode<T> anotherNode) {
        return isSameReference(thisNode, anotherNode);
    }

    /**
     * Creates a new isolated node without children.
     */
    public TreeNode() {
        // children is final and set here to an empty list. A new node is a root with index 0 and
        // no value.
        children = new List<TreeNode<T>>(0);
    }
}
