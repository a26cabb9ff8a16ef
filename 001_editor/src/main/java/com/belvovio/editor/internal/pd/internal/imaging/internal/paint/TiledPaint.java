/*
 * Picks how a gradient brush clipped to a path is painted. The brush transform is appended to the
 * device transform and the path is aligned with it. A small clip area, or an aligned path with few
 * points, is painted per pixel by a TiledPaintContext. Otherwise one tile is rendered into a
 * bitmap at a reduced size and repeated by a texture brush whose transform maps the tile back into
 * device space.
 */
package com.belvovio.editor.internal.pd.internal.imaging.internal.paint;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.rendering.RenderHintKeys;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;

import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

public class TiledPaint {

    /**
     * Longest tile side in pixels before the tile is shrunk to fit the aspect ratio and the
     * transformed path area.
     */
    private static final int MAX_TILE_SIDE = 256;
    /**
     * Largest clip area in pixels, 1024 by 1024, that is still painted directly.
     */
    private static final int MAX_TILE_AREA = 1048576;
    /**
     * Used as the largest number of aligned path points still painted directly, not as a count of
     * colors.
     */
    private static final int MAX_COLOR_STOPS = 257;

    private LinearGradientBrush2 pattern;
    private GraphicsPath2 shape;

    public TiledPaint(LinearGradientBrush2 pattern, GraphicsPath2 shape) {
        this.pattern = pattern;
        this.shape = shape;
    }

    public PaintContext createContext4(
            ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        // The device transform is copied before wrapping, so appending the brush transform leaves
        // the caller's AffineTransform unchanged.
        Matrix2 transformMatrix = Matrix2.wrap(new AffineTransform(xform));
        transformMatrix.append(this.pattern.getTransform());
        GraphicsPath2 alignedPath = PathAligner.alignPath(this.shape, transformMatrix);
        // Small clipped areas and simple paths are painted directly; otherwise a scaled tile is pre-rendered.
        if (hints.containsKey(RenderHintKeys.CLIP_SHAPE)) {
            // The CLIP_SHAPE hint value must be a GraphicsContext2; only the bounds of its clip
            // shape that fall inside the device bounds count.
            Rectangle clipBounds = ((GraphicsContext2) hints.get(RenderHintKeys.CLIP_SHAPE)).getClipShape().getBounds();
            Rectangle uncoloredBounds = clipBounds.intersection(deviceBounds);
            // For example, a 1000 by 1000 overlap is 1,000,000 pixels, which is within the limit,
            // so the direct context is used.
            if (uncoloredBounds.getWidth() * uncoloredBounds.getHeight() <= MAX_TILE_AREA) {
                return new TiledPaintContext(this.pattern, this.shape, transformMatrix, alignedPath);
            }
        }

        // The same direct context is chosen when the aligned path has 257 points or fewer,
        // whatever the clip size.
        if (alignedPath.getPoints().length <= MAX_COLOR_STOPS) {
            return new TiledPaintContext(this.pattern, this.shape, transformMatrix, alignedPath);
        }

        return createTiledContext(cm, deviceBounds, userBounds, hints, transformMatrix, alignedPath);
    }

    /**
     * Rebuilds the gradient in a small tile space, renders it once and returns a repeating texture
     * context for device space.
     */
    private PaintContext createTiledContext(
            ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, RenderingHints hints, Matrix2 transformMatrix, GraphicsPath2 alignedPath) {
        PointF2 center = this.pattern.getStartPoint();
        // The unaligned bounds, in the shape's own space, set the tile's aspect ratio and the
        // scale into tile space.
        RectangleF2 unalignedBounds = computeTileBounds(this.shape, center);
        // The aligned bounds use the start point mapped by the same transform, so both rectangles
        // are measured against one anchor.
        RectangleF2 alignedBounds = computeTileBounds(alignedPath, GeometryUtils.transformPoint(this.pattern.getStartPoint(), transformMatrix));
        Size2 tileSize = computeTileSize(unalignedBounds, alignedBounds, transformMatrix);
        Matrix2 tileTransform = createScaleTransform(unalignedBounds, tileSize);
        GraphicsPath2 tilePath = PathAligner.alignPath(this.shape, tileTransform);
        PointF2 tileCenter = GeometryUtils.transformPoint(center, tileTransform);

        // The brush is cloned so that resetting its transform and moving its start point into tile
        // space leave the shared brush intact.
        LinearGradientBrush2 tilePattern = (LinearGradientBrush2) this.pattern.deepClone();
        tilePattern.setTransform(new Matrix2());
        tilePattern.setStartPoint(tileCenter);

        Bitmap2 tileImage = renderTile(tileSize, tilePattern, tilePath);
        // The context is created with an identity AffineTransform because the brush transform
        // already maps from tile space to device space.
        TextureBrush2 renderer = createTileRenderer(tileImage, tileTransform, transformMatrix);

        return renderer.createContext(cm, deviceBounds, userBounds, new AffineTransform(), hints);
    }

