/*
 * Writes an animated PNG to a stream through a strict sequence of calls, tracked by the state
 * field. beginImage captures the pixel settings and frame bounds, and writeAnimationControl emits
 * the PNG headers and the animation control. An optional writeDefaultImage can follow, then
 * writeFrame is called once per promised frame, and writeTerminator closes the image. Each public
 * step checks the state first and throws a ReadException naming the current state when called out
 * of order. One sequence counter is shared between the frame settings chunks and the ChunkedStream
 * that splits later frames' pixels into chunks, so numbering runs on across frames.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.apng;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.InterlaceInfoFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.RasterImageSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.TerminationChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png3.ChecksummedBlockStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png3.PngWriter;
import com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng.AnimationControl;
import com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng.FrameSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ApngOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ReadException;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.Rational2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Provides interface for writing APNG images frame-by-frame.
 */
public class ApngWriter
{
    /**
     * Big-endian wrapper around the caller's stream; headers, chunks and pixel blocks are all
     * written through it.
     */
    private final BigEndianStream stream;
    /**
     * Final, and filled in by beginImage rather than replaced, so one instance holds the bounds
     * for the writer's lifetime; frame images are checked against its right and bottom edges.
     */
    private final Rectangle2 frameBounds = new Rectangle2();
    /**
     * Pixel settings built once in beginImage from the options, image and bounds; the second and
     * later frames deep-clone it instead of changing it.
     */
    private RasterImageSettings imageSource;
    /**
     * Set by writeAnimationControl and compared with writtenFrames: writeFrame refuses to go past
     * it and writeTerminator refuses to stop short of it.
     */
    private int expectedFrames;
    private int writtenFrames;
    private int state;
    /**
     * Next free sequence number; raised by one for each frame settings chunk and replaced by
     * ChunkedStream's counter after a frame's data chunks, which number themselves from this
     * value.
     */
    private int sequenceNumber;
    /**
     * Becomes true once a default image or the first frame has gone through the plain block
     * stream; after that, frame pixels go through ChunkedStream instead.
     */
    private boolean firstFrameWritten;

