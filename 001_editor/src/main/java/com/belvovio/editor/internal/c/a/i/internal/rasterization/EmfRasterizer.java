package com.belvovio.editor.internal.c.a.i.internal.rasterization;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shared.graphics.imaging.fileformats.emf.EmfImage;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfHeaderObject;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.EmfRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfBoundsConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.emf.EmfRenderer;
import com.belvovio.editor.internal.c.a.i.internal.emfparse.EmfReader;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.CompositeNode2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.emf.player.EmfPlayer;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.rasterization.EvaluationWatermark;

/**
 * EMF-specific rasterization. Handles bounds calculations, header-based coordinate
 * transforms, and delegation to the shared EMF playback infrastructure.
 */
public class EmfRasterizer extends EvaluationWatermark
{
    private final int renderMode;
    private final EmfImage image;
    /**
     * Null until rasterize runs; each rasterize call replaces it.
     */
    private Page2 canvas;
    /**
     * Overwritten from the options on every renderEmfPage call.
     */
    private Color2 backgroundColor = Color2.DEFAULT;

    public EmfRasterizer(EmfImage image, int renderMode)
    {
        this.image = image;
        this.renderMode = renderMode;
    }

    /** Returns the render mode. */
    public int getRenderMode() { return renderMode; }

    /** Returns the built canvas (may be {@code null} until {@link #rasterize} is called). */
    public Page2 getCanvas() { return canvas; }

    /** Returns the source EMF image. */
    public EmfImage getImage() { return image; }

    /**
     * Creates a transform matrix from EMF header that maps pixel coordinates
     * to the target page size.
     */
    public static Matrix2 createHeaderTransform(EmfHeaderObject header,
                                                  float pageWidth, float pageHeight,
                                                  RectangleF fallback)
    {
        // Scale maps the header's pixel bounds onto the page. For example, pageWidth 200 over a
        // bounds width of 100 gives sx 2.
        RectangleF pixelBounds = EmfBoundsConverter.toPixelBounds(header);
        float sx = pageWidth  / pixelBounds.getWidth();
        float sy = pageHeight / pixelBounds.getHeight();

        Matrix2 matrix = new Matrix2();
        // A zero origin is replaced by the fallback origin for each axis on its own, so X and Y
        // can come from different rectangles.
        float tx = pixelBounds.getX() == 0 ? fallback.getX() : pixelBounds.getX();
        float ty = pixelBounds.getY() == 0 ? fallback.getY() : pixelBounds.getY();
        // The offset is pre-scaled into page units. For example, tx 10 with sx 2 translates by -20
        // before scaleBy is applied.
        matrix.translate(-tx * sx, -ty * sy, 0);
        matrix.scaleBy(sx, sy);
        return matrix;
    }

    /**
     * Draws an EMF image into a composite node.
     *
     * @param compositeNode node to draw into.
     * @param image         source EMF image.
     * @param emfStream     EMF stream source (may be {@code null} for cached images).
     * @param renderMode    render mode passed to the player.
     * @param options       optional rasterisation options (may be {@code null}).
     */
    public static void drawEmf(CompositeNode2 compositeNode, EmfImage image,
                               StreamContainer emfStream, int renderMode,
                               VectorRasterizationOptions options)
    {
        EmfRenderer renderer = rasterizeEmf(image, emfStream, renderMode, options);
        compositeNode.addChild(renderer.getRootNode());
    }

    /**
     * Rasterises EMF records by playing them through an {@link EmfPlayer}.
     */
    public static EmfRenderer rasterizeEmf(EmfImage image, StreamContainer emfStream,
                                           int renderMode,
                                           VectorRasterizationOptions options)
    {
        // Cached images, or images with no data stream, replay records already held in memory.
        // emfStream is not read and no lock is taken.
        if (image.isCached() || image.getDataStreamContainer() == null)
        {
            EmfRenderer renderer = new EmfRenderer(image.getHeader().getEmfHeader(), options);
            EmfPlayer player = new EmfPlayer(renderer, renderMode, options, image);
            player.setStrokeOnly(
                image.getSourceLoadOptions() != null &&
                image.getSourceLoadOptions().getDataRecoveryMode() == 0);
            player.playRecords(image.getRecords(), image.getRecordsContext());
            return renderer;
        }

        // The shared stream is seeked and read below, so access is serialised on its sync root.
        // The recovery replay runs inside the same lock.
        synchronized (image.getDataStreamContainer().getSyncRoot())
        {
            return rasterizeEmfRecords(image, emfStream, renderMode, options, false);
        }
    }

