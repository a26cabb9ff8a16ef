/*
 * Builds a positioned shape from a raster image's stream, parsing each distinct stream only once
 * per builder instance. The parsed shape is cached under a hash of the stream, so all later calls
 * with the same content reuse it. Each call wraps the cached shape in a new parent that carries
 * the per-image clip, transform and tag. The transform maps the fixed 21600 by 21600 drawing space
 * onto the image's own position and size.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.CropInsets;

public class CachedShapeBuilder {
    // Built shapes are cached by the hash of their source stream.
    private final Hashtable2 cache = new Hashtable2();

    /**
     * The cached child may be shared by many returned parents, so clip, transform and tag go only
     * on the new wrapper, never on the cached shape.
     */
    public CanvasShape createShape(RasterImage2 rasterImage, PlaybackState playbackState) {
        int crc = CropInsets.computeHash(rasterImage.getStream(), null);
        CanvasShape result = (CanvasShape) this.cache.lookup(Integer.valueOf(crc));
        if (result == null) {
            // Shapes are built in a 21600 x 21600 coordinate space.
            result = RasterPainter.buildFromStream(rasterImage.getStream(), new SizeF2(21600.0f, 21600.0f), playbackState);
            this.cache.set(Integer.valueOf(crc), result);
        }
        CanvasShape shape = new CanvasShape();
        shape.addChild(result);
        RectangleF2 shapeRectangle = new RectangleF2(0.0f, 0.0f, 21600.0f, 21600.0f);
        // With an owner present, the owner maps the full square to a sub-rectangle, which becomes
        // both the clip and the rectangle the scale is based on.
        if (!CropInsets.isNullOrEmpty(rasterImage.getOwner())) {
            rasterImage.getOwner().applyTo(shapeRectangle).copyTo(shapeRectangle);
            shape.setClip(Path2.fromRect(shapeRectangle));
        }
        Matrix2 matrix = new Matrix2();
        shape.setTransform(matrix);
        matrix.translate(rasterImage.getContext().getX(), rasterImage.getContext().getY(), 0);
        // Each scale factor is the target size over the rectangle size; for example, a width of
        // 216 over the full 21600 gives 0.01.
        matrix.scale(rasterImage.getColorState().getWidth() / shapeRectangle.getWidth(), rasterImage.getColorState().getHeight() / shapeRectangle.getHeight(), 0);
        matrix.translate(-shapeRectangle.getX(), -shapeRectangle.getY(), 0);
        shape.setTag(rasterImage.getTag());
        return shape;
    }
}
