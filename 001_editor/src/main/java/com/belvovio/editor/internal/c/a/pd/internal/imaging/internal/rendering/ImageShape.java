/*
 * Turns the layer's first frame into a texture brush: the frame is rendered with the fill and
 * stroke colors, resized, encoded as PNG in memory and wrapped in a TextureBrush2. Both the raster
 * size and the tile size depend on settings.isVisible(). When it is true, getRotation and getScale
 * multiply the rendered width and then serve directly as the tile size. When it is false, they are
 * multiplied by the page resolution and then divided by the pixel size of the resized image. The
 * brush matrix places the tile at the bounding box origin, rotated by the inherited transform when
 * there is one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering;

import com.belvovio.editor.internal.cdr.model.CdrLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryConverters;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RenderingContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.FrameInfo;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.RasterHelper;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class ImageShape extends PageImageRenderer
{
    /**
     * Both colors arrive already converted; PathOperationConverter passes the record header's
     * color as fill and its footer's color as stroke.
     */
    private final DrawingColor fillColor;
    private final DrawingColor strokeColor;

    public ImageShape(CdrLayer settings, Matrix2 info, DrawingColor fill, DrawingColor start, RenderingContext context)
    {
        super(settings, info, context);
        fillColor = fill;
        strokeColor = start;
    }

    @Override
    public Brush2 render(RectangleF2 boundingBox)
    {
        FrameInfo[] shapes = settings.getShapes();
        if (shapes == null || shapes.length == 0)
        {
            // Returns null rather than an EmptyFigure brush, so callers must handle a missing
            // brush.
            return null;
        }

        // Only the first frame is used; any further frames are ignored.
        Image2 coloredImage = RasterHelper.renderFrame(shapes[0], fillColor.toColorValue(), strokeColor.toColorValue());
        try
        {
            Size2 raster_size;
            if (settings.isVisible())
            {
                raster_size = new Size2(TypeHelper.toInt(coloredImage.getPixelWidth() * settings.getRotation()),
                        TypeHelper.toInt(coloredImage.getPixelWidth() * settings.getScale()));
            }
            else
            {
                // Example: rotation 2 and scale 1 at a resolution of 96 by 96 give a 192 by 96
                // raster.
                raster_size = new Size2(TypeHelper.toInt(settings.getRotation() * pageInfo.getHorizontalResolution()),
                        TypeHelper.toInt(settings.getScale() * pageInfo.getVerticalResolution()));
            }

            Image2 scaled_image = RasterHelper.resize(coloredImage, raster_size);
            try
            {
                SizeF2 size_Size2;
                if (settings.isVisible())
                {
                    size_Size2 = new SizeF2(settings.getRotation(), settings.getScale());
                }
                else
                {
                    // Dividing by the resized pixel size turns the layer values into a per-pixel
                    // scale: with the 192 by 96 raster above, the factors are 2/192 and 1/96.
                    size_Size2 = new SizeF2(settings.getRotation() / scaled_image.getPixelWidth(),
                            settings.getScale() / scaled_image.getPixelHeight());
                }

                MemoryStream2 imposter_stream = new MemoryStream2();
                try
                {
                    // The resized image is encoded as PNG and the brush is built from the stream's
                    // bytes, taken while the stream is still open.
                    scaled_image.saveToStream(imposter_stream, ImageFormat2.getPng());
                    TextureBrush2 image_brush = new TextureBrush2(imposter_stream.toArray(), 0);

                    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 fill_matrix = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2();
                    image_brush.setTransform(fill_matrix);

                    // Scaling comes first, then the optional rotation derived from the inherited
                    // transform, then the move to the bounding box's top-left corner.
                    fill_matrix.scale(size_Size2.getWidth(), size_Size2.getHeight(), 1);
                    if (transform != null)
                    {
                        fill_matrix.rotate(GeometryConverters.toRotation(transform), 1);
                    }
                    fill_matrix.translate(boundingBox.getX(), boundingBox.getY(), 1);

                    return image_brush;
                }
                finally
                {
                    // The nested finally blocks release the stream, the resized image and the
                    // rendered frame in reverse order of creation, even when encoding or brush
                    // creation throws.
                    imposter_stream.dispose();
                }
            }
            finally
            {
                scaled_image.dispose();
            }
        }
        finally
        {
            if (coloredImage != null)
            {
                coloredImage.dispose();
            }
        }
    }
}
