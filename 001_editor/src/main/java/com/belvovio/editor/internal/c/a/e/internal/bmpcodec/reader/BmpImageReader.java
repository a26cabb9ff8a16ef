/*
 * Implements an ImageIO reader that decodes its input with a GIF-style block decoder and exposes
 * each graphic block as one image. Input is supplied through setInput, and every query first runs
 * ensureLoaded, which decodes on the first call and fills the frame list, the frame count and a
 * per-frame transparent-index map. When the decoded image holds only graphic blocks and more than
 * one, they are merged into a single composite frame. Composite mode also turns on when several
 * frames exist and any of them has transparency. In composite mode images come back on a
 * full-canvas image from RasterBitmap; otherwise they come back as indexed images built from the
 * frame or image palette.
 */
package com.belvovio.editor.internal.c.a.e.internal.bmpcodec.reader;

import com.belvovio.editor.internal.c.a.e.internal.imagecodec.BitUtils;
import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.gif.blocks.GifBlock2;
import com.belvovio.editor.internal.gif.blocks.GifHeader2;
import com.belvovio.editor.internal.gif.blocks.GifImage2;
import com.belvovio.editor.internal.thirdparty.ported.imaging.internal.gifframes.ControlExtension;
import com.belvovio.editor.internal.c.a.e.internal.gif.blocks.GraphicControl;
import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.c.a.e.internal.jpeg.GifDecoder;
import com.belvovio.editor.internal.thirdparty.ported.imaging.internal.rasters.RasterBitmap;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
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

public class BmpImageReader extends ImageReader {

    /**
     * Source stream set by setInput; ensureLoaded refuses to run while it is null.
     */
    private Stream inputStream = null;

    /**
     * Set once decoding has finished, so later queries reuse the parsed frames instead of reading
     * the stream again.
     */
    private boolean loaded = false;

    /**
     * Decoded block container; after loading it may hold a new control block and a composite frame
     * in place of the original blocks.
     */
    private GifImage2 bmpImage = null;
    /**
     * Header whose screen width and height size every canvas that read creates.
     */
    private GifHeader2 canvasSize;

    // Image frames
    private List<GraphicControl> frames = new List<GraphicControl>();

    /**
     * Counts graphic blocks as they are added to frames, so during loading it is also the index of
     * the next frame when transparency entries are recorded.
     */
    private int imageCount = 0;

    // Flag which indicates that the frames will be composed
    private boolean compositeMode = false;

    /**
     * Maps a frame index to its transparent palette index (0–255); a frame without an entry has no
     * transparent index.
     */
    private Map<Integer, Integer> transparentIndexMap = new HashMap<Integer, Integer>();

    public BmpImageReader(ImageReaderSpi originatingProvider) {
        super(originatingProvider);
    }

    @Override
    public void setInput(Object input) {
        // A Stream is used as is, while an ImageInputStream is wrapped; a failed wrap clears the
        // field so the check below rejects the input.
        if (input instanceof Stream) {
            inputStream = (Stream) input;
        } else if (input instanceof ImageInputStream) {
            try {
                inputStream = BitUtils.wrap((ImageInputStream) input);
            } catch (IOException ex) {
                inputStream = null;
            }
        }
        if (inputStream == null) {
            throw new IllegalArgumentException("Incorrect input type!");
        }
    }

    @Override
    public int getNumImages(boolean allowSearch) throws IOException {
        ensureLoaded();
        return imageCount;
    }

