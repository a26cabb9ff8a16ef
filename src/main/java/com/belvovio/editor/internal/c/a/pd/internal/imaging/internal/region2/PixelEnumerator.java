package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 Enumerates points from rectangle being moved over rectangle area from left to right and from top to bottom.
 */
public class PixelEnumerator implements Traversable {
    private final Rectangle2 area = new Rectangle2();
    private final boolean empty;
    private int currentX;
    private int currentY;

    /**
     * The caller's rectangle is normalized in place, and only then copied.
     */
    public PixelEnumerator(Rectangle2 area) {
        area.normalize();
        area.CloneTo(this.area);

        this.reset();
        // A zero width or height makes hasNext always return false.
        this.empty = this.area.getWidth() == 0 || this.area.getHeight() == 0;
    }

    // methods
    @Override
    public void remove() {
        throw new NotImplementedException("remove");
    }

    /**
     Gets current position.
     */
    public final Point2 getCurrentPoint() {
        return new Point2(this.currentX, this.currentY);
    }

    /**
     Gets current horizontal position.
     */
    @Override
    public final int getCurrentX() {
        return this.currentX;
    }

    /**
     Gets current vertical position.
     */
    @Override
    public final int getCurrentY() {
        return this.currentY;
    }

    /**
     Disposes this object.
     */
    @Override
    public final void dispose() {
        //Nothing to dispose in this case
    }

    /**
     Move to the next position.

     @return true if position is set - enumerator not ended, false - enumerator ended
     */
    @Override
    public final boolean hasNext() {
        // Right and bottom are exclusive. For area (2,3,2,1): (2,3), then (3,3), then X reaches 4,
        // Y becomes 4, and the call returns false.
        if (!this.empty && this.currentY < this.area.getBottom()) {
            this.currentX++;
            if (this.currentX >= this.area.getRight()) {
                this.currentX = this.area.getX();
                this.currentY++;
                return this.currentY < this.area.getBottom();
            }

            return true;
        }

        return false;
    }

    /**
     Reset global position - set position to before first point.
     */
    @Override
    public final void reset() {
        // X starts one left of the area, so the first hasNext lands on the top-left pixel.
        this.currentX = this.area.getX() - 1;
        this.currentY = this.area.getY();
    }

    @Override
    public Object next() {
        // Reports the position set by the last hasNext without moving.
        return this.getCurrentPoint();
    }
}
