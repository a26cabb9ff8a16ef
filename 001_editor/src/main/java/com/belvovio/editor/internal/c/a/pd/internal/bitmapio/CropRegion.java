/*
 * Holds four fractional margins and applies them to rectangles and images. cropRect and
 * cropRectInt move each edge of a source rectangle by a fraction of its width or height.
 * expandRect computes a larger rectangle from the same fractions, and cropImage decodes bytes,
 * crops through cropRectInt and disposes the decoded original. The static hash helpers fold pixel
 * data, margins and an optional color range into one int; instances are immutable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.bitmapio;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.format.HashUtils;
import com.belvovio.editor.internal.c.a.pd.internal.format.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imagedata.ImageFactory;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;

public class CropRegion {
    /**
     * Margins act as fractions of the source width or height, not pixel counts; nothing bounds
     * them, so negative or above-one values pass through.
     */
    private final double left;
    private final double top;
    private final double right;
    private final double bottom;

    public CropRegion(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Corners are computed independently with no clamping: x1 uses left, x2 uses one minus top, y1
     * uses right, y2 uses one minus bottom. Example: x=10, y=20, width=100, height=50 with
     * left=0.1, top=0.2, right=0.3, bottom=0.4 gives x1=20, x2=90, y1=35, y2=50, then narrowed to
     * float.
     */
    public Rectangle2 cropRect(Rectangle2 source) {
        double x1 = source.getX() + (source.getWidth() * left);
        double y1 = source.getY() + (source.getHeight() * right);
        double x2 = source.getX() + (source.getWidth() * (1.0 - top));
        double y2 = source.getY() + (source.getHeight() * (1.0 - bottom));
        return Rectangle2.ofCorners((float) x1, (float) y1, (float) x2, (float) y2);
    }

    /**
     * Same corner formulas as cropRect, but each fraction first passes through MathUtil.clamp with
     * 0.0, and ConversionUtils2.toInt decides how the double corners become ints.
     */
    public Rectangle3 cropRectInt(Rectangle3 source) {
        double x1 = source.getX() + (source.getWidth() * MathUtil.clamp(0.0, left));
        double y1 = source.getY() + (source.getHeight() * MathUtil.clamp(0.0, right));
        double x2 = source.getX() + (source.getWidth() * (1.0 - MathUtil.clamp(0.0, top)));
        double y2 = source.getY() + (source.getHeight() * (1.0 - MathUtil.clamp(0.0, bottom)));
        return Rectangle3.ofCorners(
                ConversionUtils2.toInt(x1),
                ConversionUtils2.toInt(y1),
                ConversionUtils2.toInt(x2),
                ConversionUtils2.toInt(y2)
        );
    }

    /**
     * Each scale is the reciprocal of one minus a combined pair term (left with top, right with
     * bottom); if that term is exactly 1, double division gives infinity instead of throwing, and
     * the corners become infinite or NaN.
     */
    public Rectangle2 expandRect(Rectangle2 source) {
        double scaleX = 1.0 / (1.0 - MathUtil.positivePart(0.0, left + top));
        double scaleY = 1.0 / (1.0 - MathUtil.positivePart(0.0, right + bottom));
        double l = -MathUtil.positivePart(0.0, left);
        double t = -MathUtil.positivePart(0.0, top);
        double r = -MathUtil.positivePart(0.0, right);
        double b = -MathUtil.positivePart(0.0, bottom);
        double x1 = source.getX() + source.getWidth() * l * scaleX;
        double x2 = source.getX() + (source.getWidth() * (1.0 - t * scaleX));
        double y1 = source.getY() + source.getHeight() * r * scaleY;
        double y2 = source.getY() + (source.getHeight() * (1.0 - b * scaleY));
        return Rectangle2.ofCorners((float) x1, (float) y1, (float) x2, (float) y2);
    }

    /**
     * The region is extracted before the finally block runs, so the original is disposed on return
     * and also when extraction throws.
     */
    public RasterImage2 cropImage(byte[] imageBytes) {
        RasterImage2 original = new RasterImage2(imageBytes);
        try {
            Rectangle3 originalBounds = new Rectangle3(0, 0, original.getWidth(), original.getHeight());
            Rectangle3 cropBounds = cropRectInt(originalBounds);
            return original.extractRegion(cropBounds.toBounds().toBounds());
        } finally {
            if (original != null) {
                original.dispose();
            }
        }
    }

    @Override
    public int hashCode() {
        // Each side's hash gets a different shift before the XOR, so equal margins on different
        // sides do not cancel each other out.
        return (HashUtils.hash(left) >> 1) ^
                (HashUtils.hash(top) << 3) ^
                (HashUtils.hash(right) << 1) ^
                (HashUtils.hash(bottom) >> 3);
    }

    public boolean isZero() {
        return left == 0 && top == 0 && right == 0 && bottom == 0;
    }

    public boolean hasPositiveMargin() {
        return left > 0 || top > 0 || right > 0 || bottom > 0;
    }

    public boolean hasNegativeMargin() {
        return left < 0 || top < 0 || right < 0 || bottom < 0;
    }

    public static boolean isNullOrZero(CropRegion region) {
        return region == null || region.isZero();
    }

    /**
     * A null region, an all-zero one and one with only negative margins all contribute 0, so they
     * hash the same as no crop at all. The pixel data is decoded from the bytes on every call.
     */
    public static int computeHash(byte[] imageBytes, CropRegion cropRegion) {
        return ImageFactory.fromBytes(imageBytes).getPixelData().hashCode() ^
                (cropRegion != null && cropRegion.hasPositiveMargin() ? cropRegion.hashCode() : 0);
    }

    public static int computeHashWithOptions(byte[] imageBytes, CropRegion cropRegion, ColorRange colorRange) {
        int hash = computeHash(imageBytes, cropRegion);
        if (colorRange != null) {
            // Multiplication binds before XOR, so this is (hash * 397) ^ colorRange.hashCode(),
            // wrapping silently on int overflow.
            hash = hash * 397 ^ colorRange.hashCode();
        }
        return hash;
    }

    public double getLeft() {
        return left;
    }

    public double getTop() {
        return top;
    }

    public double getRight() {
        return right;
    }

    public double getBottom() {
        return bottom;
    }
}
