/*
 * Decodes animated PNG streams into an ApngImage2. isPng scans the chunk sequence for an animation
 * control chunk. load reads every chunk through readChunk, lets PngLoader3.applyChunk absorb
 * settings chunks into a RasterImageSettings, and feeds animation and image-data chunks to a
 * PngAnimationBuilder. On the termination chunk, the builder produces one frame image per frame
 * control chunk plus a default image. Each frame is linked to the one started before it, and
 * frames are built in order so a frame can reuse the finished image of an earlier one.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.apng2.ApngFrame2;
import com.belvovio.editor.internal.apng2.ApngImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.apngframes.FrameSource;
import com.belvovio.editor.internal.imaging.internal.cache.CachedImage;
import com.belvovio.editor.internal.imaging.internal.cache.CachedImage2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks.ImageDataChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.RasterImageSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.png.PngImage2;

import java.util.Iterator;

/**
 * Loader for animated PNG images
 */
public class PngLoader2
        extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.ChannelDecoderBase
        implements com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader {
    /**
     * Checks whether the stream holds a PNG image with an animation control chunk.
     *
     * @param stream the image stream
     * @return true if an animation control chunk is found
     */
    public static boolean isPng(com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2 stream) {
        // Returns false at once when PngLoader3.hasPngSignature rejects the stream, before any
        // chunk is examined.
        if (!com.belvovio.editor.internal.imaging.internal.loaders.PngLoader3.hasPngSignature(stream)) {
            return false;
        }

        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream reader;
        reader = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream(stream.getBaseStream());

        try {
            while (stream.getPosition() < stream.getLength()) {

                // Only chunks without a PNG chunk loader are checked for the animation control chunk
                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks.PngChunk2 handler;
                // An InvalidChunk result ends the scan with false without looking at later chunks.
                handler = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks.PngChunkFactory.findLoader(reader);
                if (handler instanceof com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunkloaders.InvalidChunk) {
                    return false;
                }

                if (handler == null) {
                    if (com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng.ChunkParserFactory.findParser(reader) instanceof com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng.AnimControlParser) {
                        return true;
                    }
                }

                // Every chunk that is not the animation control chunk is passed to
                // ChunkParser.skipChunk, including chunks a PNG loader recognized.
                com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng.ChunkParser.skipChunk(reader);
            }

            // Reaching the end without finding the animation control chunk returns false, even for
            // a stream whose signature passed.
            return false;
        } finally {
            // The reader is closed on every exit path, including the early returns above.
            reader.close();
        }
    }

    @Override
    public final com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2 load(com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2 stream, com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions options) {
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream reader;

        // Rewinds so the signature check starts at offset zero, whatever position probing left
        // behind.
        stream.seekBegin();

        if (!com.belvovio.editor.internal.imaging.internal.loaders.PngLoader3.hasPngSignature(stream)) {
            throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException("Not a valid png image.");
        }

        reader = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream(stream.getBaseStream());
        try {
            // Keeping the settings of the PNG image
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.RasterImageSettings header = new RasterImageSettings();

            // The builder collects frames across the whole chunk loop and becomes an image only
            // when the termination chunk arrives.
            PngAnimationBuilder animationBuilder = new PngAnimationBuilder();

            while (stream.getPosition() < stream.getLength()) {
                com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk chunk = PngLoader2.readChunk(reader, options);

                if (chunk != null) {
                    // applyChunk is tried first, so any chunk it accepts into the settings never
                    // reaches the animation dispatch below. Chunk types matched by none of these
                    // tests are dropped, and the loop moves on.
                    if (com.belvovio.editor.internal.imaging.internal.loaders.PngLoader3.applyChunk(chunk, header)) {
                        continue;
                    }

                    if (chunk instanceof com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng.AnimationControl) {
                        animationBuilder.setAnimationControl((com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng.AnimationControl) chunk);
                        continue;
                    }

                    if (chunk instanceof com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng.FrameSettings) {
                        animationBuilder.startFrame((com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng.FrameSettings) chunk);
                        continue;
                    }

                    if (chunk instanceof com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng.FrameData) {
                        animationBuilder.addFrameData((com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng.FrameData) chunk);
                        continue;
                    }

                    if (chunk instanceof com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks.ImageDataChunk) {
                        animationBuilder.addChunk((com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks.ImageDataChunk) chunk);
                        continue;
                    }

                    if (chunk instanceof com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks.TerminationChunk) {
                        // Returning here stops reading at the termination chunk, so any bytes
                        // after it are ignored.
                        return animationBuilder.buildFrames(header, options, this.getMemoryManager());
                    }
                } else {
                    // A chunk that neither factory recognizes is skipped so the loop can continue
                    // with the next one.
                    com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng.ChunkParser.skipChunk(reader);
                }
            }

            // A stream that ends without a termination chunk yields null rather than an exception.
            return null;
        } finally {
            reader.close();
        }
    }

    private static com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk readChunk(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream reader, com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions options) {
        // PNG chunk loaders take precedence over the APNG chunk parsers. Null means neither
        // recognized the chunk, and load then skips it.
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks.PngChunk2 png = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks.PngChunkFactory.findLoader(reader);
        if (png != null) {
            return png.readChunk(reader, options);
        }

        com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng.ChunkParser handler = com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng.ChunkParserFactory.findParser(reader);
        if (handler != null) {
            return handler.readChunk(reader, options);
        }

        return null;
    }

    /**
     * One animation frame: its frame control chunk, the frame started just before it, the
     * image-data chunks collected for it, and, once built, its finished frame image.
     */
    private static class PngFrame {
        public final com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng.FrameSettings control;
        /**
         * The frame started just before this one, not a containing frame. buildFrames walks this
         * chain backwards to find the earlier frame whose image it reuses.
         */
        public final PngLoader2.PngFrame parent;
        public final com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks.ImageDataChunk> dataChunks = new com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<ImageDataChunk>();
        /**
         * Set only by buildFrames after the frame is built, and null until then.
         */
        private ApngFrame2 image;

        public PngFrame(com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng.FrameSettings control, PngFrame parent) {
            this.control = control;
            this.parent = parent;
        }

        public final ApngFrame2 getImage() {
            return this.image;
        }

        public final void setImage(ApngFrame2 value) {
            this.image = value;
        }
    }

    /**
     * A builder for animated PNG frames
     */
    private static class PngAnimationBuilder {
        /**
         * Frames in the order their control chunks appeared, which is also the order buildFrames
         * builds them in.
         */
        private final com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<PngFrame> frames = new com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<PngFrame>();
        /**
         * Image-data chunks seen before any frame control chunk; when present, they form the
         * default image.
         */
        private final com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks.ImageDataChunk> extraChunks = new com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<ImageDataChunk>();
        private PngFrame currentFrame;
        /**
         * Starts at -1 so the first sequence-checked chunk must carry 0. Frame control chunks and
         * frame data chunks share this one counter.
         */
        private int lastSequence = -1;
        private com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng.AnimationControl animationControl;

        public final void setAnimationControl(com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng.AnimationControl value) {
            this.animationControl = value;
        }

        public final void startFrame(com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng.FrameSettings value) {
            // Checked before the frame is created, so a bad sequence number throws without adding
            // a frame.
            checkSequence(value.getSequenceNumber());

            this.currentFrame = new PngFrame(value, this.currentFrame);
            frames.addItem(this.currentFrame);
        }

        public final void addFrameData(com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng.FrameData value) {
            checkSequence(value.getSequenceNumber());

            // The frame data payload is wrapped as an ImageDataChunk, so it joins the same
            // dataChunks list as plain image-data chunks.
            this.currentFrame.dataChunks.addItem(new ImageDataChunk(value.getData()));
        }

        public final void addChunk(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks.ImageDataChunk value) {
            // Image-data chunks after the first frame control chunk belong to the current frame;
            // earlier ones go to extraChunks.
            if (this.currentFrame != null) {
                this.currentFrame.dataChunks.addItem(value);
            } else {
                this.extraChunks.addItem(value);
            }
        }

        public final com.belvovio.editor.internal.apng2.ApngImage2 buildFrames(RasterImageSettings settings, com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions options, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager memoryManager) {
            // The number of frame control chunks must match the count declared in the animation
            // control chunk. For example, a declared count of 3 with 2 frames throws.
            if (this.animationControl.getFrameCount() != this.frames.size()) {
                throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException(StringUtils.format("Unexpected number of frames. Expected {0}, but was {1}",
                        new Object[]{Integer.valueOf(this.animationControl.getFrameCount()),
                                Integer.valueOf(this.frames.size())}));
            }

            com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<com.belvovio.editor.internal.c.a.pd.internal.apng2.ApngFrame2> images = new com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<ApngFrame2>();

            // bufferOffset and dataLength serve as width and height here: windowRect uses them
            // that way, and each frame's settings copy below sets them from the frame's own width
            // and height.
            Rectangle2 windowRect = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2(0, 0, (int) settings.getBufferOffset(), (int) settings.getDataLength());

            Iterator iterator = this.frames.iterator();
            try {
                while (iterator.hasNext()) {
                    PngFrame frame = (PngFrame) iterator.next();
                    PngFrame hidden = frame.parent;

                    // Skipping parent frames whose dispose mode is 2
                    while ((hidden != null) && (hidden.control.getDisposeOp() == 2)) {
                        hidden = hidden.parent;
                    }

                    // Example: for frames A (dispose op 0), B (op 2) and C, building C skips B and
                    // uses A's image with an empty clip. Had A used op 1, the clip would be A's
                    // rectangle.
                    Rectangle2 clip = Rectangle2.getEmpty();
                    if ((hidden != null) && (hidden.control.getDisposeOp() == 1)) {
                        clip = new Rectangle2(hidden.control.getXOffset(), hidden.control.getYOffset(), hidden.control.getWidth(), hidden.control.getHeight());
                    }

                    // A deep copy lets each frame carry its own size without changing the shared
                    // settings used for the window and the default image. The mask reads each size
                    // as unsigned.
                    RasterImageSettings frameSettings = (RasterImageSettings) settings.deepCopy();
                    frameSettings.setBufferOffset(frame.control.getWidth() & 0xFFFFFFFFL);
                    frameSettings.setDataLength(frame.control.getHeight() & 0xFFFFFFFFL);

                    com.belvovio.editor.internal.imaging.internal.png2.PngImage2 image = new com.belvovio.editor.internal.imaging.internal.png2.PngImage2(frameSettings, frame.dataChunks, options, memoryManager);
                    // hidden.getImage() is already set, because frames are built in list order and
                    // every frame in a parent chain was added to the list earlier.
                    ApngFrame2 prevImage = hidden != null ? hidden.getImage() : null;

                    Rectangle2 bounds = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2(frame.control.getXOffset(), frame.control.getYOffset(), frame.control.getWidth(), frame.control.getHeight());

                    FrameSource du = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.apngframes.FrameSource(image, prevImage, bounds, clip, frame.control.getBlendOp(), settings.getDefaultTransformMatrix().toArgb(), memoryManager);
                    // Each frame's cache spans the full window, not just the frame's own bounds.
                    CachedImage cached = new com.belvovio.editor.internal.imaging.internal.cache.CachedImage(windowRect.getWidth(), windowRect.getHeight(), settings.getPalette(), memoryManager);
                    CachedImage2 pdImage = new com.belvovio.editor.internal.imaging.internal.cache.CachedImage2(cached, du, windowRect);

                    com.belvovio.editor.internal.c.a.pd.internal.apng2.ApngFrame2 frame2 = com.belvovio.editor.internal.c.a.pd.internal.apng2.ApngFrame2.createWithControl(settings, frame.control, pdImage);
                    // The cached image and the frame point at each other. frame.setImage must
                    // follow, so that later frames reaching this one through parent find its
                    // image.
                    pdImage.setImage(frame2);

                    frame.setImage(frame2);
                    images.addItem(frame2);
                }
            } finally {
                // Disposes the iterator only if it implements Disposable, and does so even when
                // building a frame throws.
                if (TypeHelper.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            RasterImage4 defImage;
            // Image data that came before the first frame control chunk is decoded with the
            // full-size settings and used as the default image; otherwise the first frame serves
            // as the default.
            if (!this.extraChunks.isEmpty()) {
                com.belvovio.editor.internal.imaging.internal.png2.PngImage2 extraImage = new com.belvovio.editor.internal.imaging.internal.png2.PngImage2(settings, this.extraChunks, options, memoryManager);
                defImage = PngImage2.createFrom(settings, extraImage);
            } else {
                defImage = (RasterImage4) images.get_Item(0);
            }

            return ApngImage2.create(settings, this.animationControl, images, defImage);
        }

        private void checkSequence(int value) {
            // Any gap, repeat or reordering throws. For example, after chunks 0 and 1, a chunk
            // numbered 1 or 3 fails while 2 passes.
            if (value != (this.lastSequence + 1)) {
                throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException(StringUtils.format("Unexpected sequence number in frame animation chunk. Expected {0}, but was {1}",
                        new Object[]{Integer.valueOf(this.lastSequence + 1),
                                Integer.valueOf(value)}));
            }

            // Advanced only after a match, so the expected value moves one step per accepted
            // chunk.
            this.lastSequence++;
        }
    }
}
