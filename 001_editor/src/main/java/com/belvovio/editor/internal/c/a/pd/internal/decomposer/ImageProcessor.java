package com.belvovio.editor.internal.c.a.pd.internal.decomposer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decomposition.AbstractDecomposer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decomposition.DecomposerTask;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decomposition.DecompositionSession;
import com.belvovio.editor.internal.imaging.internal.masking.MaskingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mask.MaskApplier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.tasks.LookupTable;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.Segmenter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEventType;
import com.belvovio.editor.internal.c.a.pd.internal.frames.FrameCollection;

import java.io.InputStream;

/**
 * Contains functionality to make elementary bit maps decomposition.
 */
public class ImageProcessor {

    /**
     * The source image.
     */
    private final RasterImage sourceImage;

    /**
     * Initializes a new instance of the {@link ImageProcessor} class. Use the {@link ImageProcessor} to decompose
     * the image
     *
     * @param sourceImage
     * The source image.
     */
    public ImageProcessor(RasterImage sourceImage) {
        // A null source image is rejected here, so every later method can use the field without
        // checking it.
        if (sourceImage == null) {
            throw new ArgumentNullException("sourceImage", "source image is null.");
        }
        this.sourceImage = sourceImage;
    }

    /**
     * Applies mask to the pixels.
     *  The target image is cropped to the options bounds when these are not empty.
     *
     * @param targetImage
     * The image to apply mask.
     *
     * @param mask
     * The image mask.
     *
     * @param maskingOptions
     * Masking options.
     */
    public static void applyMask(RasterImage targetImage, RasterImage mask, ObjectBase maskingOptions) {
        if (targetImage == null) {
            throw new ArgumentNullException("targetImage", "Target image is null.");
        }
        if (mask == null) {
            throw new ArgumentNullException("mask", "Image mask is null.");
        }
        if (maskingOptions == null) {
            throw new ArgumentNullException("maskingOptions", "Masking options is null.");
        }
        // The intersection works on a clone, so the comparison below still sees the target's own
        // bounds rather than the narrowed ones.
        Rectangle bounds = targetImage.getBounds().Clone();
        // Empty option bounds mean the whole target image is masked.
        if (!maskingOptions.getBounds().isEmpty()) {
            bounds.intersect(maskingOptions.getBounds());
        }
        // The mask must match the narrowed area exactly. For example, a 100x80 target with option
        // bounds (10,10,50,50) needs a 50x50 mask. The check runs before cropping, so the target
        // is left unchanged on a size mismatch.
        if (Size.op_Inequality(mask.getSize(), bounds.getSize())) {
            throw new ArgumentOutOfRangeException("mask", "Image mask is not the right size.");
        }
        // The target is cropped in place, and only when the option bounds actually narrowed it.
        if (Rectangle.op_Inequality(bounds, targetImage.getBounds())) {
            targetImage.crop(bounds);
        }
        MaskApplier.apply(targetImage, mask, maskingOptions);
    }

    /**
     * Decomposes the source image.
     *
     * @param options
     * The decomposition options.
     *
     * @return The decomposed frames.
     */
    public final FrameCollection decompose(ObjectBase options) {
        // Add progress ticks
        int SPECIAL_TICKS_COUNT = 4;
        // Four ticks, one for each progress event raised below: two PreProcessing events, then
        // Processing and Finalization.
        ProgressUtils.addTicks(sourceImage, SPECIAL_TICKS_COUNT);
        ProgressUtils.raiseEvent(sourceImage, ProgressEventType.PreProcessing);
        // Ensure mask source binding
        BINDSource(options);
        // Initialize segmenter
        AbstractDecomposer decomposer = MaskingFactory.createSegmenter(sourceImage, options);
        // The decomposer is closed even when prepare or decompose throws. The reader is created
        // before close runs, because the return value is evaluated before the finally block.
        try {
            // Prepare segmenter
            ProgressUtils.raiseEvent(sourceImage, ProgressEventType.PreProcessing);
            decomposer.prepare();
            // Make decompostion
            ProgressUtils.raiseEvent(sourceImage, ProgressEventType.Processing);
            decomposer.decompose(true);
            // Create frame reader
            ProgressUtils.raiseEvent(sourceImage, ProgressEventType.Finalization);
            return decomposer.createReader();
        } finally {
            decomposer.close();
        }
    }

    /**
     * Begins asynchronous decomposition of the source image.
     *
     * @param options
     * Decomposition options.
     *
     * @return The decomposition task.
     */
    public final LookupTable decomposeAsync(ObjectBase options) {
        return new DecomposerTask(sourceImage, options);
    }

    /**
     * Begins decomposition session.
     *
     * @param options
     * Decomposition options.
     *
     * @return Decomposition session.
     */
    public final ImageDecomposer beginSession(ObjectBase options) {
        return new DecompositionSession(sourceImage, options);
    }

    /**
     * Begins decomposition session using the decomposition mask.
     *
     * @param maskStream
     * Stream with the decomposition mask.
     *
     * @return Decomposition session.
     */
    public final ImageDecomposer load(InputStream maskStream) {
        // The Java stream is wrapped and handed to the Stream overload.
        return load(Stream.fromJava(maskStream));
    }

    /**
     * Begins decomposition session using the decomposition mask.
     *
     * @param maskStream
     * Stream with the decomposition mask.
     *
     * @return Decomposition session.
     */
    public final ImageDecomposer load(Stream maskStream) {
        return new DecompositionSession(sourceImage, maskStream);
    }

    /**
     * Begins decomposition session using the decomposition mask.
     *
     * @param imagePath
     * Mask image path.
     *
     * @return Decomposition session.
     */
    public final ImageDecomposer load(String imagePath) {
        Stream maskStream = FileOperations.openRead(imagePath);
        // The opened file stream is disposed as soon as the session constructor returns, so the
        // session has to read what it needs from the stream during construction.
        try {
            return load(maskStream);
        } finally {
            maskStream.dispose();
        }
    }

    /**
     * Checks what mask source is provided and attaches it to the image.
     *
     * @param options
     * The options to search mask sources.
     */
    private void BINDSource(ObjectBase options) {
        // Only options that are a Segmenter carry a mask source. Any other options leave the image
        // untouched.
        Segmenter maskSource = TypeHelper.cast(options, Segmenter.class);
        if (maskSource != null) {
            maskSource.attachTo(sourceImage);
        }
    }
}
