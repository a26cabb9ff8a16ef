/*
 * Renders one slide shape to a raster bitmap or an SVG stream, and resolves the shape's frame
 * geometry through its chain of parent groups. Both render paths size a canvas from the shape, its
 * slide and its stroke, then call renderTo with a fresh shape cache and render context. Each pass
 * registers a new Guid2 with MemoryUsageTracker, records the produced bitmap or stream on success
 * and removes the entry on a runtime failure. The frame methods start from getEffectiveState,
 * which fills unset values from base shapes, and computeState walks up the group hierarchy
 * gathering scale, flips and rotation. renderShape and measureShape write the layout rotation read
 * at their start back in a finally block.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.cache.ShapeEntry;
import com.belvovio.editor.internal.c.a.s.internal.cache.ShapeKey;
import com.belvovio.editor.internal.c.a.s.internal.collections.LruCache;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PenFactory;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.paths.PathMatrix;
import com.belvovio.editor.internal.c.a.s.internal.metrics.MatrixBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.ImageUtils;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.internal.util.NoticeConstants;
import com.belvovio.editor.internal.c.a.s.internal.util.NoticeInfo;
import com.belvovio.editor.internal.imaging.util.ObjectHolder;
import com.belvovio.editor.internal.c.a.s.internal.util.Scheme;
import com.belvovio.editor.internal.c.a.s.internal.util.StatusProvider;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Wraps one Shape, set once in the constructor, and derives every rendering and geometry result
 * from it on demand; it holds no other per-instance state.
 */
class ShapeRenderer2
{
    private Shape shape;
    /**
     * Shared zero-length result for a shape with no point array, so getTransformedPoints never
     * hands back null.
     */
    private static final PointF2[] emptyPoints =
        (PointF2[]) ArrayHelper2.unwrap(
            ArrayHelper2.createInstance(TypeHelper.getTypeInfo(PointF2.class), 0));

    /**
     * Shared zero-length result that getAdjustValues returns when the shape has no raw adjust
     * values.
     */
    private static final float[] emptyFloats = new float[0];

    public ShapeRenderer2(Shape shape)
    {
        // Rejects a null shape up front so every later getShape() call can dereference it.
        if (shape == null)
            throw new ArgumentNullException("shape");
        setShape(shape);
    }

    public final Shape getShape()
    {
        return shape;
    }

    private void setShape(Shape value)
    {
        shape = value;
    }

    public final Presentation getPresentation2()
    {
        // Casts to the concrete Presentation so the slide size, cache entry and notice state can
        // be read.
        return (Presentation) getShape().getPresentation();
    }

    public final BaseSlide getSlide3()
    {
        return getShape().getParentSlide();
    }

    /**
     * Maps the shape's own points through its frame's flip and rotation. The transform works in
     * place on the array obtained from getPoints, and that same array is returned. A null array
     * yields emptyPoints, and an empty array comes back unchanged.
     */
    final PointF2[] getTransformedPoints()
    {
        PointF2[] points = getShape().getPoints();
        if (points == null)
        {
            return emptyPoints;
        }
        else if (points.length > 0)
        {
            ShapeFrame frame = getShape().getShapeFrame();
            // Mirror matrix: a flipped axis maps a coordinate c to 2·centre − c, so with centreX
            // 50 a point at x 10 lands at 90. The flip is therefore about the frame centre, not
            // the origin.
            Matrix2 m = new Matrix2(
                frame.getFlipH() == 1 ? -1 : 1, 0,
                0, frame.getFlipV() == 1 ? -1 : 1,
                frame.getFlipH() == 1 ? 2 * frame.getCenterX() : 0,
                frame.getFlipV() == 1 ? 2 * frame.getCenterY() : 0);

            // A NaN rotation skips this step and leaves the pure flip transform.
            if (!SingleUtils.isNaN(frame.getRotation()))
            {
                // A single flip reverses the visual sense of rotation, so the angle is negated
                // when exactly one of flipH and flipV is set and kept when both or neither are
                // set. For example, flipH alone with rotation 30 rotates by −30 about the centre.
                float rotation = (frame.getFlipH() == 1 ^ frame.getFlipV() == 1)
                    ? -frame.getRotation() : frame.getRotation();
                m.rotateAt(rotation,
                    new PointF2(frame.getCenterX(), frame.getCenterY()), 0);
            }

            m.transformPoints(points);
            return points;
        }
        else
            return points;
    }

    final float[] getAdjustValues()
    {
        float[] values = getShape().getRawAdjustValues();
        // Never returns null: a missing adjust array becomes emptyFloats.
        return values != null ? values : emptyFloats;
    }

