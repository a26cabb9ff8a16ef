/*
 * Holds four edge values (top, right, bottom, left), each with its own set flag, and maps them to
 * and from style properties named by a prefix plus the edge name. Value setters also mark the edge
 * set, while the flag setters change only the flag. Only set edges are written to a style, and
 * reading from a style applies only the edges whose value is not NaN. Subclasses supply deepClone,
 * which the two transform helpers use to build a copy before moving edges around according to an
 * index and a flag.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

abstract class BoxEdges {
    /**
     * Joined directly with "top", "right", "bottom" or "left" to form property names; the
     * constructor rejects null through checkNotNull.
     */
    private String namePrefix;
    private double top;
    /**
     * Each has-flag tells an unset edge apart from one set to 0, since the value fields default to
     * 0.
     */
    private boolean hasTop;
    private double right;
    private boolean hasRight;
    private double bottom;
    private boolean hasBottom;
    private double left;
    private boolean hasLeft;

    protected BoxEdges(String namePrefix) {
        StringUtils.checkNotNull(namePrefix);
        this.namePrefix = namePrefix;
    }

    /**
     * Copies every value and flag one for one.
     */
    protected BoxEdges(BoxEdges other) {
        this.namePrefix = other.namePrefix;
        this.top = other.top;
        this.hasTop = other.hasTop;
        this.right = other.right;
        this.hasRight = other.hasRight;
        this.bottom = other.bottom;
        this.hasBottom = other.hasBottom;
        this.left = other.left;
        this.hasLeft = other.hasLeft;
    }

    public abstract Object deepClone();

    /**
     * Index 0 with flag swaps left and right; index 0 without flag, or any index other than 0 to
     * 2, returns an unchanged clone. For 1 and 2 with flag, top and right swap and so do bottom
     * and left. Without flag all four move round: top=1, right=2, bottom=3, left=4 gives top 4,
     * right 1, bottom 2, left 3.
     */
    protected final BoxEdges rotatedCopy(int index, boolean flag) {
        BoxEdges result = (BoxEdges)this.deepClone();
        switch (index) {
            case 0:
                if (flag) {
                    // Setters force the flag to true, so the source flag is copied right after
                    // each setter; this carries an unset edge across instead of marking it set.
                    result.setRight(this.left);
                    boolean hasLeft = this.hasLeft;
                    result.hasRight = hasLeft;
                    result.setLeft(this.right);
                    boolean hasRight = this.hasRight;
                    result.hasLeft = hasRight;
                }
                break;
            case 1:
            case 2:
                boolean topFlag;
                result.setTop(flag ? this.right : this.left);
                if (flag) topFlag = this.hasRight;
                else topFlag = this.hasLeft;
                result.hasTop = topFlag;
                result.setRight(this.top);
                boolean hasTop = this.hasTop;
                result.hasRight = hasTop;
                result.setBottom(flag ? this.left : this.right);
                boolean bottomFlag;
                if (flag) bottomFlag = this.hasLeft;
                else bottomFlag = this.hasRight;
                result.hasBottom = bottomFlag;
                result.setLeft(this.bottom);
                boolean hasBottom = this.hasBottom;
                result.hasLeft = hasBottom;
                break;
        }
        return result;
    }

    /**
     * Index 0 behaves as in rotatedCopy. For 1 and 2, top always takes right and bottom takes
     * left, while right and left take top and bottom (with flag) or bottom and top (without).
     * Example: top=1, right=2, bottom=3, left=4 without flag gives top 2, right 3, bottom 4, left
     * 1.
     */
    protected final BoxEdges mirroredCopy(int index, boolean flag) {
        BoxEdges result;
        boolean nextRight;
        result = (BoxEdges)this.deepClone();
        switch (index) {
            case 0:
                if (!flag) return result;
                result.setRight(this.left);
                boolean hasLeft = this.hasLeft;
                result.hasRight = hasLeft;
                result.setLeft(this.right);
                nextRight = this.hasRight;
                break;
            case 1:
            case 2:
                result.setTop(this.right);
                boolean hasRight = this.hasRight;
                result.hasTop = hasRight;
                result.setRight(flag ? this.top : this.bottom);
                boolean rightFlag;
                if (flag) rightFlag = this.hasTop;
                else rightFlag = this.hasBottom;
                result.hasRight = rightFlag;
                result.setBottom(this.left);
                boolean leftSet = this.hasLeft;
                result.hasBottom = leftSet;
                result.setLeft(flag ? this.bottom : this.top);
                if (flag) nextRight = this.hasBottom;
                else nextRight = this.hasTop;
                break;
            default:
                return result;
        }
        // Shared tail for both handled cases: nextRight holds the flag for the new left edge,
        // chosen in each branch.
        boolean leftFlag = nextRight;
        result.hasLeft = leftFlag;
        return result;
    }

    /**
     * An edge whose flag is clear is not written, even if its value is non-zero.
     */
    final void applyToStyle(CssStyle style) {
        if (hasTop) style.putNumberWithScale(namePrefix + "top", top, 4);
        if (hasRight) style.putNumberWithScale(namePrefix + "right", right, 4);
        if (hasBottom) style.putNumberWithScale(namePrefix + "bottom", bottom, 4);
        if (hasLeft) style.putNumberWithScale(namePrefix + "left", left, 4);
    }

    /**
     * A NaN result is skipped, leaving that edge's value and flag as they were; other values go
     * through the setters and mark the edge set.
     */
    protected final void readFromStyle(CssStyle style) {
        StyleProperties4 props;
        double topValue;
        if(!NumberUtil.isNaN(topValue = (props = style.toRules()).getDouble(namePrefix + "top"))) setTop(topValue);
        double rightValue;
        if(!NumberUtil.isNaN(rightValue = props.getDouble(namePrefix + "right"))) setRight(rightValue);
        double bottomValue;
        if(!NumberUtil.isNaN(bottomValue = props.getDouble(namePrefix + "bottom"))) setBottom(bottomValue);
        double leftValue;
        if(!NumberUtil.isNaN(leftValue = props.getDouble(namePrefix + "left"))) setLeft(leftValue);
    }

    final double getTop() {
        return top;
    }

    final void setTop(double top) {
        this.top = top;
        this.hasTop = true;
    }

    final boolean isTopSet() {
        return hasTop;
    }

    /**
     * Changes only the flag; the stored value stays, so setting the flag true again exposes the
     * old value.
     */
    final void setTopSet(boolean hasTop) {
        this.hasTop = hasTop;
    }

    final double getRight() {
        return right;
    }

    final void setRight(double right) {
        this.right = right;
        this.hasRight = true;
    }

    final boolean isRightSet() {
        return hasRight;
    }

    final void setRightSet(boolean hasRight) {
        this.hasRight = hasRight;
    }

    final double getBottom() {
        return bottom;
    }

    final void setBottom(double bottom) {
        this.bottom = bottom;
        this.hasBottom = true;
    }

    final boolean isBottomSet() {
        return hasBottom;
    }

    final void setBottomSet(boolean hasBottom) {
        this.hasBottom = hasBottom;
    }

    final double getLeft() {
        return left;
    }

    final void setLeft(double left) {
        this.left = left;
        this.hasLeft = true;
    }

    final boolean isLeftSet() {
        return hasLeft;
    }

    final void setLeftSet(boolean hasLeft) {
        this.hasLeft = hasLeft;
    }

    /**
     * Checks flags only; the values themselves are not examined.
     */
    final boolean isComplete() {
        if (hasTop && hasRight && hasBottom && hasLeft) return true;
        return false;
    }
}
