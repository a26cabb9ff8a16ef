/*
 * Aligns one item sequence inside its container. attach stores the sequence, its container
 * properties and a start offset in fields, then applyChanges runs a fixed order: optionally insert
 * a temporary tab padding element, shift the sequence's left edge and width for paragraph
 * alignment, capture state in a ListStateTracker, locate an alignment position, and split or
 * relink the node chain so the sequence ends at that position. Tracked changes are re-applied only
 * when the located position reports changes, and the padding is taken out as the last step. The
 * fields describe the sequence of the current attach call.
 */
package com.belvovio.editor.internal.layout4;

final class FormulaAligner
{
    private ControlItemList sequence;
    private ContainerProperties properties;
    private int offset;
    /**
     * Non-null only between addPadding and removePadding; addPadding returns early while it is
     * set, so at most one padding element exists at a time.
     */
    private TabLeaderElement padding;
    /**
     * Created once and reused; each run captures, optionally applies, then releases it for the
     * current sequence.
     */
    private ListStateTracker changeTracker;

    FormulaAligner()
    {
        changeTracker = new ListStateTracker();
    }

    final void attach(ControlItemList items, int startOffset) throws Exception
    {
        if (items != null)
        {
            items.isModified();
        }

        ActionContext.enter(items);

        sequence = items;
        properties = (ContainerProperties)((ContainerNode5) sequence.getParent()).getStyle();
        // Integer.MIN_VALUE is the signal to compute the offset from the items themselves after
        // preparing them; any other value is used as given.
        if (startOffset == Integer.MIN_VALUE)
        {
            ContextUtil.prepare(items);
            offset = items.computeOffset();
        }
        else
        {
            offset = startOffset;
        }

        LayoutRequest request = new LayoutRequest(sequence, offset);
        applyChanges(request);
        // The alignment steps can mark the sequence modified, so it is refreshed here before the
        // action context is left.
        if (sequence.isModified())
        {
            sequence.refresh();
        }

        ActionContext.exit(items);
    }

    private void applyChanges(LayoutRequest request) throws Exception
    {
        CharacterInfo first = MathNodeUtil.skipLeading((CharacterInfo) sequence.getFirstChild(), null);

        // Padding is inserted after first was resolved, so alignNode measures leading space from
        // the original first item, not from the padding.
        addPadding(first);

        alignNode(first);

        // State is captured before the chain is split or relinked, so apply and release below work
        // against the pre-relink snapshot.
        changeTracker.capture(sequence);

        MathKey alignmentPosition = request.locate(true);
        CharacterInfo from;
        CharacterInfo to = alignmentPosition.getCursor().getNode();
        // When the located node belongs to this sequence the run builder narrows the range;
        // otherwise the range starts at the first child and ends at the located node.
        boolean insideSequence = sequence.containsNode(to);

        if (insideSequence)
        {
            RunLayoutBuilder builder = RunLayoutBuilder.create((CharacterInfo) sequence.getFirstChild(), to);
            from = builder.getFirst();
            to = builder.getLast();
        }
        else
        {
            from = (CharacterInfo) sequence.getFirstChild();
        }

        boolean mixedDirection = NodeTypeChecker.hasMixedDirection(from, to);
        // With mixed text direction in that range the position is located again with false, and
        // direction is restored near the end.
        if (mixedDirection)
        {
            alignmentPosition = request.locate(false);
            alignmentPosition.getCursor().getNode();
        }

        relinkToIndex(sequence, alignmentPosition.getCursor());
        alignChildren((CharacterInfo) sequence.getFirstChild(), insideSequence);
        if (alignmentPosition.hasChanges())
        {
            changeTracker.apply(sequence);
        }

        // Release runs whether or not apply did, so the tracker never keeps a captured sequence
        // past this call.
        changeTracker.release(sequence);
        if (insideSequence)
        {
            RunLayoutBuilder.create((CharacterInfo) sequence.getFirstChild(), (CharacterInfo) sequence.getLastChild());
        }
        else if (sequence.needsClearing())
        {
            RunLayoutBuilder.clearRange(sequence);
        }

        if (mixedDirection)
        {
            NodeTypeChecker.restoreDirection(sequence.getFirst(), sequence.getLast());
        }

        sequence.setDirty(true);
        ContextUtil.finish(sequence);
        // Removing padding last keeps it in place for every step that measures or relinks the
        // sequence.
        removePadding();
    }