    /**
     * Rasterises the shape. scaleType 0 and 2 draw on a slide-sized canvas, and 2 then passes the
     * result through trimTransparent. scaleType 1 fits the canvas to the shape, its effects, its
     * text box content and its stroke, then crops to that region. scaleX and scaleY multiply the
     * pixel size of the canvas. The caller owns the returned bitmap; on a runtime failure the
     * bitmap is disposed and the exception rethrown.
     */
    public final RasterBitmap renderShape(int scaleType, float scaleX,
        float scaleY)
    {
        // Each axis starts from the larger of slide size and shape size, so a 1000-point-wide
        // shape on a 720-point slide gives a width of 1000.
        float slideWidth = ((SlideSize) getPresentation2().getSlideSize())
            .getSizeInPoints().getWidth() > getShape().getWidth()
            ? ((SlideSize) getPresentation2().getSlideSize()).getSizeInPoints()
            .getWidth()
            : getShape().getWidth();

        float slideHeight = ((SlideSize) getPresentation2().getSlideSize())
            .getSizeInPoints().getHeight() > getShape().getHeight()
            ? ((SlideSize) getPresentation2().getSlideSize()).getSizeInPoints()
            .getHeight()
            : getShape().getHeight();

        // For slide-sized output the canvas is reset to exactly the slide size, which discards the
        // enlargement above.
        if (scaleType == 0 || scaleType == 2)
        {
            slideWidth = ((SlideSize) getPresentation2().getSlideSize())
                .getSizeInPoints().getWidth();
            slideHeight = ((SlideSize) getPresentation2().getSlideSize())
                .getSizeInPoints().getHeight();
        }

        float shapeWidth = getShape().getWidth();
        float shapeHeight = getShape().getHeight();
        PointF3 offset = PointF3.Zero.copy();

        // Read before any change so the finally block at the end can write it back whatever
        // scaleType was used.
        float rotation = getShape().getLayout().getRotation();

        // Shape-fit mode: the offset is the top-left of the region to keep. Drawing is later
        // translated by it so that region starts at the canvas origin.
        if (scaleType == 1)
        {
            offset.x = getShape().getX();
            offset.y = getShape().getY();

            IEffectFormatEffectiveData effectFormat =
                getShape().getEffectFormatImpl().getEffectiveData();
            // Effects reach past the frame, so the bounds are widened to the rectangle
            // applyEffects returns, and the offset and size follow it.
            if (!effectFormat.isNoEffects())
            {
                RectangleF2 bounds = new RectangleF2(
                    offset.x, offset.y, shapeWidth, shapeHeight);
                RectangleF2 newBounds =
                    TextRunRenderer.applyEffects(effectFormat, bounds.copyRect());
                newBounds.copyTo(bounds);

                offset.x = bounds.getX();
                offset.y = bounds.getY();
                shapeWidth = bounds.getWidth();
                shapeHeight = bounds.getHeight();
            }

            // When the dispatcher is on, its bounds for this shape are merged in by union so
            // nothing it draws falls outside the crop.
            if (ShapeRenderDispatcher.isEnabled())
            {
                RectangleF2 shapeBounds = ShapeRenderDispatcher.getShapeBounds(
                    getShape()).copyRect();
                RectangleF2 bounds = new RectangleF2(offset.x, offset.y,
                    shapeWidth, shapeHeight);
                RectangleF2.union(bounds.copyRect(), shapeBounds.copyRect())
                    .copyTo(bounds);

                offset.x = bounds.getX();
                offset.y = bounds.getY();
                shapeWidth = bounds.getWidth();
                shapeHeight = bounds.getHeight();
            }

            if (TypeHelper.isInstance2(getShape(), AutoShape.class)
                && ((AutoShape) getShape()).getTextFrame() != null)
            {
                AutoShape autoShape = TypeHelper.asType(
                    getShape(), AutoShape.class);
                // A text box's content can be taller than its frame. The frame offset is computed
                // first, the height becomes the larger of the current height and the content
                // size's y, and the offset moves by the content offset.
                if (autoShape.isTextBox())
                {
                    TextFrame textFrame = (TextFrame) autoShape.getTextFrame();
                    TextFrameLayout2.setFrameOffset(
                        textFrame.layout,
                        getShape().getWidth(),
                        getShape().getHeight(), null);
                    PointF3 textOffset = textFrame.layout.getContentSize().copy();
                    shapeHeight = shapeHeight > textOffset.y
                        ? shapeHeight : textOffset.y;
                    PointF3.add(offset, textFrame.layout.getContentOffset()).copyTo(offset);
                }
            }

            // Rotation is zeroed so the shape is drawn axis-aligned inside the crop; the finally
            // around the render restores it.
            getShape().getLayout().setRotation(0);

            // One-element arrays act as out-parameters, so expandBounds can update the offset, the
            // sizes and the canvas size together; the values are copied back right after.
            PointF3[] threeDOffset = { offset };
            float[] widthArray = { shapeWidth };
            float[] heightArray = { shapeHeight };
            float[] slideWidthArray = { slideWidth };
            float[] slideHeightArray = { slideHeight };

            expandBounds(threeDOffset, widthArray, heightArray,
                slideWidthArray, slideHeightArray);
            threeDOffset[0].copyTo(offset);
            shapeWidth = widthArray[0];
            shapeHeight = heightArray[0];
            slideWidth = slideWidthArray[0];
            slideHeight = slideHeightArray[0];
        }

        // The canvas pixel size is the point size times the scale, rounded. For example, 720 × 540
        // points at scale 2 gives 1440 × 1080.
        RasterBitmap image = new RasterBitmap(
            TypeHelper.toInt(
                Double.valueOf(MathHelper.round(slideWidth * scaleX)), 14),
            TypeHelper.toInt(
                Double.valueOf(MathHelper.round(slideHeight * scaleY)), 14),
            2498570);

        // This first context is opened only to apply setState with the transparent colour and is
        // disposed at once, before the text renderer draws on the same bitmap.
        RenderContext2 gr = RenderContext2.forImage(image);
        try
        {
            gr.setState(Color2.getTransparent().toArgb());
        }
        finally
        {
            if (gr != null) gr.dispose();
        }

        // Each render pass gets its own Guid2 id. It is registered before drawing and passed to
        // every later tracker call of this pass.
        Guid2 ctx = Guid2.create()
            .copy();
        try
        {
            MemoryUsageTracker.recordEntry(ctx.copy());

            image.setResolution(96, 96);

            // The renderer is given the unscaled point size rounded to whole units, while the
            // bitmap carries the scaled pixel size.
            TextRenderer r = new TextRenderer(
                image,
                TypeHelper.toInt(
                    Double.valueOf(MathHelper.round(slideWidth)), 14),
                    TypeHelper.toInt(
                        Double.valueOf(MathHelper.round(slideHeight)), 14));

            try
            {
                // A fresh shape cache that serves this render only; it is not shared with the
                // presentation.
                LruCache shapes =
                    new LruCache<>(ShapeKey.class,
                        ShapeEntry.class);
                RenderOptions options = new RenderOptions();
                SlideRenderContext ctx2 =
                    new SlideRenderContext(getSlide3(), shapes, options);

                // Shifts drawing so the kept region's top-left lands at the canvas origin; a zero
                // offset applies no translation.
                if (offset.x != 0 || offset.y != 0)
                    r.translate(-offset.x, -offset.y);

                renderTo(
                    r,
                    ctx2, InterruptionToken.getNone());
            }
            finally
            {
                if (r != null) r.dispose();
            }

            // Crop: a bitmap of ceiling(shapeWidth·scaleX) by ceiling(shapeHeight·scaleY) pixels
            // receives the top-left part of the full canvas, so a 100.2-point width at scale 2
            // gives 201 pixels. The full canvas is then disposed and replaced.
            if (scaleType == 1)
            {
                int width = TypeHelper.toInt(
                    Double.valueOf(MathHelper.ceiling((double) (shapeWidth * scaleX))),
                    14);
                int height = TypeHelper.toInt(
                    Double.valueOf(MathHelper.ceiling((double) (shapeHeight * scaleY))),
                    14);

                RasterBitmap scaledImage = new RasterBitmap(
                    width, height, 2498570);
                RenderContext2 g = RenderContext2.forImage(scaledImage);
                try
                {
                    RectangleF2 dest = new RectangleF2(0, 0, width, height);
                    g.drawImageMasked(
                        image, dest.copyRect(),
                        dest.copyRect(),
                        2);
                }
                finally
                {
                    if (g != null) g.dispose();
                }
                image.dispose();
                image = scaledImage;
            }

            if (scaleType == 2)
            {
                // The bitmap is replaced by the result of trimTransparent, and the original is
                // disposed first so only one bitmap is left owned.
                RasterBitmap bmp = ImageUtils.trimTransparent(image);
                image.dispose();
                image = bmp;
            }

            // Notice text: the default lines are used unless the notice state is CUSTOM_TEXT with
            // non-empty bytes. In that case the bytes are turned into a string and split on any
            // line-break form, and only the first line is drawn.
            String[] textHolder = { null };
            byte[][] data = { null };
            int[] noticeState = Presentation.getNoticeState(
                (CacheEntry) getPresentation2().getCacheEntry(), data);
            byte[] noticeBytes = data[0];
            String[] lines = NoticeInfo.getDefaultLines();
            if (Arrays.equals(noticeState, NoticeStates.CUSTOM_TEXT)
                && noticeBytes != null && noticeBytes.length > 0)
            {
                lines = StringHelper.split(
                    Presentation.bytesToString(noticeBytes),
                    new String[] { "\r\n", "\n", "\r", "\n\r" },
                    0);
            }

            // Status starts at PATH_TABLE. If the provider currently reports PRESETS_TABLE, it is
            // refreshed and read again, and an IllegalStateException during the refresh falls back
            // to PATH_TABLE.
            int[] status = Scheme.PATH_TABLE;
            StatusProvider.getInstance();
            if (StatusProvider.getStatus() == Scheme.PRESETS_TABLE)
            {
                try
                {
                    StatusProvider.getInstance().refresh();
                    StatusProvider.getInstance();
                    status = StatusProvider.getStatus();
                }
                catch (IllegalStateException x)
                {
                    status = Scheme.PATH_TABLE;
                    MiscUtils.ignoreException(x);
                }
            }

            String noticeText = lines[0];
            // Draws the notice text over the image unless the state allows skipping it.
            if ((!Arrays.equals(NoticeInfo.getState(), NoticeConstants.REFERENCE_STATE)
                || ObjectHolder.getValue() == null
                || !(ObjectHolder.getValue() instanceof NoticeInfo))
                && !Arrays.equals(noticeState, NoticeStates.HIDDEN)
                && !Arrays.equals(status, Scheme.PRESETS_TABLE))
            {
                // The drawString call below uses its own Arial 26 font and the same colour, laid
                // out over the whole image rectangle.
                PortionStyle.FontSettings2 defaultFont =
                    new PortionStyle.FontSettings2();
                defaultFont.fontName = "Arial";
                defaultFont.size = 26;
                defaultFont.bold = true;
                PortionStyle portionStyle =
                    new PortionStyle(getPresentation2(),
                        72,
                        defaultFont.copy());

                portionStyle.setFillColor(
                    Color2.fromArgb(192, 255, 216, 207).toArgb());
                portionStyle.setFlag(true);

                RenderContext2 g = RenderContext2.forImage(image);
                try
                {
                    g.drawString(noticeText,
                        new EditorFont("Arial", 26),
                        new BitmapSurface(
                            Color2.fromArgb(192, 255, 216, 207).toArgb()),
                        new RectangleF2(
                            0, 0, image.getWidth32(),
                            image.getHeight20()));
                }
                finally
                {
                    if (g != null) g.dispose();
                }
            }

            // Reached only when every step succeeded; the final bitmap, whichever mode produced
            // it, is recorded against this pass's id.
            MemoryUsageTracker.recordBitmapUsage(ctx.copy(), image);
        }
        catch (RuntimeException e)
        {
            // On failure the tracker entry is removed and the current bitmap disposed before
            // rethrowing, so the caller never receives a partly built image.
            MemoryUsageTracker.tryRemoveEntry(ctx.copy());

            image.dispose();
            throw e;
        }
        finally
        {
            // Writes back the rotation read at the start. This undoes the zeroing done for
            // scaleType 1 and has no net effect in the other modes.
            getShape().getLayout().setRotation(rotation);
        }

        return image;
    }

