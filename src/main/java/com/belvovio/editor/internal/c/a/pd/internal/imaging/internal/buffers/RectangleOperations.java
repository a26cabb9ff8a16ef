/*
 * Geometry helpers on integer rectangles. tile splits a region into a row-major grid of cells no
 * larger than a given tile size. subtract returns the pieces of one rectangle not covered by
 * another, working out the overlap by counting how many corners of one rectangle lie inside the
 * other and emitting a fixed set of strips for each count. The private collector drops strips with
 * zero or negative size, so a case may yield fewer rectangles than its maximum. Both methods
 * return new lists, and subtract stores copies of the strips it keeps.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public final class RectangleOperations {

    /**
     * Example with region (0,0,5,3) and tile 2x2: first row (0,0,2,2), (2,0,2,2), (4,0,1,2), then
     * (0,2,2,1), (2,2,2,1), (4,2,1,1), six cells with total area 15. Only the tile's width and
     * height are used; its position is ignored.
     */
    public static ObjectList<Rectangle2> tile(Rectangle2 regionRectangle, Rectangle2 tileRectangle) {
        ObjectList<Rectangle2> rectangles = new ObjectList<Rectangle2>();
        int x = 0;
        int y = 0;

        // The loop stops once the summed cell area reaches the region's area; an empty region
        // gives an empty list straight away.
        int totalArea = regionRectangle.getWidth() * regionRectangle.getHeight();
        int filledArea = 0;

        while (filledArea < totalArea) {

            // A tile larger than the region is clamped to the region's size.
            int cellWidth = ExtendedMath.min(regionRectangle.getWidth(), tileRectangle.getWidth());
            int cellHeight = ExtendedMath.min(regionRectangle.getHeight(), tileRectangle.getHeight());

            // Cells at the right and bottom edges are clipped to what is left of the region, as
            // with the 1-wide column in the 5-wide example.
            if (x + cellWidth > regionRectangle.getWidth()) {
                cellWidth = regionRectangle.getWidth() - x;
            }
            if (y + cellHeight > regionRectangle.getHeight()) {
                cellHeight = regionRectangle.getHeight() - y;
            }

            // x and y are relative to the region; the region's origin is added only here.
            rectangles.addItem(new Rectangle2(x + regionRectangle.getX(), y + regionRectangle.getY(), cellWidth, cellHeight));

            boolean lineFinished = false;
            // Reaching the right edge wraps x to 0 and marks the row finished, so y moves down by
            // this row's (possibly clipped) height.
            if (x + cellWidth >= regionRectangle.getWidth()) {
                cellWidth = regionRectangle.getWidth() - x;
                x = 0;
                lineFinished = true;
            } else {
                x += cellWidth;
            }

            if (lineFinished) {
                if (y + cellHeight >= regionRectangle.getHeight()) {
                    cellHeight = regionRectangle.getHeight() - y;
                }
                y += cellHeight;
            }

            // Uses the clipped size of the cell just emitted, so the sum matches the region area
            // exactly when the last cell ends.
            filledArea += cellWidth * cellHeight;
        }

        return rectangles;
    }

    /**
     * Returns the parts of the first rectangle left after removing the second. Each case emits
     * strips in a fixed order: top, left, right, bottom, as they apply.
     */
    public static ObjectList<Rectangle2> subtract(Rectangle2 thisRectangleThatEqualsOne, Rectangle2 thisRectangleThatEqualsTwo) {
        final RectangleCollector rectCollect = new RectangleCollector();

        // An empty input or no overlap gives an empty list, not the first rectangle.
        if (thisRectangleThatEqualsOne.isEmpty() || thisRectangleThatEqualsTwo.isEmpty() ||
                !thisRectangleThatEqualsOne.intersectsWith(thisRectangleThatEqualsTwo.Clone())) {
            return rectCollect.getRectangles();
        }

        // When the second rectangle covers the first entirely, nothing remains.
        if (thisRectangleThatEqualsTwo.contains(thisRectangleThatEqualsOne.Clone())) {
            return rectCollect.getRectangles();
        }

        // Corners come in the order top-left, top-right, bottom-right, bottom-left; the count of
        // the second's corners inside the first selects the case.
        Point2[] corners = getCorners(thisRectangleThatEqualsTwo.Clone());
        int insides = 0;
        for (Point2 poit : corners) {
            if (thisRectangleThatEqualsOne.contains(poit.Clone())) {
                insides++;
            }
        }

        switch (insides) {
            case 0: {
                // No vertex is inside of original rectangle.
                corners = getCorners(thisRectangleThatEqualsOne.Clone());
                insides = 0;
                // When no corner of the second lies in the first, the test is reversed: the
                // first's corners are checked against the second, widened and heightened by one,
                // so points up to one unit past its right and bottom also count.
                Rectangle2 cutRect = new Rectangle2(
                        thisRectangleThatEqualsTwo.getLeft(),
                        thisRectangleThatEqualsTwo.getTop(),
                        thisRectangleThatEqualsTwo.getWidth() + 1,
                        thisRectangleThatEqualsTwo.getHeight() + 1);
                for (Point2 corner : corners) {
                    if (cutRect.contains(corner.Clone())) {
                        insides++;
                    }
                }

                switch (insides) {
                    case 0: {
                        // 2 rectangles, no vertices inside: either left and right parts or top and bottom parts.
                        if (thisRectangleThatEqualsTwo.getLeft() > thisRectangleThatEqualsOne.getLeft()) {
                            rectCollect.add(new Rectangle2(thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsOne.getTop(),
                                    thisRectangleThatEqualsTwo.getLeft() - thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsOne.getHeight()));

                            rectCollect.add(new Rectangle2(thisRectangleThatEqualsTwo.getRight(), thisRectangleThatEqualsOne.getTop(),
                                    thisRectangleThatEqualsOne.getRight() - thisRectangleThatEqualsTwo.getRight(), thisRectangleThatEqualsOne.getHeight()));
                        } else {
                            rectCollect.add(new Rectangle2(thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsOne.getTop(),
                                    thisRectangleThatEqualsOne.getWidth(), thisRectangleThatEqualsTwo.getTop() - thisRectangleThatEqualsOne.getTop()));

                            rectCollect.add(new Rectangle2(thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsTwo.getBottom(),
                                    thisRectangleThatEqualsOne.getWidth(), thisRectangleThatEqualsOne.getBottom() - thisRectangleThatEqualsTwo.getBottom()));
                        }
                        break;
                    }
                    case 2: {
                        // 2 vertices inside the cut rect: 1 rectangle remains on the opposite side.
                        if (thisRectangleThatEqualsTwo.contains(corners[0].Clone())) {
                            if (thisRectangleThatEqualsTwo.contains(corners[1].Clone())) {
                                rectCollect.add(new Rectangle2(thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsTwo.getBottom(),
                                        thisRectangleThatEqualsOne.getWidth(), thisRectangleThatEqualsOne.getBottom() - thisRectangleThatEqualsTwo.getBottom()));
                            } else {
                                rectCollect.add(new Rectangle2(thisRectangleThatEqualsTwo.getRight(), thisRectangleThatEqualsOne.getTop(),
                                        thisRectangleThatEqualsOne.getRight() - thisRectangleThatEqualsTwo.getRight(), thisRectangleThatEqualsOne.getHeight()));
                            }
                        } else {
                            if (thisRectangleThatEqualsTwo.contains(corners[1].Clone())) {
                                rectCollect.add(new Rectangle2(thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsOne.getTop(),
                                        thisRectangleThatEqualsTwo.getLeft() - thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsOne.getHeight()));
                            } else {
                                rectCollect.add(new Rectangle2(thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsOne.getTop(),
                                        thisRectangleThatEqualsOne.getWidth(), thisRectangleThatEqualsTwo.getTop() - thisRectangleThatEqualsOne.getTop()));
                            }
                        }
                        break;
                    }
                    default:
                        // Any other count of the first's corners gives a shape this method does
                        // not split, and it throws.
                        throw new ArgumentFormatException("Unexpected number of vertex.");
                }
                break;
            }
            case 1: {
                // 2 rectangles at maximum, one vertex inside.
                if (thisRectangleThatEqualsOne.contains(corners[0].Clone())) {
                    rectCollect.add(new Rectangle2(thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsOne.getTop(), thisRectangleThatEqualsOne.getWidth(), thisRectangleThatEqualsTwo.getTop() - thisRectangleThatEqualsOne.getTop()));
                    rectCollect.add(new Rectangle2(thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsTwo.getTop(), thisRectangleThatEqualsTwo.getLeft() - thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsOne.getBottom() - thisRectangleThatEqualsTwo.getTop()));
                } else if (thisRectangleThatEqualsOne.contains(corners[1].Clone())) {
                    rectCollect.add(new Rectangle2(thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsOne.getTop(), thisRectangleThatEqualsOne.getWidth(), thisRectangleThatEqualsTwo.getTop() - thisRectangleThatEqualsOne.getTop()));
                    rectCollect.add(new Rectangle2(thisRectangleThatEqualsTwo.getRight(), thisRectangleThatEqualsTwo.getTop(), thisRectangleThatEqualsOne.getRight() - thisRectangleThatEqualsTwo.getRight(), thisRectangleThatEqualsOne.getBottom() - thisRectangleThatEqualsTwo.getTop()));
                } else if (thisRectangleThatEqualsOne.contains(corners[2].Clone())) {
                    rectCollect.add(new Rectangle2(thisRectangleThatEqualsTwo.getRight(), thisRectangleThatEqualsOne.getTop(), thisRectangleThatEqualsOne.getRight() - thisRectangleThatEqualsTwo.getRight(), thisRectangleThatEqualsTwo.getBottom() - thisRectangleThatEqualsOne.getTop()));
                    rectCollect.add(new Rectangle2(thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsTwo.getBottom(), thisRectangleThatEqualsOne.getWidth(), thisRectangleThatEqualsOne.getBottom() - thisRectangleThatEqualsTwo.getBottom()));
                } else {
                    rectCollect.add(new Rectangle2(thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsOne.getTop(), thisRectangleThatEqualsTwo.getLeft() - thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsTwo.getBottom() - thisRectangleThatEqualsOne.getTop()));
                    rectCollect.add(new Rectangle2(thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsTwo.getBottom(), thisRectangleThatEqualsOne.getWidth(), thisRectangleThatEqualsOne.getBottom() - thisRectangleThatEqualsTwo.getBottom()));
                }

                break;
            }
            case 2: {
                // 3 rectangles at maximum, 2 vertices inside, both either Left/Right or Top/Bottom.
                if (thisRectangleThatEqualsOne.contains(corners[0].Clone())) {
                    if (thisRectangleThatEqualsOne.contains(corners[1].Clone())) {
                        // Top/Bottom
                        rectCollect.add(new Rectangle2(thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsOne.getTop(), thisRectangleThatEqualsOne.getWidth(), thisRectangleThatEqualsTwo.getTop() - thisRectangleThatEqualsOne.getTop()));
                        rectCollect.add(new Rectangle2(thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsTwo.getTop(), thisRectangleThatEqualsTwo.getLeft() - thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsOne.getBottom() - thisRectangleThatEqualsTwo.getTop()));
                        rectCollect.add(new Rectangle2(thisRectangleThatEqualsTwo.getRight(), thisRectangleThatEqualsTwo.getTop(), thisRectangleThatEqualsOne.getRight() - thisRectangleThatEqualsTwo.getRight(), thisRectangleThatEqualsOne.getBottom() - thisRectangleThatEqualsTwo.getTop()));
                    } else {
                        // Left/Right
                        rectCollect.add(new Rectangle2(thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsOne.getTop(), thisRectangleThatEqualsOne.getWidth(), thisRectangleThatEqualsTwo.getTop() - thisRectangleThatEqualsOne.getTop()));
                        rectCollect.add(new Rectangle2(thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsTwo.getTop(), thisRectangleThatEqualsTwo.getLeft() - thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsTwo.getHeight()));
                        rectCollect.add(new Rectangle2(thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsTwo.getBottom(), thisRectangleThatEqualsOne.getWidth(), thisRectangleThatEqualsOne.getBottom() - thisRectangleThatEqualsTwo.getBottom()));
                    }
                } else {
                    if (thisRectangleThatEqualsOne.contains(corners[1].Clone())) {
                        // Left/Right
                        rectCollect.add(new Rectangle2(thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsOne.getTop(), thisRectangleThatEqualsOne.getWidth(), thisRectangleThatEqualsTwo.getTop() - thisRectangleThatEqualsOne.getTop()));
                        rectCollect.add(new Rectangle2(thisRectangleThatEqualsTwo.getRight(), thisRectangleThatEqualsTwo.getTop(), thisRectangleThatEqualsOne.getRight() - thisRectangleThatEqualsTwo.getRight(), thisRectangleThatEqualsTwo.getHeight()));
                        rectCollect.add(new Rectangle2(thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsTwo.getBottom(), thisRectangleThatEqualsOne.getWidth(), thisRectangleThatEqualsOne.getBottom() - thisRectangleThatEqualsTwo.getBottom()));

                    } else {
                        // Top/Bottom
                        rectCollect.add(new Rectangle2(thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsOne.getTop(), thisRectangleThatEqualsTwo.getLeft() - thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsTwo.getBottom() - thisRectangleThatEqualsOne.getTop()));
                        rectCollect.add(new Rectangle2(thisRectangleThatEqualsTwo.getRight(), thisRectangleThatEqualsOne.getTop(), thisRectangleThatEqualsOne.getRight() - thisRectangleThatEqualsTwo.getRight(), thisRectangleThatEqualsTwo.getBottom() - thisRectangleThatEqualsOne.getTop()));
                        rectCollect.add(new Rectangle2(thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsTwo.getBottom(), thisRectangleThatEqualsOne.getWidth(), thisRectangleThatEqualsOne.getBottom() - thisRectangleThatEqualsTwo.getBottom()));
                    }
                }

                break;
            }
            case 4: {
                // All vertices inside: up to 4 rectangles around the cut rectangle.
                rectCollect.add(new Rectangle2(thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsOne.getTop(), thisRectangleThatEqualsOne.getWidth(), thisRectangleThatEqualsTwo.getTop() - thisRectangleThatEqualsOne.getTop()));
                rectCollect.add(new Rectangle2(thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsTwo.getTop(), thisRectangleThatEqualsTwo.getLeft() - thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsTwo.getHeight()));
                rectCollect.add(new Rectangle2(thisRectangleThatEqualsTwo.getRight(), thisRectangleThatEqualsTwo.getTop(), thisRectangleThatEqualsOne.getRight() - thisRectangleThatEqualsTwo.getRight(), thisRectangleThatEqualsTwo.getHeight()));
                rectCollect.add(new Rectangle2(thisRectangleThatEqualsOne.getLeft(), thisRectangleThatEqualsTwo.getBottom(), thisRectangleThatEqualsOne.getWidth(), thisRectangleThatEqualsOne.getBottom() - thisRectangleThatEqualsTwo.getBottom()));
                break;
            }
            default:
                // For axis-aligned rectangles, three contained corners imply the fourth, so a
                // count of 3 never reaches a valid case and throws here.
                throw new ArgumentFormatException("Unexpected number of vertex.");
        }

        return rectCollect.getRectangles();
    }

    /**
     * Uses getRight and getBottom as the far coordinates, so corners 1 to 3 sit on the rectangle's
     * right and bottom bounds.
     */
    private static Point2[] getCorners(Rectangle2 rect) {
        return new Point2[]{
                new Point2(rect.getLeft(), rect.getTop()),
                new Point2(rect.getRight(), rect.getTop()),
                new Point2(rect.getRight(), rect.getBottom()),
                new Point2(rect.getLeft(), rect.getBottom())
        };
    }

    private RectangleOperations() {
        // do not create instance of this helper class
    }

    /**
     * Accumulates result strips for subtract, keeping only strips with positive area.
     */
    private static class RectangleCollector {
        private final ObjectList<Rectangle2> rectangles;

        public RectangleCollector() {
            this.rectangles = new ObjectList<Rectangle2>();
        }

        /**
         * Returns the live list rather than a copy.
         */
        public final ObjectList<Rectangle2> getRectangles() {
            return rectangles;
        }

        public final void add(final Rectangle2 rect) {
            // Strips whose computed width or height is zero or negative are dropped here, so
            // callers can emit every candidate strip without checking it first. Kept strips are
            // stored as clones.
            if (rect.getWidth() > 0 && rect.getHeight() > 0) {
                rectangles.addItem(rect.Clone());
            }
        }
    }
}
