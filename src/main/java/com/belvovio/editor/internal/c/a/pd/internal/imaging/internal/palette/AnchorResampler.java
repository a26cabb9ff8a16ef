/*
 * Crops an image to a destination-sized window placed at one corner or at the centre of the
 * source, and streams the result to an inner pixel processor without scaling. The constructor
 * places that window in source coordinates and starts a cursor at its top-left corner. Each
 * process call copies the part of an incoming source band that overlaps the current tile into a
 * tile buffer. Once the band reaches the tile's bottom, the tile goes to the inner processor in
 * window-relative coordinates and the cursor moves on. The tile, the buffer and the cursor all
 * carry over from one call to the next.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

class AnchorResampler extends Resampler {

    /**
     * Sized to the pixels still to emit. It starts as the whole window, is reallocated for each
     * remaining block or row remnant, and becomes null when the window is done, after which
     * process does nothing.
     */
    private PixelBuffer tiles;
    /**
     * tileRect is the window in source coordinates. tile is the part being filled, and it is empty
     * when a new one must be chosen. localTile is tile shifted so that the window's top-left
     * corner is (0,0).
     */
    private Rectangle2 tileRect = new Rectangle2(), tile = new Rectangle2(), localTile = new Rectangle2();
    /**
     * Source-coordinate start of the next tile. It moves right across the window and wraps to the
     * window's left edge one tile height lower.
     */
    private int cursorX, cursorY;

    public AnchorResampler(int resizeType, int srcWidth, int srcHeight, int dstWidth, int dstHeight, PixelProcessor inner) {
        super(srcWidth, srcHeight, dstWidth, dstHeight, inner);

        tiles = ColorConverter2.createBuffer(new Rectangle2(0, 0, getDstWidth(), getDstHeight()));

        // Calculate tile rectangle in unscaled source image coordinates.
        switch (resizeType) {
            case ResizeType2.LeftTopToLeftTop:
                tileRect = new Rectangle2(0, 0, getDstWidth(), getDstHeight());
                break;

            case ResizeType2.RightTopToRightTop:
                tileRect = new Rectangle2(getSrcWidth() - getDstWidth(), 0, getDstWidth(), getDstHeight());
                break;

            case ResizeType2.RightBottomToRightBottom:
                tileRect = new Rectangle2(getSrcWidth() - getDstWidth(), getSrcHeight() - getDstHeight(), getDstWidth(), getDstHeight());
                break;

            case ResizeType2.LeftBottomToLeftBottom:
                tileRect = new Rectangle2(0, getSrcHeight() - getDstHeight(), getDstWidth(), getDstHeight());
                break;

            case ResizeType2.CenterToCenter:
                tileRect = new Rectangle2((getSrcWidth() - getDstWidth()) / 2, (getSrcHeight() - getDstHeight()) / 2, getDstWidth(), getDstHeight());
                break;

            default:
                // Any other value, including None and the two resampling types, is rejected here.
                throw new ArgumentOutOfRangeException("resizeType", "The resize type is not supported.");
        }

        cursorX = tileRect.getLeft();
        cursorY = tileRect.getTop();
    }

    @Override
    public void process(Rectangle2 source, int[] indices, Point2 topLeft, Point2 bottomRight) {
        if (tiles != null) {
            boolean finished;

            do {
                finished = false;

                // A new tile is chosen only after the previous one was emitted. When the cursor is
                // at the window's left edge and the buffer is as wide as the window, the tile is
                // the whole buffer as a block. Otherwise it is a one-row strip ending at the
                // window's right edge.
                if (tile.isEmpty()) {
                    // Calculate tile rectangle in unscaled source image coordinates.
                    int tileRight = cursorX + tiles.getBounds().getWidth();
                    if ((cursorX == tileRect.getLeft()) && (tileRight == tileRect.getRight())) {
                        int tileBottom = cursorY + tiles.getBounds().getHeight();
                        if (tileBottom > tileRect.getBottom()) {
                            tileBottom = tileRect.getBottom();
                        }

                        tile = new Rectangle2(cursorX, cursorY, tiles.getBounds().getWidth(), tileBottom - cursorY);
                    } else {
                        if (tileRight > tileRect.getRight()) {
                            tileRight = tileRect.getRight();
                        }

                        tile = new Rectangle2(cursorX, cursorY, tileRight - cursorX, 1);
                    }

                    // Calculate relative bounds.
                    localTile = new Rectangle2(tile.getLeft() - tileRect.getLeft(), tile.getTop() - tileRect.getTop(), tile.getWidth(), tile.getHeight());
                }

                // offsetX and offsetY locate the overlap in the band's indices array, whose row
                // stride is the source width. The shifted intersection locates the same overlap in
                // the tile buffer, whose row stride is the tile width.
                Rectangle2 intersection = Rectangle2.intersect(source, tile);
                if ((intersection.getWidth() > 0) && (intersection.getHeight() > 0)) {
                    Point2 location = new Point2(intersection.getX(), intersection.getY());
                    int offsetX = location.getX() - source.getLeft();
                    int offsetY = location.getY() - source.getTop();
                    intersection.offset(-tile.getLeft(), -tile.getTop());
                    int[] tilePixels = tiles.getPixels();
                    for (int y = intersection.getTop(); y < intersection.getBottom(); y++) {
                        int index = offsetX + ((offsetY + y) - intersection.getTop()) * source.getWidth();
                        for (int x = intersection.getLeft(); x < intersection.getRight(); x++) {
                            int value = indices[index++];
                            tilePixels[x + y * localTile.getWidth()] = value;
                        }
                    }
                }

                // The tile counts as complete when its part inside the image is empty, or ends at
                // or before the band's right and bottom edges. A tile spanning several bands is
                // therefore emitted only on the band that reaches its bottom.
                Rectangle2 finishedTile = Rectangle2.intersect(new Rectangle2(0, 0, getSrcWidth(), getSrcHeight()), tile.copy());
                finishedTile.CloneTo(intersection);
                if (((intersection.getWidth() == 0) || (intersection.getHeight() == 0))
                        || ((intersection.getRight() <= source.getRight()) && (intersection.getBottom() <= source.getBottom()))) {
                    getInner().process(localTile.copy(), tiles.getPixels(), new Point2(localTile.getX(), localTile.getY()), new Point2(localTile.getRight(), localTile.getBottom()));

                    // Example: with window (20,20,60,40) and a full-size first tile, cursorX
                    // becomes 80 after emitting, which equals the right edge, so the cursor wraps
                    // to (20,60).
                    cursorX += tile.getWidth();
                    if (cursorX == tileRect.getRight()) {
                        cursorY += tile.getHeight();
                        cursorX = tileRect.getLeft();
                    }

                    Rectangle2.getEmpty().CloneTo(tile);

                    // When the cursor is at the left edge, the next buffer covers everything left
                    // below it; otherwise it covers the rest of the current row. In the example
                    // the remaining height is 60-60=0, so tiles becomes null and the window is
                    // finished.
                    Rectangle2 nextTileRect = new Rectangle2();
                    if (cursorX == tileRect.getLeft()) {
                        nextTileRect = new Rectangle2(0, 0, tileRect.getWidth(), tileRect.getBottom() - cursorY);
                    } else {
                        nextTileRect = new Rectangle2(0, 0, tileRect.getRight() - cursorX, 1);
                    }

                    if ((nextTileRect.getWidth() > 0) && (nextTileRect.getHeight() > 0)) {
                        tiles = ColorConverter2.createBuffer(nextTileRect.copy());
                        // The loop runs again on this same band when the new cursor still lies
                        // inside the band, or when the band reaches the image's bottom-right
                        // corner. Otherwise the next tile waits for the next call.
                        if (((cursorY < source.getBottom()) && (cursorX < source.getRight()))
                                || ((source.getBottom() == getSrcHeight()) && (source.getRight() == getSrcWidth()))) {
                            finished = true;
                        }
                    } else {
                        tiles = null;
                    }
                }
            } while (finished);
        }
    }
}
