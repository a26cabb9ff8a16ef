/*
 * Turns a page's layout items into text blocks by grouping lines, pulling out blocks whose row
 * spacing does not fit their neighbours, wrapping loose items in frames, and in one settings case
 * folding single-row blocks into taller blocks beside them. processPage runs these steps in a
 * fixed order on one ElementCollection and changes it in place. Most steps build new items in a
 * scratch collection or reset NodeCursors, then swap the results in with replaceWith or
 * replaceItems. nextBlock and nextSpan walk the collection with one-element int arrays that act as
 * in-out positions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.EditorContext;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.ElementRelations;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ElementCollection;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.FrameElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ItemListView;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.NodeCursor;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ParagraphElement2;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.PlaceholderElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.TextLine;

import java.util.Iterator;

public class TextBlockProcessor {
    /**
     * Groups the collection using the scale of the current EditorContext as the grouping value.
     */
    public static void applyDefaultSpacing(ElementCollection elements) {
        TextGrouper.groupAllScaled(elements, EditorContext.current().getScale());
    }

    /**
     * Like applyDefaultSpacing, but the page height is the grouping value; a null collection is
     * left alone.
     */
    public static void applyPageHeight(ElementCollection elements) {
        if (elements == null) {
            return;
        }
        TextGrouper.groupAllScaled(elements, (float)elements.getPageHeight());
    }

    /**
     * The loose-element fit runs after the replacement, so it sees the lines built by
     * LineLayoutBuilder and not the old items.
     */
    public static void finalizeLines(ElementCollection elements) {
        elements.replaceItems(new LineLayoutBuilder(elements).getFinalItems());
        LooseElementFitter.fitLooseElements(elements);
    }

    /**
     * Order matters: outliers are removed before wrapping, so only real grouped frames are tested,
     * and wrapping runs before the merge, which only looks at FrameElements.
     */
    public static void processPage(ElementCollection content) {
        if (EditorContext.current().getSettings().isEnabled()) {
            regroupLines(content);
            for (int i = 0; i < PassController.getCount() && PassController.hasNextPass(content); i++) {
                content.refresh();
            }
        }
        removeOutlierBlocks(content);
        wrapLinesAsBlocks(content);
        if (EditorContext.current().getSettings().isEnabled()) {
            // The loop body is empty and the work is in the condition. The non-short-circuit |
            // makes applyPass and hasNextPass both run on every turn, up to getCount turns.
            for (int i = 0;
                 i < PassController.getCount() && false |
                         com.belvovio.editor.internal.c.a.pd.internal.blocks.PassController.applyPass(content) |
                         com.belvovio.editor.internal.c.a.pd.internal.blocks.PassController.hasNextPass(content);
                 i++) {
            }
        }
        // Merging runs only when margin and passes are both 0 and strict mode is off.
        if (EditorContext.current().getSettings().getMargin() == 0 && EditorContext.current().getSettings().getPasses() == 0 &&
                !EditorContext.current().getSettings().isStrict()) {
            mergeAdjacentBlocks(content);
        }
    }

    /**
     * Returns the next FrameElement at or after the (line, item) position and writes its position
     * back into the arrays. If the item index has run past the end of its line, the scan moves to
     * the start of the next line. Callers step item[0] by one after each hit so that the same
     * frame is not found again.
     */
    private static FrameElement nextBlock(ElementCollection data, int[] line, int[] item) {
        if (line[0] >= data.size()) {
            return null;
        }
        if (item[0] >= data.getLine(line[0]).size()) {
            line[0]++;
            item[0] = 0;
        }
        for (int i = line[0]; i < data.size(); i++) {
            ItemListView itemListView = data.getLine(i);
            for (int j = item[0]; j < itemListView.size(); j++) {
                FrameElement placeholderElement =
                        TypeHelper.castTo(
                                itemListView.get(j),
                                com.belvovio.editor.internal.c.a.pd.internal.textlayout.FrameElement.class);
                if (placeholderElement != null) {
                    line[0] = i;
                    item[0] = j;
                    return placeholderElement;
                }
            }
        }
        return null;
    }

    /**
     * Does the same as nextBlock over the rows of one frame and returns the next TextLine.
     */
    private static TextLine nextSpan(FrameElement paragraph, int[] line, int[] span) {
        if (line[0] >= paragraph.size()) {
            return null;
        }
        if (span[0] >= paragraph.getRow(line[0]).size()) {
            line[0]++;
            span[0] = 0;
        }
        for (int i = line[0]; i < paragraph.size(); i++) {
            ItemListView row = paragraph.getRow(i);
            for (int j = span[0]; j < row.size(); j++) {
                TextLine textSpan =
                        TypeHelper.castTo(row.get(j),
                                com.belvovio.editor.internal.c.a.pd.internal.textlayout.TextLine.class);
                if (textSpan != null) {
                    line[0] = i;
                    span[0] = j;
                    return textSpan;
                }
            }
        }
        return null;
    }

    /**
     * Folds single-row frames into a taller frame on a later line. The si == 0 condition limits
     * the spans tried to those in row 0. Candidates are scanned in order and the scan stops at the
     * first one whose left edge lies further right of the span than the span's own gap.
     */
    private static void mergeAdjacentBlocks(ElementCollection data) {
        if (data == null) {
            return;
        }
        FrameElement frameElement;
        int[] sourceLine = new int[1];
        int[] sourceItem = new int[1];
        while ((frameElement = nextBlock(data, sourceLine, sourceItem)) != null) {
            int pi = sourceLine[0];
            int pj = sourceItem[0];
            if (frameElement.size() == 1) {
                TextLine textSpan;
                int si = 0;
                int sj = 0;
                int[] xsi = new int[1];
                int[] xsj = new int[1];
                while (si == 0 && (textSpan = nextSpan(frameElement, xsi, xsj)) != null) {
                    si = xsi[0];
                    sj = xsj[0];
                    int pi1 = 0;
                    int pj1 = 0;
                    int[] tmpPi1 = new int[] {pi + 1};
                    int[] tmpPj1 = new int[1];
                    FrameElement pf1;
                    while ((pf1 = nextBlock(data, tmpPi1, tmpPj1)) != null) {
                        pi1 = tmpPi1[0];
                        pj1 = tmpPj1[0];
                        float gap = pf1.getBounds().getLeft() - textSpan.getBounds().getRight();
                        if (gap > textSpan.getBounds().getGap()) {
                            break;
                        }
                        // Needs a multi-row target, a gap above minus half the span gap, and the
                        // span's top between the target's top and (top + height) / 2. The width
                        // ratio must be in [0.5, 1.2): for example a span 80 wide against a target
                        // 100 wide gives 0.8 and passes.
                        if (pf1.size() > 1 && (gap > (-textSpan.getBounds().getGap() / 2F)) &&
                                textSpan.getBounds().getTop() >= pf1.getBounds().getTop() &&
                                textSpan.getBounds().getTop() <= ((pf1.getBounds().getTop() + pf1.getBounds().getHeight()) / 2F) &&
                                (textSpan.getBounds().getWidth() / pf1.getBounds().getWidth()) >= 0.5F &&
                                (textSpan.getBounds().getWidth() / pf1.getBounds().getWidth()) < 1.2F) {
                            // The target's first stored value must match the x offset from the
                            // span to the target's first row within 0.5.
                            if (Math.abs(((Double) pf1.getValues().get(0)).doubleValue() - (pf1.getRow(0).getLocation().getX() - textSpan.getLocation().getX())) <= 0.5) {
                                pf1.add(textSpan);
                                pf1.refresh();
                                frameElement.addPart(textSpan);
                                data.refresh();
                            }
                        }
                        pj1++;
                        tmpPj1[0] = pj1;
                    }
                    sj++;
                    xsj[0] = sj;
                }
            }
            pj++;
            sourceItem[0] = pj;
        }
    }

    /**
     * A two-row frame counts as an outlier when its row distance is more than twice the span it
     * has to its neighbours before or after. For example, distance 30 and span 12 give 2.5, so it
     * is an outlier. The rows of an outlier are moved into tmpLines and its cursor is reset. The
     * collection is then replaced with tmpLines, and the method returns true when any rows were
     * moved.
     */
    public static boolean removeOutlierBlocks(ElementCollection data) {
        if (data == null) {
            return false;
        }
        ElementCollection tmpLines = new ElementCollection();
        for (NodeCursor cur : data) {
            boolean outlier = false;
            FrameElement paragraph =
                    TypeHelper.castTo(cur.getItem(), FrameElement.class);
            if (paragraph != null && paragraph.size() == 2) {
                float size = (float)ElementRelations.distance(paragraph.getRow(0), paragraph.getRow(1));
                ItemList allBefore = data.findNeighborsBefore(cur, size, 0);
                outlier = !allBefore.isEmpty() && ((size / allBefore.spanOf(paragraph)) > 2);
                if (!outlier) {
                    ItemList allAfter  = data.findNeighborsAfter(cur, size, 0);
                    outlier = !allAfter.isEmpty() && ((size / allAfter.spanOf(paragraph)) > 2);
                }
            }
            if (outlier) {
                Iterator iterator = paragraph.iterator();
                while (iterator.hasNext()) {
                    tmpLines.add(((NodeCursor) iterator.next()).getItem());
                }
                cur.reset();
            }
        }
        data.replaceWith(tmpLines);
        return !tmpLines.isEmpty();
    }

    /**
     * Scans each line from its second item. Runs of paragraph or text items whose neighbours line
     * up are collected into allAfter and handed to appendMergedBlock.
     */
    public static boolean regroupLines(ElementCollection elems) {
        if (elems == null) {
            return false;
        }
        boolean changed = false;
        ElementCollection tmpPara = new ElementCollection();
        for (int i = 0; i < elems.size(); i++) {
            ItemListView line = elems.getLine(i);
            boolean startPara = false;
            ItemList allAfter = new ItemList();
            for (int j = 1; j < line.getItemCount(); j++) {
                if (line.get(j) instanceof ParagraphElement2 || line.get(j) instanceof TextLine) {
                    if (!allAfter.contains(elems.getCursor(i, j))) {
                        startPara = false;
                        allAfter.clear();
                    }
                    if (j != 1) {
                        startPara &= filterCandidates(j, i, allAfter, elems, true);
                    }
                    // & binds tighter than |, so this reads (startPara & backward check) | last.
                    // On the last item of a line, startPara is therefore always true.
                    startPara = startPara & filterCandidates(j, i, allAfter, elems, false) | (j == (line.getItemCount() - 1));
                    if (!allAfter.isEmpty()) {
                        allAfter.add(elems.getCursor(i, j));
                    }
                }
                if (startPara && !allAfter.isEmpty()) {
                    appendMergedBlock(allAfter, tmpPara, elems);
                }
            }
        }
        elems.replaceWith(tmpPara);
        return changed;
    }

    /**
     * Collects one neighbour forward or backward and drops grouped frames. It also drops
     * neighbours whose right edge is 3 or more away from the current item's right edge: with a
     * right edge of 100, a neighbour at 102.5 stays and one at 104 is dropped. Returns true when
     * what is left differs from allAfter.
     */
    public static boolean filterCandidates(int current, int line, ItemList allAfter, ElementCollection data,
                                           boolean forward) {
        if (data == null) {
            return false;
        }
        ItemList newItems =
                forward
                        ? data.collectForward(data.getCursor(line, current), 0, 1)
                        : data.collectBackward(data.getCursor(line, current), 0, 1);
        for (int i = newItems.size() - 1; i >= 0; i--) {
            if (newItems.get(i).getItem() instanceof FrameElement && ElementRelations.isGrouped(newItems.get(i).getItem())) {
                newItems.removeAt(i);
            }
        }
        LayoutElement currentBlock = data.getCursor(line, current).getItem();
        for (int i = newItems.size() - 1; i >= 0; i--) {
            LayoutElement newBlock = newItems.get(i).getItem();
            if (Math.abs(currentBlock.getBounds().getRight() - newBlock.getBounds().getRight()) >= 3F) {
                newItems.removeAt(i);
            }
        }
        return !allAfter.sameItems(newItems);
    }

    /**
     * The target list is found by the owner's child count. A new group is built only if no grouped
     * frame already sits in that list, and each source cursor is reset so its item exists only
     * inside the new frame.
     */
    public static void appendMergedBlock(ItemList collected, ElementCollection tmpPara, ElementCollection elems) {
        if (collected == null || elems == null) {
            return;
        }
        ItemList containing = elems.findList(collected.getOwner().getChildCount());
        if (containing == null) {
            return;
        }
        containing.addAll(collected);
        boolean grouped = false;
        for (NodeCursor wrapped : containing) {
            if (wrapped.getItem() instanceof FrameElement && ElementRelations.isGrouped(wrapped.getItem())) {
                grouped = true;
                break;
            }
        }
        if (!grouped) {
            FrameElement group = new FrameElement();
            for (NodeCursor source : collected) {
                group.add(source.getItem());
                source.reset();
            }
            tmpPara.add(group);
        }
    }

    /**
     * Each item that is not already a FrameElement or PlaceholderElement is wrapped in place in a
     * finished one-item frame, so every later step sees frames only.
     */
    public static void wrapLinesAsBlocks(ElementCollection data) {
        if (data == null) {
            return;
        }
        for (NodeCursor cur : data) {
            if (cur.getItem() instanceof FrameElement || cur.getItem() instanceof PlaceholderElement) {
                continue;
            }
            FrameElement wrapper = new FrameElement();
            wrapper.add(cur.getItem());
            wrapper.finish();
            cur.setItem(wrapper);
        }
    }

}