    /**
     * Instantiates a new instance of the {@link ApngWriter} writing to the target {@link Stream2}.
     *
     * @param stream The stream to write APNG image to.
     */
    public ApngWriter(Stream2 stream)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        this.stream = new BigEndianStream(stream);
        this.state = WriterState.Uninitialized;
    }

    /**
     * Gets the current {@link WriterState} of this writer.
     */
    public final int getState()
    {
        return this.state;
    }

    /**
     * Notifies the writer of the frame and image settings before the image data is written. This method should be
     * called before writing any data to the stream.
     *
     * @param options          The image options.
     * @param rasterImage      The source raster image.
     * @param boundsRectangle  The bounds of the frames.
     */
    public final void beginImage(ApngOptions2 options, RasterImage4 rasterImage, Rectangle2 boundsRectangle)
    {
        // beginImage runs only once, from the Uninitialized state.
        if (this.state != WriterState.Uninitialized)
        {
            throw new ReadException(StringUtils.format("Cannot initialize current writer in the \"{0}\" state.",
                new Object[]{EnumBase.getName(WriterState.class, this.state)}));
        }

        if (options == null)
        {
            throw new ArgumentNullException("options");
        }

        if (rasterImage == null)
        {
            throw new ArgumentNullException("rasterImage");
        }

        // A zero or negative width or height is rejected before any settings are built.
        if (boundsRectangle.getWidth() <= 0 || boundsRectangle.getHeight() <= 0)
        {
            throw new ArgumentException("Bounds rectangle cannot be empty", "boundsRectangle");
        }

        this.imageSource = PngWriter.createPixelState(options, rasterImage, boundsRectangle);
        // Copies the bounds into the writer's own rectangle instead of keeping a reference to the
        // argument.
        boundsRectangle.CloneTo(this.frameBounds);

        this.state = WriterState.WaitHeader;
    }

    /**
     * Writes the APNG image header.
     *
     * @param framesCount Defines total number of frames in animation.
     * @param numPlays    Defines number of times to loop through the frame sequence.
     */
    public final void writeAnimationControl(int framesCount, int numPlays)
    {
        if (this.state != WriterState.WaitHeader)
        {
            throw new ReadException(StringUtils.format("Cannot write APNG image header in the \"{0}\" state.",
                new Object[]{EnumBase.getName(WriterState.class, this.state)}));
        }

        // Stored before anything is written; with framesCount 0, writeFrame always throws, and
        // writeTerminator can only succeed after a default image.
        this.expectedFrames = framesCount;

        // The headers come first and the animation control chunk after them, matching the APNG
        // layout, where that chunk precedes the image data.
        PngWriter.writeHeaders(this.stream, this.imageSource, this.imageSource.getLabel());

        AnimationControl animationControl = new AnimationControl();
        animationControl.setFrameCount(framesCount);
        animationControl.setPlayCount(numPlays);
        animationControl.write(this.stream);

        this.state = WriterState.WaitFirstFrame;
    }

    /**
     * Writes the default non-animated image into APNG stream.
     *
     * @param defaultImage The image to write as a default image.
     */
    public final void writeDefaultImage(RasterImage4 defaultImage)
    {
        if (this.state != WriterState.WaitFirstFrame)
        {
            throw new ReadException(StringUtils.format("Cannot write APNG image default bitmap in the \"{0}\" state.",
                new Object[]{EnumBase.getName(WriterState.class, this.state)}));
        }

        if (defaultImage == null)
        {
            throw new ArgumentNullException("defaultImage");
        }

        // Pixels are read at the bounds' own coordinates, so bounds at x 10, y 5 with width 100
        // and height 50 need an image of at least 110 by 55.
        if (defaultImage.getWidth() < this.frameBounds.getRight() ||
            defaultImage.getHeight() < this.frameBounds.getBottom())
        {
            throw new ArgumentException(StringUtils.format(
                "The specified image size is smaller than required. Image size: {0}, required size: {1}",
                new Object[]{
                    defaultImage.getSize(),
                    new Size2(this.frameBounds.getRight(), this.frameBounds.getBottom())}),
                "defaultImage");
        }

        boolean interlaced = InterlaceInfoFactory.createInterlaceInfo(defaultImage).isInterlaced();
        // The default image uses the plain checksummed block stream, not ChunkedStream, so no
        // sequence number is consumed.
        PngWriter.writePixels(
            new ChecksummedBlockStream(this.stream),
            defaultImage,
            imageSource,
            frameBounds,
            interlaced);

        // Marking the first frame as written sends every later frame through ChunkedStream, which
        // keeps the default image out of the animation.
        this.firstFrameWritten = true;

        this.state = WriterState.WaitFrame;
    }

    /**
     * Writes a next frame.
     *
     * @param frameImage The image to write as a next frame.
     * @param delay      Delay between frames in milliseconds.
     * @param offsetX    Horizontal offset of the frame image.
     * @param offsetY    Vertical offset of the frame image.
     * @param disposeOp  Defines the method to handle current frame before it's disposed.
     * @param blendOp    Defines the method to blend current frame with previous composite.
     */
    public final void writeFrameWithDelay(
        RasterImage4 frameImage,
        int delay,
        int offsetX,
        int offsetY,
        byte disposeOp,
        byte blendOp)
    {
        FrameSettings entry = new FrameSettings();
        // Width is the smaller of the bounds width and what the image holds past the left edge; a
        // 70-pixel-wide image with bounds at x 10 and width 100 gives min(100, 60) = 60.
        entry.setWidth(ExtendedMath.min(this.frameBounds.getWidth(), frameImage.getWidth() - this.frameBounds.getLeft()));
        entry.setHeight(ExtendedMath.min(this.frameBounds.getHeight(), frameImage.getHeight() - this.frameBounds.getTop()));
        entry.setOffsetX(offsetX);
        entry.setOffsetY(offsetY);
        entry.setDisposeOp(disposeOp);
        entry.setBlendOp(blendOp);
        // Milliseconds become seconds as a fraction, so 100 gives 0.1; each part is cut to its low
        // 16 bits, the width of the APNG delay fields.
        Rational2 rational = Rational2.approximate(delay / 1000d);
        entry.setDelayNumerator((int) (rational.getNumerator() & 0xFFFF));
        entry.setDelayDenominator((int) (rational.getDenominator() & 0xFFFF));

        // writeFrame checks the state and the frame count and assigns the sequence number.
        writeFrame(frameImage, entry);
    }

    /**
     * Writes a next frame.
     *
     * @param frameImage    The image to write as a next frame.
     * @param frameSettings The settings for the frame.
     */
    public final void writeFrame(RasterImage4 frameImage, FrameSettings frameSettings)
    {
        // Allowed right after the header, or after an earlier frame or a default image.
        if (this.state != WriterState.WaitFirstFrame && this.state != WriterState.WaitFrame)
        {
            throw new ReadException(StringUtils.format("Cannot write APNG image frame in the \"{0}\" state.",
                new Object[]{EnumBase.getName(WriterState.class, this.state)}));
        }

        if (this.writtenFrames >= this.expectedFrames)
        {
            throw new ReadException(
                StringUtils.format("Trying to write more frames than expected. Expected: {0}",
                    new Object[]{this.expectedFrames}));
        }

        if (frameImage == null)
        {
            throw new ArgumentNullException("frameImage");
        }

        // Bounds are clipped when the image falls short of the frame's right or bottom edge;
        // bounds (10, 5, 100, 50) with an 80 by 40 image become (10, 5, 70, 35).
        Rectangle2 bounds = this.frameBounds.Clone();
        if (frameImage.getWidth() < this.frameBounds.getRight() ||
            frameImage.getHeight() < this.frameBounds.getBottom())
        {
            bounds = new Rectangle2(
                this.frameBounds.getX(),
                this.frameBounds.getY(),
                ExtendedMath.min(this.frameBounds.getWidth(), frameImage.getWidth() - this.frameBounds.getX()),
                ExtendedMath.min(this.frameBounds.getHeight(), frameImage.getHeight() - this.frameBounds.getY()));
        }

        if (frameSettings == null)
        {
            throw new ArgumentNullException("frameSettings");
        }

        // Post-increment: the frame settings take the current number, and the data chunks start at
        // the next one.
        frameSettings.setSequenceNumber(this.sequenceNumber++);
        frameSettings.write(this.stream);

        boolean interlaced = InterlaceInfoFactory.createInterlaceInfo(frameImage).isInterlaced();
        if (this.firstFrameWritten)
        {
            ChunkedStream frameDataStream = new ChunkedStream(this.stream, this.sequenceNumber);
            // The deep clone leaves imageSource unchanged for later frames. The clone's buffer
            // offset and data length take the clipped width and height as unsigned values.
            final RasterImageSettings baseSource = (RasterImageSettings) this.imageSource.deepClone();
            baseSource.setBufferOffset(bounds.getWidth() & 0xFFFFFFFFL);
            baseSource.setDataLength(bounds.getHeight() & 0xFFFFFFFFL);
            PngWriter.writePixels(
                frameDataStream,
                frameImage,
                baseSource,
                bounds,
                interlaced);

            // Takes over the number after the data chunks ChunkedStream emitted, so the next frame
            // settings chunk continues the sequence.
            this.sequenceNumber = frameDataStream.getSequenceNumber();
        }
        else
        {
            // No default image was written, so the pixels of this first frame go into the plain
            // block stream and also serve as the image data for viewers that do not animate.
            ChecksummedBlockStream dataStream = new ChecksummedBlockStream(this.stream);
            PngWriter.writePixels(
                dataStream,
                frameImage,
                this.imageSource,
                bounds,
                interlaced);

            this.firstFrameWritten = true;
        }

        // Counted only after the pixels are written, so a failure during the write leaves the
        // count unchanged.
        this.writtenFrames++;

        this.state = WriterState.WaitFrame;
    }

    /**
     * Writes a termination chunk to the existing image.
     */
    public final void writeTerminator()
    {
        // A default image or at least one frame is needed first, since only those calls reach
        // WaitFrame.
        if (this.state != WriterState.WaitFrame)
        {
            throw new ReadException(StringUtils.format("Cannot write APNG image termination chunk in the \"{0}\" state.",
                new Object[]{EnumBase.getName(WriterState.class, this.state)}));
        }

        // Because writeFrame caps the count from above, passing this check means exactly the
        // expected number of frames was written.
        if (this.writtenFrames < this.expectedFrames)
        {
            throw new ReadException(
                StringUtils.format(
                    "Less frames than expected. Expected: {0} but was: {1}",
                    new Object[]{this.expectedFrames, this.writtenFrames}));
        }

        new TerminationChunk().write(this.stream);

        this.state = WriterState.Terminated;
    }

    /**
     * Writer states as int constants with registered names. WaitFrame is 3, the OR of WaitHeader
     * and WaitFirstFrame, yet it still differs from every other value, and the writer only
     * compares states for equality.
     */
    public static final class WriterState extends EnumBase
    {
        static
        {
            register(new StateRegistrar());
        }

        @SuppressWarnings("PointlessBitwiseExpression")
        public static final int Uninitialized = 0 << 0;
        public static final int WaitHeader = 1 << 0;
        public static final int WaitFirstFrame = 1 << 1;
        public static final int WaitFrame = WaitHeader | WaitFirstFrame;
        public static final int Terminated = 1 << 2;

        private WriterState()
        {
        }

        /**
         * Registers each constant's name so that EnumBase.getName can turn a state int into the
         * text used in exception messages.
         */
        private static final class StateRegistrar extends ConstantEnumBuilder
        {
            StateRegistrar()
            {
                super(WriterState.class, Integer.class);

                addConstant("Uninitialized", Uninitialized);
                addConstant("WaitHeader", WaitHeader);
                addConstant("WaitFirstFrame", WaitFirstFrame);
                addConstant("WaitFrame", WaitFrame);
                addConstant("Terminated", Terminated);
            }
        }
    }
}
