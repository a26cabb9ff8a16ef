/*
 * Base for the nodes of a layout tree; each node reports an integer kind, which the ancestor
 * searches test either as bit flags or by exact value. A node keeps two sets of links: its own
 * previous and next layout siblings, and, for subclasses that override the child accessors, a
 * doubly linked list of ActionContext children whose first and last entries linkNode and unlink
 * keep current. Children are paired with handlers: insertNode and the move methods attach or
 * detach them through findHandler and each child's handler, and they report to the old parent and
 * the target list through the onChildInserted and onChildRemoved hooks. A style change triggers
 * recalculate unless the updating flag is set. Format state is read and written through the root
 * node's format holder, so the whole tree shares it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

/*
* The base class for the layout nodes.
*/
abstract class LayoutNode3 extends LayoutBase {

    /**
     * Set through setDirty; clearDirty resets it and carries the reset up the parent chain.
     */
    private boolean dirty;
    /**
     * While true, setStyle stores a new style without calling recalculate.
     */
    private boolean updating;

    private CachedHashable style;
    /**
     * Layout-node sibling links, separate from the ActionContext next and previous links that
     * order the children.
     */
    private LayoutNode3 nextSibling;
    private LayoutNode3 prevSibling;

    private DisplayMode displayMode = DisplayMode.DEFAULT;
    /**
     * Cached result of getContainer, filled by the first call that finds an ancestor of kind 1.
     */
    private ActionOwner container;

    @Override
    final boolean isDirty() {
        return dirty;
    }

    @Override
    final void setDirty(boolean value) {
        dirty = value;
    }

    @Override
    ActionOwner getContainer() {
        // The search starts at this node itself; a null result is not cached, so a node with no
        // match searches again on every call.
        if(container == null)
            container = (ActionOwner) findAncestorByKind(1);
        return container;
    }

    abstract int getKind();

    /**
     * The base keeps no children: the getters return null and the setters ignore their value, so
     * hasNoChildren is true and the first and last updates made by insertNode and unlink are
     * dropped unless a subclass overrides these four methods.
     */
    ActionContext getFirstChild() {
        return null;
    }

    void setFirstChild(ActionContext value) {

    }

    ActionContext getLastChild() {
        return null;
    }

    void setLastChild(ActionContext value) {

    }

    final CachedHashable getStyle() {
        return style;
    }

    void setStyle(CachedHashable value) throws Exception {
        // An identical reference returns at once, so reassigning the current style never
        // recalculates. The base recalculate throws, so a class that does not override it must set
        // updating before assigning a new style.
        if (style == value)
            return;

        style = value;
        if (!updating)
            recalculate();
    }

    final void setUpdating(boolean value) {
        updating = value;
    }

    boolean hasNoChildren() {
        return null == getFirstChild();
    }

    /**
     * The base versions of copy, verifyStructure, detachChild, findHandler and recalculate throw
     * IllegalStateException, so a subclass must override any of them that gets called.
     */
    LayoutNode3 copy() throws Exception {
        throw new IllegalStateException();
    }

    void appendTo(AbstractNodeList abstractNodeList) throws Exception {
        // With no target given, the list is taken from the parent's previous layout sibling, which
        // must then be an AbstractNodeList or the cast fails.
        if (abstractNodeList == null)
            abstractNodeList = ((AbstractNodeList) getParent().prevSibling);

        // The children are captured before any are detached, so the same set can be reattached
        // after the move.
        ArrayList<ActionContext> existingNodes = getChildRange(null, null);

        for (ActionContext contextNode : existingNodes) {
            ((contextNode.getHandler())).removeChild(contextNode, true);
        }

        // The old parent hears of the removal before the node is inserted into the target list;
        // the list's head is passed as the next node.
        getParent().onChildRemoved(this);

        // Add the moved node at the new position.
        abstractNodeList.onChildInserted(null, abstractNodeList.getHead(), this);

        // Reattach the handlers of the moved children.
        for (ActionContext contextNode : existingNodes) {
            // Handlers are looked up only after the move, so findHandler sees the node at its new
            // position.
            ContainerNode3 containerNode = findHandler(contextNode);
            containerNode.appendChild(contextNode);
        }
    }

