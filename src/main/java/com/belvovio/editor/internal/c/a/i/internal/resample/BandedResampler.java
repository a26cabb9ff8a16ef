/*
 * Crops the source to a target-sized window fixed at a chosen corner or at the center. It gathers
 * streamed source pixels into tiles and passes each finished tile to the inner processor in target
 * coordinates. The constructor fixes the window (anchor) and allocates the first tile. Each
 * process call copies its chunk into the current band; once the band's end is covered, it flushes
 * the tile, advances nextX/nextY and allocates the next tile. A band counts as complete only by
 * checking the right and bottom edges of the incoming chunk.
 */
package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.pixels.PixelProcessor;

class BandedResampler extends ResizeStrategy {
    /**
     * The target-sized window in source coordinates, always targetWidth by targetHeight; parts of
     * it may fall outside the source when the target is larger.
     */
    private IntRectangle anchor = new IntRectangle();
    /**
     * Buffer for the band being filled; set to null once no rows remain, after which process
     * returns at once.
     */
    private Tile tiles;
    private IntRectangle currentRect = new IntRectangle();
    private IntRectangle destRect = new IntRectangle();
    /**
     * Source coordinates where the next band starts; they begin at the anchor's top-left corner.
     */
    private int nextX;
    private int nextY;

    public BandedResampler(int resizeType, int sourceWidth, int sourceHeight, int targetWidth, int targetHeight, PixelProcessor innerSource) {
        super(sourceWidth, sourceHeight, targetWidth, targetHeight, innerSource);

        tiles = ImageAllocator.createBitmap(new IntRectangle(0, 0, this.getTargetWidth(), this.getTargetHeight()));
        switch (resizeType) {
            case ResizeType2.LeftTopToLeftTop:
                anchor = new IntRectangle(0, 0, this.getTargetWidth(), this.getTargetHeight());
                break;
            case ResizeType2.RightTopToRightTop:
                anchor = new IntRectangle(this.getSourceWidth() - this.getTargetWidth(),
                        0, this.getTargetWidth(), this.getTargetHeight());
                break;
            case ResizeType2.RightBottomToRightBottom:
                anchor = new IntRectangle(this.getSourceWidth() - this.getTargetWidth(),
                        this.getSourceHeight() - this.getTargetHeight(), this.getTargetWidth(), this.getTargetHeight());
                break;
            case ResizeType2.LeftBottomToLeftBottom:
                anchor = new IntRectangle(0,
                        this.getSourceHeight() - this.getTargetHeight(), this.getTargetWidth(), this.getTargetHeight());
                break;
            case ResizeType2.CenterToCenter:
                // Integer division puts an odd leftover pixel on the right or bottom: source
                // 101x80 and target 60x50 give anchor (20, 15, 60, 50), leaving 21 columns on the
                // right.
                anchor = new IntRectangle((this.getSourceWidth() - this.getTargetWidth()) / 2,
                        (this.getSourceHeight() - this.getTargetHeight()) / 2, this.getTargetWidth(), this.getTargetHeight());
                break;
            default:
                throw new ArgumentOutOfRangeException("resizeType", "The resize type is not supported.");
        }

        nextX = anchor.getLeft();
        nextY = anchor.getTop();
    }

