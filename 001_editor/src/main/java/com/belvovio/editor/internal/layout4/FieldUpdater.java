package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Walks the layout tree of a document part and cuts layout elements short or marks column sections
 * dirty. processPart is the entry point. It rejects empty, locked or unaccepted containers,
 * resolves the layout node and stores the container in currentPart, which needsFieldUpdate,
 * isPartOfSameRun and processField read later. Type 32 goes to the subclass's processLeaf. Type 8
 * goes through processContainer to processChildren, which loops over TableCell children.
 * processChild either recurses into nested boxes or hands a cell to handleNode. processField ends
 * a field root at the next element, or extends it through updateFieldChain.
 */
abstract class FieldUpdater
{
    /**
     * Assigned only in processPart, so the methods that read it depend on processPart having run
     * first for this part.
     */
    protected ContainerNode2 currentPart;

    final boolean processPart(ContainerNode2 container, boolean needsDetach) throws Exception
    {
        if (container.isEmpty() || container.isLocked())
            return false;

        if (!this.canProcess(container))
            return false;

        LayoutNodeBase node;
        if ((node = StyleResolver2.resolveLayoutNode(container)) == null)
            return false;

        this.currentPart = container;
        boolean needsFieldUpdate = this.needsFieldUpdate(needsDetach);
        boolean isUnorderedList;
        // Only layout types 32 and 8 are supported; any other type throws.
        switch (node.getTypeId())
        {
            case 32:
                return this.processLeaf(node, needsFieldUpdate);

            case 8:
                isUnorderedList = this.processContainer(node, needsFieldUpdate);
                break;

            default:
                throw new IllegalStateException("Unexpected part type.");
        }
        return isUnorderedList;
    }

    boolean processContainer(LayoutNodeBase extendedRegion, boolean isBlockNode) throws Exception
    {
        // A parent flow that is not horizontal ends the walk with false.
        if (!extendedRegion.getParentElement().getFlow().isHorizontal())
            return false;

        LayoutBox box = (LayoutBox)extendedRegion;
        box.isHidden();
        // The detach request is passed down only when the box is itself a continuation.
        return this.processChildren(box, isBlockNode && extendedRegion.isContinuation());
    }

    boolean processChildren(LayoutBox parentNode, boolean needsDetach) throws Exception
    {
        // A box that has a context is skipped unless a subclass enables allowsNesting, which is
        // false by default.
        if (parentNode.getContext() != null && !this.allowsNesting())
            return false;

        boolean changed = false;
        boolean collapsed = false;
        // Siblings are reached through findMatchingSibling, and the casts require every visited
        // child to be a TableCell.
        for (TableCell currentCell = (TableCell)parentNode.getFirstChild(); currentCell != null; 
            currentCell = (TableCell)currentCell.findMatchingSibling())
        {
            currentCell.isHidden();
            if (!currentCell.isEmpty() && !currentCell.isCollapsed())
            {
                changed |= this.processChild(currentCell, needsDetach);
                // When shouldContinue turns false, the loop returns at once and the parent is not
                // hidden.
                if (!parentNode.shouldContinue())
                    return changed;
                // If processing emptied the cell, the parent ends at its parent's next element. If
                // the parent has a context and is not last in its run, that context is attached to
                // the linked owner's last box. The loop then stops and the parent stays visible.
                if (currentCell.isEmpty())
                {
                    Object[] shouldNotRemoveAllArgs = new Object[] { this.getClass().getName(), parentNode.getParentElement(), (LayoutElement)parentNode.getParentElement().getNextElement(), parentNode };
                    parentNode.setEndElement((LayoutElement)parentNode.getParentElement().getNextElement());
                    if (parentNode.getContext() != null && !parentNode.isLastInRun())
                    {
                        ContextHolder ch = MapUtil.safeCast(parentNode.getContext(), ContextHolder.class);
                        ch.attach((LayoutBox)((LinkOwner)((LinkOwner)parentNode.getOwner()).getLinkedOwner()).getLastBox());
                    }

                    collapsed = true;
                    break;
                }

                // A cell that was processed and still has content is hidden.
                currentCell.setHidden(true);
            }
        }

        // The parent is hidden and relaid out once, after the loop, unless a cell collapsed or the
        // parent was already hidden.
        if (!collapsed && !parentNode.isHidden())
        {
            parentNode.setHidden(true);
            parentNode.relayout();
        }

        return changed;
    }

    private boolean processChild(TableCell currentCell, boolean needsDetach) throws Exception
    {
        currentCell.isEmpty();

        // A cell whose owner already has children is left untouched.
        if (((CellParent)currentCell.getOwner()).getChildCount() != 0)
            return false;

        LayoutNodeBase child;
        if ((child = StyleResolver2.resolveLayoutNode((LayoutElement)currentCell)) == null)
            return false;

        // A nested box of type 8 recurses, keeping the detach flag only when it is a continuation;
        // any other node goes to handleNode.
        if (child.getTypeId() == 8)
        {
            return this.processChildren((LayoutBox)child, needsDetach && ((LayoutBox)child).isContinuation());
        }
        else
        {
            return this.handleNode(currentCell, child, needsDetach);
        }
    }