    /**
     * Writes the shape as SVG to the stream. The viewport starts at the shape frame and can be
     * replaced by rotated bounds, by rendered bounds for a group with a visible line, or by
     * measured raster bounds. Text box offsets and the stroke width then adjust it. A null options
     * argument means default SVGOptions.
     */
    public final void renderToSvg(SeekableStream stream,
        ISVGOptions options)
    {
        float shapeWidth = getShape().getWidth();
        float shapeHeight = getShape().getHeight();
        float shapeLeft = getShape().getX();
        float shapeTop = getShape().getY();

        if (options == null)
        {
            options = new SVGOptions();
        }

        // Set when the viewport came from measureShape. Measured bounds already contain what was
        // painted, so the later text-box and stroke adjustments are skipped.
        boolean useFrameSize = false;

        boolean useFrameRotation = options.getUseFrameRotation();
        // When frame rotation is honoured and the shape is rotated, the viewport is the
        // axis-aligned box of the rotated frame from getRotatedBounds.
        if (getShape().getLayout().getRotation() != 0 && useFrameRotation)
        {
            RectangleF2 bounds = getRotatedBounds(getShape().getShapeFrame()).copyRect();
            shapeLeft = bounds.getX();
            shapeTop = bounds.getY();
            shapeWidth = bounds.getWidth();
            shapeHeight = bounds.getHeight();
        }

        // A group with a visible line anywhere inside it uses getRenderedBounds, which includes
        // anything drawn past its nominal frame.
        if (TypeHelper.isInstance2(getShape(), GroupShape.class)
            && hasVisibleLine((IShape) getShape()))
        {
            RectangleF2 bounds = getRenderedBounds().copyRect();
            shapeLeft = bounds.getX();
            shapeTop = bounds.getY();
            shapeWidth = bounds.getWidth();
            shapeHeight = bounds.getHeight();
        }

        AutoShape autoShape = TypeHelper.asType(getShape(), AutoShape.class);

        GeometryShape gShape = TypeHelper.asType(getShape(), GeometryShape.class);

        Ink ink = TypeHelper.asType(getShape(), Ink.class);

        // Unless options force the frame size, shapes whose drawn extent can't be known from the
        // frame are measured by rasterising: text that requires measuring, custom geometry of a
        // kind other than 5, and ink. The measurement replaces all earlier bounds.
        if (!options.getUseFrameSize()
            && ((autoShape != null && autoShape.getTextFrame() != null
                && autoShape.getTextBodyData().requiresMeasuring())
                || (gShape != null && gShape.getCustomGeometry() != null
                    && gShape.getCustomGeometry().getKind() != 5)
                || ink != null))
        {
            Rectangle2 bounds = measureShape().copy();
            shapeWidth = bounds.getWidth();
            shapeHeight = bounds.getHeight();
            shapeLeft = bounds.getX();
            shapeTop = bounds.getY();
            useFrameSize = true;
        }

        // For text boxes the frame offset is always computed. The viewport moves by the content
        // offset and takes the content height only when neither measurement nor the option fixed
        // the size.
        if (autoShape != null && autoShape.getTextFrame() != null
            && autoShape.isTextBox())
        {
            TextFrame textFrame = (TextFrame) autoShape.getTextFrame();
            TextFrameLayout2.setFrameOffset(
                textFrame.layout,
                getShape().getWidth(),
                getShape().getHeight(),
                null);

            if (!useFrameSize && !options.getUseFrameSize())
            {
                PointF3 textOffset = textFrame.layout.getContentOffset().copy();
                shapeTop += textOffset.y;
                shapeLeft += textOffset.x;
                shapeHeight = (float)textFrame.layout.getContentSize().y;
            }
        }

        // Uses the same visible-stroke test as hasVisibleLine, applied to this shape only:
        // alignment 0 or −1, a line fill type other than 0 and a width that is not NaN.
        ILineFormatEffectiveData line = getShape().getLineFormat() != null
            ? getShape().getLineFormat().getEffective()
            : null;
        if (line != null
            && (line.getAlignment() == 0
                || line.getAlignment() == -1)
            && line.getFillFormat() != null
            && line.getFillFormat().getFillType() != 0
            && !DoubleUtils.isNaN(line.getWidth()))
        {
            // size starts at the line width. An arrowhead whose path bounds are wider than that
            // replaces it with the arrow width times the line width. actualSize is passed to both
            // arrow calls, and its value becomes the offset of the path matrix.
            float size = (float)line.getWidth();
            float[] actualSize = { 0 };
            if (line.getBeginArrowheadStyle() != 0)
            {
                actualSize[0] = 0;
                GraphicsPath2 getBeginArrowPath =
                    LineStyle2.createArrowheadPath(
                        line.getBeginArrowheadStyle(),
                        line.getBeginArrowheadLength(),
                        line.getBeginArrowheadWidth(),
                        actualSize);
                RectangleF2 arrowBounds = getBeginArrowPath
                    .getBounds(
                        new PathMatrix(0, 1, -1, 0, actualSize[0], 0),
                        PenFactory.createDefault()).copyRect();
                if (arrowBounds.getWidth() > size)
                    size = arrowBounds.getWidth()
                        * (float)line.getWidth();
            }

            if (line.getEndArrowheadStyle() != 0)
            {
                GraphicsPath2 gp =
                    LineStyle2.createArrowheadPath(line.getEndArrowheadStyle(),
                        line.getEndArrowheadLength(),
                        line.getEndArrowheadWidth(),
                        actualSize);
                RectangleF2 arrowBounds = gp.getBounds(
                    new PathMatrix(0, -1, 1, 0, actualSize[0], 0),
                    PenFactory.createDefault()).copyRect();
                if (arrowBounds.getWidth() > size)
                    size = arrowBounds.getWidth()
                        * (float)line.getWidth();
            }

            // Half the stroke lies outside the frame on each side, so the viewport grows by size.
            // A 4-point line moves left and top by 2 and adds 4 to the width and height.
            if (!useFrameSize)
            {
                shapeLeft -= size / 2;
                shapeTop -= size / 2;
                shapeWidth += size;
                shapeHeight += size;
            }
        }

        // Rounds the viewport to whole units by adding 0.5 before conversion. If the result is
        // still smaller than the float size, the ceiling of size + 0.5 is used instead so the
        // canvas never cuts the shape; if 100.3 converted to 100, the fallback yields 101.
        int w = TypeHelper.toInt(Double.valueOf(shapeWidth + 0.5), 14);
        int h = TypeHelper.toInt(Double.valueOf(shapeHeight + 0.5), 14);

        if (w < shapeWidth || h < shapeHeight)
        {
            w = TypeHelper.toInt(
                Double.valueOf(MathHelper.ceiling((double) (shapeWidth + 0.5F))),
                14);
            h = TypeHelper.toInt(
                Double.valueOf(MathHelper.ceiling((double) (shapeHeight + 0.5F))),
                14);
        }

        // The cast requires options to be an SVGOptions instance; the default created above
        // satisfies this.
        SvgRenderer r =
            new SvgRenderer(w, h,
                72, 72, 72,
                (SVGOptions) options,
                null);
        // Per-call shape cache. Images left in it are disposed in the finally block unless the
        // presentation's image cache also holds their key.
        LruCache shapes =
            new LruCache<>(ShapeKey.class,
                ShapeEntry.class);

        Guid2 ctx = Guid2.create()
            .copy();
        try
        {
            MemoryUsageTracker.recordEntry(ctx.copy());
            // embedFonts is always on. Points per inch come from the options' rendering settings,
            // useCache takes the value of getDeletePicturesCroppedAreas, and antiAlias mirrors the
            // frame-rotation option.
            RenderOptions renderOptions = new RenderOptions();
            renderOptions.embedFonts = true;

            renderOptions.pointsPerInch =
                ((SVGOptions) options).getRenderingSettings().getPointsPerInch();
            renderOptions.useCache = options.getDeletePicturesCroppedAreas();
            renderOptions.antiAlias = useFrameRotation;

            SvgShapeWriter svgContext = new SvgShapeWriter(
                getSlide3(),
                shapes,
                renderOptions,
                options.getShapeFormattingController());

            r.setShapeWriter(svgContext);
            // Shifts drawing so the viewport's top-left becomes the SVG origin. Picture frames
            // round to 2 decimals, so a left of 10.456 translates by −10.46; other shapes use
            // roundSingle.
            if (shapeLeft != 0 || shapeTop != 0)
            {
                if (TypeHelper.isInstance2(getShape(), PictureFrame.class))
                {
                    r.translate(
                        -(float)MathHelper.round((double) shapeLeft,
                            2),
                        -(float)MathHelper.round((double) shapeTop,
                            2));
                }
                else
                {
                    r.translate((float)MathHelper.roundSingle(-shapeLeft),
                        (float)MathHelper.roundSingle(-shapeTop));
                }
            }

            renderTo(r, svgContext, InterruptionToken.getNone());

            // The SVG is written only after renderTo has finished drawing everything through
            // svgContext.
            r.writeSvg(stream, true);

            MemoryUsageTracker.recordStreamUsage(ctx.copy(), stream);
        }
        catch (RuntimeException e)
        {
            MemoryUsageTracker.tryRemoveEntry(ctx.copy());
            throw e;
        }
        finally
        {
            // Ownership rule: a cached image is disposed only when no Presentation ancestor is
            // found or the presentation's image cache lacks that key. Images shared with the
            // presentation cache therefore stay alive.
            Presentation[] parentSlide = { null };
            AncestorFinder.findAncestor(
                Presentation.class,
                getShape().getParent_Immediate(),
                parentSlide);

            Presentation presentation = parentSlide[0];
            Iterator iter = shapes.getEntries().iterator();
            try
            {
                while (iter.hasNext())
                {
                    // Each entry is a KeyValuePair whose value is a ShapeEntry holding the cached
                    // image.
                    KeyValuePair item = (KeyValuePair) iter.next();
                    if (presentation == null ||
                        !((LruCache) presentation.getImageCache())
                            .containsKey(item.getKey()))
                        ((ShapeEntry) item.getValue())
                            .getImage().dispose();
                }
            }
            finally
            {
                // The iterator is disposed when it is disposable, even if disposing an image
                // throws; the renderer is disposed last.
                if (TypeHelper.isDisposableIterator(
                    iter, IDisposable.class))
                    ((IDisposable) iter).dispose();
            }
            r.dispose();
        }
    }

