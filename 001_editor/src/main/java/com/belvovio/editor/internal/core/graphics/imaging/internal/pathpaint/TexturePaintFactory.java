package com.belvovio.editor.internal.core.graphics.imaging.internal.pathpaint;

import com.belvovio.editor.internal.drawing3.BrushSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.core.graphics.imaging.internal.drawing3.Matrix2D;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.PatternBrush;
import com.belvovio.editor.internal.core.graphics.imaging.internal.rendering.PaintHints;
import com.belvovio.editor.internal.core.graphics.imaging.internal.geometry.LineGeometry;

import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * Builds the paint context for a path-shaped texture fill. It fills the path directly when the
 * area or point count is small, and otherwise renders a downscaled tile once and repeats it.
 */
public class TexturePaintFactory
{
    /**
     * Starting length of the tile's longer side. The tile only shrinks from here, to no less than
     * 1 pixel.
     */
    private static final int MIN_TILE_SIZE = 256;
    /**
     * Device-area limit for direct filling, 1024 x 1024 pixels.
     */
    private static final int MAX_TILE_AREA = 1048576;
    /**
     * Paths whose normalized point count is at or below this are filled directly at any size.
     */
    private static final int MAX_SEGMENT_COUNT = 257;
    
    private BrushSpec brush;
    private GraphicsPath2 path;
    
    /**
     * Stores the given brush and path references without copying them.
     */
    public TexturePaintFactory(BrushSpec brush, GraphicsPath2 path)
    {
        this.brush = brush;
        this.path = path;
    }
    
    public PaintContext createContext(ColorModel colorModel,
        Rectangle deviceBounds, Rectangle2D userBounds,
        AffineTransform xform, RenderingHints hints)
    {
        // figure out transform to device coordinates
        Matrix2D m = Matrix2D.wrap(new AffineTransform(xform));
        // Works on a copy of xform, so the caller's transform is not changed by the multiply.
        m.multiply(brush.getTransform());
        
        // normalize path
        GraphicsPath2 normalizedPath = ShapeNormalizer.normalizePath(path, m);
        
        // fill directly if the clipped device area is small enough
        if (hints.containsKey(PaintHints.KEY_RENDER_CONTEXT))
        {
            // get actual device bounds
            Rasterizer rc = (Rasterizer)hints.get(PaintHints.KEY_RENDER_CONTEXT);
            // Only a Rasterizer value is accepted under this key, because of the cast. The
            // fill area is the clip bounds cut down to deviceBounds.
            Rectangle db = rc.getClipShape().getBounds().intersection(deviceBounds);
            // For example, a 1024 x 1024 area is filled directly, but 1025 x 1024 falls through to
            // the point-count test.
            if (db.getWidth() * db.getHeight() <= MAX_TILE_AREA)
                return new TexturePaintContext(brush, path, m, normalizedPath);
        }
        
        // if path is small enough, it can be filled directly
        if (normalizedPath.getPoints().length <= MAX_SEGMENT_COUNT)
            return new TexturePaintContext(brush, path, m, normalizedPath);
        
        // create context using scaled texture tile
        return createScaledContext(
            colorModel, deviceBounds, userBounds, hints, m, normalizedPath);
    }
    
    /**
     * Create paint context using scaled tile.
     */
    private PaintContext createScaledContext(ColorModel colorModel,
        Rectangle deviceBounds, Rectangle2D userBounds,
        RenderingHints hints, Matrix2D m, GraphicsPath2 path)
    {
        // get path bounds
        PointF2 ts = brush.getCenterPoint();
        // pb comes from the untransformed user-space path and brush center. npb below uses the
        // device-normalized path with the center mapped by m.
        RectangleF2 pb = computeClipBounds(this.path, ts);
        
        // calculate tile size
        RectangleF2 npb = computeClipBounds(path, LineGeometry.transformPoint(brush.getCenterPoint(), m));
        // m is the device transform here. It is only used to measure the sheared path area.
        Extent2D tl = computeTileSize(pb, npb, m);
        
        // calculate transform for normalizing path within a tile
        Matrix2D nm = buildTileTransform(pb, tl);
        
        // normalize path with respect to tile size
        path = ShapeNormalizer.normalizePath(this.path, nm);
        
        // update brush origin
        ts = LineGeometry.transformPoint(ts, nm);
        // The clone keeps the caller's brush transform and center unchanged.
        BrushSpec nb = (BrushSpec)brush.deepClone();
        // Identity transform, because the path and center are already in tile coordinates.
        nb.setTransform(new Matrix2D()); nb.setCenterPoint(ts);
        
        // render texture tile
        Bitmap2 tile = renderTile(tl, nb, path);
        
        // create texture paint context for created bitmap
        return createTileContext(
            tile, nm, m).createContext(colorModel,
            deviceBounds, userBounds, new AffineTransform(), hints);
    }
    
