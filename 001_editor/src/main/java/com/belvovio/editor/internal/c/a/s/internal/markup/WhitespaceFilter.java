/*
 * Applies white-space rules to the text of a node as layout passes over it. The mode values come
 * from the nearest PageContext kept on pageStack, with fixed defaults when there is none. update
 * records where the current text range sits relative to block boundaries, calls process to remove,
 * replace or keep each space and line break, and queues cursors for trailing space runs in
 * pendingItems. When a page context closes or the next sibling is a block, flushPending re-runs
 * process over queued runs, but only if no non-space characters followed them. A SpaceScanner
 * looks ahead to decide whether a space is trailing.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.blocks.PageContext;
import com.belvovio.editor.internal.text.util.TextChars;

/**
 * White-space handling.
 */
public class WhitespaceFilter
{
    /**
     * Characters of the node being processed; process reads and edits them through this range.
     */
    private ElementRange currentRange;
    private boolean atLineStart = true;
    private boolean pendingSpace = false;
    private boolean nextIsBlock;
    /**
     * Count of non-space characters seen by the last process call; flushPending acts on queued
     * runs only when it is 0.
     */
    private int runLength;
    private List<PendingItem> pending;
    private Stack<PageContext> pageStack = new Stack<PageContext>();
    /**
     * Cursor at the start of the current space run, taken while no space is pending and stored
     * with pendingItems by addPending.
     */
    private CharacterValue cursor;
    private int whiteSpaceMode;
    private int lineMode;
    private int followingMode;
    private boolean isClosing;

    private static class PendingItem
    {
        public CharacterValue cursor;

        public PendingItem(ElementNodeBase start, CharacterValue end)
        {
            this.cursor = end;
        }
    }


    /**
     * Order-3 nodes are page contexts. One is pushed when it opens with a container and popped
     * when it is on top and the container is null. Order-64 nodes climb their ancestors until
     * order 3 or 70 and push a page context if they find one. Any other node uses the context on
     * top of the stack.
     */
    public final void update(ElementNodeBase node, FoNode arg, FoNode container)
    {
        PageContext pageContext = null;
        int order = node.getOrder();
        switch (order)
        {
            case 3:
                pageContext = (PageContext)node;
                if (this.pageStack.size() != 0 && node == this.pageStack.peek())
                {
                    if (container == null)
                    {
                        this.pageStack.pop();
                    }
                } else if (container != null)
                {
                    this.pageStack.push(pageContext);
                }
                break;
            case 64:
            {
                FoNode ancestor = node;
                do
                {
                    ancestor = ancestor.getParent();
                }
                while (ancestor.getOrder() != 3 && ancestor.getOrder() != 70);
                if (ancestor.getOrder() == 3)
                {
                    pageContext = (PageContext)ancestor;
                    this.pageStack.push(pageContext);
                }
                break;
            }
            default:
                if (this.pageStack.size() != 0)
                {
                    pageContext = this.pageStack.peek();
                }
                break;
        }
        if (pageContext != null)
        {
            this.whiteSpaceMode = pageContext.getWhiteSpaceMode();
            this.followingMode = pageContext.getFollowingMode();
            this.lineMode = pageContext.getLineMode();
        }
        else
        {
            // Defaults used when no page context applies.
            this.whiteSpaceMode = 147;
            this.followingMode = 149;
            this.lineMode = 63;
        }
        // True only when the page context itself is reached with no container; an order-81 node
        // may still set it below.
        this.isClosing = container == null && node == pageContext;
        if (arg == null)
        {
            // With no text argument, only the line-start state and run counter are reset, and
            // queued runs flush if the context is closing.
            this.atLineStart = node == pageContext && node.firstChild == null;
            this.runLength = 0;
            if (this.isClosing)
            {
                this.flushPending();
            }
            return;
        }
        this.currentRange = new ElementRange (node, arg);
        this.pendingSpace = false;
        if (node == pageContext || pageContext == null || order == 64 && node.getParent() == pageContext)
        {
            // Line start holds for the first child, or when the next sibling's order is one of the
            // block-like values 3, 72, 71, 40 or 4.
            if (arg == node.firstChild)
            {
                this.atLineStart = true;
            }
            else
            {
                int i = arg.siblings.next.getOrder();
                this.atLineStart = i == 3 || i == 72 || i == 71 || i == 40
                        || i == 4;
            }
        }
        if (order == 81)
        {
            FoNode foNode = node.parent;
            int j;
            // Skips any chain of order-81 parents; if the first ancestor of another order is 16,
            // 70, 4 or 75, a missing container closes the run.
            for (j = foNode.getOrder(); j == 81; j = foNode.getOrder())
            {
                foNode = foNode.parent;
            }
            if (j == 16 || j == 70 || j == 4 || j == 75)
            {
                this.isClosing = container == null;
            }
        }
        if (container != null)
        {
            int i = container.getOrder();
            this.nextIsBlock = i == 3 || i == 72 || i == 71 || i == 40
                    || i == 4;
        }
        else
        {
            this.nextIsBlock = false;
        }
        this.process();
        if (node == pageContext && (this.isClosing || this.nextIsBlock))
        {
            this.flushPending();
        }
        if (container == null)
        {
            if (node != pageContext)
            {
                // Non-space characters after queued runs make them no longer trailing, so they are
                // dropped; a run still pending at this node's end is queued for a later flush.
                if (this.runLength > 0 && this.pending != null)
                {
                    this.pending.clear();
                }
                if (this.pendingSpace)
                {
                    this.addPending(node);
                }
            }
            else
            {
                // The page context is done, so it leaves the stack and the range and cursor are
                // released.
                if (this.pageStack.size() != 0)
                {
                    this.pageStack.pop();
                }
                this.currentRange = null;
                this.cursor = null;
            }
        }
    }