    /**
     * Hook that getState and getRawFrame call before reading geometry; it does nothing here.
     */
    void reset()
    {
    }

    /**
     * Returns the union of the nominal frame and the area the shape actually paints. A width or
     * height below 1 is raised to 1 so the probe bitmap is never empty.
     */
    final RectangleF2 getRenderedBounds()
    {
        RectangleF2 bounds = new RectangleF2(getShape().getX(), getShape()
            .getY(), getShape().getWidth() > 1 ? getShape().getWidth() : 1,
            getShape().getHeight() > 1 ? getShape().getHeight() : 1);
        // The probe bitmap is four times the frame size, and drawing is shifted so the frame sits
        // half a frame in from the top-left. For a 40×20 frame at (100,50) the bitmap is 160×80
        // and the shape lands at (20,10). That leaves margins of 20 and 10 before the frame and
        // 100 and 50 after it for overflow.
        RasterBitmap image = new RasterBitmap(
            TypeHelper.toInt((Float.valueOf(bounds.getWidth() * 4)), 13),
            TypeHelper.toInt((Float.valueOf(bounds.getHeight() * 4)), 13),
            2498570);
        Guid2 ctx = Guid2.create()
            .copy();
        try
        {
            MemoryUsageTracker.recordEntry(ctx.copy());
            image.getFrameCount(Color2.getWhite()
                .toArgb());
            image.setResolution(96, 96);

            PointF2 formArray = new PointF2(
                (bounds.getX() - bounds.getWidth() / 2),
                (bounds.getY() - bounds.getHeight() / 2));
            TextRenderer r = new TextRenderer(image,
                image.getWidth32(),
                image.getHeight20());
            try
            {
                r.translate(-formArray.getX(), -formArray.getY());
                renderTo(
                    r,
                    new SlideRenderContext(getSlide3(),
                        new LruCache<>(ShapeKey.class,
                            ShapeEntry.class),
                        new RenderOptions()),
                    InterruptionToken.getNone());
            }
            finally
            {
                if (r != null) r.dispose();
            }
            // The pixel content box is mapped back to slide coordinates by adding the shift, then
            // merged with the nominal frame by union, so the result never shrinks below the frame.
            RectangleF2 renderBounds = RectangleF2.fromBounds(
                ImageUtils.getContentBounds(image)).copyRect();
            renderBounds.offset(formArray.getX(), formArray.getY());
            RectangleF2.union(bounds.copyRect(), renderBounds.copyRect())
                .copyTo(bounds);
        }
        finally
        {
            // Runs on success and failure alike: usage is recorded and the probe bitmap disposed.
            MemoryUsageTracker.recordBitmapUsage(ctx.copy(), image);
            image.dispose();
        }

        return bounds;
    }

