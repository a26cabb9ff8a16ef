/*
 * An ImageIO reader that copies its input into memory when the input is set, then parses it once,
 * on the first query that needs it, into a document, its header and a list of image frames.
 * ensureLoaded does that parse; the size, type, metadata and read methods call it before touching
 * frames, and it builds a ColorModelFactory and a FrameRenderer that share the same frame list and
 * transparency map. When every block is an image frame and there is more than one, the frames are
 * composited into a single frame and the result is treated as multi-frame. read renders frame 0 at
 * once and wraps later frames in a LazyFrameImage. setInput must come before any query, or
 * ensureLoaded throws.
 */
package com.belvovio.editor.internal.c.a.s.internal.gif3;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.png4.PngReader;
import com.belvovio.editor.internal.c.a.s.internal.gif4.GraphicControlExtension;
import com.belvovio.editor.internal.c.a.s.internal.gif4.ImageFrame;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifBlock2;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifHeader2;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifImage2;
import com.belvovio.editor.internal.imageio.CodecRegistry;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.SubStream;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.streams4.StreamUtils;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

/**
 * ImageIO reader for GIF images.
 */
public class FrameImageReader extends ImageReader {

    /**
     * Stays null until setInput succeeds; ensureLoaded refuses to parse without it.
     */
    private MemoryStream2 source = null;
    /**
     * Byte copy of the whole input, handed to every GifImageMetadata this reader creates.
     */
    private byte[] data = null;
    private boolean initialized = false;

    private GifImage2 document = null;
    private GifHeader2 info = null;
    /**
     * The same list object is shared with the color model factory and the renderer, so a position
     * in it is an image index everywhere.
     */
    private List<ImageFrame> frames = null;

    /**
     * Also serves as the key under which a control extension's transparency is stored, namely the
     * index of the frame that follows it.
     */
    private int frameCount = 0;
    /**
     * True for more than one frame or after a merge; it selects the non-indexed output path in
     * getImageTypes and FrameRenderer.
     */
    private boolean multiFrame = false;
    private boolean hasOverlay = false;

    /**
     * Maps a frame index to a palette index in 0..255; frames without an entry have no
     * transparency.
     */
    private Map<Integer, Integer> transparentIndices = new HashMap<Integer, Integer>();
    private ColorModelFactory colorModels = null;
    private FrameRenderer frameRenderer = null;

    public FrameImageReader(ImageReaderSpi originator) {
        super(originator);
    }

    @Override
    public void setInput(Object input) {
        // A failed copy from an ImageInputStream leaves source null, so it is rejected by the same
        // check as an unsupported input type.
        if (input instanceof SeekableStream)
            source = StreamUtils.toMemoryStream((SeekableStream) input);
        else if (input instanceof ImageInputStream) {
            try {
                source = CodecRegistry.toMemoryStream((ImageInputStream) input);
            } catch (IOException e) {
                source = null;
            }
        }
        if (source == null)
            throw new IllegalArgumentException("Incorrect input type!");

        data = source.toArray();
    }

    @Override
    public void dispose() {
        source = null;
        data = null;
        document = null;
        info = null;
        frames = null;
        transparentIndices = null;
        colorModels = null;
        frameRenderer = null;
    }

    @Override
    public int getNumImages(boolean allowSearch) throws IOException {
        ensureLoaded();
        return frameCount;
    }

    @Override
    public int getWidth(int imageIndex) throws IOException {
        // Negative indices are rejected before any parsing happens.
        checkImageIndex(imageIndex);
        ensureLoaded();
        return frames.get_Item(imageIndex).getWidth();
    }

    @Override
    public int getHeight(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureLoaded();
        return frames.get_Item(imageIndex).getHeight();
    }

    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureLoaded();

        java.util.List<ImageTypeSpecifier> list = new ArrayList<ImageTypeSpecifier>(1);

