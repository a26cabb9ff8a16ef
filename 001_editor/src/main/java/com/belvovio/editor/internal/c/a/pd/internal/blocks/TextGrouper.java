/*
 * Groups the layout elements of an ElementCollection into text lines, then attaches smaller,
 * vertically offset elements to those lines as upper or lower parts. groupAll drives the passes in
 * a loop. mergeRuns first chains mergeable neighbours into TextLine objects. Then, depending on
 * the layout direction from the shared EditorContext, either mergeByOverlap and mergeNeighbours or
 * pairByCandidates hang nearby elements onto lines through tryAttach or attachTo, which also store
 * each attached element's vertical offset with setWidth. attachTo throws unless its target is
 * already a TextLine or a single ParagraphElement2, so line building must come before attaching.
 * regroupLine separately re-sorts the parts of one TextLine into normal, upper and lower parts by
 * jumps in scale.
 */
package com.belvovio.editor.internal.c.a.pd.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.EditorContext;
import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.RenderUtils;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.DeletedTextGrouping;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ElementCollection;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ElementCursor;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.NodeCursor;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ParagraphElement2;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.ElementRelations;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Runs multi-pass text-block grouping passes.
 */
public class TextGrouper {
    /**
     * Runs all grouping passes over {@code block}. Each pass builds on merges made by the
     * previous one; the cycle repeats until no pass makes further change.
     */
    public static void groupAll(ElementCollection block) {
        // A null block is ignored, so callers need no check of their own.
        if (block == null) {
            return;
        }

        // The whole sequence of passes repeats while any pass reports a change, because a merge in
        // one round can make new neighbours eligible in the next; it stops after the first round
        // in which every pass returns false.
        boolean wasChanged;
        do {
            wasChanged = false;

            // beginPass and endPass bracket each round on the collection; mergeRuns also calls
            // endPass itself before it returns.
            block.beginPass();
            wasChanged |= mergeRuns(block);
            // Layout direction 0 uses the overlap and neighbour passes; any other direction value
            // uses candidate pairing instead.
            if (EditorContext.current().getLayout().getDirection() == 0) {
                wasChanged |= mergeByOverlap(block);
                wasChanged |= mergeNeighbours(block);
            } else {
                wasChanged |= pairByCandidates(block);
            }
            block.endPass();
        } while (wasChanged);
    }

    /**
     * Runs all grouping passes with the given scale set on the current context.
     */
    public static void groupAllScaled(ElementCollection block, float scale) {
        // The current scale is saved and put back after grouping, so the given scale only applies
        // to this run; if groupAll throws, the restoring line is not reached.
        float savedScale = EditorContext.current().getScale();
        EditorContext.current().setScale(scale);
        groupAll(block);
        EditorContext.current().setScale(savedScale);
    }

    /**
     * Merges runs of mergeable neighbouring elements into single text lines.
     */
    private static boolean mergeRuns(ElementCollection block) {
        // Each run starts at an anchor node (first), and a later item joins while it is mergeable
        // with the item just before it (current), not with the anchor. When the chain breaks, the
        // collected items become a TextLine stored on the anchor node and the breaking item starts
        // a new run. Example: items A, B, C, D where A–B and B–C are mergeable but C–D is not give
        // a merger holding B and C, A's node becomes TextLine(merger) anchored at A, and D becomes
        // the next anchor.
        boolean changed = false;
        ElementCursor cursor = block.cursor();
        while (cursor.hasNext()) {
            boolean innerChanged = false;
            if (cursor.hasNextItem()) {
                ItemList merger = new ItemList();
                NodeCursor first = cursor.next();
                // Under strict spacing an anchor whose label does not start word-like is passed
                // over and the following item becomes the anchor; if there is no following item
                // the outer loop moves on.
                if (EditorContext.current().getLayout().isStrictSpacing() && !startsWordLike(first.getItem())) {
                    if (!cursor.hasNextItem()) {
                        continue;
                    }
                    first = cursor.next();
                }
                NodeCursor current = first;
                while (cursor.hasNextItem()) {
                    NodeCursor next = cursor.next();
                    if (LineMerger.isMergeable(current.getItem(), next.getItem())) {
                        merger.add(next);
                        current = next;
                    } else {
                        // The finished run is flushed before the next anchor is taken; an empty
                        // merger means the anchor had no mergeable follower and its node is left
                        // as it was.
                        if (!merger.isEmpty()) {
                            innerChanged = true;
                            merger.setAnchor(first);
                            first.setItem(new TextLine(merger));
                            merger.seal();
                        }
                        first = next;
                        current = first;
                    }
                }
                // Flushes the run still open when the items run out.
                if (!merger.isEmpty()) {
                    innerChanged = true;
                    merger.setAnchor(first);
                    first.setItem(new TextLine(merger));
                    merger.seal();
                }
            }
            changed |= innerChanged;
        }
        block.endPass();
        return changed;
    }

