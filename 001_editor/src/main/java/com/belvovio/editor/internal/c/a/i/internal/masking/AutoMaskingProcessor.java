/*
 * Prepares and runs graph cut auto masking on a raster image, reporting progress through an
 * optional handler taken from the options. runGraphCutMasking picks a path from the options'
 * rectangle list. With no rectangles, decomposeWithMasking splits the image into two objects and
 * GraphCutMasking.refineMask refines that result. With rectangles, MaskingGraphCut collects and
 * segments object points, and the merged point sets are written back into the options. Each path
 * first raises the progress maximum by the number of events it then raises in this class.
 */
package com.belvovio.editor.internal.c.a.i.internal.masking;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.PngOptions;
import com.belvovio.editor.internal.progress.ProgressUtils;
import com.belvovio.editor.internal.c.a.i.masking.ImageMasking;
import com.belvovio.editor.internal.c.a.i.masking.options.AutoMaskingArgs;
import com.belvovio.editor.internal.c.a.i.masking.options.AutoMaskingGraphCutOptions;
import com.belvovio.editor.internal.c.a.i.masking.options.MaskingOptions;
import com.belvovio.editor.internal.c.a.i.masking.result.MaskingResult;
import com.belvovio.editor.internal.c.a.i.progressmanagement.EventType;
import com.belvovio.editor.internal.c.a.i.progressmanagement.ProgressEventHandlerInfo;
import com.belvovio.editor.internal.c.a.i.sources.StreamSource;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/// Precalculates the points used by graph cut auto masking.
public final class AutoMaskingProcessor {

    public static void runGraphCutMasking(final RasterImage sourceImage, final AutoMaskingGraphCutOptions options) {
        // Progress info stays null unless a precalculation handler is set, and that null value is
        // still handed to every ProgressUtils call below.
        ProgressEventHandlerInfo progressArgs = null;
        if (options != null && options.getPrecalculationProgressEventHandler() != null) {
            progressArgs = ProgressEventHandlerInfo.a(1);
            progressArgs.a(options.getPrecalculationProgressEventHandler());
        }

        ProgressUtils.raiseEvent(progressArgs, EventType.Initialization);

        // A null options object gets only the Initialization event and no masking.
        if (options != null) {
            final List<Rectangle> pointRects = options.a();
            if (pointRects == null || pointRects.isEmpty()) {
                runSingleObjectMasking(sourceImage, options, progressArgs);
            } else {
                runMultiObjectMasking(sourceImage, options, progressArgs);
            }
        }
    }

    private static void runSingleObjectMasking(
            final RasterImage image,
            final AutoMaskingGraphCutOptions options,
            final ProgressEventHandlerInfo progressArgs) {

        // Two events follow on this path: PreProcessing and Processing.
        ProgressUtils.addMaxValue(progressArgs, 2);

        // Fixed inputs for refineMask; the byte casts keep m and threshold as 0 and 20, since both
        // fit in a byte.
        final int x          = 5;
        final int y          = 5;
        final int threshold  = 20;
        final int passes     = 1;
        final int m          = 0;

        ProgressUtils.raiseEvent(progressArgs, EventType.PreProcessing);

        final MaskingResult mr = decomposeWithMasking(image);

        ProgressUtils.raiseEvent(progressArgs, EventType.Processing);

        // The same orange that decomposeWithMasking sets as the background replacement color is
        // passed here, so refineMask receives the color used in the decomposed result.
        GraphCutMasking.refineMask(
                image,
                options,
                mr,
                x,
                y,
                Color.getOrange().toArgb(),
                passes,
                (byte) m,
                (byte) threshold,
                progressArgs);
    }

    private static void runMultiObjectMasking(
            final RasterImage image,
            final AutoMaskingGraphCutOptions options,
            final ProgressEventHandlerInfo progressArgs) {

        // Three events follow on this path: PreProcessing, Processing and Finalization.
        ProgressUtils.addMaxValue(progressArgs, 3);

        final List<Point> foregroundPts = new List<Point>();
        final List<Point> backgroundPts = new List<Point>();
        final List<Point> innerPts      = new List<Point>();
        final int fgPct         = 70;
        final int outerPct      = 30;

        ProgressUtils.raiseEvent(progressArgs, EventType.PreProcessing);

        final List<Point> innerPointCandidates = new List<Point>();
        // One-element array acting as an out-parameter; collectObjectPoints fills slot 0, which is
        // read back just below.
        final Point[][] outerPointsOuter = new Point[][]{null};
        MaskingGraphCut.collectObjectPoints(
                image,
                options,
                innerPointCandidates,
                outerPointsOuter);
        final Point[] valOuter = outerPointsOuter[0];

        ProgressUtils.raiseEvent(progressArgs, EventType.Processing);

        // The three lists foregroundPts, backgroundPts and innerPts are passed in empty and read
        // back afterwards, so their contents come from this call, which also receives the fixed
        // percentages 70 and 30.
        MaskingGraphCut.segment(
                image,
                options,
                innerPointCandidates,
                fgPct,
                outerPct,
                foregroundPts,
                backgroundPts,
                innerPts,
                progressArgs);

        ProgressUtils.raiseEvent(progressArgs, EventType.Finalization);

        // Foreground and inner points are merged into one array for options.a, while the outer
        // points from collectObjectPoints and the background points are merged for options.b.
        final List<Point> rightPoints = new List<Point>();
        rightPoints.addRange(foregroundPts);
        rightPoints.addRange(innerPts);

        final List<Point> rightPointsOuter = new List<Point>();
        rightPointsOuter.addRange(valOuter);
        rightPointsOuter.addRange(backgroundPts);

        options.b(rightPointsOuter.toArray(new Point[0]));
        options.a(rightPoints.toArray(new Point[0]));

        final Rectangle currentRect = options.b();

        // the rectangle is neither the whole image nor empty
        if (Rectangle.op_Inequality(currentRect, image.getBounds()) &&
                Rectangle.op_Inequality(currentRect, Rectangle.getEmpty())) {
            // The option rectangle list is replaced by a pair, the whole image bounds first and
            // the current rectangle second; when the current rectangle equals the image bounds or
            // is empty, the list is left as it was.
            options.a(new Rectangle[] { image.getBounds(), currentRect });
        }
    }

    /// Decomposes the image into two objects, replacing the background with orange.
    private static MaskingResult decomposeWithMasking(final RasterImage image) {
        // Two objects, at most 50 iterations and precision 1.0 configure the decomposition.
        final AutoMaskingArgs args = new AutoMaskingArgs();
        args.setNumberOfObjects(2);
        args.setMaxIterationNumber(50);
        args.setPrecision(1.0);

        final PngOptions pngOpts = new PngOptions();
        // PNG color type 6 is truecolor with alpha; the export target is an in-memory stream
        // rather than a file.
        pngOpts.setColorType(6);
        pngOpts.setSource(new StreamSource(new MemoryStream()));

        final MaskingOptions maskOpts = new MaskingOptions();
        maskOpts.setMethod(1);
        maskOpts.setDecompose(true);
        maskOpts.setArgs(args);
        maskOpts.setBackgroundReplacementColor(Color.getOrange());
        maskOpts.setExportOptions(pngOpts);

        // The decompose result is returned unchanged to runSingleObjectMasking.
        final ImageMasking imageMasking = new ImageMasking(image);
        return imageMasking.decompose(maskOpts);
    }

    // Private constructor for static helper class
    private AutoMaskingProcessor() {}
}