    // Inserts a temporary tab element before the first item; removePadding takes it out again.
    private void addPadding(CharacterInfo first) throws Exception
    {
        // Padding is added only when every check passes: no padding yet, the grandparent is an
        // unlocked CellContext, the tabs hold exactly one primary stop whose first secondary id is
        // 3, the edge node is not of type 12803, the start position lies before that stop, and the
        // first child is not a list marker.
        if (padding != null)
        {
            return;
        }

        if (!(sequence.getParent().getParent() instanceof CellContext))
        {
            return;
        }

        if (sequence.getParent().getParent().isLocked())
        {
            return;
        }

        IndexedStyleKey2 tabs = properties.getTabs();
        if (tabs.getPrimaryIds().length != 1)
        {
            return;
        }

        if (properties.getTabs().getSecondaryIds()[0] != 3)
        {
            return;
        }

        if (sequence.getEdgeNode(true, false).getNodeType() == 12803)
        {
            return;
        }

        // Start edge measured from the left, or from the right for right-to-left. Example: left
        // 100 and offset 40 give itemOffset 60; a tab stop at 200 lets padding be added, one at 50
        // does not.
        int position = sequence.isRightToLeft() ? sequence.getSequence().getWidth() - sequence.getRight() : sequence.getLeft();
        int itemOffset = position - offset;
        if (itemOffset >= properties.getTabs().getPrimaryIds()[0])
        {
            return;
        }

        CharacterInfo firstChild = (CharacterInfo) sequence.getFirstChild();
        if (firstChild instanceof ParagraphListMarker)
        {
            return;
        }

        padding = new TabLeaderElement();
        padding.setGenerated(true);
        padding.setFormat(RunFormat.copy(first.getRunFormat()));
        padding.setHeight(first.getHeight());
        padding.setContainer(sequence.getContainer());

        ((ContainerNode5) sequence.getParent()).insertChild(null, (CharacterInfo) sequence.getFirstChild(), padding, false);
        sequence.addItem(padding);
    }

    private void removePadding() throws Exception
    {
        if (padding == null)
        {
            return;
        }

        // Updating mode brackets the removal from both the item list and the parent; clearing the
        // field lets a later run add padding again.
        sequence.setUpdating(true);
        sequence.removeItem(padding, false);
        ((ContainerNode5) sequence.getParent()).removeChild(padding);
        padding = null;
        sequence.setUpdating(false);
    }

    private void alignNode(CharacterInfo first) throws Exception
    {
        if (!properties.hasAlignment() || !sequence.canAlign())
        {
            return;
        }

        // Alignment 0 leaves position and width untouched.
        int alignment = properties.getParagraphFormat().getAlignment();
        if (alignment == 0)
        {
            return;
        }

        // Shadows the offset field. Example: 10 leading space, tab stop 300, left 100, right
        // indent 20 gives -10 + 300 - 100 - 20 = 170; alignment 1 halves it to 85, so width drops
        // by 85 and, left to right, left becomes 185.
        int offset = -measureLeadingSpace(first);
        if (properties.getTabs().hasIndex())
        {
            int size = properties.getTabs().getPrimaryIds()[properties.getTabs().getIndex()];
            int x1 = sequence.getLeft();
            offset += size - x1 - properties.getParagraphFormat().getRightIndent();
        }

        if (properties.getParagraphFormat().getAlignment() == 1)
        {
            offset /= 2;
        }

        // Right-to-left sequences only lose width; their left edge stays where it was.
        sequence.setWidth(sequence.getWidth() - offset);
        if (!sequence.isRightToLeft())
        {
            sequence.setLeft(sequence.getLeft() + offset);
        }
    }

    /**
     * Sums the widths of consecutive nodes of type 9217 with style code 5121, starting at first,
     * stopping at the first node that differs.
     */
    private static int measureLeadingSpace(CharacterInfo first) throws Exception
    {
        int total = 0;
        CharacterInfo node = first;
        while (node.getNodeType() == 9217 && node.getStyleCode() == 5121)
        {
            total += node.getWidth();
            node = (CharacterInfo) node.getNext();
        }

        return total;
    }