    /**
     * True when the label starts with an alphabetic character or '(', or when its first character
     * is not alphabetic but its second is; "(a" and "-x" qualify, "12" and "." do not, and an
     * empty label gives false.
     */
    private static boolean startsWordLike(LayoutElement item) {
        return item.getLabel().length() > 0 && (CharHelper.isAlphabetic(item.getLabel().charAt(0))
                || (item.getLabel().charAt(0) == '('))
                || (item.getLabel().length() > 1
                && !CharHelper.isAlphabetic(item.getLabel().charAt(0))
                && CharHelper.isAlphabetic(item.getLabel().charAt(1)));
    }

    /**
     * Adds elements to neighbouring text lines that accept them.
     */
    private static boolean mergeNeighbours(ElementCollection block) {
        // For every element, text lines just before it (pass 0) and then just after it (pass 1)
        // within a margin of 1.0 both ways are tried; neighbours that are not a TextLine are
        // skipped.
        boolean changed = false;
        for (NodeCursor cursor : block) {
            boolean innerChanged1 = false;
            LayoutElement item = cursor.getItem();

            final float margin = 1.0f;

            // Look for text lines before and after the element
            for (int pass = 0; pass <= 1; pass++) {
                for (NodeCursor neighbor : pass == 0
                        ? block.nearbyBefore(cursor, margin, margin)
                        : block.nearbyAfter(cursor, margin, margin)) {
                    TextLine line = TypeHelper.tryCast(neighbor.getItem(), TextLine.class);
                    if (line == null) {
                        continue;
                    }

                    // An element that is itself a TextLine is not attached to a following line
                    // while its lower flag is set, nor to a preceding line while its upper flag is
                    // set.
                    TextLine textItem = TypeHelper.tryCast(item, TextLine.class);
                    if (textItem != null) {
                        if ((textItem.isLowerEnabled() && pass == 1)
                                || (textItem.isUpperEnabled() && pass == 0)) {
                            continue;
                        }
                    }

                    // tryAttach adds the element as an upper part when the line follows it (pass
                    // 1) and as a lower part when the line precedes it; on success the line is
                    // written back to the neighbour node, the element's own node is reset, and the
                    // scan in that direction stops.
                    if (tryAttach(item, line, pass == 1, block)) {
                        innerChanged1 = true;
                        neighbor.setItem(line);
                        cursor.reset();
                        break;
                    }
                }
            }
            changed |= innerChanged1;
        }

        return changed;
    }