    private static EmfRenderer rasterizeEmfRecords(EmfImage image,
                                                    StreamContainer emfStream,
                                                    int renderMode,
                                                    VectorRasterizationOptions options,
                                                    boolean forceRecovery)
    {
        EmfRenderer renderer = new EmfRenderer(image.getHeader().getEmfHeader(), options);
        EmfPlayer player = new EmfPlayer(renderer, renderMode, options, image);
        // Skips the header's byte size so reading starts at the first record.
        emfStream.seek(image.getHeader().getSize(), 0);

        EmfReader reader = new EmfReader(emfStream);
        reader.beginParsing(image.getHeader());
        while (!reader.isEndOfRecords())
        {
            EmfRecord record = reader.readNextRecord();
            // Null records are skipped without ending the loop.
            if (record == null)
                continue;

            // On a parse error, replay the whole stream in recovery mode.
            if (reader.hasParseError() && !forceRecovery)
            {
                // The recursive call passes forceRecovery true, so this branch cannot run again:
                // at most one replay. Output already played into the first renderer is discarded.
                renderer = rasterizeEmfRecords(image, emfStream, renderMode, options, true);
                break;
            }

            player.playRecord(record, forceRecovery);
        }
        // Runs after a normal end and after a recovery break; the inner call has already reset the
        // same stream as well.
        reader.reset();
        return renderer;
    }

    /**
     * Rasterises the EMF image into a {@link Page2}.
     *
     * @param options     rasterization options (must be an instance of
     *                    {@link EmfRasterizationOptions}).
     * @param contentArea source region.
     * @return the built canvas page.
     */
    @Override
    public Page2 rasterize(VectorRasterizationOptions options, Rectangle contentArea)
    {
        // options must be an EmfRasterizationOptions instance.
        EmfRasterizationOptions emfOptions =
            requireOptions(EmfRasterizationOptions.class, options);

        // Prepare canvas
        float canvasWidth  = (float) UnitConverter.pixelsToPointsAt(
            options.getPageWidth()  + options.getBorderX() * 2, 96.0);
        float canvasHeight = (float) UnitConverter.pixelsToPointsAt(
            options.getPageHeight() + options.getBorderY() * 2, 96.0);
        canvas = new Page2(canvasWidth, canvasHeight);
        renderEmfPage(emfOptions, contentArea);

        // Add watermark for render modes other than 1
        if (renderMode != 1)
            EvaluationWatermark.addWatermark(canvas, image, Color2.DEFAULT);

        return canvas;
    }

    /**
     * @param options source rasterisation options.
     * @param source  source region.
     */
    private void renderEmfPage(EmfRasterizationOptions options, Rectangle source)
    {
        // Root canvas with background
        CanvasShape root = new CanvasShape();
        canvas.addChild(root);

        backgroundColor = new Color2(options.getBackgroundColor().toArgb());
        // Mode 0 draws a background only when the colour differs from DEFAULT; mode 1 only when it
        // is non-empty. Other modes never draw one.
        if ((renderMode == 0 && Color2.differs(backgroundColor, Color2.DEFAULT)) ||
            (renderMode == 1 && !backgroundColor.isEmpty()))
        {
            Path2 bgPath = Path2.fromRect(new RectangleF2(0, 0, canvas.getWidth(), canvas.getHeight()));
            bgPath.setBrush(new SolidBrush2(backgroundColor));
            // Added before the content canvas, so the background is the first child under root.
            root.addChild((VisualElement) bgPath);
        }

        // Content canvas with transform
        CanvasShape contentCanvas = new CanvasShape();
        root.addChild(contentCanvas);
        // Without a header the content gets an identity transform, so no scaling, border offset or
        // clip is applied.
        if (image.getHeader() != null)
        {
            RectangleF pixelBounds = EmfBoundsConverter.toPixelBounds(image.getHeader().getEmfHeader());
            VectorRasterizer.applyPageTransform(contentCanvas,
                options.getPageWidth(), options.getPageHeight(),
                options.getBorderX(), options.getBorderY(), 96.0f,
                pixelBounds,
                RectangleF.to_RectangleF(source));
        }
        else
        {
            contentCanvas.setTransform(new Matrix2());
        }
        // Records always play with render mode 0 here, whatever this instance's renderMode is.
        drawEmf(contentCanvas, image, image.getDataStreamContainer(), 0, options);
    }
}