    /**
     * Draws the shape through gr. Apart from legacy diagrams, it checks the interruption token
     * first and draws nothing when the shape has no drawing.
     */
    void renderTo(RenderContext3 gr, SlideRenderContext ctx,
        InterruptionToken token)
    {
        // Legacy diagrams are drawn through their own drawing content.
        if (TypeHelper.isInstance2(getShape(), LegacyDiagram.class))
        {
            TypeHelper.asType(getShape(), LegacyDiagram.class)
                .getDrawingContent().getRenderer()
                .render(gr, ctx, token);
            return;
        }

        token.throwIfInterruptionRequested();
        if (getShape().getDrawing() != null)
        {
            getShape().getDrawing().getRenderer()
                .render(gr, ctx, token);
        }
    }

    /**
     * The two arguments become the origin of a zero-size, unflipped, unrotated frame. That frame
     * is resolved through the parent-group chain and the result is returned as a ShapeFrame.
     */
    final ShapeFrame createShapeFrame(double slideScaleX, double slideScaleY)
    {
        SpacingValue state = new SpacingValue();
        state.spacing = 0;
        state.visible = false;
        state.enabled = false;

        TextStyleState bounds = new TextStyleState();
        new PointD2(slideScaleX, slideScaleY)
            .toPointF()
            .copyTo(bounds.origin);
        PointF3.Zero.copyTo(bounds.extent);
        bounds.fontState = state;

        TextStyleState newBounds = computeState(bounds).copy();
        return new ShapeFrame(
            newBounds.origin.x, newBounds.origin.y,
            newBounds.extent.x, newBounds.extent.y,
            (byte) (newBounds.fontState.visible ? 1 : 0),
            (byte) (newBounds.fontState.enabled ? 1 : 0),
            newBounds.fontState.spacing);
    }

    /**
     * Same as the two-argument form with scaleToSlide false, working on a copy of bounds.
     */
    final TextStyleState computeState(
        TextStyleState bounds)
    {
        return computeState(bounds.copy(), false);
    }

