package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ColorMatrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.rendering.UnitConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * Draws images on a {@link RasterGraphics}: the DrawImage overloads (a point, a rectangle, three
 * destination points, with or without a source rectangle in a given unit and image options) are
 * all brought to one mapping of a source rectangle onto the parallelogram of three destination
 * points (upper-left, upper-right, lower-left), drawn through the graphics' device transform.
 */
final class RasterImageDrawer {
    /** GraphicsUnit.Pixel. */
    private static final int PIXEL = 2;

    private final RasterGraphics graphics;

    RasterImageDrawer(RasterGraphics graphics) {
        this.graphics = graphics;
    }

    void drawImage(Image2 image, IntPoint point) {
        drawImage(image, (float) point.getX(), (float) point.getY());
    }

    void drawImage(Image2 image, PointF2 point) {
        drawImage(image, point.getX(), point.getY());
    }

    void drawImage(Image2 image, IntPoint[] points) {
        drawImage(image, PointF2.from(points));
    }

    void drawImage(Image2 image, PointF2[] points) {
        checkImage(image);
        drawImage(image, points, new RectangleF2(0, 0, image.getWidth(), image.getHeight()), PIXEL, null);
    }

    void drawImage(Image2 image, Rectangle2 rect) {
        drawImage(image, (float) rect.getX(), (float) rect.getY(), (float) rect.getWidth(), (float) rect.getHeight());
    }

    void drawImage(Image2 image, RectangleF2 rect) {
        drawImage(image, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Draws at the image's physical size: its pixels are scaled from the image resolution to the
     * resolution of the graphics, as GDI+ does for DrawImage(image, x, y).
     */
    void drawImage(Image2 image, int x, int y) {
        drawImage(image, (float) x, (float) y);
    }

    void drawImage(Image2 image, float x, float y) {
        checkImage(image);
        float width = image.getWidth() * this.graphics.getDpiX() / image.getHorizontalResolution();
        float height = image.getHeight() * this.graphics.getDpiY() / image.getVerticalResolution();
        drawImage(image, x, y, width, height);
    }

    void drawImage(Image2 image, Rectangle2 destRect, Rectangle2 srcRect, int srcUnit) {
        drawImage(image, RectangleF2.fromRectangle(destRect), RectangleF2.fromRectangle(srcRect), srcUnit);
    }

    void drawImage(Image2 image, RectangleF2 destRect, RectangleF2 srcRect, int srcUnit) {
        drawImage(image, toPoints(destRect), srcRect, srcUnit, null);
    }

    void drawImage(Image2 image, IntPoint[] destPoints, Rectangle2 srcRect, int srcUnit) {
        drawImage(image, destPoints, srcRect, srcUnit, null);
    }

    void drawImage(Image2 image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit) {
        drawImage(image, destPoints, srcRect, srcUnit, null);
    }

    void drawImage(Image2 image, int x, int y, int width, int height) {
        drawImage(image, (float) x, (float) y, (float) width, (float) height);
    }

    void drawImage(Image2 image, float x, float y, float width, float height) {
        checkImage(image);
        drawImage(image, toPoints(new RectangleF2(x, y, width, height)),
                new RectangleF2(0, 0, image.getWidth(), image.getHeight()), PIXEL, null);
    }

    void drawImage(Image2 image, IntPoint[] destPoints, Rectangle2 srcRect, int srcUnit, ImageOptions options) {
        if (destPoints == null) {
            throw new ArgumentNullException("Value of 'destPoints' cannot be null");
        }

        drawImage(image, PointF2.from(destPoints), RectangleF2.fromRectangle(srcRect), srcUnit, options);
    }

    /**
     * Draws the part of the image inside the source rectangle at its size in page units, with the
     * upper-left corner at x, y.
     */
    void drawImage(Image2 image, int x, int y, Rectangle2 srcRect, int srcUnit) {
        drawImage(image, (float) x, (float) y, RectangleF2.fromRectangle(srcRect), srcUnit);
    }

    void drawImage(Image2 image, float x, float y, RectangleF2 srcRect, int srcUnit) {
        drawImage(image, toPoints(new RectangleF2(x, y, srcRect.getWidth(), srcRect.getHeight())), srcRect, srcUnit, null);
    }

    void drawImage(Image2 image, Rectangle2 destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit) {
        drawImage(image, destRect, srcX, srcY, srcWidth, srcHeight, srcUnit, null);
    }

    void drawImage(Image2 image, Rectangle2 destRect, float srcX, float srcY, float srcWidth, float srcHeight,
                   int srcUnit) {
        drawImage(image, destRect, srcX, srcY, srcWidth, srcHeight, srcUnit, null);
    }

    void drawImage(Image2 image, Rectangle2 destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit,
                   ImageOptions options) {
        drawImage(image, destRect, (float) srcX, (float) srcY, (float) srcWidth, (float) srcHeight, srcUnit, options);
    }

    void drawImage(Image2 image, Rectangle2 destRect, float srcX, float srcY, float srcWidth, float srcHeight,
                   int srcUnit, ImageOptions options) {
        drawImage(image, toPoints(RectangleF2.fromRectangle(destRect)),
                new RectangleF2(srcX, srcY, srcWidth, srcHeight), srcUnit, options);
    }

    /**
     * Draws the image through the matrix: its pixel rectangle (0, 0, width, height) is mapped by
     * the matrix, then by the graphics' own transform. When alignToPixels is set, the mapped
     * corners are rounded to whole units first.
     */
    void drawImage(Image2 image, Matrix2 matrix, boolean alignToPixels) {
        checkImage(image);
        PointF2[] points = toPoints(new RectangleF2(0, 0, image.getWidth(), image.getHeight()));
        if (matrix != null) {
            matrix.transformPoints(points);
        }

        if (alignToPixels) {
            for (int i = 0; i < points.length; i++) {
                points[i] = new PointF2(Math.round(points[i].getX()), Math.round(points[i].getY()));
            }
        }

        drawImage(image, points, new RectangleF2(0, 0, image.getWidth(), image.getHeight()), PIXEL, null);
    }

    /**
     * The core: maps srcRect (in srcUnit, measured at the image resolution) onto the parallelogram
     * destPoints[0] (upper-left), destPoints[1] (upper-right), destPoints[2] (lower-left). A fourth
     * point is ignored, as GDI+ does. The colour matrix of the options' default channel, when set,
     * is applied to the pixels first.
     */
    void drawImage(Image2 image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit, ImageOptions options) {
        checkImage(image);
        if (destPoints == null) {
            throw new ArgumentNullException("Value of 'destPoints' cannot be null");
        }

        if (destPoints.length != 3 && destPoints.length != 4) {
            throw new ArgumentException("Value of 'destPoints' is invalid");
        }

        if (srcRect == null) {
            throw new ArgumentNullException("Value of 'srcRect' cannot be null");
        }

        // Source rectangle in image pixels.
        float scaleX = srcUnit == PIXEL ? 1f : UnitConverter.convertUnits(PIXEL, srcUnit, image.getHorizontalResolution());
        float scaleY = srcUnit == PIXEL ? 1f : UnitConverter.convertUnits(PIXEL, srcUnit, image.getVerticalResolution());
        double sx = srcRect.getX() * scaleX;
        double sy = srcRect.getY() * scaleY;
        double sw = srcRect.getWidth() * scaleX;
        double sh = srcRect.getHeight() * scaleY;
        if (sw == 0 || sh == 0) {
            return;
        }

        java.awt.Image pixels = image.getData().getCurrent().getImage();
        if (options != null) {
            pixels = applyOptions(toBufferedImage(pixels), options);
        }

        // Maps (sx, sy) -> p0, (sx + sw, sy) -> p1 and (sx, sy + sh) -> p2.
        PointF2 p0 = destPoints[0];
        PointF2 p1 = destPoints[1];
        PointF2 p2 = destPoints[2];
        double m00 = (p1.getX() - p0.getX()) / sw;
        double m10 = (p1.getY() - p0.getY()) / sw;
        double m01 = (p2.getX() - p0.getX()) / sh;
        double m11 = (p2.getY() - p0.getY()) / sh;
        AffineTransform mapping = new AffineTransform(m00, m10, m01, m11,
                p0.getX() - m00 * sx - m01 * sy, p0.getY() - m10 * sx - m11 * sy);

        Graphics2D g = this.graphics.getGraphics2D();
        AffineTransform savedTransform = g.getTransform();
        java.awt.Shape savedClip = g.getClip();
        try {
            AffineTransform device = (AffineTransform) this.graphics.getDeviceTransform().clone();
            if (!savedTransform.isIdentity()) {
                device.preConcatenate(savedTransform);
            }

            g.setTransform(device);
            // Only the source rectangle is drawn: the clip is narrowed to its mapped outline.
            g.clip(mapping.createTransformedShape(new java.awt.geom.Rectangle2D.Double(sx, sy, sw, sh)));
            g.drawImage(pixels, mapping, null);
        } finally {
            g.setTransform(savedTransform);
            g.setClip(savedClip);
        }
    }

    private static void checkImage(Image2 image) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
    }

    private static PointF2[] toPoints(RectangleF2 rect) {
        return new PointF2[]{
                new PointF2(rect.getX(), rect.getY()),
                new PointF2(rect.getX() + rect.getWidth(), rect.getY()),
                new PointF2(rect.getX(), rect.getY() + rect.getHeight())};
    }

    private static BufferedImage toBufferedImage(java.awt.Image image) {
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        }

        BufferedImage result = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = result.createGraphics();
        try {
            g.drawImage(image, 0, 0, null);
        } finally {
            g.dispose();
        }

        return result;
    }

