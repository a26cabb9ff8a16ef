/*
 * Groups loose page elements into frames by repeating merge passes until none reports a change.
 * Text lines linked through nearby lines on the same line are gathered, and their vertical offsets
 * are compared. Evenly spaced runs are wrapped in a new FrameElement, frames absorb elements they
 * contain, and overlapping frames share children. An element whose location changes has its cursor
 * reset and is queued in a side collection, which is added back only after the iteration ends.
 * Each pass returns true when it grouped or moved something, and that flag drives the outer loop.
 */
package com.belvovio.editor.internal.c.a.pd.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.relations.ElementRelations;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.DeletedTextGrouping;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ElementCollection;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ElementCursor;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.FrameElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.NodeCursor;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ParagraphElement2;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

import java.util.LinkedList;
import java.util.List;

public class LooseElementFitter {
    /**
     * Largest relative difference between two gaps for isCloseGap to treat them as the same
     * spacing.
     */
    public static final float TOLERANCE = 0.34f;
    public static final float UNIT_SCALE = 1.0f;
    /**
     * Run length at which shouldExtendRun accepts a run without looking at the following gap.
     */
    public static final int MAX_RUN = 3;

    /**
     * Repeats full rounds until one changes nothing, so termination depends on every pass
     * eventually returning false. The collection is refreshed after each fitting pass before the
     * next pass iterates it. The second fitting pass doubles the search distance.
     */
    public static void fitLooseElements(ElementCollection items) {
        if (items == null) {
            return;
        }

        boolean result;
        do {
            result = false;
            result |= fitElementsWithin(items, UNIT_SCALE);
            items.refresh();
            result |= mergeFrames(items);
            result |= mergeOverlappingFrames(items);
            result |= fitElementsWithin(items, UNIT_SCALE * 2);
            items.refresh();
        } while (result);
    }

    /**
     * For each text line, gathers the lines linked to it within maxDistance and snapshots their
     * locations. It then tries to group those lines plus the current one into runs. Elements that
     * moved are queued in removed and added to items only once the loop is done.
     */
    public static boolean fitElementsWithin(ElementCollection items, float maxDistance) {
        if (items == null) {
            return false;
        }
        boolean result = false;
        ItemList list = new ItemList();
        ElementCollection removed = new ElementCollection();

        for (NodeCursor cur : items) {
            list.clear();
            collectNearby(list, cur, items, maxDistance);
            if (!list.isEmpty()) {
                // The snapshot is taken before cur is appended, so index i of the snapshot matches
                // list.get(i) for the collected neighbours only.
                List<PointF2> correction = collectBounds(list);
                list.append(cur);
                boolean runHit = groupRuns(list);
                if (runHit) {
                    restoreElements(removed, correction, list);
                }
                result |= runHit;
            }
        }

        if (!removed.isEmpty()) {
            items.addAll(removed);
        }
        return result;
    }

    /**
     * Walks the snapshot in order and skips DeletedTextGrouping entries. The walk stops at the
     * first element whose location still equals its snapshot. Each earlier element is queued in
     * items and its cursor reset.
     */
    public static void restoreElements(ElementCollection items, List<PointF2> bounds, ItemList origin) {
        if (bounds == null) {
            return;
        }
        for (int idx = 0; idx < bounds.size(); ++idx) {
            NodeCursor target = origin.get(idx);
            if (target.getItem() instanceof DeletedTextGrouping) continue;
            if (PointF2.areEqual(target.getItem().getLocation(), bounds.get(idx))) break;

            items.add(target.getItem());
            target.reset();
        }
    }

    /**
     * Copies are stored, so later moves of the elements leave the snapshot unchanged.
     */
    public static List<PointF2> collectBounds(ItemList items) {
        if (items == null) {
            return null;
        }
        List<PointF2> result = new LinkedList<PointF2>();
        for (int idx = 0; idx < items.size(); ++idx) {
			PointF2 loc = items.get(idx).getItem().getLocation();
            result.add(loc.copy());
        }
        return result;
    }

    /**
     * Moves every element to the right of each frame that the frame contains into that frame,
     * resetting their cursors. A frame whose location changed while absorbing them is also queued,
     * reset and added back at the end. The result only tells whether any element was absorbed.
     */
    public static boolean mergeFrames(ElementCollection items) {
        if (items == null) {
            return false;
        }
        boolean result = false;
        ElementCollection removed = new ElementCollection();
        FrameElement frame;
        for (NodeCursor current : items) {
            if (!(current.getItem() instanceof FrameElement)) continue;

            frame = (FrameElement)(current.getItem());
            boolean frameHit = false;
            Iterable<NodeCursor> busy = items.searchRight(current, 0, 0);
            PointF2 correction = frame.getLocation().copy();

            for (NodeCursor cur : busy) {
                LayoutElement subject = cur.getItem();
                if (ElementRelations.isContainedBy(subject, frame)) {
                    frame.add(subject);
                    cur.reset();
                    frameHit = true;
                    continue;
                }
            }

            // The copy taken before absorbing lets a location change caused by frame.add be
            // detected here.
            if (PointF2.areNotEqual(correction, frame.getLocation())) {
                removed.add(frame);
                current.reset();
            }
            result |= frameHit;
        }

        if (!removed.isEmpty()) {
            items.addAll(removed);
        }
        return result;
    }