    /**
     * Maps a frame from the shape's local space up to the outermost reachable parent space by
     * carrying its centre point upward. A group with transform data scales the size, toggles
     * flips, adjusts the angle and maps the centre with transformToParent. A group with only an
     * owner shape offsets the centre by the owner's position. A chart group left at the end of the
     * chain is applied last.
     */
    final TextStyleState computeState(
        TextStyleState bounds,
        boolean scaleToSlide)
    {
        // flag tracks the current axis-swap parity, while groupFlipped keeps the shape's own
        // starting value. flag ^ groupFlipped is therefore true once an odd number of swapping
        // groups has been crossed.
        boolean flag = getShape().hasSwappedAxes();
        GroupShape group = null;
        boolean groupFlipped = flag;
        boolean flipX = bounds.fontState.visible;
        boolean flipY = bounds.fontState.enabled;
        float angle = bounds.fontState.spacing;
        // The centre is the origin plus half the extent; origin (10,20) with extent (40,30) gives
        // (30,35).
        PointF3 pointf =
            PointF3.add(bounds.origin, PointF3.divide(bounds.extent, 2)).copy();
        PointF3 groupCenter = pointf.copy();
        double sx = bounds.extent.x;
        double sy = bounds.extent.y;
        group = getShape().getParentGroup();

        // Stops at the top or at the first ancestor with neither group transform data nor an owner
        // shape. That ancestor, if any, is the one checked for chart content after the loop.
        while (group != null
            && (group.getGroupTransformData() != null
                || group.getGroupFormat().getOwnerShape() != null))
        {
            if (group.getGroupTransformData() != null)
            {
                ElementLayoutData alignment =
                    group.getLayoutData();
                PointD2 scale =
                    group.getTransform().copy();

                // Scale is applied to the matching axes, or crossed when the axes are swapped.
                // Size 40×20 with group scale (2, 0.5) becomes 80×10 unswapped, or 20×40 swapped.
                if (!flag)
                {
                    sx *= scale.x;
                    sy *= scale.y;
                }
                else
                {
                    sx *= scale.y;
                    sy *= scale.x;
                }

                // A group flip toggles the shape's flip on the same axis while the crossed swap
                // parity is even, and on the other axis while it is odd.
                if (!(flag ^ groupFlipped))
                {
                    flipX = flipX
                        ^ alignment.getHorizontalAlignment()
                            == 1;
                    flipY = flipY
                        ^ (alignment.getVerticalAlignment() == 1);
                }
                else
                {
                    flipX = flipX
                        ^ (alignment.getVerticalAlignment() == 1);
                    flipY = flipY
                        ^ (alignment.getHorizontalAlignment() == 1);
                }

                // Exactly one group flip reverses the rotation sense, so the gathered angle is
                // negated before the group's rotation is added.
                if ((alignment.getHorizontalAlignment() == 1)
                    ^ (alignment.getVerticalAlignment() == 1))
                {
                    angle = -angle;
                }

                angle += alignment.getRotation();

                flag = flag ^ group.hasSwappedAxes();

                // The centre is mapped into the parent using the previous level's centre.
                // groupCenter then becomes this group's centre, its position plus half its size,
                // for the next level.
                group
                    .transformToParent(pointf.copy(),
                        groupCenter.copy(),
                        scaleToSlide)
                    .toPointF()
                    .copyTo(pointf);
                PointD2.add(alignment.getPosition(),
                    PointD2.divide(group.getSize(), 2))
                    .toPointF()
                    .copyTo(groupCenter);
                group = group.getParentGroup();
            }
            else
            {
                // At an owner-shape level no scaling or rotation is applied, only flips and the
                // owner's position offset; the walk then continues from the owner's parent group.
                ElementLayoutData alignment =
                    ((Shape) group.getGroupFormat().getOwnerShape()).getLayoutData();
                if (!(flag ^ groupFlipped))
                {
                    flipX = flipX
                        ^ alignment.getHorizontalAlignment()
                            == 1;
                    flipY = flipY
                        ^ (alignment.getVerticalAlignment() == 1);
                }
                else
                {
                    flipX = flipX
                        ^ (alignment.getVerticalAlignment() == 1);
                    flipY = flipY
                        ^ (alignment.getHorizontalAlignment() == 1);
                }

                flag = flag ^ group.hasSwappedAxes();

                PointD2.add(pointf.toSize(), alignment.getPosition())
                    .toPointF()
                    .copyTo(pointf);
                alignment.getPosition().toPointF().copyTo(groupCenter);
                group =
                    ((Shape) group.getGroupFormat().getOwnerShape()).getParentGroup();
            }
        }

        // A group hosting a chart is handled once more outside the loop, with the same scale, flip
        // and angle rules as a transform-data group.
        if (group != null
            && TypeHelper.isInstance2(group.getGraphicContent(),
                Chart.class))
        {
            PointD2 scale =
                group.getTransform().copy();
            if (!flag)
            {
                sx = sx * scale.x;
                sy = sy * scale.y;
            }
            else
            {
                sx = sx * scale.y;
                sy = sy * scale.x;
            }

            if (!(flag ^ groupFlipped))
            {
                flipX = flipX
                    ^ group.getLayoutData()
                    .getHorizontalAlignment()
                        == 1;
                flipY = flipY
                    ^ (group.getLayoutData()
                        .getVerticalAlignment()
                            == 1);
            }
            else
            {
                flipX = flipX
                    ^ group.getLayoutData()
                    .getVerticalAlignment()
                        == 1;
                flipY = flipY
                    ^ (group.getLayoutData()
                        .getHorizontalAlignment()
                            == 1);
            }

            if ((group.getLayoutData()
                .getHorizontalAlignment()
                    == 1)
                ^ (group.getLayoutData()
                    .getVerticalAlignment()
                        == 1))
            {
                angle = -angle;
            }

            angle = angle + group.getLayoutData().getRotation();

            // With unit scale the centre is simply offset by the group's layout offset; otherwise
            // it is mapped through transformToParent.
            boolean childRotation =
                scale.x == 1 && scale.y == 1;
            if (childRotation)
            {
                PointD2.add(pointf.toSize(),
                    group
                        .getLayout()
                        .getOffset())
                    .toPointF()
                    .copyTo(pointf);
            }
            else
            {
                group
                    .transformToParent(pointf.copy(),
                        groupCenter.copy(),
                        scaleToSlide)
                    .toPointF()
                    .copyTo(pointf);
            }
        }

        // The angle is normalised by ShapeFrame.normalizeAngle, and the origin is the centre minus
        // half the gathered size.
        SpacingValue state1 = new SpacingValue();
        state1.visible = flipX;
        state1.enabled = flipY;
        state1.spacing = ShapeFrame.normalizeAngle(angle);

        TextStyleState frame = new TextStyleState();
        frame.origin = new PointF3((float)(pointf.x - sx / 2),
            (float)(pointf.y - sy / 2));

        frame.extent = new PointF3((float)sx, (float)sy);
        frame.fontState = state1;

        return frame;
    }

    /**
     * Group-resolved frame, without scaling to the slide.
     */
    final ShapeFrame getFrame3()
    {
        return getFrame2(false);
    }

    /**
     * Converts the resolved state to a ShapeFrame, encoding each flip as byte 1 or 0.
     */
    final ShapeFrame getFrame2(boolean scaleToSlide)
    {
        TextStyleState state = getState(scaleToSlide).copy();
        return new ShapeFrame(
            state.origin.x, state.origin.y,
            state.extent.x, state.extent.y,
            (byte) (state.fontState.visible ? 1 : 0),
            (byte) (state.fontState.enabled ? 1 : 0),
            state.fontState.spacing);
    }

    final TextStyleState getDefaultState()
    {
        return getState(false);
    }

    /**
     * Calls reset first, then resolves the effective local state through the group chain.
     */
    final TextStyleState getState(boolean scaleToSlideSize)
    {
        reset();
        return computeState(
            getEffectiveState().copy().copy(),
            scaleToSlideSize);
    }

    /**
     * The shape's own frame after filling from base shapes, without any group transformation.
     */
    final ShapeFrame getRawFrame()
    {
        reset();
        TextStyleState state = getEffectiveState().copy();
        return new ShapeFrame(
            state.origin.x, state.origin.y,
            state.extent.x, state.extent.y,
            (byte) (state.fontState.visible ? 1 : 0),
            (byte) (state.fontState.enabled ? 1 : 0),
            state.fontState.spacing);
    }

