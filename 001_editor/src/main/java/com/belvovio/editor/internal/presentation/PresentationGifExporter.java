/*
 * Exports presentation slides as an animated GIF. export picks the frame size, configures a
 * PresentationAnimationsGenerator and a GifFrameWriter, and disposes both. exportSlides picks the
 * slides and registers playAnimation as the generator's callback for each animation it produces.
 * Timed animations become one frame, while writeFrames samples the others at the transition frame
 * rate. Every frame passes through writeFrame, which also reports progress by exported slide
 * count.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.gif.quantization.GifFrameWriter;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.timing.FrameDelays;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

class PresentationGifExporter
{
    private final PresentationAnimationsGenerator generator;
    private final GifOptions options;
    private final GifFrameWriter frameWriter;
    private double progressStep = 0;
    private int lastExportedSlides;

    private PresentationGifExporter(PresentationAnimationsGenerator generator, GifOptions  options, GifFrameWriter frameWriter)
    {
        this.generator = generator;
        this.options = options;
        this.frameWriter = frameWriter;
    }

    public static void export(Presentation presentation, SeekableStream gifOutput, IGenericList<Integer> slidePositions, GifOptions options)
    {
        if (presentation == null)
            throw new ArgumentNullException("presentation");
        if (gifOutput == null)
            throw new ArgumentNullException("gifOutput");

        // Non-default frame settings from the options win; otherwise the frame is the slide size
        // in points.
        Size2 frameSize = new Size2();
        if (options != null && !options.getFrameSettings().isDefault())
        {
            options.getFrameSettings().copyTo(frameSize);
        }
        else
        {
            ((SlideSize) presentation.getSlideSize()).getSizeInPoints().getSize().copyTo(frameSize);
        }

        PresentationAnimationsGenerator generator = new PresentationAnimationsGenerator(frameSize.getSize());
        if (options != null)
        {
            generator.setIncludeHiddenSlides(options.getExportHiddenSlides());
            generator.setDefaultDelay(options.getDefaultDelay());
        }
        // The nested finally blocks dispose the frame writer before the generator, even when
        // export throws.
        try
        {
            GifFrameWriter frameWriter = new GifFrameWriter(gifOutput, generator.frameSize.getSize());
            try
            {
                new PresentationGifExporter(generator, options, frameWriter).exportSlides(presentation, slidePositions);
            }
            finally
            {
                frameWriter.dispose();
            }
        }
        finally
        {
            generator.dispose();
        }
    }
    private void exportSlides(Presentation presentation, IGenericList<Integer> slidePositions)
    {
        IGenericEnumerable<ISlide> slides;
        int slideCount;
        if (slidePositions == null)
        {
            slides = presentation.getSlides();
            slideCount = presentation.getSlides().size();
        }
        else
        {
            ISlide[] arr = new ISlide[slidePositions.size()];
            for (int i = 0; i < slidePositions.size(); i++)
            {
                // Slide positions are one-based: position 1 reads slide index 0.
                int idx = slidePositions.get_Item(i) - 1;
                arr[i] = presentation.getSlides().get_Item(idx);
            }

            slides = ArrayHelper2.asGenericEnumerable(arr);
            slideCount = slidePositions.size();
        }

        // Example: 4 slides give a step of 0.25, so after 2 exported slides progress reports 0.5.
        // With zero slides the step is 0.
        progressStep = slideCount > 0 ? 1.0 / slideCount : 0;
        // Starting at -1 makes the first written frame report progress for any non-negative
        // exported count.
        lastExportedSlides = -1;

        generator.setNewAnimation(new PresentationAnimationsGenerator.NewAnimation()
        {
            @Override
            public void invoke(IPresentationAnimationPlayer animation_)
            {
                playAnimation(animation_);
            }
        });
        try
        {
            generator.run(slides);
        }
        finally
        {
            // The callback is cleared even if run throws, so the generator keeps no reference to
            // this exporter.
            generator.setNewAnimation(null);
        }
    }

    private void playAnimation(IPresentationAnimationPlayer animation)
    {
        if (TypeHelper.<TimedAnimationPlayer>isInstance2(animation, TimedAnimationPlayer.class))
        {
            // A timed animation is written as a single frame of its bitmap, held for its whole
            // duration.
            writeFrame(((TimedAnimationPlayer) animation).bitmap, TypeHelper.toInt(Double.valueOf(animation.getDuration()), 14));
        }
        else
        {
            writeFrames(animation);
        }
    }

    private void writeFrames(IPresentationAnimationPlayer animation)
    {
        // The default of 25 frames per second gives 40 ms frames; options replace it with their
        // transition rate.
        int FPS = 25;
        if (options != null)
        {
            FPS = options.getTransitionFps();
        }

        double frameDurationMilliseconds = 1.0 / FPS * 1000;

        double previousFrameEndTime = 0;

        int currentFrameNumber = 0;
        while (true)
        {
            animation.setTimePosition(previousFrameEndTime);

            RasterBitmap frameImage;
            if (TypeHelper.<ImageFrame>isInstance2(animation, ImageFrame.class))
            {
                frameImage = TypeHelper.<ImageFrame>asType(animation, ImageFrame.class).frameSource;
            }
            else
            {
                frameImage = ((FileNameField) animation).getRasterBitmap();
            }

            try
            {
                currentFrameNumber++;

                double frameEndTime = frameDurationMilliseconds * currentFrameNumber;

                // Once the next frame would end past the animation, a final frame is written and
                // the loop ends. Example: a 100 ms animation at 40 ms per frame samples times 0
                // and 40 with 40 ms delays. At 80 the end time 120 exceeds 100, so the last delay
                // comes from 120 - 100 = 20 ms.
                if (animation.getDuration() < frameEndTime)
                {
                    double lastFrameDuration = frameEndTime - animation.getDuration();
                    double[] _lastFrameDuration_ = {lastFrameDuration};
                    int lastFrameDelay = roundFrameDelay(_lastFrameDuration_);
                    lastFrameDuration = _lastFrameDuration_[0];
                    writeFrame(frameImage, lastFrameDelay);
                    break;
                }

                // The delay is measured from the previous sample time rather than as a fixed frame
                // length. Rounding loss from earlier frames therefore carries into this delay,
                // keeping the total close to the frame end times.
                double nextFrameDuration = frameEndTime - previousFrameEndTime;
                double[] _nextFrameDuration_ = {nextFrameDuration};
                int frameDelay = roundFrameDelay(_nextFrameDuration_);
                nextFrameDuration = _nextFrameDuration_[0];

                // A delay that rounds to 0 would not move the sample time, so the time jumps to
                // the frame end instead and the loop keeps advancing.
                if (frameDelay > 0)
                {
                    previousFrameEndTime += nextFrameDuration;
                }
                else
                {
                    previousFrameEndTime = frameEndTime;
                }
                writeFrame(frameImage, frameDelay);
            }
            finally
            {
                // An ImageFrame's bitmap is its own field and is not disposed here; bitmaps
                // fetched from other animations are disposed after writing.
                if (!TypeHelper.<ImageFrame>isInstance2(animation, ImageFrame.class))
                    frameImage.dispose();
            }
        }
    }

    private void writeFrame(RasterBitmap frameImage, int frameDelay)
    {
        frameWriter.writeFrame(frameImage, frameDelay);

        if (options != null && options.getProgressCallback() != null)
        {
            int slidesExported = generator.getExportedSlides();
            // Progress is reported only when the exported slide count changes, not for every
            // frame.
            if (slidesExported != lastExportedSlides)
            {
                double progress = progressStep * slidesExported;
                lastExportedSlides = slidesExported;
                options.getProgressCallback().reporting(progress);
            }
        }
    }

    // Rounds the delay in place and returns the rounded value.
    private static int roundFrameDelay(double[] frameDelayMs)
    {
        // The delay makes a round trip through centiseconds, the unit GIF frame delays use. The
        // array element is overwritten so callers advance time by the delay actually written.
        int roundedDelay = FrameDelays.toMilliseconds(FrameDelays.toCentiseconds(TypeHelper.toInt(Double.valueOf(frameDelayMs[0]), 14)));
        frameDelayMs[0] = roundedDelay;
        return roundedDelay;
    }
}
