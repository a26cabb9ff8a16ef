/*
 * Supplies a fixed set of page metrics and derives range, width and offset from the owner node's
 * parent path, so the owner node must be a PathElement. The metric values are computed once, when
 * the class loads, by converting constants through MapUtil.scaleToUnits. The top and bottom
 * getters share the same gap and indent values. getRange and computeWidth look first at the path's
 * end and otherwise fall back to the path itself or to its marker set's master.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class PageMetrics extends ContainerNode2 {
    private static int gap = MapUtil.scaleToUnits(4.0);
    private static int indent = MapUtil.scaleToUnits(1.5);
    static int lineSpacing = MapUtil.scaleToUnits(1.2000000476837158);
    private static int pageHeight = MapUtil.scaleToUnits(229.8800048828125);
    static int fontSize = MapUtil.scaleToUnits(7.599999904632568);
    static int headerHeight = MapUtil.scaleToUnits(23.520000457763672);
    static int minPadding = MapUtil.scaleToUnits(3.440000057220459);
    static int MARGIN = MapUtil.scaleToUnits(256.1700134277344);
    private ActionContext parent;

    @Override
    final int getTypeId() {
        return 4096;
    }

    @Override
    final boolean allowsEmpty() {
        return false;
    }

    /**
     * Takes the end node of the owner's parent path, or the path itself when it has no end, and
     * returns that node's container.
     */
    @Override
    final ContainerNode3 getRange() {
        PathNode range = ((PathElement) getOwnerNode()).getParentPath();
        PathNode end = range.getEnd();

        if (end == null) {
            end = range;
        }

        return end.getContainer();
    }

    @Override
    final int getPageWidth() {
        return pageHeight;
    }

    @Override
    final int getTopGap() {
        return gap;
    }

    @Override
    final int getTopIndent() {
        return indent;
    }

    @Override
    final int getBottomGap() {
        return gap;
    }

    @Override
    final int getBottomIndent() {
        return indent;
    }

    @Override
    final void remove() {
    }

    final ActionContext getParent() {
        return parent;
    }

    final void setParent(ActionContext parent) {
        this.parent = parent;
    }

    /**
     * The width sits in the upper 32 bits of the packed size, taken from the end's range when an
     * end exists and from the master otherwise. For example, a packed value of 0x0000006400000032
     * yields 100.
     */
    final int computeWidth() throws Exception {
        if (getContent().getEnd() == null) {
            long size = getContent().getMaster().getPackedSize();
            return (int) (size >> 32);
        } else {
            ControlItemList range = (ControlItemList) getContent().getEnd().getRange();
            long size = range.getPackedSize();
            return (int) (size >> 32);
        }
    }

    final int getOffset() {
        return getContent().getMaster().getOffset();
    }

    private RangeMarkerSet getContent() {
        return ((PathElement) getOwnerNode()).getParentPath().getMarkerSet();
    }
}