    /**
     * Pairs neighbouring elements through their best-scoring candidate parts and
     * attaches them to each other.
     */
    private static boolean pairByCandidates(ElementCollection block) {
        // Phase one finds, for every neighbour, the single best owner in each direction; phase two
        // binds them. forward maps a neighbour lying before an owner to that owner and its
        // Candidate, backward does the same for neighbours after it, and the two ByOwner maps are
        // the reverse index from owner to the neighbours currently bound to it, kept in step when
        // a neighbour moves to a better owner.
        boolean changed = false;
        int fLower;
        int fUpper;
        int tLower;

        // Greedy pairing code
        Map<NodeCursor, Map.Entry<NodeCursor, Candidate>> forward = new LinkedHashMap<>();
        Map<NodeCursor, Map.Entry<NodeCursor, Candidate>> backward = new LinkedHashMap<>();
        Map<NodeCursor, List<NodeCursor>> forwardByOwner = new LinkedHashMap<>();
        Map<NodeCursor, List<NodeCursor>> backwardByOwner = new LinkedHashMap<>();
        // Owners are visited in orderedElements order; since replacing a stored owner needs a
        // strictly higher score, the first owner visited keeps a neighbour on an equal score.
        for (NodeCursor cursor : orderedElements(block)) {
            float margin = 0.8f;
            for (NodeCursor item : block.nearbyBefore(cursor, margin, margin / 2)) {
                ParagraphElement2 paraEl1;
                ParagraphElement2 paraEl2;

                // Candidate part of the owner facing the neighbour
                int[] fLower1 = new int[]{2};
                // The one-element int array is an out-parameter that findCandidate fills with the
                // kind of part it chose, starting from 2, the value also reported for a single
                // ParagraphElement2.
                paraEl1 = findCandidate(cursor.getItem(), item.getItem().getBounds().getCenterY(), 1, fLower1);
                fLower = fLower1[0];
                if (paraEl1 == null) {
                    continue;
                }

                // Candidate part of the neighbour facing the owner's part
                int[] fUpper1 = new int[]{2};
                paraEl2 = findCandidate(item.getItem(), paraEl1.getBounds().getCenterY(), 0, fUpper1);
                fUpper = fUpper1[0];
                if (paraEl2 == null) {
                    continue;
                }

                // The score is the smaller of the two directional relative overlaps, so it does
                // not depend on argument order. A pair is accepted when that score is above 0.2
                // and below 0.8, the parts are close, the owner is meaningful, and their tops
                // differ by less than 0.4 of the neighbour part's height. For an owner part of
                // kind 2 the owner's scale must exceed 1.25 times the neighbour's (10 against 7
                // gives 1.43) with the neighbour's vertical centre smaller than the owner's; for
                // any other kind the scales must be equal.
                float overlap = StrictMath.min(
                        ElementRelations.relativeOverlap(paraEl1, paraEl2),
                        ElementRelations.relativeOverlap(paraEl2, paraEl1)
                );

                // If sufficient
                if (overlap < 0.8F && overlap > 0.2F
                        && isCloseEnough(paraEl2, paraEl1) && isMeaningful(cursor.getItem())
                        && paraEl2.getRect().getTop() - paraEl1.getRect().getTop() < 0.4 * paraEl2.getRect().getHeight()
                        && ((fLower == 2 && paraEl1.getScale() / paraEl2.getScale() > 1.25f
                        && paraEl2.getRect().getTop() + paraEl2.getRect().getHeight() / 2.0F < paraEl1.getRect().getTop() + paraEl1.getRect().getHeight() / 2.0F)
                        || (fLower != 2
                        && Single.isEqual(paraEl1.getScale(), paraEl2.getScale())))) {

                    // A neighbour keeps only its best owner: a new owner replaces the stored one
                    // only with a strictly higher score, and the neighbour is then removed from
                    // the old owner's list in forwardByOwner.
                    if (!forward.containsKey(item) || forward.get(item).getValue().getScore() < overlap) {
                        // Remove previous non-greedy bindings
                        if (forward.containsKey(item)) {
                            if (forwardByOwner.containsKey(forward.get(item).getKey())) {
                                forwardByOwner.get(forward.get(item).getKey()).remove(item);
                            }
                        }

                        forward.put(item, new AbstractMap.SimpleEntry<>(cursor, new Candidate(paraEl1,
                                paraEl2,
                                fLower,
                                fUpper,
                                overlap)));
                        if (!forwardByOwner.containsKey(cursor)) {
                            forwardByOwner.put(cursor, new LinkedList<>());
                        }

                        forwardByOwner.get(cursor).add(item);
                    }
                }
            }

            // The scan of following neighbours mirrors the one above with margins 0.87 and 0.4 and
            // swapped directions for the two findCandidate calls.
            for (NodeCursor item : block.nearbyAfter(cursor, 0.87f, 0.4f)) {
                ParagraphElement2 paraEl1;
                ParagraphElement2 paraEl2;

                // Candidate part of the owner facing the neighbour
                int[] fLower22 = new int[]{2};
                paraEl1 = findCandidate(cursor.getItem(), item.getItem().getBounds().getCenterY(), 0, fLower22);
                fLower = fLower22[0];
                if (paraEl1 == null) {
                    continue;
                }

                // Candidate part of the neighbour facing the owner's part
                int[] fUpper22 = new int[]{2};
                paraEl2 = findCandidate(item.getItem(), paraEl1.getBounds().getCenterY(), 1, fUpper22);
                fUpper = fUpper22[0];
                if (paraEl2 == null) {
                    continue;
                }

                // The acceptance test mirrors the preceding one, comparing bottom edges instead of
                // tops and requiring the neighbour part's vertical centre to be larger than the
                // owner part's.
                float overlap = StrictMath.min(
                        ElementRelations.relativeOverlap(paraEl1, paraEl2),
                        ElementRelations.relativeOverlap(paraEl2, paraEl1)
                );

                // If sufficient
                if (overlap < 0.8F && overlap > 0.2F
                        && isCloseEnough(paraEl2, paraEl1) && isMeaningful(cursor.getItem())
                        && paraEl1.getRect().getBottom() - paraEl2.getRect().getBottom() < 0.4 * paraEl2.getRect().getHeight()
                        && ((fLower == 2 && paraEl1.getScale() / paraEl2.getScale() > 1.25f
                        && paraEl2.getRect().getTop() + paraEl2.getRect().getHeight() / 2.0F > paraEl1.getRect().getTop() + paraEl1.getRect().getHeight() / 2.0F)
                        || (fLower != 2
                        && Single.isEqual(paraEl1.getScale(), paraEl2.getScale())))) {

                    if (!backward.containsKey(item) || backward.get(item).getValue().getScore() < overlap) {
                        // Remove previous non-greedy bindings
                        if (backward.containsKey(item)) {
                            if (backwardByOwner.containsKey(backward.get(item).getKey())) {
                                backwardByOwner.get(backward.get(item).getKey()).remove(item);
                            }
                        }

                        backward.put(item, new AbstractMap.SimpleEntry<>(cursor, new Candidate(paraEl1,
                                paraEl2,
                                fLower,
                                fUpper,
                                overlap)));
                        if (!backwardByOwner.containsKey(cursor)) {
                            backwardByOwner.put(cursor, new LinkedList<>());
                        }

                        backwardByOwner.get(cursor).add(item);
                    }
                }
            }
        }

        // Do greedy matching - bind items unless the other side holds a better candidate
        boolean innerChanged = false;
        // Forward bindings win ties: an entry is bound unless backward holds the same neighbour
        // with a strictly higher score, so 0.5 forward against 0.5 backward binds forward.
        for (Map.Entry<NodeCursor, Map.Entry<NodeCursor, Candidate>> entry : forward.entrySet()) {
            // Entries whose neighbour or owner node now holds a DeletedTextGrouping are passed
            // over.
            if (entry.getKey().getItem() instanceof DeletedTextGrouping
                    || entry.getValue().getKey().getItem() instanceof DeletedTextGrouping) {
                continue;
            }

            if (!backward.containsKey(entry.getKey()) || !(backward.get(entry.getKey()).getValue().getScore() > entry.getValue().getValue().getScore())) {
                NodeCursor owner = entry.getValue().getKey();
                NodeCursor item = entry.getKey();
                ParagraphElement2 paraEl1 = entry.getValue().getValue().getFirst();
                ParagraphElement2 paraEl2 = entry.getValue().getValue().getSecond();
                fLower = entry.getValue().getValue().getFirstKind();
                tLower = entry.getValue().getValue().getSecondKind();
                // Two plain elements are joined only when the neighbour part's kind is 0 or
                // LineMerger.joinsWithoutSpace accepts the pair; a TextLine on either side lets
                // the pair through this test.
                if (!(owner.getItem() instanceof TextLine)
                        && !(item.getItem() instanceof TextLine)
                        && !(tLower == 0)
                        && !LineMerger.joinsWithoutSpace(paraEl1, paraEl2, fLower)) {
                    continue;
                }

                // A neighbour that is already a TextLine is not attached while its upper flag is
                // set, or while its lower flag is set and its part kind is 0.
                TextLine text = TypeHelper.tryCast(item.getItem(), TextLine.class);
                if (text != null) {
                    if (text.isUpperEnabled() || (tLower == 0 && text.isLowerEnabled())) {
                        continue;
                    }
                }

                // Check bindings from other side
                boolean ok = true;
                // The owner is refused when one of its backward-bound neighbours, with a label
                // longer than one character, was paired through the very same owner part (identity
                // comparison), so one part is not claimed from both sides.
                if (backwardByOwner.containsKey(owner)) {
                    for (NodeCursor otherItem : backwardByOwner.get(owner)) {
                        if (backward.get(otherItem).getValue().getFirst() == paraEl1 && otherItem.getItem().getLabel()
                                .length() > 1) {
                            ok = false;
                            break;
                        }
                    }
                }

                if (!ok) {
                    continue;
                }

                // The neighbour becomes an upper part of the owner's line, whose result is stored
                // on the owner node, and the neighbour's node is reset.
                owner.setItem(attachTo(owner.getItem(), item.getItem(), true));
                item.reset();
                innerChanged = true;
            }
        }

        changed |= innerChanged;
        innerChanged = false;
        // Backward bindings are handled after all forward ones, with the kind test, the flags and
        // the reverse index swapped, and each neighbour added as a lower part.
        for (Map.Entry<NodeCursor, Map.Entry<NodeCursor, Candidate>> entry : backward.entrySet()) {
            if (entry.getKey().getItem() instanceof DeletedTextGrouping
                    || entry.getValue().getKey().getItem() instanceof DeletedTextGrouping) {
                continue;
            }

            NodeCursor owner = entry.getValue().getKey();
            NodeCursor item = entry.getKey();
            ParagraphElement2 paraEl1 = entry.getValue().getValue().getFirst();
            ParagraphElement2 paraEl2 = entry.getValue().getValue().getSecond();
            fLower = entry.getValue().getValue().getFirstKind();
            tLower = entry.getValue().getValue().getSecondKind();
            if (!(owner.getItem() instanceof TextLine)
                    && !(item.getItem() instanceof TextLine)
                    && !(tLower == 1)
                    && !LineMerger.joinsWithoutSpace(paraEl1, paraEl2, fLower)) {
                continue;
            }

            TextLine text = TypeHelper.tryCast(item.getItem(), TextLine.class);
            if (text != null) {
                if (text.isLowerEnabled() || (tLower == 1 && text.isUpperEnabled())) {
                    continue;
                }
            }

            // Check bindings from other side
            boolean ok = true;
            if (forwardByOwner.containsKey(owner)) {
                for (NodeCursor otherItem : forwardByOwner.get(owner)) {
                    if (forward.get(otherItem).getValue().getFirst() == paraEl1 && otherItem.getItem().getLabel()
                            .length() > 1) {
                        ok = false;
                        break;
                    }
                }
            }

            if (!ok) {
                continue;
            }

            owner.setItem(attachTo(owner.getItem(), item.getItem(), false));
            item.reset();
            innerChanged = true;
        }

        changed |= innerChanged;
        return changed;
    }