    private static void relinkToIndex(ControlItemList items, TextCursor2 cursor) throws Exception
    {
        CharacterInfo node = cursor.getNode();
        int nodeIndex = cursor.getIndex();
        // When the cursor is inside a node, the node is split after the cursor index and the part
        // before the split becomes the last node to keep.
        if (!cursor.isAtEnd())
        {
            node.splitAt(nodeIndex + 1);
            node = MathNodeUtil.resolveNode((CharacterInfo) node.getPrevious());
        }
        else if (node.isStart() && node.getSequence() == items)
        {
            return;
        }

        // A node owned by items means the tail after it moves out; a node owned by a later
        // sequence means nodes move in.
        if (items == node.getSequence())
        {
            relinkNodes(items, node);
        }
        else
        {
            splitNodes(items, node);
        }
    }

    private static void relinkNodes(ControlItemList items, CharacterInfo node) throws Exception
    {
        if (node != (CharacterInfo) items.getLastChild())
        {
            node.getSequence();
        }

        // The tail goes to the next sibling sequence, creating and inserting one right after items
        // when none exists.
        ControlItemList sequence = (ControlItemList) items.getNextSibling();
        if (sequence == null)
        {
            sequence = new ControlItemList();
            items.getParent().insertChild(items, null, sequence, true);
        }

        // An empty receiver takes over the target and its owner link, and items gives up its
        // target.
        if (sequence.isEmpty())
        {
            sequence.setTarget(items.getTarget());
            items.getTarget().setOwner(sequence);
            items.setTarget((TargetHolder) null);
            ActionContext current = items.getFirstChild();
            while (true)
            {
                current.setSequence(items);
                if (current == node)
                {
                    break;
                }

                current = current.getNextSibling();
            }
        }
        else
        {
            ActionContext current = node.getNextSibling();
            while (true)
            {
                current.setSequence(sequence);
                if (current == items.getLastChild())
                {
                    break;
                }

                current = current.getNextSibling();
            }
        }

        // Node ends items and its next sibling starts the receiver; items' leading and trailing
        // items are cleared because its extent changed.
        sequence.setFirstChild(node.getNextSibling());
        if (sequence.getLastChild() == null)
        {
            sequence.setLastChild(items.getLastChild());
        }

        items.setLastChild(node);
        items.setLeadingItem(null);
        items.setTrailingItem(null);
        ((CharacterInfo) items.getLastChild()).getNextSibling();
        ((CharacterInfo) sequence.getFirstChild()).getPrevious();
        sequence.markChanged(3);
    }

    private static void splitNodes(ControlItemList items, CharacterInfo node) throws Exception
    {
        CharacterInfo current = (CharacterInfo) items.getLastChild();
        ControlItemList owner = items;
        // Walks forward from items' last child, moving each following node into items until node
        // is reached or the chain ends; owner tracks the sequence that held the last moved node.
        do
        {
            CharacterInfo next = (CharacterInfo) current.getNextSibling();
            if (next == null)
            {
                break;
            }

            current = next;
            owner = (ControlItemList) current.getSequence();
            current.setSequence(items);
        }
        while (current != node);

        items.setLastChild(current);
        // Sequences strictly between items and owner were fully absorbed and are removed; owner is
        // removed too if its last child was taken, otherwise it starts after the moved node.
        if (owner != items)
        {
            ControlItemList sibling = (ControlItemList) items.getNextSibling();
            while (sibling != owner)
            {
                ControlItemList following = (ControlItemList) sibling.getNextSibling();
                sibling.remove();
                sibling = following;
            }

            boolean isLast = current == (CharacterInfo) owner.getLastChild();
            if (isLast)
            {
                owner.remove();
            }
            else
            {
                owner.setFirstChild((CharacterInfo) current.getNextSibling());
                owner.markChanged(3);
            }
        }
    }

    private static void alignChildren(CharacterInfo first, boolean flag) throws Exception
    {
        first.getParent();
        first.getSequence();
        XmlReader2 reader = first.getDocument().getReader();
        ActionOwner owner = first.getOwner();
        CharacterInfo node = first;
        // A node whose tryAlign returns true is tried again; the walk advances only on false. The
        // owner captured before the loop is released afterwards.
        while (node != null)
        {
            if (!node.tryAlign(flag))
            {
                node = (CharacterInfo) node.getNext();
            }
        }

        reader.release(owner);
    }
}