    void prependTo(AbstractNodeList abstractNodeList) throws Exception {
        // Mirror of appendTo: the default target is the parent's next layout sibling, and the
        // list's tail is passed as the previous node.
        if (abstractNodeList == null)
            abstractNodeList = ((AbstractNodeList) getParent().nextSibling);

        ArrayList<ActionContext> existingNodes = getChildRange(null, null);
        // Detach the handlers in reverse order.
        for (int i = (existingNodes.size() - 1); i >= 0; i--) {
            existingNodes.get(i).getHandler().removeChild(existingNodes.get(i), true);
        }

        getParent().onChildRemoved(this);

        // Add the moved node at the new position.
        abstractNodeList.onChildInserted(abstractNodeList.getTail(), null, this);

        // Reattach the handlers of the moved children.
        for (ActionContext contextNode : existingNodes) {
            // Reattachment runs first to last, unlike the reverse-order detach above.
            ContainerNode3 containerNode = findHandler(contextNode);
            containerNode.appendChild(contextNode);
        }
    }

    void verifyStructure() throws Exception {
        throw new IllegalStateException();
    }

    void detachChild(LayoutNode3 layoutNode3) throws Exception {
        throw new IllegalStateException();
    }

    void remove() throws Exception {
        NodeTypeChecker.check(this);
        // Only the parent is notified; the base onChildRemoved does nothing, so the links stay as
        // they are unless the parent's class overrides it.
        if (getParent() != null)
            getParent().onChildRemoved(this);
    }

    /**
     * Splices child out of this node's ActionContext list. Example with children A, B, C:
     * unlinking B makes A's next C and C's previous A, leaving first and last unchanged; unlinking
     * A makes B the first child. The child's own next and previous links are left as they were.
     */
    void unlink(ActionContext child) throws Exception {
        if (child.getNext() != null)
            child.getNext().setPrevious(child.getPrevious());

        if (child.getPrevious() != null)
            child.getPrevious().setNext(child.getNext());

        if (child == getFirstChild())
            setFirstChild(child.getNext());

        if (child == getLastChild())
            setLastChild(child.getPrevious());

        child.setParent(null);
    }

    /**
     * Walks forward from firstChild, or from the first child when it is null, collecting nodes
     * whose parent is this node and stopping after lastChild; a null lastChild runs to the end. A
     * node with a null parent is skipped without ending the walk, while a node owned by another
     * parent ends it. With no children the result is an empty list, not null.
     */
    ArrayList<ActionContext> getChildRange(ActionContext firstChild, ActionContext lastChild) {
        if (firstChild == null) {
            firstChild = getFirstChild();
        }

        ArrayList<ActionContext> nodes = new ArrayList<ActionContext>();
        for (ActionContext node = firstChild; node != null; node = node.getNext()) {
            if (this == (node.getParent())) {

                ListUtil.add(nodes, node);

                if (node == lastChild)
                    return nodes;

            } else if (null != (node.getParent()))    // No more of its kids.
                return nodes;
        }

        return nodes;
    }

    void insertNode(ActionContext prevNode, ActionContext nextNode, ActionContext nodeBeingInserted, boolean addHandler) throws Exception {
        ActionContext firstChild = getFirstChild();
        ActionContext lastChild = getLastChild();

        // linkNode reports the new first and last children through these references, which are
        // then written back through the setters.
        Ref<ActionContext> firstChildRef = new Ref(firstChild);
        Ref<ActionContext> lastChildRef = new Ref(lastChild);

        linkNode(prevNode, nextNode, nodeBeingInserted, firstChildRef, lastChildRef);

        firstChild = firstChildRef.get();
        lastChild = lastChildRef.get();

        setFirstChild(firstChild);
        setLastChild(lastChild);

        // Create the handler for the node, unless the caller wants us to skip it.
        if ((nodeBeingInserted.getHandler()) == null && addHandler) {
            // A handler is created only when the node has none and addHandler is true; a node that
            // already has a handler keeps it.
            ContainerNode3 nodeHandler = findHandler(nodeBeingInserted);
            nodeHandler.appendChild(nodeBeingInserted);
        }
    }

