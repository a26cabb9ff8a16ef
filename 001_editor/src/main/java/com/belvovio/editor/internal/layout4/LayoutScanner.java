/*
 * Base for layout passes: the constructor snapshots the container's listed entries and its nodes
 * once, and subclasses read them through the getters while running layout(). The static helpers
 * judge one section against its siblings under the same parent: its cell range, side spacing,
 * whether only empty siblings come before it, and whether it stands alone.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CellRange;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.ArrayList;

/**
 * Base for layout passes over a container.
 * <p>
 * Provides: collecting the container's listed entries (node list and other nodes) and its nodes,
 * finding the maximum level touched by a range, computing a section's spacing total, computing a
 * section's cell range, choosing a fallback context, resolving trailing-empty sections, and
 * standalone checks.
 */
abstract class LayoutScanner {
    private LayoutBox2 container;

    private java.util.ArrayList<CellElement> entries;

    private java.util.ArrayList<ColumnSection> nodes;

    LayoutScanner(LayoutBox2 container) {
        this.container = container;
        // Entries are gathered only after the container is assigned, since collectEntries reads
        // it; later changes to the container's lists are not reflected here.
        this.entries = collectEntries();
        this.nodes = container.collectNodes((ColumnSection) container.getRoot(), container.getLevel());
    }

    private java.util.ArrayList<CellElement> collectEntries() {
        java.util.ArrayList<CellElement> entryList = new java.util.ArrayList<CellElement>();
        // Side-list entries come first, then margin-list entries, so getEntries keeps that order;
        // a null list adds nothing and only entries reporting isListed are kept.
        addVisibleEntries(entryList, this.container.getSideList(false));
        addVisibleEntries(entryList, this.container.getMarginList(false));
        return entryList;
    }

    private static void addVisibleEntries(java.util.ArrayList<CellElement> target, ElementCollection collection) {
        if (collection != null) {
            for (CellElement entry : collection) {
                if (entry.isListed()) {
                    ListUtil.add(target, entry);
                }
            }
        }
    }

    /**
     * Returns the highest max level among entries whose box range lies inside range, or 0 when
     * none does, so the result is never negative.
     */
    final int getMaxLevelIn(CellRange range) throws Exception {
        int i = 0;
        for (CellElement entry : this.entries) {
            if (range.contains(entry.getBox(true).getRange())) {
                i = Math.max(i, entry.getMetrics().getMaxLevel());
            }
        }
        return i;
    }

    static ActionContext chooseFallback(ActionContext context, ActionContext fallback) throws Exception {
        ControlItemList items = MapUtil.asType(context, ControlItemList.class);
        // Swaps in fallback only when context is a ControlItemList whose item's character code is
        // a hidden symbol; any other context comes back unchanged.
        return items != null && CharacterClassifier.isHiddenSymbol(((CharacterInfo) items.getItem()).getCharCode()) ? fallback : context;
    }

    static CellRange computeRange(ColumnSection section, int i) throws Exception {
        ColumnSection parent = section.getParent();
        ColumnSection sibling = (ColumnSection) section.getNext();
        // Example: a next sibling under the same parent that ends at 10, a section spanning 12 to
        // 20, and i = 15 give CellRange(10, 12, 10, 3); without such a sibling the start is 0.
        int start = sibling != null && sibling.getParent() == parent ? sibling.getEnd() : 0;
        // When isTrailingEmpty holds, the end stretches to the owning box's end index instead of
        // the section's own end.
        int end = isTrailingEmpty(section) ? ((LayoutBox2) section.getOwner()).getEndIndex() : section.getEnd();
        return new CellRange(start, section.getStart(), end - start, i - section.getStart());
    }

    static int getSpacingTotal(ColumnSection section) throws Exception {
        int i = 0;
        if (section.getLeftPart() != null) {
            i += section.getLeftPart().getWidth();
        }
        if (section.getRightPart() != null) {
            i += section.getRightPart().getWidth();
        }
        return i;
    }

    static boolean isTrailingEmpty(ColumnSection section) {
        ColumnSection sibling;
        // Walks backwards over siblings that share the parent, stopping at the first non-empty
        // one.
        for (sibling = (ColumnSection) section.getPrevious(); sibling != null && sibling.getParent() == section.getParent(); sibling = (ColumnSection) sibling.getPrevious()) {
            if (!sibling.isEmpty()) {
                break;
            }
        }
        // True when the walk ran past the parent's children, meaning every earlier sibling is
        // empty or there is none.
        return sibling == null || sibling.getParent() != section.getParent();
    }

    static boolean isStandalone(ColumnSection section) {
        // Short-circuit order matters here: the parent-node and style casts only run when the
        // section has a left part and is not hidden.
        return section.getLeftPart() == null || section.getInfo().isHidden() || ((CellMetrics) ((ContainerNode) section.getParentNode()).getStyle()).getKind() != 1;
    }

    final java.util.ArrayList<CellElement> getEntries() {
        return this.entries;
    }

    final LayoutBox2 getContainer() {
        return this.container;
    }

    final java.util.ArrayList<ColumnSection> getNodes() {
        return this.nodes;
    }

    final boolean isHidden() {
        return this.container.getInfo().isHidden();
    }

    abstract void layout() throws Exception;
}
