/*
 * Maps a point onto a repeating texture tile chosen by the brush's wrap mode. The tile is the
 * bounds of the given path. mapPoint takes a point through the inverse of the matrix, lets the
 * wrap strategy fold it into the tile, and sends the result back through the matrix.
 */
package com.belvovio.editor.internal.drawing.wrap;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.drawing3.BrushSpec;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.core.drawing.imaging.internal.geometry.LineGeometry;

import java.awt.geom.Rectangle2D;

public class TextureWrapper
{
    public TextureWrapper(BrushSpec brush, GraphicsPath path, Matrix matrix)
    {
        Rectangle2D tileBounds = path.getBounds2D();
        this.tileRect = new RectangleF((float)tileBounds.getX(), (float)tileBounds.getY(), (float)tileBounds.getWidth(), (float)tileBounds.getHeight());
        this.transform = matrix;
        // The inverse is taken on the deepClone result rather than on matrix, which mapPoint still
        // needs as the forward transform.
        this.inverseTransform = matrix.deepClone();
        this.inverseTransform.invert();
        // tileRect must be set before this call because the tiling strategies are built from it.
        this.wrapper = this.createWrapper(brush);
    }

    public PointF mapPoint(PointF source)
    {
        // Convert to texture coordinate system
        PointF textureCoords = LineGeometry.transformPoint(source, this.inverseTransform);

        PointF wrappedCoords = new PointF();
        this.wrapper.wrapPoint(textureCoords, wrappedCoords);

        // Transform back to the source coordinate system
        PointF result = LineGeometry.transformPoint(wrappedCoords, this.transform);
        return result;
    }

    private WrapStrategy createWrapper(BrushSpec brush)
    {
        // Modes 0 to 4 select plain tiling, tiling mirrored in X, in Y, in both, or ClampWrap; any
        // other value throws.
        switch (brush.getWrapMode())
        {
            case 0: return new TileWrap(this.tileRect);
            case 1: return new FlipTileWrap(this.tileRect, true, false);
            case 2: return new FlipTileWrap(this.tileRect, false, true);
            case 3: return new FlipTileWrap(this.tileRect, true, true);
            case 4: return new ClampWrap();
            default: throw new ArgumentOutOfRangeException("brush.WrapMode");
        }
    }

    private Matrix transform, inverseTransform;

    private RectangleF tileRect;
    private WrapStrategy wrapper;
}
