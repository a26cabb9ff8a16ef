/*
 * Computes horizontal offsets for a line from the list ranges of its owner, taking right-to-left
 * text into account. The constructor derives left and right edge offsets from the first range and
 * the overall bounds. computeOffset then uses computeBounds to pick the edges for an alignment
 * position and turns them into one offset. Coordinates are negated for right-to-left text, so both
 * directions are measured the same way.
 */
package com.belvovio.editor.internal.layout4;

final class LabelOffsetCalculator {

    LabelOffsetCalculator(LineLayout layout, int position) {
        LinkOwner owner = (LinkOwner) ((LineNode) layout.getNode()).getOwner();
        ListRangeInfo rangeInfo = new ListRangeInfo(owner);
        // Right-to-left edges are negated right X values. The right offset stays positive only
        // when items exist and the bounds' right X is under DEFAULT_INDENT; otherwise it is the
        // negated larger of the two.
        if (owner.getFormat().isRightToLeft()) {
            this.leftOffset = -rangeInfo.getFirstRange().getTopLeft().getRightX();
            int minX = rangeInfo.getBounds().getRightX();
            if (rangeInfo.hasItems() && minX < LineLayout.DEFAULT_INDENT) {
                this.rightOffset = minX;
            } else {
                this.rightOffset = -(Math.max(minX, LineLayout.DEFAULT_INDENT));
            }
        } else {
            this.leftOffset = rangeInfo.getFirstRange().getTopLeft().getLeftX();
            this.rightOffset = rangeInfo.getBounds().getLeftX();
        }

        // Reuses the same range info, so the owner's ranges are gathered once.
        this.offset = computeOffset(layout, position, rangeInfo);
    }

    final int getLeftOffset() {
        return leftOffset;
    }

    private int leftOffset;

    final int getRightOffset() {
        return rightOffset;
    }

    private int rightOffset;

    final int getOffset() {
        return offset;
    }

    private int offset;

    private static int computeOffset(LineLayout layout, int position, ListRangeInfo rangeInfo) {
        int right;
        int left;
        ShapeBounds bounds = computeBounds(rangeInfo, position);
        LineNode line = (LineNode) layout.getNode();
        boolean rightToLeft = line.getFormat().isRightToLeft();
        boolean isHtmlLayout = layout.getBox().getBoxType() ==
                                1;
        // Paddings and the indent correction apply only to box type 1 or right-to-left lines that
        // have no range items and are not continued.
        int addPaddings = ((isHtmlLayout || rightToLeft)
                            && !(rangeInfo.hasItems()) && !(line.getLineInfo().isContinued()))
                           ? 1
                           : 0;
        // The correction applies only to position 3.
        int correction = (addPaddings != 0 && position == 3)
                          ? LineLayout.DEFAULT_INDENT
                          : 0;
        if (rightToLeft) {
            left = -bounds.getTopLeft().getRightX();
            // Right-to-left: a bottom-right right X of 5 with a correction of 20 gives right =
            // -20.
            right = -(Math.max(bounds.getBottomRight().getRightX(), correction));
        } else {
            left = bounds.getTopLeft().getLeftX();
            right = bounds.getBottomRight().getLeftX() - correction;
        }

        // Continued lines start from zero on the left.
        if (line.getLineInfo().isContinued()) {
            left = 0;
        }

        int result;
        switch (position) {
            case 1:
                result =
                        -(left);
                // Box paddings only apply when the layout has a box of type 1.
                if (isHtmlLayout) {
                    result += layout.getBox().getLeftPadding();
                    if (!rightToLeft) {
                        result += bounds.getBottomRight().getIndent();
                    }
                }
                break;
            case 2:
                // Midpoint with integer division, which truncates: left 10 and right 45 give 17.
                result =
                        (right - left) / 2;
                break;
            case 3:
                result = right;
                // For box type 1, the padding and the indent pull the offset back from the right
                // edge.
                if (isHtmlLayout) {
                    result -= layout.getBox().getRightPadding();
                    if (!rightToLeft) {
                        result -= bounds.getTopLeft().getIndent();
                    }
                }
                break;
            default:
                // Unknown positions behave like position 1 without the paddings.
                result =
                        -(left);
                break;
        }
        return result;
    }

    /**
     * Position 1 spans from the first range's top-left to the last range's bottom-right. Positions
     * 2 and 3 end at the overall bounds, and 3 starts from the last range. Any other position sets
     * only the top-left corner.
     */
    private static ShapeBounds computeBounds(ListRangeInfo rangeInfo, int position) {
        ShapeBounds bounds = new ShapeBounds();
        switch (position) {
            case 1:
                bounds.setTopLeft(rangeInfo.getFirstRange().getTopLeft());
                bounds.setBottomRight(rangeInfo.getLastRange().getBottomRight());
                break;
            case 2:
                bounds.setTopLeft(rangeInfo.getFirstRange().getTopLeft());
                bounds.setBottomRight(rangeInfo.getBounds());
                break;
            case 3:
                bounds.setTopLeft(rangeInfo.getLastRange().getTopLeft());
                bounds.setBottomRight(rangeInfo.getBounds());
                break;
            default:
                bounds.setTopLeft(rangeInfo.getFirstRange().getTopLeft());
                break;
        }

        return bounds;
    }
}