    /**
     * Collects location, size, rotation and flips from the layout data, where NaN and −1 mean
     * unset. A shape with a position but NaN size takes, say, 100×50 from the first base shape
     * that has a size. Anything still unset after all base shapes becomes 0.
     */
    final TextStyleState getEffectiveState()
    {
        ElementLayoutData alignment = getShape().getLayoutData();
        PointD2 location =
            alignment.getPosition().copy();
        PointD2 size = getShape().getSize().copy();
        float rotation = alignment.getRotation();
        byte flipH = alignment.getHorizontalAlignment();
        byte flipV = alignment.getVerticalAlignment();

        // Missing values are taken from the first base shape that defines them.
        if (DoubleUtils.isNaN((double) location.x)
            || DoubleUtils.isNaN((double) location.y)
            || DoubleUtils.isNaN((double) size.x)
            || DoubleUtils.isNaN((double) size.y)
            || SingleUtils.isNaN(rotation)
            || flipH == -1
            || flipV == -1)
        {
            Shape[] shapes = getShape().getBaseShapes();
            for (int i = 0; i < shapes.length; i++)
            {
                IShapeFrame frame = shapes[i].getFrame();
                if (DoubleUtils.isNaN((double) location.x))
                    location.x = frame.getX();
                if (DoubleUtils.isNaN((double) location.y))
                    location.y = frame.getY();
                if (DoubleUtils.isNaN((double) size.x))
                    size.x = frame.getWidth();
                if (DoubleUtils.isNaN((double) size.y))
                    size.y = frame.getHeight();
                if (SingleUtils.isNaN(rotation))
                    rotation = frame.getRotation();
                if (flipH == -1)
                    flipH = frame.getFlipH();
                if (flipV == -1)
                    flipV = frame.getFlipV();

                // Stops once every value is set. For each value the earliest base shape that
                // defines it wins, because later ones only fill what is still unset.
                if (!DoubleUtils.isNaN((double) location.x)
                    && !DoubleUtils.isNaN((double) location.y)
                    && !DoubleUtils.isNaN((double) size.x)
                    && !DoubleUtils.isNaN((double) size.y)
                    && !SingleUtils.isNaN(rotation)
                    && flipH != -1
                    && flipV != -1)
                    break;
            }
        }
        if (DoubleUtils.isNaN(location.x))
            location.x = 0;
        if (DoubleUtils.isNaN(location.y))
            location.y = 0;
        if (DoubleUtils.isNaN(size.x))
            size.x = 0;
        if (DoubleUtils.isNaN(size.y))
            size.y = 0;
        if (SingleUtils.isNaN(rotation))
            rotation = 0;
        if (flipH == -1)
            flipH = 0;
        if (flipV == -1)
            flipV = 0;

        SpacingValue state = new SpacingValue();
        state.spacing = rotation;

        // Only the value 1 counts as flipped.
        state.visible = flipH == 1;
        state.enabled = flipV == 1;

        TextStyleState frame = new TextStyleState();
        location.toPointF().copyTo(frame.origin);
        size.toPointF().copyTo(frame.extent);
        frame.fontState = state;
        return frame;
    }

    /**
     * Returns the midpoints of the top, left, bottom and right edges of the group-resolved frame,
     * in that order. x 0, y 0, w 100, h 50 gives (50,0), (0,25), (50,50), (100,25). Rotation and
     * flips are not applied, and null is returned if any coordinate is NaN.
     */
    PointF2[] getHandlePoints()
    {
        ShapeFrame frame = getFrame3();
        float x = frame.getX();
        float y = frame.getY();
        float w = frame.getWidth();
        float h = frame.getHeight();
        if (SingleUtils.isNaN(x) || SingleUtils.isNaN(y)
            || SingleUtils.isNaN(w) || SingleUtils.isNaN(h))
        {
            return null;
        }
        else
        {
            PointF2[] pts = { new PointF2(x + w / 2, y), new PointF2(x, y + h / 2),
                    new PointF2(x + w / 2, y + h),
                    new PointF2(x + w, y + h / 2) };
            return pts;
        }
    }

    /**
     * Returns the axis-aligned box enclosing the frame's four corners after the same
     * flip-and-rotate transform as getTransformedPoints. A 100×50 frame at the origin turned a
     * quarter turn about its centre (50,25) gives x 25, y −25, width 50, height 100.
     */
    static RectangleF2 getRotatedBounds(IShapeFrame frame)
    {
        PointF2[] points =
            (PointF2[]) ArrayHelper2.unwrap(
                ArrayHelper2.createInstance(
                    TypeHelper.getTypeInfo(PointF2.class), 4));
        points[0] = new PointF2(frame.getX(), frame.getY());
        points[1] = new PointF2(frame.getX()
            + frame.getWidth(), frame.getY());
        points[2] = new PointF2(frame.getX()
            + frame.getWidth(),
            frame.getY()
                + frame.getHeight());
        points[3] = new PointF2(
            frame.getX(), frame.getY()
                + frame.getHeight());

        Matrix2 matrix = new Matrix2(
            frame.getFlipH() == 1 ? -1 : 1, 0,
            0, frame.getFlipV() == 1 ? -1 : 1,
            frame.getFlipH() == 1 ? 2 * frame.getCenterX() : 0,
            frame.getFlipV() == 1 ? 2 * frame.getCenterY() : 0);

        if (!SingleUtils.isNaN(frame.getRotation()))
        {
            float rotation = (frame.getFlipH() == 1 ^ frame.getFlipV() == 1)
                ? -frame.getRotation() : frame.getRotation();
            matrix.rotateAt(rotation,
                new PointF2(frame.getCenterX(), frame.getCenterY()), 0);
        }

        matrix.transformPoints(points);
        // Min and max start at opposite extremes so the first corner sets all four.
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        for (PointF2 point : points)
        {
            if (minX > point.getX())
                minX = point.getX();
            if (maxX < point.getX())
                maxX = point.getX();
            if (minY > point.getY())
                minY = point.getY();
            if (maxY < point.getY())
                maxY = point.getY();
        }
        return new RectangleF2(minX, minY, maxX - minX, maxY - minY);
    }