    /**
     * Applies the colour matrix of channel 1 (the default channel) as GDI+ does: the row vector
     * (r, g, b, a, 1) in 0..1 times the 5x5 matrix, clamped. Without options or matrix the image is
     * returned as is; otherwise a copy is made.
     */
    private static BufferedImage applyOptions(BufferedImage source, ImageOptions options) {
        if (options == null) {
            return source;
        }

        ImageOptions.ChannelOptions channel = options.getChannel(1);
        if (channel == null || channel.pattern == null) {
            return source;
        }

        ColorMatrix2 m = channel.pattern;
        int w = source.getWidth();
        int h = source.getHeight();
        BufferedImage result = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        int[] row = new int[w];
        float[] in = new float[5];
        for (int y = 0; y < h; y++) {
            source.getRGB(0, y, w, 1, row, 0, w);
            for (int x = 0; x < w; x++) {
                int pixel = row[x];
                in[0] = ((pixel >> 16) & 0xff) / 255f;
                in[1] = ((pixel >> 8) & 0xff) / 255f;
                in[2] = (pixel & 0xff) / 255f;
                in[3] = ((pixel >>> 24) & 0xff) / 255f;
                in[4] = 1f;
                int[] out = new int[4];
                for (int c = 0; c < 4; c++) {
                    float v = 0;
                    for (int k = 0; k < 5; k++) {
                        v += in[k] * m.getElement(k, c);
                    }

                    out[c] = Math.max(0, Math.min(255, Math.round(v * 255f)));
                }

                row[x] = (out[3] << 24) | (out[0] << 16) | (out[1] << 8) | out[2];
            }

            result.setRGB(0, y, w, 1, row, 0, w);
        }

        return result;
    }
}