    /**
     * Attaches neighbouring elements that continue a line to one another.
     */
    private static boolean mergeByOverlap(ElementCollection block) {
        // For each element in orderedElements order, neighbours within 0.75 before and after are
        // joined when LineMerger judges them a line continuation that fits the block's line
        // spacing.
        boolean changed = false;
        for (NodeCursor cursor : orderedElements(block)) {
            boolean innerChanged = false;
            float margin = 0.75f;

            for (NodeCursor item : block.nearbyBefore(cursor, margin, margin / 1)) {
                if (!LineMerger.isLineContinuation(cursor.getItem(), item.getItem()) || !LineMerger.fitsLineSpacing(cursor.getItem(), item.getItem(), block)) {
                    continue;
                }

                // A preceding TextLine with its upper flag set is left alone; the following scan
                // below does the same for the lower flag.
                if (item.getItem() instanceof TextLine) {
                    if (((TextLine) item.getItem()).isUpperEnabled()) {
                        continue;
                    }
                }

                // isBefore picks which element becomes the line: if the cursor's list is lower in
                // height than the neighbour's, the neighbour's element is the target and the
                // cursor's element is attached, otherwise the cursor's element is the target; the
                // upper or lower choice flips with it.
                if (isBefore(cursor, item)) {
                    cursor.setItem(attachTo(item.getItem(), cursor.getItem(), false));
                } else {
                    cursor.setItem(attachTo(cursor.getItem(), item.getItem(), true));
                }
                // The merged line always ends up on the cursor's own node, so the neighbour's node
                // is reset.
                item.reset();
            }

            for (NodeCursor item : block.nearbyAfter(cursor, margin, margin / 1)) {
                if (!LineMerger.isLineContinuation(cursor.getItem(), item.getItem()) || !LineMerger.fitsLineSpacing(cursor.getItem(), item.getItem(), block)) {
                    continue;
                }

                if (item.getItem() instanceof TextLine) {
                    if (((TextLine) item.getItem()).isLowerEnabled()) {
                        continue;
                    }
                }

                if (isBefore(cursor, item)) {
                    cursor.setItem(attachTo(item.getItem(), cursor.getItem(), true));
                } else {
                    cursor.setItem(attachTo(cursor.getItem(), item.getItem(), false));
                }
                item.reset();
            }

            changed |= innerChanged;
        }

        return changed;
    }