    @Override
    public int getWidth(int imageIndex) throws IOException {
        // Only negative indices are rejected here; an index past the last frame is left to the
        // frame list.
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
        // One type is offered per image, chosen by the same composite flag that read uses.
        java.util.List<ImageTypeSpecifier> l = new ArrayList<ImageTypeSpecifier>(1);
        if (compositeMode) {
            l.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_4BYTE_ABGR));
        } else {
            PaletteInfo pInfo = getPaletteInfo(imageIndex);

            byte[] alphas = null;
            // For a transparent frame every entry is opaque except the transparent one; e.g. index
            // 5 gives alpha 0 at entry 5 and 0xFF at the other 255 entries.
            if (pInfo.transparentIndex >= 0) {
                alphas = new byte[pInfo.mapSize];
                Arrays.fill(alphas, (byte) 0xFF);
                alphas[pInfo.transparentIndex] = 0;
            }
            l.add(ImageTypeSpecifier.createIndexed(pInfo.reds, pInfo.greens, pInfo.blues, alphas, pInfo.bitsPerPixel, DataBuffer.TYPE_BYTE));
        }
        return l.iterator();
    }

    private IndexColorModel createColorModel(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        PaletteInfo pInfo = getPaletteInfo(imageIndex);
        // A transparentIndex of -1 lies outside the map, so the color model gets no transparent
        // pixel.
        return new IndexColorModel(pInfo.bitsPerPixel, pInfo.mapSize, pInfo.reds, pInfo.greens, pInfo.blues, pInfo.transparentIndex);
    }

    private PaletteInfo getPaletteInfo(int imageIndex) {
        FilterSource palette = null;

        // The frame's own palette takes precedence over the image-wide one; having neither is an
        // error.
        if (frames.get_Item(imageIndex).getPalette() != null) {
            palette = frames.get_Item(imageIndex).getPalette();
        } else {
            palette = bmpImage.getPalette();
        }

        if (palette == null) {
            throw new IllegalArgumentException("palette == null");
        }

        // The channel arrays always hold 256 entries; entries beyond the palette's count stay
        // zero.
        int hPaletteSize = 256;
        byte[] r = new byte[hPaletteSize];
        byte[] g = new byte[hPaletteSize];
        byte[] b = new byte[hPaletteSize];

        for (int i = 0; i < palette.getEntryCount(); i++) {
            // Each ARGB entry is split into bytes, e.g. 0xFF336699 gives red 0x33, green 0x66 and
            // blue 0x99; alpha is dropped here and transparency comes only from transparentIndex.
            int color = palette.getArgb(i);
            r[i] = (byte) ((color >> 16) & 0xff);
            g[i] = (byte) ((color >> 8) & 0xff);
            b[i] = (byte) ((color >> 0) & 0xff);
        }

        int hBitsPerPixel;

        // Because hPaletteSize is fixed at 256, this switch takes the default branch and
        // bitsPerPixel is 8.
        switch (hPaletteSize) {

            case 2: {
                hBitsPerPixel = 1;
                break;
            }
            case 4: {
                hBitsPerPixel = 2;
                break;
            }
            case 8: {
                hBitsPerPixel = 4;
                break;
            }
            case 16: {
                hBitsPerPixel = 4;
                break;
            }
            default:
                hBitsPerPixel = 8;
                break;
        }

        boolean isTransparent = transparentIndexMap.containsKey(imageIndex);

        PaletteInfo paletteInfo = new PaletteInfo();
        paletteInfo.transparentIndex = isTransparent ? transparentIndexMap.get(imageIndex).intValue() : -1;
        paletteInfo.reds = r;
        paletteInfo.greens = g;
        paletteInfo.blues = b;
        paletteInfo.mapSize = hPaletteSize;
        paletteInfo.bitsPerPixel = hBitsPerPixel;

        return paletteInfo;
    }

    @Override
    public IIOMetadata getStreamMetadata() throws IOException {
        return null;
    }

    @Override
    public IIOMetadata getImageMetadata(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureLoaded();
        GraphicControl frame = frames.get_Item(imageIndex);
        // A frame without a transparency entry yields null here, which the metadata constructor
        // turns into -1.
        return new BmpMetadata(transparentIndexMap.get(imageIndex), frame, canvasSize, bmpImage);
    }

    @Override
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
        checkImageIndex(imageIndex);
        ensureLoaded();

        if (param == null) {
            param = getDefaultReadParam();
        }

        // Indices past the last frame return null rather than throwing.
        if (imageIndex >= frames.size()) {
            return null;
        }

        GraphicControl cur = frames.get_Item(imageIndex);

        // ARGB values of the frame's own rectangle, row by row, with the frame width as the
        // stride.
        int[] data = cur.getArgbPixels(cur.getBounds());

        BufferedImage canvas = null;

        // Both canvases cover the full screen size; the frame is then placed at its left and top
        // offset, and the rest of the canvas keeps its initial values.
        if (compositeMode) {
            canvas = RasterBitmap.createImage(canvasSize.getScreenWidth(), canvasSize.getScreenHeight(), 2498570);
        } else {
            IndexColorModel icm = createColorModel(imageIndex);
            canvas = new BufferedImage(icm, icm.createCompatibleWritableRaster(canvasSize.getScreenWidth(), canvasSize.getScreenHeight()), false, null);
        }

        int oy = cur.getTop();
        int ymax = cur.getHeight() + oy;
        int ox = cur.getLeft();
        int xmax = cur.getWidth() + ox;

        for (int y = oy; y < ymax; y++) {
            for (int x = ox; x < xmax; x++) {
                // Canvas pixel (x, y) reads frame pixel (x - ox, y - oy); e.g. a 4-wide frame at
                // left 10, top 5 fills (12, 6) from data[2 + 1 * 4] = data[6].
                canvas.setRGB(x, y, data[(x - ox) + (y - oy) * cur.getWidth()]);
            }
        }

        return canvas;
    }

    private void ensureLoaded() throws IOException {
        if (!loaded) {
            if (inputStream == null)
                throw new IllegalArgumentException("input object was not set");

            OffsetStream is = new OffsetStream(inputStream);

            GifDecoder decoder = new GifDecoder();
            // The decoder's result is cast to GifImage2, and its header supplies the canvas size.
            bmpImage = (GifImage2) decoder.readBlocks(is, null);
            canvasSize = bmpImage.getHeader();
            GifBlock2[] blocks = bmpImage.getBlocks();

            // check if all blocks are images, composite mode should be on
            if (allFramesAreBitmaps(blocks) && blocks.length > 1) {
                // replace the blocks with one control block and one composite frame
                bmpImage.clearBlocks();
                // Only when every block is graphic and there are at least two are they replaced by
                // a fresh control block followed by the merged frame, so the loop below then sees
                // a single frame.
                bmpImage.addBlock(new ControlExtension());
                bmpImage.addBlock((GifBlock2) compositeFrames(bmpImage, blocks));
                compositeMode = true;
            }

            // Blocks are walked in order, and a transparent control extension is keyed by the
            // current frame count, so it applies to the graphic block that follows it.
            for (GifBlock2 block : bmpImage.getBlocks()) {
                if (block instanceof GraphicControl) {
                    frames.addItem((GraphicControl) block);
                    imageCount++;
                } else if (block instanceof ControlExtension && ((ControlExtension) block).isTransparent()) {
                    // The mask keeps the index in 0–255; e.g. a byte value of -1 becomes 255.
                    transparentIndexMap.put(imageCount, ((ControlExtension) block).getTransparentIndex() & 0xff);
                }
            }

            if (!transparentIndexMap.isEmpty() && frames.size() > 1) {
                // several frames with transparency are read in composite mode
                compositeMode = true;
            }

            // Set only after every step succeeds, so an exception during decoding leaves the
            // reader unloaded.
            loaded = true;
        }
    }

    private boolean allFramesAreBitmaps(GifBlock2[] blocks) {
        for (GifBlock2 block : blocks) {
            if (!(block instanceof GraphicControl)) {
                return false;
            }
        }
        return true;
    }

    private GraphicControl compositeFrames(GifImage2 bmp, GifBlock2[] blocks) {
        // The target is sized to the whole image, and pixels not covered by any frame stay 0.
        GraphicControl target = new GraphicControl(bmp.getWidth(), bmp.getHeight());
        int[] pixelData = new int[bmp.getWidth() * bmp.getHeight()];

        for (GifBlock2 block : blocks) {
            if (block instanceof GraphicControl) {
                GraphicControl frame = (GraphicControl) block;
                // Raw pixel values are copied, not ARGB, and later frames overwrite earlier ones
                // where they overlap.
                int[] frameData = frame.getPixels(frame.getBounds());

                int oy = frame.getTop();
                int ymax = frame.getHeight() + oy;
                int ox = frame.getLeft();
                int xmax = frame.getWidth() + ox;

                int si = 0;
                // di starts at the frame's top-left cell in the target buffer.
                int di = ox + oy * target.getWidth();

                for (int y = oy; y < ymax; y++) {
                    System.arraycopy(frameData, si, pixelData, di, frame.getWidth());
                    si += frame.getWidth();
                    // The amount added equals the target width, because xmax is ox plus the frame
                    // width; e.g. target width 100, ox 10 and frame width 30 give 30 + 10 + 60 =
                    // 100, which is one row down.
                    di += frame.getWidth() + (ox + (target.getWidth() - xmax));
                }
            }
        }

        target.setPixels(target.getBounds(), pixelData);
        return target;
    }

    private void checkImageIndex(int imageIndex) {
        if (imageIndex < 0)
            throw new IndexOutOfBoundsException("imageIndex < 0!");
    }

    private static class PaletteInfo {
        /**
         * -1 means the palette has no transparent entry.
         */
        private int transparentIndex = -1;
        private byte[] reds;
        private byte[] greens;
        private byte[] blues;
        private int mapSize;
        private int bitsPerPixel;
    }
}