    /**
     * Grows renderShape's crop region and canvas in place through one-element arrays. Nothing
     * changes when neither the shape nor, for a group, any of its children has a visible line.
     */
    private void expandBounds(PointF3[] origin, float[] width,
        float[] height, float[] clipWidth, float[] clipHeight)
    {
        RectangleF2 bounds;
        ILineFormatEffectiveData line;
        if (!hasVisibleLine((IShape) getShape()))
        {
            return;
        }
        else if (TypeHelper.isInstance2(getShape(),
            GroupShape.class))
        {
            // A group takes the union of the current region and getRenderedBounds, and the canvas
            // grows to at least that union's size. An empty rendered rectangle leaves everything
            // as it is.
            bounds = getRenderedBounds().copyRect();
            if (RectangleF2.areNotEqual(bounds, RectangleF2.empty))
            {
                RectangleF2 shapeRect = new RectangleF2(
                    new PointF2(origin[0].x, origin[0].y),
                    new SizeF2(width[0], height[0]));
                RectangleF2.union(bounds.copyRect(), shapeRect.copyRect())
                    .copyTo(shapeRect);
                origin[0].x = (shapeRect.getX());
                origin[0].y = (shapeRect.getY());
                width[0] = (shapeRect.getWidth());
                height[0] = (shapeRect.getHeight());
                if (clipHeight[0] < shapeRect.getHeight())
                    clipHeight[0] = (shapeRect.getHeight());
                if (clipWidth[0] < shapeRect.getWidth())
                    clipWidth[0] = (shapeRect.getWidth());
            }
            return;
        }
        else
        {
            line = getShape().getLineFormat() != null
                ? getShape().getLineFormat().getEffective()
                : null;
            if (line != null
                    && (line.getAlignment() == 0
                            || line.getAlignment() == -1)
                    && line.getFillFormat() != null
                    && line.getFillFormat().getFillType() != 0
                    && !DoubleUtils.isNaN(line.getWidth()))
            {
                // The stroke allowance is computed as in renderToSvg: the line width, or the arrow
                // width times the line width for a wider arrowhead.
                float size = (float) line.getWidth();
                float[] actualSize = { 0 };
                if (line.getBeginArrowheadStyle() != 0)
                {
                    actualSize[0] = 0;
                    GraphicsPath2 getBeginArrowPath = LineStyle2.createArrowheadPath(
                        line.getBeginArrowheadStyle(),
                        line.getBeginArrowheadLength(),
                        line.getBeginArrowheadWidth(), actualSize);
                    RectangleF2 arrowBounds = getBeginArrowPath.getBounds(
                        new PathMatrix(0, 1, -1, 0, actualSize[0], 0),
                        PenFactory.createDefault()).copyRect();
                    if (arrowBounds.getWidth() > size)
                    {
                        size = arrowBounds.getWidth()
                            * (float) line.getWidth();
                    }
                }
                if (line.getEndArrowheadStyle() != 0)
                {
                    GraphicsPath2 gp = LineStyle2.createArrowheadPath(
                        line.getEndArrowheadStyle(),
                        line.getEndArrowheadLength(),
                        line.getEndArrowheadWidth(),
                        actualSize);
                    RectangleF2 arrowBounds = gp.getBounds(
                         new PathMatrix(
                             0, -1, 1, 0, actualSize[0], 0),
                             PenFactory.createDefault()).copyRect();
                    if (arrowBounds.getWidth() > size)
                        size = arrowBounds.getWidth()
                            * (float)line.getWidth();
                }
                // The canvas size also grows by the full allowance, so the widened region still
                // fits on it.
                origin[0].x -= size / 2;
                origin[0].y -= size / 2;
                width[0] += size;
                height[0] += size;
                clipWidth[0] += size;
                clipHeight[0] += size;
            }
        }
    }

    /**
     * True when the shape's effective line passes the visible-stroke test, or for a group when any
     * descendant does. The search recurses depth-first and stops at the first hit.
     */
    private boolean hasVisibleLine(IShape shape)
    {
        ILineFormatEffectiveData line = shape.getLineFormat() != null
            ? shape.getLineFormat().getEffective()
            : null;
        if (line != null
            && (line.getAlignment() == 0
                || line.getAlignment() == -1)
            && line.getFillFormat() != null
            && line.getFillFormat().getFillType() != 0
            && !DoubleUtils.isNaN(line.getWidth()))
        {
            return true;
        }
        if (TypeHelper.isInstance2(shape,
            GroupShape.class))
        {
            Iterator iter = ((GroupShape) shape).getShapes().iterator();
            try
            {
                while (iter.hasNext())
                {
                    Object item = iter.next();
                    if (hasVisibleLine(
                        (IShape) item))
                        return true;
                }
            }
            finally
            {
                if (TypeHelper.isDisposableIterator(
                        iter, IDisposable.class))
                    ((IDisposable) iter).dispose();
            }
        }
        return false;
    }

    /**
     * Returns the pixel bounds of what the shape paints on a white slide-sized bitmap, read by
     * ImageUtils.getContentBounds. The dispatcher is switched off for the measurement; the finally
     * block restores its previous state together with the rotation read at the start.
     */
    private Rectangle2 measureShape()
    {
        float slideWidth = ((SlideSize) getPresentation2().getSlideSize())
            .getSizeInPoints().getWidth();
        float slideHeight = ((SlideSize) getPresentation2().getSlideSize())
            .getSizeInPoints().getHeight();

        float rotation = getShape().getLayout().getRotation();

        boolean renderEnabled = ShapeRenderDispatcher.isEnabled();
        ShapeRenderDispatcher.setEnabled(false);

        RasterBitmap image = new RasterBitmap(
            TypeHelper.toInt(
                Double.valueOf(MathHelper.round(slideWidth)), 14),
            TypeHelper.toInt(
                Double.valueOf(MathHelper.round(slideHeight)), 14),
            2498570);
        RenderContext2 graphics = RenderContext2.forImage(image);
        try
        {
            // This context is opened only to call setState with white and is then disposed;
            // MatrixBuilder.fill fills the bitmap with white again inside the tracked section.
            graphics.setState(Color2.getWhite()
                .toArgb());
        }
        finally
        {
            if (graphics != null) graphics.dispose();
        }

        Guid2 ctx = Guid2.create()
            .copy();
        try
        {
            MemoryUsageTracker.recordEntry(ctx.copy());
            MatrixBuilder.fill(image,
                Color2.getWhite().toArgb());

            image.setResolution(96, 96);

            TextRenderer r = new TextRenderer(
                image,
                TypeHelper.toInt(
                    Double.valueOf(MathHelper.round(slideWidth)), 14),
                    TypeHelper.toInt(
                        Double.valueOf(MathHelper.round(slideHeight)), 14));

            try
            {
                LruCache shapes =
                    new LruCache<>(ShapeKey.class,
                        ShapeEntry.class);
                RenderOptions options = new RenderOptions();
                SlideRenderContext ctx2 =
                    new SlideRenderContext(getSlide3(), shapes, options);
                renderTo(r, ctx2, InterruptionToken.getNone());
            }
            finally
            {
                if (r != null) r.dispose();
            }
            Rectangle2 shapeRect = ImageUtils.getContentBounds(
                image).copy();

            // On success usage is recorded and the bitmap disposed before the bounds are returned;
            // the finally block still runs after that return.
            MemoryUsageTracker.recordBitmapUsage(ctx.copy(), image);

            image.dispose();

            return shapeRect;
        }
        catch(RuntimeException e)
        {
            MemoryUsageTracker.tryRemoveEntry(ctx.copy());
            image.dispose();
            throw e;
        }
        finally
        {
            getShape().getLayout().setRotation(rotation);
            ShapeRenderDispatcher.setEnabled(renderEnabled);
        }
    }
}