    /**
     * Compares the heights of the lists holding the two cursors; equal heights give false.
     */
    private static boolean isBefore(NodeCursor cursor, NodeCursor item) {
        // Smaller elements first
        return cursor.getList().getBounds().getHeight() < item.getList().getBounds().getHeight();
    }

    /**
     * Lists every part cursor of every line, keeping each line's parts together in their stored
     * order, and visits the lines in the reverse of the index order RenderUtils.sortIndices gives
     * for their heights. An empty block gives an empty list.
     */
    private static List<NodeCursor> orderedElements(ElementCollection block) {
        List<NodeCursor> ordered = new LinkedList<>();
        float[] values = new float[block.getLineCount()];
        for (int i = 0; i < block.getLineCount(); ++i) {
            values[i] = block.getLine(i).getBounds().getHeight();
        }

        // Sort line indices by height
        int[] sortedLines = RenderUtils.sortIndices(values);

        // Visit lines in reverse order of the sorted indices
        for (int l = 0; l < block.getLineCount(); ++l) {
            // Reading sortedLines from its end reverses the sorted order.
            int line = sortedLines[block.getLineCount() - 1 - l];
            for (int i = 0; i < block.getLine(line).getPartCount(); ++i) {
                ordered.add(block.getCursor(line, i));
            }
        }

        return ordered;
    }

