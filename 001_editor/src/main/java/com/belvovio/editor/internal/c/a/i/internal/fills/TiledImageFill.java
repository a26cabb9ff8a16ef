/*
 * Builds a tiling texture brush from the raster images of a CMX image fill. The constructor copies
 * the fill's settings into its own CmxImageFill. createBrush merges the images into one masked
 * bitmap, and buildTiledBrush encodes it as PNG and hands the bytes to a TextureBrush2 with a
 * layout matrix that scales, transforms and offsets the tile. The bitmap and the PNG stream are
 * both disposed before the brush is returned, since the brush is built from the encoded bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.fills;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.ResolutionSetting;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxImageFill;
import com.belvovio.editor.internal.cmx.io.CmxBitmapConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.DrawingHelpers;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/// <summary>
/// Represents image fill defined for CMX object.
/// </summary>
public class TiledImageFill implements Fill {
    /**
     * Receives each setting of the source fill in the constructor; createBrush and buildTiledBrush
     * read only this copy.
     */
    protected final CmxImageFill imageFill = new CmxImageFill();
    protected final ResolutionSetting resolution;
    protected final Matrix transform;

    /// <summary>
    /// Initializes a new instance of the TiledImageFill class with specified fill, transform and resolution settings.
    /// </summary>
    public TiledImageFill(CmxImageFill fill, Matrix transform, ResolutionSetting resolution) {
        imageFill.setImages(fill.getImages());
        imageFill.setProcedure(fill.getProcedure());
        imageFill.setTileOffsetX(fill.getTileOffsetX());
        imageFill.setTileOffsetY(fill.getTileOffsetY());
        imageFill.setRcpOffset(fill.getRcpOffset());
        imageFill.setOffsetType(fill.getOffsetType());
        imageFill.setPatternWidth(fill.getPatternWidth());
        imageFill.setPatternHeight(fill.getPatternHeight());
        imageFill.setRelative(fill.isRelative());
        imageFill.setRotate180(fill.getRotate180());

        this.transform = transform;
        this.resolution = resolution;
    }

    /// <summary>
    ///      Allows to create a brush to fill the specified area.
    /// </summary>
    @Override
    public com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2 createBrush(RectangleF rect) {
        // A null or empty image array yields a null brush instead of an exception, so callers must
        // accept null.
        CmxRasterImage[] images = imageFill.getImages();
        if ((images == null) || images.length == 0)
            return null;

        BaseImage image = CmxBitmapConverter.toBitmapWithMask(images);
        // The finally block disposes the bitmap even if brush building throws; it can be released
        // because buildTiledBrush has already encoded it into PNG bytes.
        try {
            return buildTiledBrush(image, rect);
        } finally {
            if (image != null)
                image.dispose();
        }
    }

    protected final com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2 buildTiledBrush(BaseImage image, RectangleF rect) {
        // In relative mode the pattern width and height are used directly as scale factors;
        // otherwise they are divided by the bitmap size, e.g. a pattern width of 200 over a
        // 100-pixel-wide image gives an x scale of 2.
        SizeF size = imageFill.isRelative()
                ? new SizeF(imageFill.getPatternWidth(), imageFill.getPatternHeight())
                : new SizeF(imageFill.getPatternWidth() / image.getWidth(), imageFill.getPatternHeight() / image.getHeight());

        MemoryStream stream = new MemoryStream();
        try {
            image.save(stream, ImageFormat2.getPng());

            TextureBrush2 textureBrush = new TextureBrush2(stream.toArray(), 0);
            // The tile matrix is built in a fixed order: scale to the pattern size, then the
            // fill's own transform when one was given, then a translation to the top-left corner
            // of the target rectangle so the tiling starts at the filled area.
            Matrix2 matrix = new Matrix2();

            textureBrush.setLayout(matrix);
            matrix.scale(size.getWidth(), size.getHeight(), 1);

            if (transform != null)
                matrix.applyTransform(DrawingHelpers.fromMatrix(transform), 1);

            matrix.translate(rect.getX(), rect.getY(), 1);

            return textureBrush;
        } finally {
            stream.dispose();
        }
    }
}