    /**
     * Takes the float bounding box of the path; only when the brush wrap mode is 4 is the box
     * grown toward the anchor on each axis.
     */
    private RectangleF2 computeTileBounds(GraphicsPath2 path, PointF2 anchor) {
        Rectangle2D boundingBox = path.getBounds2D();
        RectangleF2 tileBounds = new RectangleF2(
                (float) boundingBox.getX(),
                (float) boundingBox.getY(),
                (float) boundingBox.getWidth(),
                (float) boundingBox.getHeight());

        if (this.pattern.getWrapMode() != 4) {
            return tileBounds;
        }

        // An anchor left of the box moves the left edge to the anchor; for example x = 10, w = 20
        // and anchor 4 give x = 4, w = 26.
        if (anchor.getX() < tileBounds.getLeft()) {
            float shift = tileBounds.getX() - anchor.getX();
            tileBounds.setX(anchor.getX());
            tileBounds.setWidth(tileBounds.getWidth() + shift);
        } else if (anchor.getX() > tileBounds.getRight()) {
            // An anchor right of the box widens it by the anchor's distance from the left edge: x
            // = 10, w = 20 and anchor 40 give w = 50.
            float shift = anchor.getX() - tileBounds.getX();
            tileBounds.setWidth(tileBounds.getWidth() + shift);
        }

        // The vertical case works the same way with top, bottom, y and height.
        if (anchor.getY() < tileBounds.getTop()) {
            float step = tileBounds.getY() - anchor.getY();
            tileBounds.setY(anchor.getY());
            tileBounds.setHeight(tileBounds.getHeight() + step);
        } else if (anchor.getY() > tileBounds.getBottom()) {
            float step = anchor.getY() - tileBounds.getY();
            tileBounds.setHeight(tileBounds.getHeight() + step);
        }

        return tileBounds;
    }

    /**
     * Starts from a 256-pixel square, fits it to the shape's aspect ratio, then shrinks it so that
     * its area does not exceed the path's area on the device.
     */
    private Size2 computeTileSize(RectangleF2 unalignedBounds, RectangleF2 alignedBounds, Matrix2 transformMatrix) {
        double tileWidth = MAX_TILE_SIDE;
        double tileHeight = MAX_TILE_SIDE;

        double tileAspectRatio = unalignedBounds.getWidth() / unalignedBounds.getHeight();
        // For example, bounds 100 by 50 give ratio 2, so the tile becomes 256 by 128; a ratio of
        // 0.5 gives 128 by 256.
        if (tileAspectRatio > 1.0) {
            tileHeight /= tileAspectRatio;
        } else {
            tileWidth *= tileAspectRatio;
        }

        double tileArea = tileWidth * tileHeight;

        double pathArea = 0.0;
        // Without shear, the aligned box area is used; with shear, the area comes from two
        // transformed edge lengths of the unaligned box.
        if (transformMatrix.getTransform().getShearX() == 0.0 && transformMatrix.getTransform().getShearY() == 0.0) {
            pathArea = alignedBounds.getWidth() * alignedBounds.getHeight();
        } else {
            PointF2 leftTop = GeometryUtils.transformPoint(new PointF2(unalignedBounds.getLeft(), unalignedBounds.getTop()), transformMatrix);
            PointF2 rightTop = GeometryUtils.transformPoint(new PointF2(unalignedBounds.getRight(), unalignedBounds.getTop()), transformMatrix);
            PointF2 leftBottom = GeometryUtils.transformPoint(new PointF2(unalignedBounds.getLeft(), unalignedBounds.getBottom()), transformMatrix);
            pathArea = PointMath.distance(leftTop, rightTop) * PointMath.distance(leftTop, leftBottom);
        }

        // Both sides shrink by the square root of the ratio, which keeps the aspect ratio: 256 by
        // 128 against a 3200-pixel path gives ratio 10.24 and a tile of 80 by 40.
        if (tileArea > pathArea) {
            double ratio = tileArea / pathArea;
            tileWidth /= Math.sqrt(ratio);
            tileHeight /= Math.sqrt(ratio);
        }

        // Each side is rounded and kept at least 1 pixel so that the bitmap is never empty.
        return new Size2(
                Math.max(1, (int) Math.round(tileWidth)),
                Math.max(1, (int) Math.round(tileHeight)));
    }

    private Matrix2 createScaleTransform(RectangleF2 bounds, Size2 scaleTo) {
        // One uniform factor maps the longer side of the bounds onto the longer side of the tile:
        // 100 by 50 bounds with an 80 by 40 tile give 0.8.
        float scaleFactor = Math.max(scaleTo.getWidth(), scaleTo.getHeight()) / Math.max(bounds.getWidth(), bounds.getHeight());
        // Translating by the negated bounds origin moves the bounds' top-left corner toward the
        // tile origin.
        float deltaX = -bounds.getX();
        float deltaY = -bounds.getY();

        Matrix2 scaleTransform = new Matrix2();
        scaleTransform.scale(scaleFactor, scaleFactor);
        scaleTransform.translate7(deltaX, deltaY);

        return scaleTransform;
    }

    private Bitmap2 renderTile(Size2 tileSize, LinearGradientBrush2 tilePattern, GraphicsPath2 tilePath) {
        Bitmap2 tileRaster = new Bitmap2(
                tileSize.getWidth(),
                tileSize.getHeight(),
                2498570);

        // The whole tile is filled through PatternPaint, so each pixel's color comes from a
        // TiledPaintContext over the tile path; pixels outside the path stay transparent.
        GraphicsContext2 gc = GraphicsContext2.fromBitmap(tileRaster);
        gc.getGraphics().setPaint(new PatternPaint(tilePattern, tilePath));
        gc.getGraphics().fill(new Rectangle(0, 0, tileSize.getWidth(), tileSize.getHeight()));

        return tileRaster;
    }

    private TextureBrush2 createTileRenderer(Bitmap2 tile, Matrix2 tileTransform, Matrix2 shapeTransform) {
        // The tile transform is copied before inverting so that the caller's matrix is not
        // changed.
        Matrix2 patternTransform = tileTransform.copy();
        patternTransform.invert();
        patternTransform.multiply(shapeTransform, 1);

        // The texture brush repeats the tile with the brush's own wrap mode.
        TextureBrush2 patternBrush = new TextureBrush2(tile, this.pattern.getWrapMode());
        patternBrush.setTransform(patternTransform);

        return patternBrush;
    }
}