    /**
     * A single ParagraphElement2 is returned itself when its label starts with a word character.
     * For a TextLine, findPartBefore and then findPartAfter are tried with verticalCenter and
     * direction, and the first part whose label starts with a word character is returned.
     * fLower[0] ends as the kind reported by the last lookup made, even if that lookup's part was
     * rejected. Any other element type fails the TextLine cast.
     */
    private static ParagraphElement2 findCandidate(LayoutElement neighbor, float verticalCenter, int direction, int[] fLower) {
        // item is a single element
        fLower[0] = 2;
        ParagraphElement2 pe = TypeHelper.tryCast(neighbor, ParagraphElement2.class);
        if (pe != null) {
            if (StringUtil.isEmpty(pe.getLabel())) {
                return null;
            }
            return (isWordChar(pe.getLabel().charAt(0))) ? pe : null;
        }

        // item is a text line
        int[] fLower0 = new int[]{fLower[0]};
        // Each lookup gets its own one-element array, seeded from the current kind, and its result
        // is copied back into fLower.
        pe = ((TextLine) neighbor).findPartBefore(verticalCenter, direction, fLower0);
        fLower[0] = fLower0[0];
        if (pe != null) {
            if (!StringUtil.isEmpty(pe.getLabel()) && isWordChar(pe.getLabel().charAt(0))) {
                return pe;
            }
        }

        // Try the part after
        int[] fLower1 = new int[]{fLower[0]};
        pe = ((TextLine) neighbor).findPartAfter(verticalCenter, direction, fLower1);
        fLower[0] = fLower1[0];
        if (pe != null) {
            if (!StringUtil.isEmpty(pe.getLabel()) && isWordChar(pe.getLabel().charAt(0))) {
                return pe;
            }
        }

        return null;
    }

    /**
     * The threshold is the larger of the values TextLine.isUpperOverflow gives for the two font
     * sizes. The overlap area of the parts' bounds must stay below 1.2 times it (a threshold of 4
     * allows an area below 4.8), and ElementRelations.distance must be below 0.3.
     */
    private static boolean isCloseEnough(ParagraphElement2 pe1, ParagraphElement2 pe2) {
        float threshold = Math.max(((pe1 == null) ? 0 : TextLine.isUpperOverflow(pe1.getFontSize())),
                ((pe2 == null) ? 0 : TextLine.isUpperOverflow(pe2.getFontSize())));

        double distAbs = 0;
        if (pe1 != null && pe2 != null) {
            distAbs = ElementRelations.overlapArea(pe1.getBounds(), pe2.getBounds(), 1.0);
        }

        double distRel = ElementRelations.distance(pe1, pe2);

        return distAbs < threshold * 1.2F && distRel < 0.3f;
    }

    /**
     * promo is attached only when it overlaps the line, continues it and fits the block's line
     * spacing, and then only if at least one of the line's parts also fits the spacing with it.
     * Returns false when nothing was attached.
     */
    private static boolean tryAttach(LayoutElement promo, TextLine line, boolean toUpper,
                                     ElementCollection block) {
        boolean changed = false;
        if (LineMerger.overlapsBlock(promo, line) && LineMerger.isLineContinuation(line, promo)
                && LineMerger.fitsLineSpacing(line, promo, block)) {
            // Each part is cast to ParagraphElement2; the first one that fits decides, and promo
            // is added once.
            for (int i = 0; i < line.getPartCount(); ++i) {
                ParagraphElement2 item = (ParagraphElement2) line.getElement(i);
                if (LineMerger.fitsLineSpacing(item, promo, block)) {
                    if (toUpper) {
                        line.addUpperPart(promo);
                    } else {
                        line.addLowerPart(promo);
                    }

                    // The width stores promo's vertical offset from the line, divided by the
                    // line's scale: line y 100, promo y 94 and scale 2 give 3.
                    promo.setWidth((line.getLocation().getY() - promo.getPosition().getY()) / line.getScale());
                    return true;
                }
            }
        }
        return changed;
    }

    /**
     * Returns the TextLine that now holds promo. That is target itself when it is already a
     * TextLine, otherwise a new TextLine built around the ParagraphElement2 target, so callers
     * must store the result back.
     */
    private static LayoutElement attachTo(LayoutElement target, LayoutElement promo, boolean toUpper) {
        LayoutElement line = null;
        TextLine tl = TypeHelper.tryCast(target, TextLine.class);
        if (tl != null) {
            line = target;
            int direction = EditorContext.current().getLayout().getDirection();
            // In direction 0 the offset is divided by the line's scale; in any other direction it
            // is negated and left unscaled, so a line at y 50 and promo at y 56 give 6.
            promo.setWidth((direction == 0) ?
                    (tl.getLocation().getY() - promo.getLocation().getY()) / tl.getScale() :
                    -(tl.getLocation().getY() - promo.getLocation().getY()));

            if (toUpper) {
                tl.addUpperPart(promo);
            } else {
                tl.addLowerPart(promo);
            }
        } else {
            ParagraphElement2 pe = TypeHelper.tryCast(target, ParagraphElement2.class);
            if (pe == null) {
                // Any target that is neither a TextLine nor a ParagraphElement2 means grouping ran
                // out of order.
                throw new InvalidOperationException2(
                        "Line grouping must be conducted prior to other grouping operations.");
            }

            TextLine lineEl = new TextLine(pe);
            promo.setWidth((EditorContext.current().getLayout().getDirection() == 0)
                    ? (lineEl.getLocation().getY() - promo.getLocation().getY()) / lineEl.getScale()
                    : -(lineEl.getLocation().getY() - promo.getLocation().getY()));

            if (toUpper) {
                lineEl.addUpperPart(promo);
            } else {
                lineEl.addLowerPart(promo);
            }

            line = lineEl;
        }

        return line;
    }

