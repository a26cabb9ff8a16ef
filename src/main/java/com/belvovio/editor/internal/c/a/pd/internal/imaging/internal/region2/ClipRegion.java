package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 Represents clipping region
 */
public class ClipRegion implements Iterable<Point2> {
    /**
     * The rectangles never overlap. Union and exclude keep this by splitting existing rectangles
     * around the new one.
     */
    private ObjectList<Rectangle2> rectangles;

    public ClipRegion() {
        this.rectangles = new ObjectList<Rectangle2>();
    }

    /**
     * Stores a clone, so later changes to initialRect do not reach the region.
     */
    public ClipRegion(Rectangle2 initialRect) {
        ObjectList<Rectangle2> results = new ObjectList<Rectangle2>();
        Rectangle2 clonedInitialRect = initialRect.Clone();
        results.addItem(clonedInitialRect);

        this.rectangles = results;
    }

    // methods
    private static ObjectList<Rectangle2> subtractRectangle(Rectangle2 currentRect, Rectangle2 rect) {
        // remove rect from current rectangle, keeping the parts of the surrounding zones that lie inside it
        ObjectList<Rectangle2> result = new ObjectList<Rectangle2>();
        Rectangle2[] zones = splitRectangle(currentRect, rect);
        for (Rectangle2 zone : zones) {
            zone.normalize();
            // When rect extends past currentRect, some zone sizes come out negative. normalize
            // flips those zones outside currentRect, and the contains and intersection checks keep
            // only parts inside it.
            if (currentRect.contains(zone)) {
                // w and h can be 0
                if (zone.getWidth() > 0 && zone.getHeight() > 0) {
                    result.addItem(zone);
                }
            }
            else if (currentRect.intersectsWith(zone)) {
                Rectangle2 intersect = Rectangle2.intersect(currentRect, zone);
                // w and h can be 0
                if (intersect.getWidth() > 0 && intersect.getHeight() > 0) {
                    result.addItem(intersect);
                }
            }
        }

        return result;
    }

    /**
     * Cuts along rect's edges. For current (0,0,10,10) and rect (3,3,4,4): T is (3,0,4,3), R is
     * (7,3,3,4), BR is (7,7,3,3). Together the eight zones cover current minus rect.
     */
    private static Rectangle2[] splitRectangle(Rectangle2 currentRect, Rectangle2 rect) {
        Rectangle2[] zones = new Rectangle2[8];

        zones[0] = new Rectangle2(currentRect.getX(), currentRect.getY(), rect.getX() - currentRect.getX(), rect.getY() - currentRect.getY()); // TL
        zones[1] = new Rectangle2(rect.getX(), currentRect.getY(), rect.getWidth(), rect.getY() - currentRect.getY()); // T
        zones[2] = new Rectangle2(rect.getRight(), currentRect.getY(), currentRect.getRight() - rect.getRight(), rect.getY() - currentRect.getY()); // TR
        zones[3] = new Rectangle2(rect.getRight(), rect.getY(), currentRect.getRight() - rect.getRight(), rect.getHeight()); // R
        zones[4] = new Rectangle2(rect.getRight(), rect.getBottom(), currentRect.getRight() - rect.getRight(), currentRect.getBottom() - rect.getBottom()); // BR
        zones[5] = new Rectangle2(rect.getX(), rect.getBottom(), rect.getWidth(), currentRect.getBottom() - rect.getBottom()); // B
        zones[6] = new Rectangle2(currentRect.getX(), rect.getBottom(), rect.getX() - currentRect.getX(), currentRect.getBottom() - rect.getBottom()); // BL
        zones[7] = new Rectangle2(currentRect.getX(), rect.getY(), rect.getX() - currentRect.getX(), rect.getHeight()); // L

        return zones;
    }

    /**
     Gets array of non-intersecting rectangles that represent this clipping region.

     @return A collection that contains the rectangles that represent this clipping region.
     */
    public final Rectangle2[] getRectangles() {
        // Returns a new array each call.
        return rectangles.toArray(new Rectangle2[0]);
    }

