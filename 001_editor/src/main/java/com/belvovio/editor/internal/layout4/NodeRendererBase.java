package com.belvovio.editor.internal.layout4;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.OutputStream;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.BoundsCalculator2;
import com.belvovio.editor.internal.support.internal.CellRange;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.GlyphBox;
import com.belvovio.editor.internal.support.internal.ImageRenderer;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.layout4.internal.ShapeContainer;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.UnitConverter;

/**
 * Base class for rendering document nodes to graphics or to images.
 */
public abstract class NodeRendererBase
{
    /**
     * Must be set before bounds, rendering or saving; setBounds and renderTo dereference it.
     */
    private ShapeResult layout;

    private DocumentBase document;

    private RectF bounds = RectF.empty();
    /**
     * EMPTY means not yet computed. If the calculated bounds are EMPTY too, they are recomputed on
     * every call.
     */
    private RectF opaqueBounds = RectF.empty();

    /**
     * Gets the size of the rendered node, in points.
     */
    final long getBoundsValue()
    {
        // The size is packed into a long; use the UnitConverter helpers to read it.
        return bounds.getSizePacked();
    }

    /**
     * Gets the size of the rendered node, in points.
     */
    public Point2D.Float getSizeInPoints()
    {
        return UnitConverter.toPointF(getBoundsValue());
    }

    /**
     * Gets the bounds of the node in the document, in points.
     */
    final RectF getBounds()
    {
        return bounds;
    }

    /**
     * Gets the bounds of the node in the document, in points.
     */
    public Rectangle2D.Float getBoundsInPoints()
    {
        return RectF.toRectangle2D(bounds);
    }

    /**
     * Gets the opaque bounds of the node in the document, in points.
     */
    final RectF getOpaqueBounds() throws Exception
    {
        if (RectF.areEqual(opaqueBounds, RectF.empty()))
            computeOpaqueBounds();

        return opaqueBounds;
    }

    /**
     * Gets the opaque bounds of the node in the document, in points.
     */
    public Rectangle2D.Float getOpaqueBoundsInPoints() throws Exception
    {
        return RectF.toRectangle2D(getOpaqueBounds());
    }

    /**
     * Gets the size of the node when rendered at the specified resolution.
     */
    public Dimension getSizeInPixels(float zoom, float resX, float resY)
    {
        return ListUtil.toDimension(getSizeValue(zoom, resX, resY));
    }

    private long getSizeValue(float zoom, float resX, float resY)
    {
        return MapUtil.scaleSize(getBoundsValue(), zoom, resX, resY);
    }

    /**
     * Gets the size of the node when rendered at the specified resolution.
     */
    public Dimension getSizeInPixels(float zoom, float res)
    {
        return ListUtil.toDimension(getSizeValue(zoom, res, res));
    }

    /**
     * Gets the bounds of the node when rendered in the specified resolution.
     */
    public Rectangle getBoundsInPixels(float zoom, float res)
    {
        return CellRange.toRectangle(getPixelBounds(zoom, res, res));
    }

    private CellRange getPixelBounds(float zoom, float resX, float resY)
    {
        return MapUtil.scaleBounds(bounds, zoom, resX, resY);
    }

    /**
     * Gets the bounds of the node when rendered in the specified resolution.
     */
    public Rectangle getBoundsInPixels(float zoom, float resX, float resY)
    {
        return CellRange.toRectangle(getPixelBounds(zoom, resX, resY));
    }

    /**
     * Gets the opaque bounds of the node when rendered in the specified resolution.
     */
    public Rectangle getOpaqueBoundsInPixels(float zoom, float res) throws Exception
    {
        return CellRange.toRectangle(getOpaquePixelBounds(zoom, res, res));
    }

    private CellRange getOpaquePixelBounds(float zoom, float resX, float resY) throws Exception
    {
        return MapUtil.scaleBounds(getOpaqueBounds(), zoom, resX, resY);
    }

    /**
     * Gets the opaque bounds of the node when rendered in the specified resolution.
     */
    public Rectangle getOpaqueBoundsInPixels(float zoom, float resX, float resY) throws Exception
    {
        return CellRange.toRectangle(getOpaquePixelBounds(zoom, resX, resY));
    }

    private long renderInternal(Graphics2D graphics, float zoom, float resX, float resY) throws Exception
    {
        // A new renderer is created per call from the document's options, so the document must be
        // set first.
        ImageRenderer renderer = new ImageRenderer(document.getRenderContext().getRendererOptions());
        return renderer.renderToScale(layout, getBoundsValue(), graphics, zoom, resX, resY);
    }