    // Copies incoming source pixels into the current tile and hands each completed tile to the inner processor.
    @Override
    public void process(IntRectangle sourceRect, int[] sourcePixels, Point2 sourceOffset, Point2 destOffset) {
        if (tiles == null) return;

        boolean effective;
        do {
            effective = false;
            // A new band is built only after the previous one was flushed and currentRect reset to
            // empty.
            if (currentRect.isEmpty()) {
                int right = nextX + tiles.getBounds().getWidth();
                // At the start of a row, with a tile spanning the full anchor width, the band
                // covers as many rows as the tile holds, clipped to the anchor bottom.
                if (nextX == anchor.getLeft() && right == anchor.getRight()) {
                    int bottom = nextY + tiles.getBounds().getHeight();
                    if (bottom > anchor.getBottom()) bottom = anchor.getBottom();

                    currentRect = new IntRectangle(nextX, nextY, tiles.getBounds().getWidth(), bottom - nextY);
                }
                else {
                    if (right > anchor.getRight()) right = anchor.getRight();
                    // Otherwise the band is the rest of the current row, one pixel high and
                    // clipped to the anchor's right edge.
                    currentRect = new IntRectangle(nextX, nextY, right - nextX, 1);
                }

                // destRect is the band relative to the anchor, so a band at (20, 15) with anchor
                // (20, 15) lands at target (0, 0).
                destRect = new IntRectangle(currentRect.getLeft() - anchor.getLeft(), currentRect.getTop() - anchor.getTop(), currentRect.getWidth(), currentRect.getHeight());
            }

            IntRectangle firstIntersection = IntRectangle.intersect(sourceRect, currentRect);
            if (firstIntersection.getWidth() > 0 && firstIntersection.getHeight() > 0) {
                Point2 firstIntersectionLocation = firstIntersection.getLocation();
                // offsetX/offsetY locate the overlap inside sourcePixels, which is row-major with
                // stride sourceRect width; the tile uses stride destRect width.
                int offsetX = firstIntersectionLocation.getXCoord() - sourceRect.getLeft();
                int offsetY = firstIntersectionLocation.getYCoord() - sourceRect.getTop();
                firstIntersection.offset(-currentRect.getLeft(), -currentRect.getTop());
                int[] tilePixels = tiles.getPixels();
                for (int y = firstIntersection.getTop(); y < firstIntersection.getBottom(); y++) {
                    int sourceIndex = offsetX + (offsetY + y - firstIntersection.getTop()) * sourceRect.getWidth();
                    for (int x = firstIntersection.getLeft(); x < firstIntersection.getRight(); x++) {
                        int sourceColor = sourcePixels[sourceIndex++];
                        tilePixels[x + y * destRect.getWidth()] = sourceColor;
                    }
                }
            }

            // Clips the band to the source bounds; an empty result means the band lies wholly
            // outside the source and is flushed without waiting for data.
            IntRectangle secondIntersection = IntRectangle.intersect(new IntRectangle(0, 0, this.getSourceWidth(), this.getSourceHeight()), currentRect.copy());
            secondIntersection.CloneTo(firstIntersection);
            // The band is complete once its clipped right and bottom edges are within the chunk
            // just received.
            if (secondIntersection.getWidth() == 0 || secondIntersection.getHeight() == 0 || (secondIntersection.getRight() <= sourceRect.getRight() && secondIntersection.getBottom() <= sourceRect.getBottom())) {
                this.getInnerSource().process(destRect.copy(), tiles.getPixels(), destRect.getLocation().copy(), new Point2(destRect.getRight(), destRect.getBottom()));
                nextX += currentRect.getWidth();
                if (nextX == anchor.getRight()) {
                    nextY += currentRect.getHeight();
                    nextX = anchor.getLeft();
                }

                IntRectangle.getEmpty().CloneTo(currentRect);
                IntRectangle tileCandidate = new IntRectangle();
                // The next tile is either full width with all remaining rows, or the rest of the
                // current row at one pixel high.
                if (nextX == anchor.getLeft()) tileCandidate = new IntRectangle(0, 0, anchor.getWidth(), anchor.getBottom() - nextY);
                else tileCandidate = new IntRectangle(0, 0, anchor.getRight() - nextX, 1);

                if (tileCandidate.getWidth() > 0 && tileCandidate.getHeight() > 0) {
                    tiles = ImageAllocator.createBitmap(tileCandidate.copy());
                    // Loops again on the same chunk when the new band starts before the chunk's
                    // bottom-right, or when this chunk reaches the source's bottom-right so that
                    // trailing out-of-source bands get flushed now.
                    effective = ((nextY < sourceRect.getBottom() && nextX < sourceRect.getRight()) || (sourceRect.getBottom() == this.getSourceHeight() && sourceRect.getRight() == this.getSourceWidth()));
                }
                else tiles = null;
            }
        }
        while (effective);
    }
}