        // Multi-frame images are always offered as 4-byte ABGR, while a single frame is offered as
        // an indexed type built from its palette.
        if (multiFrame) {
            list.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_4BYTE_ABGR));
        } else {
            ColorPalette2 paletteData = colorModels.buildPaletteData(imageIndex);

            byte[] transparent = null;
            // Alpha table with one entry per palette slot: every entry is opaque (0xFF) except the
            // transparent index. For transparentIndex 5, alpha[5] is 0 and the other 255 entries
            // are 255.
            if (paletteData.transparentIndex >= 0) {
                transparent = new byte[paletteData.offsetX];
                Arrays.fill(transparent, (byte) 0xFF);
                transparent[paletteData.transparentIndex] = 0;
            }

            // offsetY supplies the bit depth and offsetX the table length; the final 0 is
            // DataBuffer.TYPE_BYTE.
            list.add(ImageTypeSpecifier.createIndexed(
                    paletteData.reds,
                    paletteData.greens,
                    paletteData.blues,
                    transparent,
                    paletteData.offsetY,
                    0));
        }

        return list.iterator();
    }

    @Override
    public IIOMetadata getStreamMetadata() throws IOException {
        return null;
    }

    @Override
    public IIOMetadata getImageMetadata(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureLoaded();

        final ImageFrame frame = frames.get_Item(imageIndex);
        // Null when no control extension with transparency came before this frame.
        Integer transparentIndex = transparentIndices.get(imageIndex);

        return new GifImageMetadata(document, info, frame, transparentIndex, data, hasOverlay);
    }

    @Override
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
        checkImageIndex(imageIndex);
        ensureLoaded();
        if (param == null) getDefaultReadParam();

        // An index past the last frame returns null instead of failing.
        if (imageIndex >= frames.size())
            return null;

        BufferedImage rv = null;

        //first frame is rendered at once, later frames on demand
        if (imageIndex == 0)
            rv = frameRenderer.renderFrame(imageIndex);
        else
            rv = new LazyFrameImage(info.getWidth(), info.getHeight(), frameRenderer.backgroundColor(), imageIndex, frameRenderer);

        return rv;
    }

    /**
     * Synchronized so that concurrent first queries parse the input only once.
     */
    private synchronized void ensureLoaded() {
        if (!initialized) {
            if (source == null)
                throw new IllegalArgumentException("input object was not set");
            SubStream stream = new SubStream(source);

            PngReader reader = new PngReader();
            document = (GifImage2) reader.read(stream, null);
            info = document.getHeader();

            GifBlock2[] blocks = document.getBlocks();
            //several frames without extensions are merged into a single frame
            if (allFrames(blocks) && blocks.length > 1) {
                // The block array was captured above, so the frames stay available to mergeFrames
                // after the reset. For three bare frames, the document ends up with two blocks: a
                // new control extension and the merged frame.
                document.reset();

                document.addBlock(new GraphicControlExtension());
                document.addBlock(mergeFrames(document, blocks));

                hasOverlay = true;
            }
            // Reread, because the merge may have replaced the blocks.
            blocks = document.getBlocks();
            frames = new List<ImageFrame>();
            // Blocks are visited in stream order, so an extension applies to the next frame. For
            // the blocks [extension with index 3, frame, frame], the map becomes {0: 3}. The mask
            // keeps only the low 8 bits.
            for (GifBlock2 block : blocks) {
                if (block instanceof ImageFrame) {
                    frames.addItem((ImageFrame) block);
                    frameCount++;
                } else if (block instanceof GraphicControlExtension && ((GraphicControlExtension) block).hasTransparency()) {
                    transparentIndices.put(frameCount, ((GraphicControlExtension) block).getTransparentIndex() & 0xFF);
                }
            }
            if (frames.size() > 1 || hasOverlay)
                multiFrame = true;

            // Both helpers are built only after the map is complete, because they read it by
            // reference.
            colorModels = new ColorModelFactory(document, frames, transparentIndices);
            frameRenderer = new FrameRenderer(document, frames, multiFrame, colorModels);

            initialized = true;
        }
    }

    /**
     * Also true for an empty array, which is why the caller additionally requires more than one
     * block.
     */
    private boolean allFrames(GifBlock2[] blocks) {
        for (GifBlock2 block : blocks) {
            if (!(block instanceof ImageFrame)) return false;
        }
        return true;
    }

    /**
     * Each frame's pixels are copied row by row onto a canvas-sized array at the frame's offset
     * and clipped to the canvas. Later frames overwrite earlier ones without blending, and pixels
     * no frame covers stay 0.
     */
    private ImageFrame mergeFrames(GifImage2 document, GifBlock2[] blocks) {
        ImageFrame merged = new ImageFrame(document.getWidth(), document.getHeight());
        int pixels[] = new int[document.getWidth() * document.getHeight()];
        for (GifBlock2 block : blocks) {
            if (!(block instanceof ImageFrame))
                continue;
            ImageFrame frame = (ImageFrame) block;
            int frameP[] = frame.getPixels(frame.getBounds());

            int top = frame.getTop();
            int bottom = top + frame.getHeight();
            int left = frame.getLeft();
            int right = left + frame.getWidth();

            int mergedWidth = merged.getWidth();
            int mergedHeight = document.getHeight();
            // Clipping example: a frame at left -2, 10 pixels wide, on a canvas 6 wide gives x0 =
            // 0 and x1 = 6, so each row is copied from offset 2 in the frame.
            int x0 = Math.max(left, 0);
            int x1 = Math.min(right, mergedWidth);
            int y0 = Math.max(top, 0);
            int y1 = Math.min(bottom, mergedHeight);
            if (x0 >= x1 || y0 >= y1)
                continue;

            for (int y = y0; y < y1; y++) {
                int i = (y - top) * frame.getWidth() + (x0 - left);
                int j = y * mergedWidth + x0;
                // A row that would read or write outside either array stops the copy of the rest
                // of this frame.
                if (i < 0 || i + (x1 - x0) > frameP.length || j + (x1 - x0) > pixels.length)
                    break;
                System.arraycopy(frameP, i, pixels, j, x1 - x0);
            }
        }
        merged.setPixels(merged.getBounds(), pixels);

        return merged;
    }

    private void checkImageIndex(int imageIndex) {
        if (imageIndex < 0) {
            throw new IndexOutOfBoundsException("imageIndex < 0!");
        }
    }
}