    ContainerNode3 findHandler(ActionContext startNode) throws Exception {
        throw new IllegalStateException();
    }

    void clearDirty() {
        // The early return stops the upward reset at the first node that is already clean, so
        // ancestors above it keep their flag.
        if (!dirty)
            return;

        dirty = false;
        LayoutNode3 parent = getParent();
        // At the root, with no parent, the reset is passed to the object returned by getRootNode.
        if (null != parent)         // forward, only if we are not ROOT
            parent.clearDirty();
        else
            getRootNode().clearDirty();
    }

    void recalculate() throws Exception {
        throw new IllegalStateException();
    }

    void removeAllChildren() throws Exception {
        // Runs only when the last child has a handler, and every earlier child reached by the
        // backward walk must have one too; children are removed last to first.
        if (null != getLastChild() && null != getLastChild().getHandler())
            for (ActionContext child = getLastChild(); child != null; child = child.getPrevious()) {
                child.getHandler().removeChild(child, true);
            }
    }

    void detachChildren() throws Exception {
        // Walks from the last child back to the first, handing each child through appendChild to
        // the handler that findHandler picks for it.
        for (ActionContext child = getLastChild(); child != null; child = child.getPrevious()) {
            findHandler(child).appendChild(child);
        }
    }

    /**
     * appendTo and prependTo call onChildInserted on the target list, and they and remove call
     * onChildRemoved on the old parent; both hooks do nothing here.
     */
    void onChildInserted(LayoutNode3 prevNode, LayoutNode3 nextNode, LayoutNode3 nodeBeingInserted) throws Exception {
    }

    void onChildRemoved(LayoutNode3 nodeBeingRemoved) throws Exception {
    }

    /**
     * Returns null rather than an empty list unless overridden, so callers must check for it.
     */
    ArrayList<LayoutNode3> getChildNodeRange(LayoutNode3 firstChild, LayoutNode3 lastChild) {
        return null;
    }

    final LayoutNode3 getPrevSibling() {
        return prevSibling;
    }

    final void setPrevSibling(LayoutNode3 value) {
        prevSibling = value;
    }

    final LayoutNode3 getNextSibling() {
        return nextSibling;
    }

    final void setNextSibling(LayoutNode3 value) {
        nextSibling = value;
    }

    /**
     * True when no previous layout sibling is set; this says nothing about the ActionContext child
     * list.
     */
    final boolean isFirstSibling() {
        return (null == prevSibling);
    }

    final boolean isLastSibling() {
        return (null == nextSibling);
    }

    final void linkNode(ActionContext prevContextNode, ActionContext nextContextNode, ActionContext contextNode, Ref<ActionContext> firstChild, Ref<ActionContext> lastChild) {
        // When nextContextNode is given, the node goes right before it and prevContextNode is
        // ignored; otherwise it goes right after prevContextNode. With both null, the node's own
        // links are left untouched, as for an empty list.
        if (nextContextNode != null) {
            contextNode.setNext(nextContextNode);
            contextNode.setPrevious(nextContextNode.getPrevious());

            contextNode.getNext().setPrevious(contextNode);

            if (null != contextNode.getPrevious()) {
                contextNode.getPrevious().setNext(contextNode);
            }
        } else if (prevContextNode != null) {
            contextNode.setPrevious(prevContextNode);
            contextNode.setNext(prevContextNode.getNext());

            contextNode.getPrevious().setNext(contextNode);

            if (null != contextNode.getNext()) {
                contextNode.getNext().setPrevious(contextNode);
            }
        }

        // Fix the first and last link values.

        if (null == firstChild.get() || firstChild.get().getPrevious() == contextNode)
            firstChild.set(contextNode);

        // Example with children A and B: inserting X after B makes B's next X, so lastChild
        // becomes X; inserting X before A makes A's previous X, so the check above moves
        // firstChild to X. In an empty list both references are null and X becomes first and last.
        if (null == lastChild.get() || lastChild.get().getNext() == contextNode)
            lastChild.set(contextNode);

        // Set the parent.
        contextNode.setParent(this);
    }

    final FormatTextHolder getFormat() {
        // All nodes under the same root read and write one shared format value.
        return getRootNode().getFormatHolder().getFormat();
    }

