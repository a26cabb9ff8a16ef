/*
 * Produces a brush for a clip layer by first turning the layer's style path into a raster mask and
 * then letting the inherited PageImageRenderer paint with it. The path is drawn onto a Page2 sized
 * from its bounding box, using a matrix that shifts and flips the box into page space, and that
 * page is then rasterized into a bitmap. The resulting mask is stored on the layer as its only
 * frame, so a second render call on the same layer takes the inherited path and does not rasterize
 * again.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering;

import com.belvovio.editor.internal.cdr.model.CdrLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.PageContent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.RendererFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RenderingContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.FrameInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.RasterHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render3.CanvasRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializing.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.model2.Path2;

public class ClippedPathShape extends PageImageRenderer
{
    /**
     * Passed to PageContent together with the inherited pageInfo when the path is drawn onto the
     * mask page.
     */
    private final DocumentContext pathFactory;

    public ClippedPathShape(CdrLayer settings, Matrix2 info, RenderingContext context, DocumentContext path_factory)
    {
        super(settings, info, context);
        this.pathFactory = path_factory;
    }

    @Override
    public Brush2 render(RectangleF2 boundingBox)
    {
        // Any non-null frame array, even an empty one, skips mask creation.
        if (settings.getShapes() != null)
        {
            return super.render(boundingBox);
        }

        // PathOperationConverter only builds this shape when getStyle() is non-null, so on that
        // route the path handed to createMask is present.
        Image2 clippedImage = createMask(settings.getStyle());
        try
        {
            // The frame is stored before renderWith runs and stays on the layer after the image is
            // disposed, which is what sends later calls into the branch above.
            settings.setShapes(new FrameInfo[]{ RasterHelper.toFrame(clippedImage) });
            return renderWith(clippedImage, boundingBox);
        }
        finally
        {
            // Runs even when renderWith throws; the frame made by RasterHelper.toFrame remains on
            // the layer either way.
            clippedImage.dispose();
        }
    }

    /**
     * The bitmap is one pixel smaller than the page's rounded size in each direction; the graphics
     * context is released before the bitmap is returned, and render disposes the bitmap itself.
     */
    private static Image2 rasterize(Page2 page)
    {
        Bitmap2 bitmap = new Bitmap2(page.getRoundedX() - 1, page.getRoundedY() - 1);
        GraphicsContext2 graphics = GraphicsContext2.fromBitmap(bitmap);
        try
        {
            graphics.setRenderHint(4);
            graphics.setCompositeMode(3);
            SizeF2 size = page.getPosition();
            new CanvasRenderer().fitNodeScale(page, size, graphics, -1, -1, size.getWidth(), size.getHeight());
        }
        finally
        {
            graphics.dispose();
        }

        return bitmap;
    }

    private <T> Page2 renderToPage(T node, RectangleF2 bounds)
    {
        // The page size comes from the absolute bounds size converted with UnitConverter, so
        // negative widths or heights still give a positive page.
        Page2 mask = new Page2((float) UnitConverter.pixelsToPointsAtDpi(ExtendedMath.abs(bounds.getWidth()), 1), (float) UnitConverter.pixelsToPointsAtDpi(ExtendedMath.abs(bounds.getHeight()), 1));

        // Because the page size uses absolute values, a negative bounds width or height makes the
        // matching scale negative and mirrors the drawing.
        float scale_X = mask.getX() / bounds.getWidth();
        float scale_Y = mask.getY() / bounds.getHeight();

        // Moves the bounds to the origin and flips the vertical axis.
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 copy_matrix = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2();
        copy_matrix.translate(-bounds.getX(), -bounds.getY() - bounds.getHeight(), 1);
        copy_matrix.scale(scale_X, -scale_Y, 1);

        // The matrix is added before the node is rendered, so it is the first element of the
        // content; styles are applied after rendering and before the content size is copied into
        // the page.
        PageContent content = new PageContent(pageInfo, pathFactory);
        content.addElement(copy_matrix);
        RendererFactory.createRenderer(node).render(content);
        content.applyStyles();
        mask.copyPositionTo(content.getSize());
        return mask;
    }

    /**
     * The bounds come from the path itself, so the mask covers exactly the path's bounding box.
     */
    private Image2 createMask(Path2 path)
    {
        return rasterize(renderToPage(path, path.getBoundBox()));
    }
}
