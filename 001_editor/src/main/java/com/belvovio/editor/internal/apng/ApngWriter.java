/*
 * Writes an animated PNG to a stream as a sequence of chunks, through a state machine that allows
 * only one order of calls: begin, writeHeader, an optional writeDefaultImage, one or more
 * writeFrame or writeFrameWithDelay calls, then writeTermination. Each public step checks the
 * current state first and advances it only on success. The bounds and encoder settings captured in
 * begin shape every image written later. The frame counter, sequence number and default-image flag
 * carry over from call to call, and they decide whether pixel data goes out as IDAT or fdAT
 * chunks.
 */
package com.belvovio.editor.internal.apng;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageSaveException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.tiff.TiffRational;
import com.belvovio.editor.internal.c.a.i.imageoptions.ApngOptions;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.apngchunks.ActlChunk;
import com.belvovio.editor.internal.c.a.i.internal.apngchunks.FctlChunk;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.imageexport.InterlaceHelper;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.IendChunk;
import com.belvovio.editor.internal.c.a.i.internal.png.IdatChunkStream;
import com.belvovio.editor.internal.c.a.i.internal.png.PngEncoder;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngDataStream;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngImageSettings;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ApngWriter {

    /**
     * PNG chunk output built over the caller's stream; every chunk of the file is written through
     * it.
     */
    private final PngDataStream output;
    /**
     * Region of the source image to encode, copied in begin; its right and bottom edges set the
     * size a default image must reach.
     */
    private final Rectangle bounds = new Rectangle();
    /**
     * Encoder settings created in begin from the options, image and bounds; fdAT frames are
     * encoded with a modified copy of them.
     */
    private PngImageSettings frame;
    private int state;
    /**
     * Frame count announced in the acTL chunk; writeFrame rejects frames beyond it and
     * writeTermination rejects fewer.
     */
    private int expectedFrames;
    /**
     * Counts frames passed to writeFrame, including one that becomes the default image, but not an
     * image given to writeDefaultImage.
     */
    private int writtenFrames;
    /**
     * Next sequence number, shared by fcTL chunks and the fdAT chunks written through
     * ChunkedStream; it starts at 0.
     */
    private int sequenceNumber;
    /**
     * Set once IDAT data has been written; from then on frame pixels go out as fdAT chunks.
     */
    private boolean defaultImageWritten;

    public ApngWriter(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        this.output = new PngDataStream(stream);
        this.state = State.UNINITIALIZED;
    }

    public final int getState() {
        return this.state;
    }

    public final void begin(ApngOptions options, RasterImage rasterImage, Rectangle boundsRectangle) {
        // begin can run only once per writer, because every later state fails this check.
        if (this.state != State.UNINITIALIZED) {
            throw new ImageSaveException(StringHelper.format("Cannot initialize current writer in the \"{0}\" state.",
                    EnumExtensions.toString(State.class, this.state)));
        }
        if (options == null) {
            throw new ArgumentNullException("options");
        }
        if (rasterImage == null) {
            throw new ArgumentNullException("rasterImage");
        }

        if (boundsRectangle.getWidth() <= 0 || boundsRectangle.getHeight() <= 0) {
            throw new ArgumentException("Bounds rectangle cannot be empty", "boundsRectangle");
        }

        this.frame = PngEncoder.createState(options, rasterImage, boundsRectangle);
        // Copies the caller's rectangle into the writer's own bounds field.
        boundsRectangle.CloneTo(this.bounds);

        this.state = State.WAIT_HEADER;
    }

    public final void writeHeader(int frames, int numPlays) {
        if (this.state != State.WAIT_HEADER) {
            throw new ImageSaveException(StringHelper.format("Cannot write APNG image header in the \"{0}\" state.",
                    EnumExtensions.toString(State.class, this.state)));
        }

        // Stored before anything is written, so the frame checks in writeFrame and
        // writeTermination compare against it.
        this.expectedFrames = frames;

        // write PNG preamble
        PngEncoder.writePreamble(this.output, this.frame, this.frame.getName());

        // write aCTL chunk
        ActlChunk actl = new ActlChunk();
        actl.setFrameCount(frames);
        actl.setPlayCount(numPlays);
        // The acTL chunk must come before the first image data, so it goes right after the
        // preamble and before any IDAT.
        actl.write(this.output);

        this.state = State.WAIT_FIRST_FRAME;
    }

    public final void writeDefaultImage(RasterImage defaultImage) {
        if (this.state != State.WAIT_FIRST_FRAME) {
            throw new ImageSaveException(
                    StringHelper.format("Cannot write APNG image default bitmap in the \"{0}\" state.",
                            EnumExtensions.toString(State.class, this.state)));
        }

        if (defaultImage == null) {
            throw new ArgumentNullException("defaultImage");
        }

        // Unlike frames, the default image is never cropped: it must reach the bounds' right and
        // bottom edges, e.g. bounds at (10,10) of size 100x100 need an image of at least 110x110.
        if (defaultImage.getWidth() < this.bounds.getRight() || defaultImage.getHeight() < this.bounds.getBottom()) {
            throw new ArgumentException(StringHelper.format(
                    "The specified image size is smaller than required. Image size: {0}, required size: {1}",
                    defaultImage.getSize(), new Size(this.bounds.getRight(), this.bounds.getBottom())), "defaultImage");
        }

        // Interlacing follows the image being written, not the options.
        boolean interlaced = InterlaceHelper.createState(defaultImage).getInterlaced();

        // write the default image as regular PNG IDAT chunks
        PngEncoder.writePixels(new IdatChunkStream(this.output), defaultImage, this.frame, this.bounds, interlaced);
        // No fcTL precedes this IDAT, so the default image is not counted as a frame; the move to
        // WAIT_FRAME means it can be written only once, and every later frame goes out as fdAT.
        this.defaultImageWritten = true;
        this.state = State.WAIT_FRAME;
    }

    public final void writeFrameWithDelay(RasterImage frameImage, int delayInMilliseconds, int x, int y,
            byte disposeOperation, byte blendOperation) {
        FctlChunk frameSettings = new FctlChunk();

        // cropping factored in
        frameSettings.setWidth(MathUtils.min(this.bounds.getWidth(), frameImage.getWidth() - this.bounds.getLeft()));
        frameSettings.setHeight(MathUtils.min(this.bounds.getHeight(), frameImage.getHeight() - this.bounds.getTop()));

        // set offset to specified place within image
        frameSettings.setXOffset(x);
        frameSettings.setYOffset(y);

        frameSettings.setDisposeOp(disposeOperation);
        frameSettings.setBlendOp(blendOperation);

        // The delay is turned into seconds and then a fraction; 100 ms gives 0.1, and a result of
        // 1/10 would set numerator 1 and denominator 10.
        TiffRational delay = TiffRational.approximateFraction(delayInMilliseconds / 1000.0);

        // ensure that valid delay is passed to the frame
        frameSettings.setDelayNumerator((int) (delay.getNominator() & 0xFFFFL));
        frameSettings.setDelayDenominator((int) (delay.getDenominator() & 0xFFFFL));

        // The state, frame-count and null checks run inside writeFrame, after this chunk has been
        // built.
        this.writeFrame(frameImage, frameSettings);
    }

    public final void writeFrame(RasterImage frameImage, FctlChunk frameSettings) {
        // Frames are accepted whether or not a default image came first.
        if (this.state != State.WAIT_FIRST_FRAME && this.state != State.WAIT_FRAME) {
            throw new ImageSaveException(StringHelper.format("Cannot write APNG image frame in the \"{0}\" state.",
                    EnumExtensions.toString(State.class, this.state)));
        }

        // With a header count of 3, the fourth call fails here before anything is written.
        if (this.writtenFrames >= this.expectedFrames) {
            throw new ImageSaveException(StringHelper.format("Trying to write more frames than expected. Expected: {0}",
                    this.expectedFrames));
        } 

        if (frameImage == null) {
            throw new ArgumentNullException("frameImage");
        }

        // Frames smaller than the bounds are cropped, not rejected: bounds (10,10,100,100) with an
        // 80x80 frame become (10,10,70,70).
        Rectangle bounds = this.bounds.Clone();
        if (frameImage.getWidth() < this.bounds.getRight() || frameImage.getHeight() < this.bounds.getBottom()) {
            bounds = new Rectangle(this.bounds.getX(), this.bounds.getY(), MathUtils.min(this.bounds.getWidth(),
                    frameImage.getWidth() - this.bounds.getX()), MathUtils.min(this.bounds.getHeight(), frameImage.getHeight() - this.bounds.getY()));
        }

        // write frame header
        if (frameSettings == null) {
            throw new ArgumentNullException("frameSettings");
        }

        // The fcTL takes the current number and the counter moves past it, so fdAT numbering
        // continues from there; a first frame with no default image gets fcTL 0 and leaves the
        // counter at 1.
        frameSettings.setSequenceNumber(this.sequenceNumber++);
        frameSettings.write(this.output);

        boolean interlaced = InterlaceHelper.createState(frameImage).getInterlaced();

        if (this.defaultImageWritten) {
            // write the following frames as fdAT chunks
            ChunkedStream frameStream = new ChunkedStream(this.output, this.sequenceNumber);
            // Works on a copy so the settings created in begin stay unchanged for later frames.
            PngImageSettings tmp = (PngImageSettings) this.frame.copy();
            tmp.setHeight(bounds.getWidth() & 0xFFFFFFFFL);
            tmp.setWidth(bounds.getHeight() & 0xFFFFFFFFL);

            PngEncoder.writePixels(frameStream, frameImage, tmp, bounds, interlaced);

            // update sequence number from frame stream
            this.sequenceNumber = frameStream.getFrameIndex();
        } else {
            // no default image yet: write this frame as regular PNG IDAT chunks
            PngEncoder.writePixels(new IdatChunkStream(this.output), frameImage, this.frame, bounds, interlaced);
            // This frame's IDAT also serves as the default image, so the frames after it take the
            // fdAT branch.
            this.defaultImageWritten = true;
        }

        this.writtenFrames++;

        // Reaching WAIT_FRAME is what makes writeTermination possible.
        this.state = State.WAIT_FRAME;
    }

    public final void writeTermination() {
        // Only WAIT_FRAME passes, which is reached after a default image or at least one frame.
        if (this.state != State.WAIT_FRAME) {
            throw new ImageSaveException(StringHelper.format(
                    "Cannot write APNG image termination chunk in the \"{0}\" state.",
                    EnumExtensions.toString(State.class, this.state)));
        }

        // Too many frames were already refused in writeFrame, so here the counts can only match or
        // fall short.
        if (this.writtenFrames < this.expectedFrames) {
            throw new ImageSaveException(StringHelper.format("Less frames than expected. Expected: {0} but was: {1}",
                    this.expectedFrames, this.writtenFrames));
        }

        // IEND chunk
        IendChunk iEnd = new IendChunk();
        // IEND closes the PNG file.
        iEnd.write(this.output);

        // No method accepts TERMINATED, so the writer cannot be reused.
        this.state = State.TERMINATED;
    }

    /**
     * Integer states for the call sequence, registered with the Enum helper so
     * EnumExtensions.toString can print their names in error messages.
     */
    public static final class State extends Enum {

        public static final int UNINITIALIZED = 0;

        public static final int WAIT_HEADER = 1;

        public static final int WAIT_FIRST_FRAME = 2;

        public static final int WAIT_FRAME = 3;

        public static final int TERMINATED = 4;

        /**
         * Not instantiable; only the int constants are used.
         */
        private State() {
        }

        private static final class StateValues extends Enum.SimpleEnum {
            StateValues() {
                super(State.class, Integer.class);
                addConstant("Uninitialized", UNINITIALIZED);
                addConstant("WaitHeader", WAIT_HEADER);
                addConstant("WaitFirstFrame", WAIT_FIRST_FRAME);
                addConstant("WaitFrame", WAIT_FRAME);
                addConstant("Terminated", TERMINATED);
            }
        }

        static {
            // Registration runs when the class is initialized, so the names are there for the
            // first error message.
            Enum.register(new StateValues());
        }
    }
}