    final void setFormat(int format) {
        getRootNode().getFormatHolder().setFormat(format);
    }

    final void clearFormat() {
        getRootNode().getFormatHolder().clearFormat();
    }

    /**
     * Looks up the ancestor hierarchy, starting with this node, until it finds the first node whose
     * kind matches the given flags.
     */

    final LayoutNode3 findAncestorByKind(int kind) {
        for (LayoutNode3 n = this; n != null; n = n.getParent()) {
            // Kinds are tested as bit flags: a node of kind 6 matches a mask of 2 or of 4, while a
            // mask of 0 matches nothing and the search returns null.
            if ((n.getKind() & kind) != 0)
                return n;
        }

        return null;
    }

    /**
     * Counts the nodes of kind 4 from this node up to the first node of kind 2.
     *
     * @returns The number of such nodes.
     */

    final int countTableLevels() {
        int count = 0;
        // Unlike findAncestorByKind, kinds are compared for equality, and this node is counted
        // too. Example: this node kind 4, parent kind 8, grandparent kind 4, then a kind-2 node
        // gives 2; with no kind-2 ancestor the count runs to the root.
        for (LayoutNode3 n = this; n != null && n.getKind() != 2; n = n.getParent())
            if (n.getKind() == 4)
                count++;

        return count;
    }

    /**
     * Finds the first node with a handler, from the given node onward among this node's children.
     */

    final ActionContext findNextContent(ActionContext nodeStart) {
        // The walk ends at a null node or at the first node whose parent is not this one, so it
        // never leaves this node's children.
        while (nodeStart != null && this == (nodeStart.getParent())) {
            if (null != (nodeStart.getHandler()))
                return nodeStart;

            nodeStart = nodeStart.getNext();
        }

        return null;
    }

    /**
     * Finds the first node with a handler, from the given node backward among this node's children.
     */

    final ActionContext findPrevContent(ActionContext nodeStart) {
        // Same bounds as findNextContent, walking through the previous links instead.
        while (nodeStart != null && this == (nodeStart.getParent())) {
            if (null != (nodeStart.getHandler()))
                return nodeStart;

            nodeStart = nodeStart.getPrevious();
        }

        return null;
    }

    final DocumentStory2 getSectionNode() {
        // Null when no ancestor has the kind-2 bit; a match that is not a DocumentStory2 fails the
        // cast.
        return ((DocumentStory2) findAncestorByKind(2));
    }

    /**
     * Gets the node that precedes this one as its container, or null.
     * <p/>
     * Only nodes of kind 8 or 32 placed under a node of kind 2 have one: a preceding node of kind
     * 8 or 32, or the head of a preceding line node.
     */

    final LayoutNode3 getCellContainer() {
        // The kind check runs before the parent chain is read, so nodes of other kinds need no
        // parent, while a kind-8 node needs a parent and grandparent and a kind-32 node needs a
        // parent.
        boolean cellNode = (getKind() == 8) && getParent().getParent().getKind() == 2
                || (getKind() == 32) && getParent().getKind() == 2;

        if (!cellNode)
            return null;

        LayoutNode3 returnNode = this;

        LayoutNode3 cellSibling = this.prevSibling;

        // A node of kind 8 falls back to its parent's previous sibling.
        if (cellSibling == null && (getKind() == 8))
            cellSibling = getParent().prevSibling;

        if (cellSibling == null) {
            return null;
        }

        // Exact kind values are matched here, not bit flags. Example: a kind-8 node with no
        // previous sibling, whose parent's previous sibling is a kind-4 line node, returns that
        // line's head.
        switch (cellSibling.getKind()) {
            case 4:
                returnNode = (LineHeadNode) ((LineNode) cellSibling).getHead();
                break;
            case 8:
            case 32:
                returnNode = cellSibling;
                break;
            default:
                throw new IllegalStateException("Unexpected layout type.");
        }

        return returnNode;
    }

    final DisplayMode getDisplayMode() {
        return displayMode;
    }

    final void setDisplayMode(DisplayMode value) {
        displayMode = value;
    }

    abstract CharacterInfo createLayout();

}
