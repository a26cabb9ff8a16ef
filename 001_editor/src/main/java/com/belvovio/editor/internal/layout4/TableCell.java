/*
 * Implements a table cell layout node whose parent is a row (CellContext) and whose owner is a
 * LayoutBox, which can hold parts of one cell across several rows. Geometry such as offsets,
 * height and bounds is delegated to StyleResolver2 and the parent row, and the height is cached in
 * the superclass. The rendered shape is built lazily from BorderPainter2 parts and cached with
 * setStyles. Side, margin and border-tracking lists are created on demand, and the border-size
 * queries read them without creating them. Cell kind and orientation codes from the row decide
 * collapse, merge, rotation and fill behaviour.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CellRange;
import com.belvovio.editor.internal.support.internal.ColumnCollection;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.util.ArrayList;

class TableCell extends ContainerNode2 {
    private SelectionTracker borderInfo;
    private ElementCollection sideList;
    private ElementCollection marginList;
    private int colSpan;

    @Override
    final int getTypeId() {
        return 16;
    }

    /**
     * First tries the next cell in the same row if it has the same owner. Otherwise it scans
     * earlier rows from nearest to farthest; in each row it walks children from the first while
     * they belong to that row or are detached, and returns the first one in that row with the same
     * owner. Returns null when none is found.
     */
    @Override
    final ActionContext findMatchingSibling() {
        CellContext row = (CellContext) getParentNode();
        LayoutBox owner = (LayoutBox) getOwner();
        if (null != (TableCell) getNext()) {
            LayoutBox nextOwner = (LayoutBox) ((TableCell) getNext()).getOwner();
            if (nextOwner == (LayoutBox) getOwner()) {
                return (TableCell) getNext();
            }
        }
        if (null != (CellContext) ((CellContext) getParentNode()).getPreviousSibling()) {
            RowContainer container = (RowContainer) ((CellContext) getParentNode()).getParentNode();
            for (LayoutNode3 sibling = (CellContext) ((CellContext) getParentNode()).getPreviousSibling(); sibling != null; sibling = sibling.getPreviousSibling()) {
                for (ActionContext candidate = sibling.getFirstChild(); candidate != null && (candidate.getParentNode() == sibling || candidate.getParentNode() == null); candidate = candidate.getNext()) {
                    if (candidate.getParentNode() == sibling && candidate.getOwner() == getOwner()) {
                        return candidate;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Mirror of findMatchingSibling: it tries the previous cell in the row, then scans later rows
     * from nearest onward, walking each row's children from the last child backward.
     */
    @Override
    final ActionContext findNextMatchingSibling() {
        getParentNode();
        getOwner();
        if (null != (TableCell) getPrevious()) {
            LayoutBox prevOwner = (LayoutBox) ((TableCell) getPrevious()).getOwner();
            if (prevOwner == (LayoutBox) getOwner()) {
                return (TableCell) getPrevious();
            }
        }
        if (null != (CellContext) ((CellContext) getParentNode()).getNextSibling()) {
            RowContainer container = (RowContainer) ((CellContext) getParentNode()).getParentNode();
            for (LayoutNode3 sibling = (CellContext) ((CellContext) getParentNode()).getNextSibling(); sibling != null; sibling = sibling.getNextSibling()) {
                for (ActionContext candidate = sibling.getLastChild(); candidate != null && (candidate.getParentNode() == sibling || candidate.getParentNode() == null); candidate = candidate.getPrevious()) {
                    ContainerNode3 candidateOwner = candidate.getOwner();
                    if (candidateOwner == (LayoutBox) getOwner()) {
                        return candidate;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Acts only when an owner exists and is mergeable; each child in the owner's range is removed
     * from the owner and then unlinked from the row holding it.
     */
    @Override
    final void remove() throws Exception {
        if (((LayoutBox) getOwner()) != null && ((LayoutBox) getOwner()).isMergeable()) {
            ContainerNode3 owner = (LayoutBox) getOwner();
            ArrayList<ActionContext> parts = ((LayoutBox) getOwner()).getChildrenRange((ActionContext) null, (ActionContext) null);
            for (ActionContext next : parts) {
                owner.removeChild(next, true);
                ((LayoutNode3)next.getParentNode()).unlink(next);
            }
        }
    }

    @Override
    final int getLeftOffset() {
        return StyleResolver2.measureLeft((CellContext) getParentNode());
    }

    @Override
    final int getColumnCount() {
        return ((LayoutBox) getOwner()).getSpacing();
    }

    @Override
    final int getRightOffset() {
        return StyleResolver2.measureRight((CellContext) getParentNode());
    }

    @Override
    final int getRowCount() {
        return ((LayoutBox) getOwner()).getTotalExtent();
    }

    @Override
    final boolean isNoWrap() {
        return ((CellContext) getParentNode()).isWrapDisabled();
    }

    @Override
    final int getSpanCount() {
        return getOwner().getColumnCount();
    }

    /**
     * Integer.MIN_VALUE marks a height not yet measured; the first call measures once and caches
     * the result in the superclass.
     */
    @Override
    final int getHeight() throws Exception {
        if (super.getHeight() == Integer.MIN_VALUE) {
            super.setHeight(StyleResolver2.measureHeight(this));
        }
        return super.getHeight();
    }

    /**
     * The cached extent is reset to 0 before the new height is stored, so no extent computed for
     * the old height survives.
     */
    @Override
    final void setHeight(int i) throws Exception {
        setCachedExtent(0);
        super.setHeight(i);
    }

    /**
     * Collapsed cells, and cells whose row has a span owner, contribute no adjustment.
     */
    @Override
    final int getOffsetAdjust() throws Exception {
        if (!isCollapsed() && ((CellContext) getParentNode()).getSpanOwner() == null) {
            return StyleResolver2.computeAdjust(this);
        }
        return 0;
    }

    /**
     * Takes the owner's height; for a merge-start cell, the cell found by findMergeStart is also
     * re-measured so it matches.
     */
    final void syncWidth() throws Exception {
        setHeight(((LayoutBox) getOwner()).getHeight());
        TableCell mergeStart;
        if (isMergeStart() && (mergeStart = StyleResolver2.findMergeStart(this)) != null) {
            mergeStart.setHeight(StyleResolver2.measureCellHeight(mergeStart));
        }
    }

    /**
     * The copy starts without sideList and borderInfo, so its getters create fresh ones instead of
     * sharing this cell's.
     */
    @Override
    final ActionContext copyNode() {
        TableCell copy = (TableCell) super.copyNode();
        copy.sideList = null;
        copy.borderInfo = null;
        return copy;
    }

    final int getColSpan() {
        return this.colSpan;
    }

    final void setColSpan(int i) {
        this.colSpan = i;
    }

    /**
     * Built once and cached via setStyles. Flag 2048 is added before the collapse check, so a
     * collapsed cell gets the flag and a null box. Only row kinds 0 and 1 get the column rectangle
     * and border fill. The final list is the second collected table list, then this cell's own
     * parts (kinds 0 and 1 only), then the first table list. If the row overflows, all of these
     * are wrapped in one rotated box.
     */
    @Override
    final ShapeElement2 getRenderedBox() throws Exception {
        if (null == super.getRenderedBox()) {
            addFlags(2048);
            if (isCollapsed()) {
                return null;
            }
            ShapeResult box = BorderPainter2.createElement((ActionContext) this, false);
            boolean z = false;
            if (((CellContext) getParentNode()).getCellKind() == 0 || ((CellContext) getParentNode()).getCellKind() == 1) {
                z = true;
            }
            if (!isCollapsed() && z) {
                RectF rectF = StyleResolver2.computeRect(this);
                box.setColumns(ColumnCollection.fromRect(rectF));
                TransformStack transformStack = new TransformStack(box, getContext());
                StyleResolver2.applyFill(rectF, BorderPainter2.convertBorder(((CellStyle) ((CellContext) getParentNode()).getStyle()).getBorder()), transformStack);
            }
            ArrayList<ShapeElement2> parts = BorderPainter2.collectParts(this);
            Ref ref = new Ref(null);
            Ref ref2 = new Ref(null);
            // collectTableParts fills both refs; the code then uses them as lists, so it expects
            // both to be set.
            BorderPainter2.collectTableParts(this, ref, ref2);
            ArrayList arrayList = (ArrayList) ref.get();
            ArrayList arrayList2 = (ArrayList) ref2.get();
            if (z) {
                ListUtil.addAll(arrayList2, parts);
            }
            ListUtil.addAll(arrayList2, arrayList);
            if (((CellContext) getParentNode()).hasOverflow()) {
                ShapeResult mergedBox = buildMergedBox(arrayList2);
                arrayList2.clear();
                ListUtil.add(arrayList2, mergedBox);
            }
            box.attach(arrayList2);
            super.setStyles(box);
        }
        return super.getRenderedBox();
    }

    /**
     * The saved extent comes first from the row's offset; for no-wrap cells it is then replaced by
     * buildShape's value. The width is copied from the row only when z is true.
     */
    final void setBounds(boolean z) throws Exception {
        setSavedExtent(StyleResolver2.computeOffset((CellContext) getParentNode()));
        if (z) {
            setWidth(((CellContext) getParentNode()).getWidth());
        }
        setHeight(1073741823);
        if (isNoWrap()) {
            setSavedExtent(StyleResolver2.buildShape(this));
        }
    }

    final void attachToRow() {
        addNodeTo();
        addNodeTo().add(this);
    }

    @Override
    final CellContext getRow() {
        return (CellContext) getParentNode();
    }

    final CellContext getCellContext() {
        return getRow();
    }

    final SelectionTracker getBorderInfo() {
        return getBorderInfo(true);
    }

    /**
     * With z false this returns null when no tracker exists yet; getSideList and getMarginList use
     * the same create-on-demand rule.
     */
    final SelectionTracker getBorderInfo(boolean z) {
        if (this.borderInfo == null && z) {
            this.borderInfo = new SelectionTracker(this);
        }
        return this.borderInfo;
    }

    final ElementCollection getSideList() {
        return getSideList(true);
    }

    final ElementCollection getSideList(boolean z) {
        if (this.sideList == null && z) {
            this.sideList = new ElementCollection();
        }
        return this.sideList;
    }

    final ElementCollection getMarginList() {
        return getMarginList(true);
    }

    final ElementCollection getMarginList(boolean z) {
        if (this.marginList == null && z) {
            this.marginList = new ElementCollection();
        }
        return this.marginList;
    }

    /**
     * Passes CellRange.EMPTY, so every side element counts, and uses the owner's spacing as the
     * threshold.
     */
    final int getLeftBorderSize() throws Exception {
        int spacing = ((LayoutBox) getOwner()).getSpacing();
        return maxExtent(getSideList(false), CellRange.EMPTY, spacing);
    }

    final int getBorderSize(CellRange range) throws Exception {
        return maxExtent(ElementCollection.toIterable(getMarginList(false)), range, range.getSpanCount());
    }

    /**
     * Returns how far the widest qualifying element exceeds i, or 0. A null list gives 0, and an
     * empty range disables the intersection filter. Each element is measured by its full box when
     * its owner's layout is auto-width and by its content box otherwise. For example, widths 30
     * and 45 with i = 40 give 5. When nothing qualifies, i2 stays at Integer.MIN_VALUE and the
     * result is 0.
     */
    private static int maxExtent(Iterable<CellElement> iterable, CellRange range, int i) throws Exception {
        if (iterable == null) {
            return 0;
        }
        boolean z = !range.isEmpty();
        int i2 = Integer.MIN_VALUE;
        for (CellElement element : iterable) {
            if (!z || element.getBox(true).intersects(range)) {
                i2 = Math.max(i2, element.getOwner().getLayoutMode().isAutoWidth() ? element.getBox(false).measure() : element.getContentBox(false).measure());
            }
        }
        if (i2 > i) {
            return i2 - i;
        }
        return 0;
    }

    final boolean isCollapsed() {
        return ((CellContext) getParentNode()).isFirstSibling();
    }

    final boolean isVerticalMerged() {
        switch (((CellContext) getParentNode()).getCellKind()) {
            case 0:
            case 1:
                return false;
            default:
                return getOwner().isMerged();
        }
    }

    /**
     * Target width = i plus both offsets; for example, i = 100 with left 5 and right 7 gives 112.
     * A non-empty cell whose width differs is reflowed at that width with flags 5, and then its
     * original width and saved extent are restored.
     */
    final void adjustHeight(int i) throws Exception {
        int rightOffset = i + getRightOffset() + getLeftOffset();
        if (getWidth() != rightOffset && !isEmpty()) {
            int width = getWidth();
            setWidth(rightOffset);
            int savedExtent = getSavedExtent();
            applyFlags(5);
            StyleResolver2.reflow(this, true);
            setWidth(width);
            setSavedExtent(savedExtent);
        }
    }

    /**
     * Works on a copy, or on a new matrix when null, so the caller's matrix is never changed.
     * Orientations 1 and 5 rotate 90 degrees about the bounds' centre and shift by the width,
     * orientation 3 rotates -90 degrees and shifts by the height, and any other orientation
     * returns the copy unchanged.
     */
    final Matrix3 applyRotation(Matrix3 matrix) throws Exception {
        Matrix3 copy = matrix == null ? new Matrix3() : matrix.copy();
        RectF computeBounds = StyleResolver2.computeBounds(this);
        switch (((CellStyle) ((CellContext) getParentNode()).getStyle()).getOrientation()) {
            case 1:
            case 5:
                copy.rotateAt(90.0f, PointFactory.create(computeBounds.getCenterX(), computeBounds.getCenterY()), 1);
                copy.translate(computeBounds.getWidth(), 0.0f, 1);
                break;
            case 3:
                copy.rotateAt(-90.0f, PointFactory.create(computeBounds.getCenterX(), computeBounds.getCenterY()), 1);
                copy.translate(0.0f, computeBounds.getHeight(), 1);
                break;
            default:
                break;
        }
        return copy;
    }

    /**
     * Row kind 3 always starts a merge, kind 2 does so only when the owner reports its last row,
     * and all other kinds never do.
     */
    final boolean isMergeStart() {
        switch (((CellContext) getParentNode()).getCellKind()) {
            case 2:
                return getOwner().isLastRow();
            case 3:
                return true;
            default:
                return false;
        }
    }

    final boolean isLastInMerge() {
        return ((CellContext) getParentNode()).getSpanOwner() != null && !((LayoutBox) getOwner()).isMerged();
    }

    /**
     * True only for kind-1 rows whose owner sits under a different parent than this cell's row.
     */
    public final boolean isRowBoundary() {
        return ((CellContext) getParentNode()).getCellKind() == 1 && getOwner().getParentNode() != getParentNode().getParentNode();
    }

    /**
     * Wraps the parts in a fresh box whose transform carries the cell's orientation rotation.
     */
    private ShapeResult buildMergedBox(ArrayList<ShapeElement2> arrayList) throws Exception {
        ShapeResult box = new ShapeResult();
        box.setTransform(applyRotation(box.getTransform()));
        box.attach(arrayList);
        return box;
    }
}