    /**
     * Renders the node into the provided graphics.
     *
     * @return Returns size of rendered node in points.
     */
    public Point2D.Float renderToScale(Graphics2D graphics, float zoom, float resX, float resY) throws Exception
    {
        return UnitConverter.toPointF(renderInternal(graphics, zoom, resX, resY));
    }

    /**
     * Renders the node into the provided graphics at the required size.
     */
    public float renderToSize(Graphics2D graphics, float zoom, float width, float height, float res) throws Exception
    {
        ImageRenderer renderer = new ImageRenderer(document.getRenderContext().getRendererOptions());
        return renderer.renderToSize(layout, getBoundsValue(), graphics, zoom, width, height, res);
    }

    /**
     * Saves a rendered node to a file.
     */
    public void save(String filename, ImageSaveOptions options) throws Exception
    {
        MapUtil.checkArgumentNotNull(filename, "fileName");

        // Options are derived from the file name. The cast fails if that does not yield image save
        // options.
        if (options == null)
            options = (ImageSaveOptions) SaveOptions.createSaveOptions(filename);

        DataStream stream = MapUtil.createFile(filename);

        try
        {
            renderTo(stream, options);
        }
        finally
        {
            // The file stream is closed even when rendering throws.
            stream.close();
        }
    }

    /**
     * Saves a rendered node to a stream.
     */
    public void save(OutputStream stream, ImageSaveOptions options) throws Exception
    {
        // Rendered fully into memory, then rewound to position 0 and copied, so the caller's
        // stream receives the complete output. That stream is not closed here.
        ByteStream2 s = new ByteStream2();
        renderTo(s, options);
        s.setPosition(0L);
        ListUtil.copy(s, stream);
    }

    final void renderTo(DataStream stream, ImageSaveOptions options) throws Exception
    {
        if (stream == null)
            throw new NullPointerException("Value cannot be null.\r\nParameter name: stream");
        if (options == null)
            options = new ImageSaveOptions(101);

        long sizeValue = getBoundsValue();

        // The placeholder applies only when the size is zero and the layout is also empty.
        if (UnitConverter.sizeEquals(sizeValue, 0L) && layout.getCount() == 0)
        {
            // An empty node with zero size gets a 32x32 placeholder box so that something can be rendered.

            GlyphBox tempBox = new GlyphBox(PointFactory.createPoint(0.0F, 0.0F), UnitConverter.createSize(32.0F, 32.0F), ImageUtil.getEmptyImage());

            // The box stays in the layout. Later calls see one element, so the placeholder is not
            // added twice.
            layout.addElement(tempBox);
            sizeValue = tempBox.getSizeValue();
        }

        ImageSaveWriter.save(layout, sizeValue, stream, options, document.getRenderContext());
    }

    /**
     * Stores the bounds and shifts the layout so that the node's top-left maps to (0, 0), keeping
     * any existing scale or rotation. For example, bounds at (100.3, 50) give the translation
     * (-100.3, -50).
     */
    final void setBounds(RectF value)
    {
        bounds = value;

        float x = -value.getX();
        float y = -value.getY();

        x = snapToZero(x);
        y = snapToZero(y);

        // Identity is used when the layout has no transform yet.
        float m11 = 1;
        float m12 = 0;
        float m21 = 0;
        float m22 = 1;

        if (layout.getTransform() != null)
        {
            m11 = layout.getTransform().getM11();
            m12 = layout.getTransform().getM12();
            m21 = layout.getTransform().getM21();
            m22 = layout.getTransform().getM22();
        }

        layout.setTransform(new Matrix3(m11, m12, m21, m22, x, y));
    }

    /**
     * Only the open range (0, 0.51) becomes 0: 0.4 becomes 0, while 0.51 and -0.4 stay unchanged.
     * A bounds origin of -0.4 therefore gives no shift.
     */
    private static float snapToZero(float value)
    {
        // Small positive offsets are snapped to zero.
        if (0 < value && value < 0.51f)
            value = 0;

        return value;
    }

    private void computeOpaqueBounds() throws Exception
    {
        // Requires the layout to be a ShapeContainer; any other ShapeResult fails the cast.
        opaqueBounds = new BoundsCalculator2().calculate((ShapeContainer) layout);
    }

    final ShapeResult getLayout()
    {
        return layout;
    }

    final void setLayout(ShapeResult value)
    {
        layout = value;
    }

    final void setDocument(DocumentBase value)
    {
        document = value;
    }
}
