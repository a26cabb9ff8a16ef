/*
 * Measures and adjusts runs of layout nodes reached through render contexts. fitsWidth and
 * fitsWidthReversed share one walk that adds widths until a limit is hit. That walk also changes
 * the list: it raises low penalties and inserts penalties after borders that precede breaks.
 * sumWidth passes the whole list to sumWidthRange. The other helpers inspect an end entry or
 * search backward for a penalty below 1000.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.rendering.BidirectionalCursor;
import com.belvovio.editor.internal.rendering.ListCursor;
import com.belvovio.editor.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.text.util.ListHelper;

public class LineFit {
    public static boolean fitsWidth(List<RenderContext2> children, int limit) {
        return fitsWidthDirectional(children, limit, false);
    }

    public static boolean fitsWidthReversed(List<RenderContext2> children, int limit) {
        return fitsWidthDirectional(children, limit, true);
    }

    // Walks the list (from the end when reversed), raising penalties below 1000 to 1000,
    // until the accumulated width reaches the limit; returns false once it does.
    private static boolean fitsWidthDirectional(List<RenderContext2> children, int limit, boolean reversed) {
        int length = 0;

        // Starting at size() when reversed makes previous() return the last element; starting at 0
        // makes next() return the first.
        BidirectionalCursor cur = new ListCursor<RenderContext2>(children, (reversed) ? children.size() : 0);
        LayoutPenalty penalty;

        while (reversed ? cur.hasPrevious() : cur.hasNext()) {
            LayoutNode lnode = (reversed) ? ((RenderContext2) cur.previous()).getWriter() : ((RenderContext2) cur.next()).getWriter();

            if (lnode.isSection()) {
                penalty = (LayoutPenalty) lnode;

                if (penalty.getPenalty() < 1000) {
                    // set() replaces the element last returned by the cursor, keeping its width,
                    // flag, source and origin, so only the penalty changes.
                    cur.set(new LayoutPenalty(penalty.getWidth(), 1000, penalty.isFlagged(), penalty.getSource(), penalty.getOrigin()));
                }
            } else if (lnode.isBreak()) {
                length += ((LayoutSpacing) lnode).getWidth();

                // Going forward, next() has already passed the break, so this step back makes the
                // following previous() return the node before the break; a node must therefore
                // precede every break.
                if (!reversed) {
                    cur.previous();
                }

                // Inspect the element before the break; a border there gets a penalty inserted after it
                LayoutNode prev = (LayoutNode) cur.previous();
                // Stepping forward again leaves the cursor between that node and the break, which
                // is where add() inserts.
                cur.next();

                if (prev.isBorder()) {
                    cur.add(new LayoutPenalty(0, 1000, false, null, false));
                }

                if (!reversed) {
                    // Skips forward past the break so the forward walk does not visit it a second
                    // time.
                    cur.next();
                }
            } else if (lnode.isVisible()) {
                if (TypeHelper.isInstance2(lnode, BreakContext.class)) {
                    BreakContext bctx = (BreakContext) lnode;

                    if (bctx.getPenalty() < 1000) {
                        // BreakContext penalties are raised in place through the setter, not by
                        // replacing the element.
                        bctx.setPenalty(1000);
                    }
                } else if (TypeHelper.isInstance2(lnode, GraphicsTarget.class)) {
                    length += ((GraphicsTarget) lnode).getMetrics().getWidth();
                }
            } else {
                // Any node that is not a section, break or visible node is read as a SizedItem for
                // its width.
                length += ((SizedItem) lnode).getWidth();
            }

            // The check runs after each node and uses >=, so widths 3 and 7 against a limit of 10
            // return false after the second node.
            if (length >= limit) {
                return false;
            }
        }

        // An empty list, or one whose total stays below the limit, returns true.
        return true;
    }

    /**
     * Walks from the head of the list and stops after end - start + 1 elements; only borders and
     * breaks add width. With start 0 and end 2, cnt is 3, so three elements are read.
     */
    public static int sumWidthRange(List<RenderContext2> children, int start, int end) {
        BidirectionalCursor cur = new ListCursor<RenderContext2>(children);
        int cnt = end - start + 1;
        int width = 0;

        while (cur.hasNext()) {
            LayoutNode lnode = ((RenderContext2) cur.next()).getWriter();

            if (lnode.isBorder()) {
                width += ((SizedItem) lnode).getWidth();
            } else if (lnode.isBreak()) {
                width += ((SizedItem) lnode).getWidth();
            }

            // When cnt starts at 0, as for an empty list passed to sumWidth, the loop never runs
            // and the result is 0.
            if (--cnt == 0) {
                break;
            }
        }

        return width;
    }

    public static int sumWidth(List<RenderContext2> children) {
        return sumWidthRange(children, 0, children.size() - 1);
    }

    public static boolean startsWithBreakable(List<RenderContext2> children) {
        RenderContext2 first = ListHelper.last(children);
        // A ready entry is tested through its own writer; otherwise the writer of the first child
        // in its reader is tested.
        if (first.isReady()) {
            return first.getWriter().isRoot();
        }

        return first.getReader().get_Item(0).getWriter().isRoot();
    }

    public static boolean startsWithBreak(List<RenderContext2> children) {
        // An empty list returns false before any element is read.
        if (children.size() == 0) {
            return false;
        }

        RenderContext2 first = children.get_Item(0);

        if (first.isReady()) {
            return first.getWriter().isRoot();
        }

        return first.getReader().get_Item(0).getWriter().isRoot();
    }

    /**
     * True only when the final element is a section or a BreakContext whose penalty is below 1000.
     */
    public static boolean hasShortTail(List<RenderContext2> children) {
        LayoutNode last = (LayoutNode) ListHelper.last(children);

        if (last.isSection() && ((LayoutPenalty) last).getPenalty() < 1000) {
            return true;
        }

        if (TypeHelper.isInstance2(last, BreakContext.class) && ((BreakContext) last).getPenalty() < 1000) {
            return true;
        }

        return false;
    }

    /**
     * Scans backward from index - 1 and returns the position of the nearest section with a penalty
     * below 1000, or -1 if none is found. index 0 returns -1 at once.
     */
    public static int findPrevBreak(List<RenderContext2> children, int index) {
        int idx = index - 1;

        while (idx >= 0) {
            SizedItem node = (SizedItem) children.get_Item(idx);

            if (node.isSection() && node.getPenalty() < 1000) {
                break;
            }

            idx--;
        }

        return idx;
    }
}