    /**
     * For each frame, every element to its right that overlaps it goes to fitElementIntoFrame. Any
     * element or frame whose location changed is queued, reset and added back after the loop.
     * frameHit keeps the result of the last overlapping element checked for that frame.
     */
    public static boolean mergeOverlappingFrames(ElementCollection items) {
        if (items == null) {
            return false;
        }
        ElementCollection remove = new ElementCollection();
        boolean result = false;
        for (NodeCursor main : items) {
            if (!(main.getItem() instanceof FrameElement)) continue;

            FrameElement frame = (FrameElement)(main.getItem());
            PointF2 correction = frame.getLocation().copy();
            boolean frameHit = false;
            Iterable<NodeCursor> busy = items.searchRight(main, 0, 0);
            for (NodeCursor current : busy) {
                PointF2 loc = current.getItem().getLocation().copy();
                if (ElementRelations.overlaps(current.getItem(), frame)) {
                    frameHit = fitElementIntoFrame(frame, current);
                }
                if (PointF2.areNotEqual(current.getItem().getLocation(), loc)) {
                    remove.add(current.getItem());
                    current.reset();
                }
            }

            if (PointF2.areNotEqual(main.getItem().getLocation(), correction)) {
                remove.add(main.getItem());
                main.reset();
            }
            result |= frameHit;
        }

        if (!remove.isEmpty()) {
            items.addAll(remove);
        }
        return result;
    }

    /**
     * Dispatches on element type: frames are merged frame to frame, and text lines and paragraphs
     * join the frame if a row lines up. Any other type throws InvalidOperationException2. Only the
     * text case resets the cursor, because in the frame case the frame's contents move, not the
     * frame itself.
     */
    public static boolean fitElementIntoFrame(FrameElement frame, NodeCursor cursor) {
        if (cursor == null) {
            return false;
        }
        boolean result = false;

        if (cursor.getItem() instanceof FrameElement) {
            result |= fitFrameIntoFrame(frame, (FrameElement)(cursor.getItem()));
        } else if (cursor.getItem() instanceof TextLine || cursor.getItem() instanceof ParagraphElement2) {
            result |= fitElementIntoFrameById(frame, cursor.getItem());
            if (result) cursor.reset();
        } else {
            throw new InvalidOperationException2("Please report exception. Unknown PageElement found in FitLoosePageElementsTogether method.");
        }
        return result;
    }

    /**
     * The larger frame by area becomes the target, and the other gives up each element that fits
     * into it; on equal area frame1 is the target. For example, a 10 by 20 frame1 (200) and a 15
     * by 15 frame2 (225) make frame2 the target.
     */
    public static boolean fitFrameIntoFrame(FrameElement frame1, FrameElement frame2) {
        if (frame1 == null) {
            return false;
        }
        boolean result = false;

        double area1 = frame1.getBounds().getWidth() * frame1.getBounds().getHeight();
        double area2 = frame2.getBounds().getWidth() * frame2.getBounds().getHeight();

        FrameElement target;
        FrameElement child;

        if (area2 > area1) {
            target = frame2;
            child = frame1;
        } else {
            target = frame1;
            child = frame2;
        }
        for (NodeCursor current : child) {
            boolean hit = fitElementIntoFrameById(target, current.getItem());
            if (hit) {
                current.reset();
                result = true;
            }
        }

        if (result) {
            child.refresh();
        }
        return result;
    }

