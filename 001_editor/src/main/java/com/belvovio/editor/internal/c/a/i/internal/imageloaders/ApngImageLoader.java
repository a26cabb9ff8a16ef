/*
 * Detects and decodes animated PNG streams. Chunks are looked up in the standard PNG reader
 * registry first and in the APNG chunk readers second. load passes each chunk either into a shared
 * PngImageSettings (chunks that PngLoader2.applyChunk accepts) or into an ApngAssembler, which
 * groups chunks into frames by their frame-control chunk and checks one shared sequence counter.
 * When the end chunk arrives, the assembler turns each frame into a canvas-sized ARGB frame
 * blended onto an earlier frame, picks a poster image and returns the ApngImage.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.apng.ApngFrame;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.apng.ApngImage;
import com.belvovio.editor.internal.c.a.i.fileformats.png.PngImage;
import com.belvovio.editor.internal.core.api.imaging.imageloadoptions.PngLoadOptions;
import com.belvovio.editor.internal.c.a.i.internal.apngchunks.ActlChunk;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.apngchunks.ActlChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.apngchunks.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.apngchunks.ChunkReaders;
import com.belvovio.editor.internal.c.a.i.internal.apngchunks.FctlChunk;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.apngchunks.FdatChunk;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.memory.MemoryManagedBase;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.pixelblend.BlendedPixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.ChunkData;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.pngchunks.EndChunk;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkData;
import com.belvovio.editor.internal.png.decoder.PngPixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.png.chunks.ChunkReaderRegistry;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.pngreaders.ImageDataChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.png.chunks.PngChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngDataStream;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngImageSettings;
import com.belvovio.editor.internal.imaging.internal.raster.Argb32RasterImage;
import com.belvovio.editor.internal.imaging.internal.raster.CachedPixelLoader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class ApngImageLoader extends MemoryManagedBase implements IImageLoader {
    /**
     * Returns true only when an animation-control chunk is met before the first image-data chunk;
     * reaching image data or the end of the stream gives false. A chunk the PNG registry
     * recognizes is never offered to the APNG readers, and nothing is decoded. The data stream is
     * closed in finally on every path.
     */
    public static boolean isApng(StreamContainer streamContainer) {
        if (!PngLoader2.isPngSignature(streamContainer)) {
            return false;
        }
        PngDataStream pngDataStream = new PngDataStream(streamContainer.getStream());
        try {
            while (streamContainer.getPosition() < streamContainer.getLength()) {
                PngChunkReader reader = ChunkReaderRegistry.findReader(pngDataStream);
                if (reader instanceof ImageDataChunkReader) {
                    break;
                } else if (reader == null) {
                    ChunkReader apngReader = ChunkReaders.findReader(pngDataStream);
                    if (apngReader instanceof ActlChunkReader) {
                        return true;
                    }
                }

                // Moves past the current chunk so the next pass of the loop examines the following
                // one.
                ChunkReader.skipChunk(pngDataStream);
            }

            return false;
        } finally {
            pngDataStream.close();
        }
    }

    /**
     * The PNG registry wins over the APNG readers, so a chunk known to both is read as plain PNG.
     * Returns null when neither knows the chunk, which leaves the caller to skip it.
     */
    private static ChunkData readChunk(PngDataStream pngDataStream, LoadOptions options) {
        PngChunkReader reader = ChunkReaderRegistry.findReader(pngDataStream);
        if (reader != null) {
            return reader.readChunk(pngDataStream, options);
        } else {
            ChunkReader apngReader = ChunkReaders.findReader(pngDataStream);
            if (apngReader != null) {
                return apngReader.readChunk(pngDataStream, options);
            } else {
                return null;
            }
        }
    }

    /**
     Loads the Portable Network Graphics image.

     @param streamContainer StreamContainer single instance which encapsulates image
     stream with additional information.
     @param loadOptions Load options.
     @return Portable Network Graphics image.
    */
    @Override
    public final Image load(StreamContainer streamContainer, LoadOptions loadOptions) {
        // Rewinds so the signature is checked from the start of the stream, wherever earlier
        // probing left the position.
        streamContainer.seekBegin();

        if (!PngLoader2.isPngSignature(streamContainer)) {
            throw new ImageLoadException("Invalid png image.");
        }

        PngDataStream pngDataStream = new PngDataStream(streamContainer.getStream());
        try {
            PngImageSettings pngImageSettings = new PngImageSettings();
            ApngAssembler assembler = new ApngAssembler();
            while (streamContainer.getPosition() < streamContainer.getLength()) {
                ChunkData chunkData = readChunk(pngDataStream, loadOptions);
                if (chunkData != null) {
                    // Chunks that PngLoader2 applies to the settings go no further. Only the
                    // remaining chunks reach the assembler.
                    if (PngLoader2.applyChunk(chunkData, pngImageSettings)) {
                        continue;
                    }

                    // ActlChunk sets the animation control, FctlChunk opens a new frame, and
                    // FdatChunk appends to the current frame. Other PNG data goes to the current
                    // frame, or to the poster chunks before any frame exists. EndChunk builds and
                    // returns the image.
                    if (chunkData instanceof ActlChunk) {
                        assembler.setAnimationControl((ActlChunk) chunkData);
                    } else if (chunkData instanceof FctlChunk) {
                        assembler.startFrame((FctlChunk) chunkData);
                    } else if (chunkData instanceof FdatChunk) {
                        assembler.addFrameData((FdatChunk) chunkData);
                    } else if (chunkData instanceof PngChunkData) {
                        assembler.addChunk((PngChunkData) chunkData);
                    } else if (chunkData instanceof EndChunk) {
                        return assembler.buildImage(pngImageSettings, loadOptions, getMemoryManager());
                    }
                } else {
                    // Chunks that no reader knows are skipped.
                    ChunkReader.skipChunk(pngDataStream);
                }
            }

            // A stream that ends without an end chunk yields null instead of an exception.
            return null;
        } finally {
            pngDataStream.close();
        }
    }

    /**
     * Frame record holding its frame-control chunk, the chunks that carry its pixels and a link to
     * the frame started just before it. The built ApngFrame is stored back so that later frames
     * can blend onto it.
     */
    private static class ApngFrameInfo {
        public final FctlChunk frameControl;
        public final ApngFrameInfo parent;
        public final List<PngChunkData> chunks = new List<PngChunkData>();

        private ApngFrame frame;
        public final ApngFrame getFrame() {
            return frame;
        }
        public final void setFrame(ApngFrame value) {
            frame = value;
        }

        public ApngFrameInfo(FctlChunk frameControl, ApngFrameInfo parent) {
            this.frameControl = frameControl;
            this.parent = parent;
        }
    }

    /**
     * Accumulates frames in stream order while chunks arrive. It then builds them all at once in
     * buildImage, which needs setAnimationControl to have been called.
     */
    private static class ApngAssembler {
        private final List<ApngFrameInfo> frames = new List<ApngFrameInfo>();
        private final List<PngChunkData> orphanChunks = new List<PngChunkData>();
        private ApngFrameInfo current;
        /**
         * Starts at -1, so the first fcTL or fdAT must carry sequence number 0; both chunk kinds
         * share this counter, e.g. fcTL 0, fdAT 1, fdAT 2, fcTL 3.
         */
        private int lastSequence = -1;
        private ActlChunk animationControl;

        public final void setAnimationControl(ActlChunk value) {
            animationControl = value;
        }

        public final void startFrame(FctlChunk frameControl) {
            checkSequence(frameControl.getSequenceNumber());
            // The frame that was current becomes the parent, so the parents form a chain back to
            // the first frame.
            current = new ApngFrameInfo(frameControl, current);
            frames.addItem(current);
        }

        public final void addFrameData(FdatChunk chunk) {
            checkSequence(chunk.getSequenceNumber());
            current.chunks.addItem(chunk);
        }

        /**
         * PNG data seen before any fcTL is kept as orphan chunks for a separate poster. If the
         * first fcTL precedes the image data, that data belongs to frame 0 instead.
         */
        public final void addChunk(PngChunkData chunk) {
            if (current != null) {
                current.chunks.addItem(chunk);
            } else {
                orphanChunks.addItem(chunk);
            }
        }

        public final ApngImage buildImage(PngImageSettings settings, LoadOptions options,
                                          MemoryManager memoryManager) {
            // Errors are tolerated for any non-zero data recovery mode, or for PngLoadOptions with
            // strict mode off. && binds tighter than ||, and instanceof is false for null options.
            boolean ignoreErrors = options != null && options.getDataRecoveryMode() != 0
                    || options instanceof PngLoadOptions && !((PngLoadOptions) options).getStrictMode();

            if (animationControl.getFrameCount() != frames.size() && !ignoreErrors) {
                throw new ImageLoadException(StringHelper.format(
                        "Unexpected number of frames. Expected {0}, but was {1}. Try to load image in recovery mode.",
                        new Object[]{animationControl.getFrameCount(), frames.size()}));
            }

            // In tolerant mode the declared count is replaced by the count actually found:
            // declared 5 with 4 fcTL chunks becomes 4.
            animationControl.setFrameCount(frames.size());

            List<ApngFrame> images = new List<ApngFrame>();
            Rectangle canvas = new Rectangle(0, 0,
                    (int) settings.getHeight(), (int) settings.getWidth());
            Iterator<ApngFrameInfo> iterator = frames.iterator();
            try {
                while (iterator.hasNext()) {
                    ApngFrameInfo frameInfo = iterator.next();
                    ApngFrameInfo prevFrame = frameInfo.parent;
                    // Skips earlier frames whose dispose op is 2 (revert to previous in APNG), so
                    // the base is the nearest earlier frame whose output persists. Example: for
                    // frames A (op 0), B (op 2), C, frame C blends onto A.
                    while (prevFrame != null && prevFrame.frameControl.getDisposeOp() == 2) {
                        prevFrame = prevFrame.parent;
                    }

                    Rectangle disposeRectangle = Rectangle.getEmpty();
                    // A base frame with dispose op 1 (clear to background) supplies its region as
                    // the area to clear before blending. Any other op leaves the rectangle empty.
                    if (prevFrame != null && prevFrame.frameControl.getDisposeOp() == 1) {
                        disposeRectangle = new Rectangle(prevFrame.frameControl.getXOffset(),
                                prevFrame.frameControl.getYOffset(),
                                prevFrame.frameControl.getWidth(),
                                prevFrame.frameControl.getHeight());
                    }

                    // Each frame works on a copy of the shared settings, so changing its size
                    // leaves the shared settings untouched.
                    PngImageSettings frameSettings = (PngImageSettings) settings.copy();
                    frameSettings.setHeight(frameInfo.frameControl.getWidth() & 0xFFFFFFFFL);
                    frameSettings.setWidth(frameInfo.frameControl.getHeight() & 0xFFFFFFFFL);

                    PngPixelLoader pngLoader = new PngPixelLoader(frameSettings, frameInfo.chunks, options, memoryManager);
                    // The parent's frame was built in an earlier pass because parents precede
                    // children in the list. A frame with no usable base blends onto null.
                    ApngFrame prevApngFrame = prevFrame != null ? prevFrame.getFrame() : null;
                    BlendedPixelLoader blendLoader = new BlendedPixelLoader(
                            pngLoader,
                            prevApngFrame,
                            new Rectangle(frameInfo.frameControl.getXOffset(), frameInfo.frameControl.getYOffset(),
                                    frameInfo.frameControl.getWidth(), frameInfo.frameControl.getHeight()), disposeRectangle,
                            frameInfo.frameControl.getBlendOp(), settings.getTransparentColor().toArgb(), memoryManager);
                    // Each raster has the canvas size; the frame's offset, size and blend op are
                    // applied by the blend loader.
                    Argb32RasterImage raster = new Argb32RasterImage(
                            canvas.getWidth(), canvas.getHeight(), settings.getPalette(), memoryManager);

                    CachedPixelLoader cLoader = new CachedPixelLoader(raster, blendLoader, canvas);
                    ApngFrame frame = ApngFrame.create(settings, frameInfo.frameControl, cLoader);
                    // The frame is created from the cache loader, so the loader learns its frame
                    // only afterwards.
                    cLoader.setImage(frame);

                    frameInfo.setFrame(frame);
                    images.addItem(frame);
                }
            } finally {
                // Disposes the iterator only when it implements IDisposable, even when building a
                // frame throws.
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            RasterImage poster;
            // The poster is decoded from the chunks seen before the first fcTL; otherwise the
            // first animation frame serves as poster.
            if (!orphanChunks.isEmpty()) {
                poster = PngImage.create(settings,
                        new PngPixelLoader(settings, orphanChunks, options, memoryManager));
            } else {
                poster = images.get_Item(0);
            }

            return ApngImage.create(settings, animationControl, images, poster);
        }

        /**
         * Requires strictly consecutive numbers. A gap, repeat or reorder throws at once, whatever
         * the load options.
         */
        private void checkSequence(int seq) {
            if (seq != lastSequence + 1) {
                throw new ImageLoadException(StringHelper.format(
                        "Unexpected sequence number in frame animation chunk. Expected {0}, but was {1}",
                        new Object[]{lastSequence + 1, seq}));
            }
            lastSequence++;
        }
    }
}