    /**
     * Compute path clipping bounds.
     */
    private RectangleF2 computeClipBounds(GraphicsPath2 path, PointF2 ts)
    {
        java.awt.geom.Rectangle2D bb = path.getBounds2D();
        RectangleF2 cb = new RectangleF2((float)bb.getX(), 
            (float)bb.getY(), (float)bb.getWidth(), (float)bb.getHeight());
        // for wrap mode 4 extend bounds to include the brush center point
        if (brush.getWrapMode() == 4)
        {
            // Only when wrap mode is 4: a center left of the bounds moves x to it and widens by
            // the gap. For example, x=10, w=20 and center 4 give x=4, w=26.
            if (ts.getX() < cb.getLeft())
            {
                float d = cb.getX() - ts.getX();
                cb.setX(ts.getX());
                cb.setWidth(cb.getWidth() + d);
            }
            else if (ts.getX() > cb.getRight())
            {
                float d = ts.getX() - cb.getX();
                cb.setWidth(cb.getWidth() + d);
            }
            // Same handling vertically. At most one of top/bottom applies, as with left/right.
            if (ts.getY() < cb.getTop())
            {
                float d = cb.getY() - ts.getY();
                cb.setY(ts.getY());
                cb.setHeight(cb.getHeight() + d);
            }
            else if (ts.getY() > cb.getBottom())
            {
                float d = ts.getY() - cb.getY();
                cb.setHeight(cb.getHeight() + d);
            }
        }
        return cb;
    }
    
    /**
     * Compute texture tile size.
     */
    private Extent2D computeTileSize(RectangleF2 pb, 
        RectangleF2 npb, Matrix2D nm)
    {
        // compute tile size
        double tw = MIN_TILE_SIZE, th = MIN_TILE_SIZE;
        // Example: pb 200 x 100 gives ar=2, so the tile starts at 256 x 128. A zero height makes
        // ar infinite or NaN, and the tile then ends at 1 pixel on that side.
        double ar = pb.getWidth() / pb.getHeight();
        if (ar > 1) th /= ar; else tw *= ar;
        
        // compute texture area
        double ts = tw * th;
        
        // compute path area
        double ps = 0;
        // With shear, the area is the product of the mapped lengths of two bounds edges. Without
        // shear, the device bounds area is used.
        if (nm.getMatrix().getShearX() != 0 || nm.getMatrix().getShearY() != 0)
        {
            PointF2 p1 = new PointF2(pb.getLeft(), pb.getTop());
            PointF2 p2 = new PointF2(pb.getRight(), pb.getTop());
            PointF2 p3 = new PointF2(pb.getLeft(), pb.getBottom());
            p1 = LineGeometry.transformPoint(p1, nm);
            p2 = LineGeometry.transformPoint(p2, nm);
            p3 = LineGeometry.transformPoint(p3, nm);
            ps = LineGeometry.distance(p1, p2) * LineGeometry.distance(p1, p3);
        }
        else ps = npb.getWidth() * npb.getHeight();
        
        // keep path to texture ratio at a sensible level
        if (ts > ps)
        {
            // The tile is scaled so its area matches the path area. For example, 32768 / 8192
            // gives r=2, so 256 x 128 becomes 128 x 64. A zero path area makes r infinite, and the
            // tile becomes 1 x 1.
            double r = ts / ps;
            r = Math.sqrt(r); tw /= r; th /= r;
        }
        
        // construct tile bounds
        Extent2D extent = new Extent2D(
            Math.max(1, (int)Math.round(tw)), 
            Math.max(1, (int)Math.round(th)));
        
        // Each side is at least 1 pixel.
        return extent;
    }
    
    /**
     * Compute texture/path normalization transform.
     */
    private Matrix2D buildTileTransform(RectangleF2 pb, Extent2D tl)
    {
        // One uniform scale keeps the aspect ratio by matching the longer sides. For example, a
        // 128 x 64 tile over 200 x 100 bounds gives s=0.64.
        float s = Math.max(tl.getWidth(), tl.getHeight()) / Math.max(pb.getWidth(), pb.getHeight());
        // Moves the bounds' top-left corner to the tile origin.
        float tx = -pb.getX(), ty = -pb.getY();
        Matrix2D m = new Matrix2D();
        m.scale(s, s);
        m.translate5(tx, ty);
        return m;
    }
    
    /**
     * Render texture tile.
     */
    private Bitmap2 renderTile(Extent2D tl, 
        BrushSpec nb, GraphicsPath2 path)
    {
        // create bitmap for brush rendering
        Bitmap2 bitmap = new Bitmap2(
            tl.getWidth(), tl.getHeight(), 0x0026200A);
        
        // create context for brush rendering
        Rasterizer rc = Rasterizer.createContext(bitmap);
        
        // create texture paint context for normalized brush/path
        TextureFill context = new TextureFill(nb, path);
        
        // render brush
        rc.getGraphics2D().setPaint(context);
        // Fills the whole bitmap, so every tile pixel is produced by the TextureFill paint.
        rc.getGraphics2D().fill(
            new Rectangle(0, 0, tl.getWidth(), tl.getHeight()));
        
        return bitmap;
    }
    
    /**
     * Create texture paint context based on calculated
     * texture bitmap.
     */
    private PatternBrush createTileContext(
        Bitmap2 tile, Matrix2D nm, Matrix2D m)
    {
        // The clone keeps the caller's tile transform unchanged.
        nm = nm.clone3();
        nm.invert();
        // The inverse of nm combined with m takes tile pixels to device space. This is why the
        // tile context is created with an identity transform.
        nm.multiplyWithOrder(m, 1);
        
        // create brush for drawing texture tile
        PatternBrush brush = new PatternBrush(tile, this.brush.getWrapMode());
        brush.setTransform6(nm);
        return brush;
    }
}