    /**
     Gets enumerator that enumerates clipping region points.
     */
    public final Traversable getEnumerator() {
        // Yields points rectangle by rectangle, each rectangle left to right, then top to bottom.
        return new RegionEnumerator(new ObjectList<Rectangle2>((Iterable<Rectangle2>) this.rectangles).iterator());
    }

    @Override
    public final Iterator2<Point2> iterator() {
        return this.getEnumerator();
    }

    /**
     Updates this region with the union with the specified rectangle.

     @param rect The rectangle to union with this region.
     @return Modified instance of region.
     */
    public final ClipRegion unionRectangle(Rectangle2 rect) {
        // The caller's rect is normalized in place and stored as the same object, not a copy.
        rect.normalize();
        ObjectList<Rectangle2> result = new ObjectList<Rectangle2>();
        Iterator<Rectangle2> en = this.rectangles.iterator();
        try {
            while (en.hasNext()) {
                Rectangle2 peek = en.next();
                if (peek.intersectsWith(rect)) {
                    // If one rectangle already covers rect, the region is left unchanged and the
                    // remaining rectangles are not visited.
                    if (peek.contains(rect)) {
                        return this;
                    }

                    // Rectangles inside rect are dropped. rect itself covers them once it is
                    // appended after the loop.
                    if (rect.contains(peek)) {
                        continue;
                    }

                    // keep the parts of the existing rectangle outside the new one,
                    // taken from the eight zones around it:
                    // | TL |   T   | TR |
                    // +----+-------+----+
                    // | L  |current|  R |
                    // +----+-------+----+
                    // | BL |   B   | BR |
                    result.addRange(subtractRectangle(peek, rect));
                }
                else {
                    // doesn't intersect with clip rectangle
                    result.addItem(peek);
                }
            }
        }
        finally {
            // The iterator is disposed when it supports it, also on the early return above.
            if (TypeHelper.isInstance(en, Disposable.class)) {
                ((Disposable) en).dispose();
            }
        }

        // Added once, after every overlapping rectangle has been cut away, so the list stays
        // non-overlapping.
        result.addItem(rect);

        this.rectangles = result;
        return this;
    }

    /**
     Updates this region to exclude specified rectangle

     @param rect The rectangle to exclude from this region.
     @return Modified instance of region.
     */
    public final ClipRegion excludeRectangle(Rectangle2 rect) {
        // Unlike union, rect is not added. Only the parts of each rectangle outside it remain.
        rect.normalize();

        ObjectList<Rectangle2> result = new ObjectList<Rectangle2>();
        Iterator<Rectangle2> en = this.rectangles.iterator();
        try {
            while (en.hasNext()) {
                Rectangle2 peek = en.next();
                if (peek.intersectsWith(rect)) {
                    if (rect.contains(peek)) {
                        continue;
                    }

                    result.addRange(subtractRectangle(peek, rect));
                }
                else {
                    // doesn't intersect with clip rectangle
                    result.addItem(peek);
                }
            }
        }
        finally {
            if (en instanceof Disposable) {
                ((Disposable) en).dispose();
            }
        }

        this.rectangles = result;
        return this;
    }

    /**
     Determines whether the point, defined with coordinates x and y are contained within this region.

     @param x The X coordinate of the point to test.
     @param y The Y coordinate of the point to test.
     @return true if point are contained within this region; otherwise, false.
     */
    public final boolean containsPoint(int x, int y) {
        Iterator<Rectangle2> en = this.rectangles.iterator();
        try {
            while (en.hasNext()) {
                // Returns on the first rectangle that contains the point.
                if (en.next().contains(x, y)) {
                    return true;
                }
            }
        }
        finally {
            if (en instanceof Disposable) {
                ((Disposable) en).dispose();
            }
        }

        return false;
    }

    /**
     Determines whether the point specified with {@code p} are contained within this region.

     @param p The point to test.
     @return true if point are contained within this region; otherwise, false.
     */
    public final boolean containsPoint(Point2 p) {
        return containsPoint(p.getX(), p.getY());
    }
}