    /**
     * Items other than ParagraphElement2 always count. A ParagraphElement2 counts when its label
     * has more than one character, or when its single character is neither a digit nor a letter,
     * so "a" and "7" fail while "ab" and "," pass.
     */
    public static boolean isMeaningful(LayoutElement item) {
        boolean isValid = true;
        ParagraphElement2 pe = TypeHelper.tryCast(item, ParagraphElement2.class);
        if (pe != null) {
            isValid = pe.getLabel().length() > 1 || (!CharHelper.isDigit(pe.getLabel().charAt(0))
                    && !CharHelper.isLetter(pe.getLabel().charAt(0)));
        }

        return isValid;
    }

    /**
     * Every character above U+A7F8 counts as a word character, alongside CJK characters, letters
     * and digits.
     */
    public static boolean isWordChar(char c) {
        return CharHelper.isCjk(c) || CharHelper.isLetter(c) || CharHelper.isDigit(c) || c > '\uA7F8';
    }

    /**
     * The same test as isWordChar without digits.
     */
    public static boolean isCjkOrLetter(char c) {
        return CharHelper.isCjk(c) || CharHelper.isLetter(c) || c > '\uA7F8';
    }

    /**
     * Scans adjacent elements for a scale jump above 1.15 and below 2.5 between elements that
     * overlap below 0.75, lie within a vertical gap of 1, sit at different y positions and meet at
     * word characters. kinds records 0 for a normal part, 1 for an upper part and 2 for a lower
     * part. If any jump is found, the line's parts are rebuilt from elements in order.
     */
    public static void regroupLine(TextLine line) {
        final float offsetth = 5;
        final float treshold = 0.75f;

        boolean changed = false;
        int elementsAdd;
        List<LayoutElement> elements = new LinkedList<>();
        // kinds is indexed by element position, and elements receives each element once in order,
        // so the two stay aligned for the rebuild.
        int[] kinds = new int[line.getElementCount()];

        // Find candidates for attach
        if (line.getElementCount() > 0) {
            elements.add(line.getElement(0));
        }

        ParagraphElement2 previous = null;
        double overlapNext;
        double distance;
        for (int i = 1; i < line.getElementCount(); ++i) {
            LayoutElement prev = line.getElement(i - 1);
            LayoutElement item = line.getElement(i);
            elements.add(item);

            overlapNext = MathUtil.max(ElementRelations.overlapRatio(prev, item),
                    ElementRelations.overlapRatio(item, prev));

            distance = ElementRelations.verticalGap(item, prev);
            if (overlapNext < 0.75 && distance < 1) {
                // The earlier element is the larger one here: the item and the following elements
                // at its scale are marked relative to prev, and each gets a width offset from
                // prev.
                if (prev.getScale() / item.getScale() > 1.15F
                        && prev.getScale() / item.getScale() < 2.5F
                        && !Single.isEqual(prev.getPosition().getY(), item.getPosition().getY())
                        && isWordChar(prev.getLabel().charAt(prev.getLabel().length() - 1))
                        && isCjkOrLetter(item.getLabel().charAt(0))) {
                    // Kind 1 when prev's top is greater than the item's top less 5 divided by the
                    // item's scale, else 2; with item scale 10 the allowance is 0.5, so tops 20
                    // and 20.3 give 1, since 20 is greater than 19.8.
                    kinds[i] = prev.getBounds().getTop() > item.getBounds().getTop() - offsetth / item.getScale()
                            ? 1
                            : 2;

                    line.getElement(i).setWidth((EditorContext.current().getLayout()
                            .getDirection() == 0)
                            ? (prev.getPosition().getY() - line.getElement(i).getPosition().getY())
                            / prev.getScale()
                            : -(prev.getPosition().getY() - line.getElement(i).getPosition().getY()));

                    // Try to attach next elements
                    elementsAdd = i + 1;
                    // A following element joins the run while it shares the item's scale, overlaps
                    // prev by less than 0.75 and lies within a 0.75 vertical gap of its
                    // predecessor; it is added to elements here so it is not visited again.
                    while (elementsAdd < line.getElementCount()
                            && Single.isEqual(item.getScale(), line.getElement(elementsAdd).getScale())
                            && StrictMath.min(ElementRelations.overlapRatio(line.getElement(elementsAdd), prev),
                            ElementRelations.overlapRatio(prev, line.getElement(elementsAdd))) < treshold
                            && ElementRelations.verticalGap(line.getElement(elementsAdd),
                            line.getElement(elementsAdd - 1)) < treshold) {
                        kinds[elementsAdd] = prev.getBounds().getTop() > line.getElement(
                        elementsAdd).getBounds().getTop() - offsetth / item.getScale()
                        ? 1
                        : 2;
                        line.getElement(elementsAdd).setWidth(
                                (EditorContext.current().getLayout()
                                .getDirection() == 0)
                                ? (prev.getPosition().getY() - line.getElement(elementsAdd).getPosition()
                                .getY())
                                / prev.getScale()
                                : -(prev.getPosition().getY() - line.getElement(elementsAdd).getPosition()
                                .getY()));
                        elements.add(line.getElement(elementsAdd));
                        elementsAdd++;
                    }

                    changed = true;
                    // The element that ended the run is appended now and i jumps to it, so the
                    // loop's increment resumes after it without adding it twice.
                    if (elementsAdd < line.getElementCount()) {
                        elements.add(line.getElement(elementsAdd));
                    }
                    i = elementsAdd;
                } else if (item.getScale() / prev.getScale() > 1.15f
                        && item.getScale() / prev.getScale() < 2.5f
                        && !Single.isEqual(prev.getPosition().getY(), item.getPosition().getY())
                        && isCjkOrLetter(prev.getLabel().charAt(prev.getLabel().length() - 1))
                        && isWordChar(item.getLabel().charAt(0))) {
                    // The later element is the larger one here: prev and the elements before it at
                    // prev's scale are marked relative to item, walking backwards.
                    kinds[i - 1] = prev.getBounds().getTop() - offsetth / prev.getScale() < item.getBounds()
                            .getTop() ? 1 : 2;
                    line.getElement(i - 1).setWidth(
                            (EditorContext.current().getLayout().getDirection()
                                    == 0)
                                    ? (item.getPosition().getY() - line.getElement(i - 1)
                                    .getPosition().getY()) /
                                    prev.getScale()
                                    : -(item.getPosition().getY() - line.getElement(i - 1)
                                    .getPosition().getY()));

                    elementsAdd = i - 2;
                    // The backward walk stops at an element that already has a kind, so it never
                    // overrides a run marked earlier.
                    while (elementsAdd >= 0 && Single.isEqual(prev.getScale(),
                            line.getElement(elementsAdd).getScale())
                            && StrictMath.min(ElementRelations.overlapRatio(line.getElement(elementsAdd), item),
                            ElementRelations.overlapRatio(item, line.getElement(elementsAdd)))
                            < treshold
                            && ElementRelations.verticalGap(line.getElement(elementsAdd + 1),
                            line.getElement(elementsAdd))
                            < treshold && kinds[elementsAdd] == 0) {
                        kinds[elementsAdd] = line.getElement(
                        elementsAdd).getBounds().getTop() - offsetth / line.getElement(
                        elementsAdd).getScale()
                        < item.getBounds().getTop() ? 1 : 2;

                        line.getElement(elementsAdd).setWidth((EditorContext.current().getLayout()
                                .getDirection() == 0)
                                ? (item.getPosition().getY() - line.getElement(elementsAdd).getPosition()
                                .getY())
                                / prev.getScale()
                                : -(item.getPosition().getY() - line.getElement(elementsAdd).getPosition()
                                .getY()));
                        elementsAdd--;
                    }

                    changed = true;
                }
            }
        }

        // Do changes
        if (changed) {
            // Existing parts and cached bounds are dropped before re-adding, so the new part order
            // is exactly the order of elements.
            line.clearParts();
            line.releaseBounds();

            for (int i = 0; i < elements.size(); ++i) {
                switch (kinds[i]) {
                    case 0:
                        line.addPart(elements.get(i));
                        break;
                    case 1:
                        line.addUpperPart(elements.get(i));
                        break;
                    case 2:
                        line.addLowerPart(elements.get(i));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Holds one scored pairing: first is the owner's part, second the neighbour's, the two kinds
     * are the part kinds findCandidate reported for them, and score is the overlap used to choose
     * between owners.
     */
    private static class Candidate {
        private ParagraphElement2 first;
        private ParagraphElement2 second;
        private int firstKind;
        private int secondKind;
        private float score;

        public Candidate(ParagraphElement2 first, ParagraphElement2 second, int firstKind, int secondKind, float score) {
            this.first = first;
            this.second = second;
            this.firstKind = firstKind;
            this.secondKind = secondKind;
            this.score = score;
        }

        public ParagraphElement2 getFirst() {
            return first;
        }

        public ParagraphElement2 getSecond() {
            return second;
        }

        public int getFirstKind() {
            return firstKind;
        }

        public int getSecondKind() {
            return secondKind;
        }

        public float getScore() {
            return score;
        }
    }
}