    private boolean updateFieldChain(LayoutNodeBase fieldRoot) throws Exception
    {
        fieldRoot.getFlow().isHorizontal();

        // A section that is already complete stops the chain update with false.
        ColumnSection extended = (ColumnSection)fieldRoot.getAncestorOfType(2);
        if (extended.isComplete())
            return false;

        fieldRoot.setEndElement(extended.getEndElement(false));
        // Every following section that shares the same segment is marked dirty. The walk stops at
        // the first section with a different segment.
        for (ColumnSection current = extended; current != null && current.getSegment() == extended.getSegment(); current = (ColumnSection)current.getNextElement())
        {
            current.setDirty(true);
        }

        Object[] processContinuationArgs = new Object[] { this.getClass().getName(), fieldRoot.getParentElement(), fieldRoot };
        return true;
    }

    final boolean processField(LayoutNodeBase fieldRoot, LayoutNodeBase updateSource, boolean needsFieldUpdate) throws Exception
    {
        // A continuation that needs an update is extended only when the current part is of type 2
        // and the flow is horizontal. Otherwise, and for a root that is not a continuation, the
        // root is cut at its parent's next element and its section is marked dirty.
        if (this.hasContinuation(fieldRoot) && needsFieldUpdate)
        {
            if (this.currentPart.getTypeId() == 2 && fieldRoot.getFlow().isHorizontal())
            {
                return this.updateFieldChain(updateSource);
            }
            else
            {
                return false;
            }
        }
        else
        {
            Object[] processFieldArgs = new Object[] { this.getClass().getName(), fieldRoot.getParentElement(), (LayoutElement)fieldRoot.getParentElement().getNextElement(), fieldRoot };
            ((ColumnSection)fieldRoot.getAncestorOfType(2)).setDirty(true);
            fieldRoot.setEndElement((LayoutElement)fieldRoot.getParentElement().getNextElement());
            return true;
        }
    }

    boolean hasContinuation(LayoutNodeBase fieldRoot)
    {
        return fieldRoot.isContinuation();
    }

    /**
     * For a type-2 part in a non-horizontal flow, the result is true if an update was requested or
     * the section is the last one. All other parts defer to isPartOfSameRun.
     */
    boolean needsFieldUpdate(boolean needsFieldUpdate) 
    {
        if (this.currentPart.getTypeId() == 2 && !this.currentPart.getFlow().isHorizontal())
        {
            if (needsFieldUpdate || ((ColumnSection)this.currentPart).isLast())
            {
                return true;
            }
        }
        else
        {
            return this.isPartOfSameRun(needsFieldUpdate);
        }

        return false;
    }

    /**
     * A type-16384 part that is not a continuation gives false. A type-2 part whose first child is
     * a horizontal box gives false when an update is requested and the box can collapse and is
     * unlocked. A single section that is first and last, with an empty segment in a layout of more
     * than one column, gives true. Every other case returns the argument unchanged.
     */
    protected final boolean isPartOfSameRun(boolean needsFieldUpdate)
    {
        if (this.currentPart.getTypeId() == 16384)
        {
            if (!this.currentPart.isContinuation())
                return false;
        }
        else if (this.currentPart.getTypeId() == 2)
        {
            if (((LayoutNodeBase)this.currentPart.getFirstChild()).getTypeId() == 8 && this.currentPart.getFlow().isHorizontal())
            {
                LayoutBox block = (LayoutBox)(LayoutNodeBase)this.currentPart.getFirstChild();
                if (needsFieldUpdate && block.canCollapse() && !block.isLocked())
                    return false;
            }
            else
            {
                ColumnSection storage = (ColumnSection)this.currentPart;
                if (((ColumnLayout)((ContainerNode)storage.getOwner()).getColumnLayout()).getColumnsCount() > 1 &&
                    storage.isLast() && storage.isFirst() && storage.getSegment().isEmpty())
                {
                    return true;
                }
            }
        }

        return needsFieldUpdate;
    }

    /**
     * If the item is not a hidden symbol and the previous sibling is a paragraph code, a character
     * found between the item's previous character and the first child is checked instead. The
     * result is true only for a hidden symbol or the code 10528.
     */
    static boolean isFieldBoundary(ControlItemList switch_) throws Exception
    {
        CharacterInfo ch = switch_.getItem(true, true);
        if (!CharacterClassifier.isHiddenSymbol(ch.getCode()))
        {
            if (CharacterClassifier.isParagraphCode(((CharacterInfo)switch_.getPreviousSibling()).getCode()))
                ch = MathNodeUtil.findBetween((CharacterInfo)ch.getPrevious(), (CharacterInfo)switch_.getFirstChild());
        }

        if (ch == null || !CharacterClassifier.isHiddenSymbol(ch.getCode()) && 10528 != ch.getCode())
        {
            return false;
        }

        return true;
    }

    abstract boolean canProcess(ContainerNode2 node);

    abstract boolean processLeaf(LayoutNodeBase switch_, boolean isBlockNode) throws Exception;

    abstract boolean handleNode(TableCell currentCell, LayoutNodeBase child, boolean needsFieldUpdate) throws Exception;

    /**
     * Subclasses return true to let processChildren enter boxes that carry a context.
     */
    boolean allowsNesting()
    {
        return false;
    }
}