    /**
     * Clears all queued runs, the page-context stack and the current range, ready for a new pass.
     */
    public final void reset()
    {
        if (this.pending != null)
        {
            this.pending.clear();
        }
        this.pageStack.clear();
        this.currentRange = null;
        this.cursor = null;
    }

    private void process()
    {
        SpaceScanner scanner = new SpaceScanner (this.currentRange, this);
        this.runLength = 0;
        while (this.currentRange.hasNext())
        {
            if (!this.pendingSpace)
            {
                // A new cursor is taken only at the first character of a space run, so it marks
                // where the run began.
                this.cursor = this.currentRange.createCursor();
            }
            char ch = this.currentRange.charValue();
            // Under mode 147, class-1 characters become plain spaces in the text before being
            // classified again.
            if (TextChars.classify(ch) == 1
                    && this.whiteSpaceMode == 147)
            {
                ch = ' ';
                this.currentRange.setValue(ch);
                TextChars.classify(ch);
            }
            switch (TextChars.classify(ch))
            {
                case 1:
                    // Line breaks are removed under mode 60, begin a new line under 108, and
                    // become U+200B under 148; any other mode leaves them as they are.
                    switch (this.whiteSpaceMode)
                    {
                        case 60:
                            this.currentRange.remove();
                            continue;
                        case 108:
                            scanner.clearDone();
                            this.pendingSpace = false;
                            this.atLineStart = true;
                            continue;
                        case 148:
                            this.currentRange.setValue('\u200b');
                            this.pendingSpace = false;
                            continue;

                        default:
                            continue;
                    }
                case 4:
                    // Under following mode 149, every space after a kept one is removed, so each
                    // run shrinks to one space.
                    if (this.pendingSpace && this.followingMode == 149)
                    {
                        this.currentRange.remove();
                        continue;
                    }
                    boolean mustRemove = false;

                    // Line mode 60 drops every space, 61 drops spaces at a line start, 62 drops
                    // trailing spaces, and 63 drops both kinds.
                    switch (this.lineMode)
                    {
                        case 60:
                            mustRemove = true;
                            break;
                        case 61:
                            mustRemove = this.atLineStart;
                            break;
                        case 62:
                            mustRemove = scanner.hasTrailingSpace();
                            break;
                        case 63:
                            mustRemove = this.atLineStart || scanner.hasTrailingSpace();
                            break;
                    }
                    if (mustRemove)
                    {
                        this.currentRange.remove();
                    }
                    else
                    {
                        this.pendingSpace = true;
                        if (ch != ' ')
                        {
                            this.currentRange.setValue(' ');
                        }
                    }
                    continue;

                default:
                    // Any other character ends the space run, counts toward runLength and
                    // invalidates the scanner's cached result.
                    this.pendingSpace = false;
                    this.atLineStart = false;
                    this.runLength++;
                    scanner.clearDone();
                    break;
            }
        }
    }

    private void addPending(ElementNodeBase node)
    {
        if (this.pending == null)
        {
            this.pending = new List<PendingItem>(5);
        }
        this.pending.addItem(new PendingItem (node, this.cursor));
    }

    private void flushPending()
    {
        if (this.pending != null && this.pending.size() != 0)
        {
            // Items are processed newest first, each with its stored cursor as the current range,
            // and removed once processed.
            if (this.runLength == 0)
            {
                int index = this.pending.size();
                while (--index >= 0)
                {
                    PendingItem item = this.pending.get_Item(index);
                    this.currentRange = (ElementRange)item.cursor;
                    this.process();
                    this.pending.removeItem(item);
                }
            }
            else
            {
                this.pending.clear();
            }
        }
    }

    /**
     * Scans ahead of the current range to decide whether the spaces before the cursor are
     * trailing; the answer is cached in done until clearDone.
     */
    private static class SpaceScanner
    {
        private boolean done = false;
        private ElementRange range;
        private WhitespaceFilter owner;

        public SpaceScanner(CharacterValue range, WhitespaceFilter owner)
        {
            this.range = (ElementRange)range;
            this.owner = owner;
        }

        public final boolean hasTrailingSpace()
        {
            if (!this.done)
            {
                // Under mode 108, a line break makes the spaces trailing. In other modes, class 1
                // falls through to case 4 and is skipped like a space. Any other character returns
                // false without caching.
                CharacterValue cursor = this.range.createCursor();
                while (cursor.hasNext())
                {
                    switch (TextChars.classify(cursor.charValue()))
                    {
                        case 1:
                        {
                            if (this.owner.whiteSpaceMode == 108)
                            {
                                this.done = true;
                                return this.done;
                            }
                        }

                        case 4:
                            continue;

                        case 3:
                        default:
                            return this.done;
                    }
                }
                // Reaching the end of the range means the spaces are trailing only when a block
                // follows or the run is closing.
                this.done = this.owner.nextIsBlock || this.owner.isClosing;
            }
            return this.done;
        }

        public final void clearDone()
        {
            this.done = false;
        }
    }
}
