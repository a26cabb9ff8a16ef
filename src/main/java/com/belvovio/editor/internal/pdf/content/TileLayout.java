/*
 * Describes a rectangular area with a reading direction, a count and grid position fields, and
 * tests it against other areas. countVisibleTiles steps tiles the size of another layout's bounds
 * across this area, starting from that layout's corner. It counts the tiles that overlap by more
 * than half a unit in both directions, the same rule the two overlap tests use.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;

public class TileLayout {
    private RectF bounds;
    private PointF2 source;
    private boolean rightToLeft = false;
    private int count = 0;
    private int column = 0;
    private int row = 0;
    private int index = -1;

    public RectF getBounds() {
        return bounds;
    }

    public boolean isRightToLeft() {
        return rightToLeft;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public PointF2 getSource() {
        return source;
    }

    public TileLayout(float left, float top, float width, float height, boolean isRightToLeft, PointF2 source) {
        // A new RectF is built from the four numbers, while the other constructors keep the
        // caller's RectF by reference.
        this.bounds = new RectF();
        this.bounds.setX(left);
        this.bounds.setY(top);
        this.bounds.setWidth(width);
        this.bounds.setHeight(height);
        rightToLeft = isRightToLeft;
        count = 1;
        this.source = source;
    }

    public TileLayout(RectF bounds, boolean isRightToLeft, PointF2 source) {
        this.bounds = bounds;
        rightToLeft = isRightToLeft;
        count = 1;
        this.source = source;
    }

    public TileLayout(RectF bounds, boolean isRightToLeft, int count, PointF2 source) {
        this.bounds = bounds;
        rightToLeft = isRightToLeft;
        this.count = count;
        this.source = source;
    }

    public boolean contains(TileLayout subject) {
        RectF rect = subject.bounds;
        // True when this layout's bounds lie wholly inside subject's bounds, with touching edges
        // allowed; it does not test whether subject lies inside this one.
        if (bounds.getX() >= rect.getX() && bounds.getY() >= rect.getY() && bounds.getRight() <= rect.getRight()
                && bounds.getBottom() <= rect.getBottom()) {
            return true;
        }
        return false;
    }

    public int countVisibleTiles(TileLayout clipRect) {
        RectF subject = clipRect.bounds;
        // This local count hides the field of the same name, and the method leaves that field
        // unchanged.
        int count = 0;
        RectF rect = new RectF();

        int i = 0;
        // Column and row limits are the span ratio plus 2, compared as floats: a width of 100 and
        // a tile width of 30 give 5.33, so columns 0 to 5 are tried.
        while (i < bounds.getWidth() / subject.getWidth() + 2) {
            int j = 0;
            while (j < bounds.getHeight() / subject.getHeight() + 2) {
                if (isRightToLeft()) {
                    // Right-to-left layouts step columns leftward from the clip corner and others
                    // step rightward, while rows always step towards larger y.
                    rect.setX(subject.getX() - subject.getWidth() * i);
                } else {
                    rect.setX(subject.getX() + subject.getWidth() * i);
                }

                rect.setY(subject.getY() + subject.getHeight() * j);
                rect.setWidth(subject.getWidth());
                rect.setHeight(subject.getHeight());
                if (hasSignificantOverlap(rect, bounds)) {
                    count++;
                }

                if (isRightToLeft()) {
                    // The method leaves early with the running count once a tile lies past the far
                    // edge in the stepping direction and also starts below the bottom of this
                    // area.
                    if (rect.getRight() < bounds.getLeft() && rect.getTop() > bounds.getBottom()) {
                        return count;
                    }
                } else {
                    if (rect.getLeft() > bounds.getRight() && rect.getTop() > bounds.getBottom()) {
                        return count;
                    }
                }

                j++;
            }

            i++;
        }

        return 1;
    }

    static boolean hasSignificantOverlap(RectF rect1, RectF rect2) {
        // Check how much both rectangles overlap

        final float minimumSignificantOverlap = 0.5f;
        // The intersection is taken on a new RectF built from rect1's location and size rather
        // than on rect1 itself.
        RectF overlap = new RectF(rect1.getLocation(), rect1.getSize());
        overlap.intersect(rect2);

        // Both sides of the intersection must be more than 0.5, so a 10 by 0.5 strip does not
        // count.
        if ((overlap.getSize().getHeight() > minimumSignificantOverlap)
                && (overlap.getSize().getWidth() > minimumSignificantOverlap)) {
            return true;
        }

        return false;
    }

    public boolean overlapsSignificantly(TileLayout rect2) {
        // Check how much both rectangles overlap

        final float minimumSignificantOverlap = 0.5f;
        // Same test as hasSignificantOverlap, with rect2's bounds copied and intersected with this
        // layout's bounds.
        RectF overlap = new RectF(rect2.bounds.getLocation(), rect2.bounds.getSize());
        overlap.intersect(bounds);

        if ((overlap.getSize().getHeight() > minimumSignificantOverlap)
                && (overlap.getSize().getWidth() > minimumSignificantOverlap)) {
            return true;
        }

        return false;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