    /**
     * Adds pe when any existing child's Y is aligned with pe's and pe fits inside the frame, so an
     * empty frame never accepts anything. The break keeps pe from being added a second time for
     * another aligned child.
     */
    public static boolean fitElementIntoFrameById(FrameElement frame, LayoutElement pe) {
        if (frame == null) {
            return false;
        }
        boolean result = false;
        for (NodeCursor node : frame) {
            LayoutElement pe2 = node.getItem();
            if (ElementRelations.isAligned(pe.getLocation().getY(), pe2.getLocation().getY()) && ElementRelations.fitsInside(frame, pe)) {
                frame.add(pe);
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Recursively gathers every text line reachable from startWith through chains of nearby lines
     * that LineMatcher treats as the same line. Non-text elements and lines with no parts end the
     * search.
     */
    public static void collectNearby(ItemList list, NodeCursor startWith, ElementCollection root, float maxY) {
        if (startWith == null) {
            return;
        }
        TextLine line = startWith.getItem() instanceof TextLine ? ((TextLine)(startWith.getItem())) : null;
        if (line == null) {
            return;
        }
        if (line.getPartCount() == 0) {
            return;
        }

        ItemList nearbyInRoot = root.nearbyItems(startWith, maxY, UNIT_SCALE);
        for (NodeCursor node : nearbyInRoot) {
            TextLine nearbyLine = node.getItem() instanceof TextLine ? (TextLine)(node.getItem()) : null;
            if (nearbyLine == null || !LineMatcher.sameLine(line, nearbyLine, root)) continue;

            // Becomes false when the item is already in list, by identity. Only new lines are
            // added and explored, which keeps the recursion finite.
            boolean invalid = true;
            for (NodeCursor tre : list) {
                if (tre.getItem() == node.getItem()) {
                    invalid = false;
                    break;
                }
            }
            if (invalid) {
                list.add(node);
                collectNearby(list, node, root, maxY);
            }
        }
    }

    /**
     * Splits the items into runs of similar vertical spacing using gapsBetween. Each accepted run
     * is wrapped in a new FrameElement that is placed in runLast's cursor. idx also advances
     * inside the inner loop, so the outer loop resumes after the run.
     */
    public static boolean groupRuns(ItemList items) {
        if (items == null) {
            return false;
        }
        boolean result = false;
        List<Float> gaps = gapsBetween(items);
        ElementIterator iterator = items.iterator();
        for (int idx = 0; idx < gaps.size() ; ++idx) {
            ItemList run = new ItemList();
            iterator.hasNext();
            run.add((NodeCursor) iterator.next());
            float baseGap = gaps.get(idx);
            NodeCursor runLast = (NodeCursor) iterator.next();

            int runCt = 1;
            boolean conflict;
            // Extend the run while the following gaps stay close to the first one.
            do {
                // The run grows while the gap after idx stays within TOLERANCE of the run's first
                // gap, and each step takes one more item.
                conflict = isCloseGap(idx, baseGap, gaps);
                ++runCt;

                iterator.hasNext();
                run.add((NodeCursor) iterator.next());
                ++idx;
            } while (conflict);

            if (shouldExtendRun(runCt, idx, baseGap, gaps)) {
                FrameElement parent = new FrameElement();
                for (ElementIterator runIt = run.iterator(); runIt.hasNext();) {
                    NodeCursor itCursor = (NodeCursor) runIt.next();
                    parent.add(itCursor.getItem());
                    ((NodeCursor) runIt.next()).reset();
                }
                runLast.setItem(parent);
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns each later item's Y offset from the first item, in list order, because prevCursor is
     * not advanced inside the inner loop. For example, Y values 0, 10 and 25 give 10 and 25. An
     * empty or single-item list gives an empty result.
     */
    public static List<Float> gapsBetween(ItemList items) {
        if (items == null) {
            return null;
        }
        List<Float> result = new LinkedList<Float>();
        NodeCursor prevCursor = null;
        NodeCursor currentCursor = null;

        ElementCursor iterator = items.cursor();
        while (iterator.hasNext()) {
            if (prevCursor == null) {
                iterator.moveNext();
                prevCursor = iterator.current();
                iterator.hasNext();
            } else {
                prevCursor = currentCursor;
            }

            while (true) {
                if (iterator.moveNext()) {
                    currentCursor = iterator.current();
                    float gap = currentCursor.getItem().getLocation().getY() - prevCursor.getItem().getLocation().getY();
                    result.add(gap);
                    continue;
                }
                break;
            }
        }

        return result;
    }

    /**
     * Accepts a run when it has MAX_RUN items, when no gap follows offset, or when the next gap
     * exceeds the base gap. For example, with base gap 10 a next gap of 15 accepts the run and 8
     * rejects it.
     */
    public static boolean shouldExtendRun(int runCt, int offset, float baseLength, List<Float> gaps) {
        if (gaps == null) {
            return false;
        }
        if (runCt >= MAX_RUN) return true;
        if (offset + 1 < gaps.size()) {
            float nextGap = gaps.get(offset + 1);
            if (nextGap > baseLength) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * True only when a gap follows idx and its difference from baseLength, divided by baseLength,
     * is under TOLERANCE. For example, base 10 with next 12 gives 0.2, which is close, and next 14
     * gives 0.4, which is not. A baseLength of zero yields infinity or NaN, so the result is
     * false.
     */
    public static boolean isCloseGap(int idx, float baseLength, List<Float> gaps)
    {
        if (gaps == null) {
            return false;
        }
        if (idx + 1 < gaps.size())
        {
            float nextLength = gaps.get(idx + 1);
            if (MathUtil.abs(baseLength - nextLength) / baseLength < TOLERANCE) return true;
        }
        return false;
    }
}
