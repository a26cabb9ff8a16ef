package com.belvovio.editor.internal.c.a.pd.internal.imageio;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.gif.GifFrame;
import com.belvovio.editor.internal.c.a.pd.internal.gif.GraphicControlBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.indexed.StreamBytesHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.shaded.core.pd.internal.imaging.internal.gifcodec.GifScreenDescriptor;

/**
 * A multi-frame GIF image: the logical screen, the global color table (this image's palette) and the blocks in
 * stream order (frames, graphic control blocks, extensions). Pixels are those of the active frame; the pages are
 * the frames.
 */
public final class FrameContainer extends RasterImage3 {

    /**
     * Blocks in the order saveData writes them.
     */
    private final ObjectList<ImageSaver> blocks = new ObjectList<ImageSaver>();

    private final GifScreenDescriptor screen;

    private int width;

    private int height;

    private GifFrame activeFrame;

    private boolean writeTrailer;

    private FrameContainer(GifScreenDescriptor screen, ImageSaver[] blocks, ColorPalette3 palette, boolean writeTrailer,
                           GifFrame activeFrame) {
        super(palette);
        this.screen = screen;
        this.width = screen.getWidth();
        this.height = screen.getHeight();
        for (ImageSaver block : blocks) {
            // Raster blocks (the frames) belong to this image: GifFrame looks its control block up through it.
            RasterImage2 raster = TypeHelper.as(block, RasterImage2.class);
            if (raster != null) {
                raster.setContainer(this);
            }
            this.blocks.addItem(block);
        }
        this.writeTrailer = writeTrailer;
        this.activeFrame = activeFrame;
        this.setDataLoader(new ActiveFrameLoader(this));
    }

    /**
     * Creates the image from blocks read in stream order.
     *
     * @param screen       The logical screen descriptor.
     * @param blocks       The blocks in stream order.
     * @param palette      The global color table, or null.
     * @param writeTrailer Whether the 0x3B trailer is written on save.
     * @param activeFrame  The frame whose pixels the image shows.
     */
    public static FrameContainer create(GifScreenDescriptor screen, ImageSaver[] blocks, ColorPalette3 palette,
                                        boolean writeTrailer, GifFrame activeFrame) {
        return new FrameContainer(screen, blocks, palette, writeTrailer, activeFrame);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public long getFileFormat() {
        return 4L;
    }

    /**
     * Gets the blocks in stream order.
     */
    public ImageSaver[] getFrameArray() {
        return blocks.toArray(new ImageSaver[0]);
    }

    /**
     * Inserts a graphic control block at the index, so that it precedes the block that was there.
     */
    public void setControlAt(int index, GraphicControlBlock block) {
        verifyNotDisposed();
        blocks.insertItem(index, block);
    }

    @Override
    public boolean hasTransparentColor() {
        return activeFrame.hasTransparentColor();
    }

    @Override
    public int getPageCount() {
        return getPages().length;
    }

    /**
     * Gets the frames, in stream order.
     */
    @Override
    public RasterImage2[] getPages() {
        ObjectList<RasterImage2> pages = new ObjectList<RasterImage2>();
        for (ImageSaver block : blocks) {
            if (block instanceof GifFrame) {
                pages.addItem((GifFrame) block);
            }
        }
        return pages.toArray(new RasterImage2[0]);
    }

    @Override
    public RasterImage2 getDefaultPage() {
        return activeFrame;
    }

    @Override
    protected void updateDimensions(int newWidth, int newHeight) {
        this.width = newWidth;
        this.height = newHeight;
    }

    /**
     * Writes the header, the logical screen descriptor, the global color table if there is a palette, the blocks
     * in order, then the trailer if it is to be written.
     */
    @Override
    protected void saveData(Stream2 stream) {
        verifyNotDisposed();
        StreamContainer2 container = new StreamContainer2(stream);
        try {
            ColorPalette3 palette = this.getPalette();
            // bits 4-6 (color resolution) and 3 (sorted) are kept; bit 7 and the table size follow the palette
            int flags = screen.getPackedFields() & 0x78;
            if (palette != null) {
                int sizeBits = 0;
                while ((2 << sizeBits) < palette.getEntriesCount()) {
                    sizeBits++;
                }
                flags |= 0x80 | sizeBits;
            }
            container.write(new byte[] {'G', 'I', 'F', '8', '9', 'a',
                    (byte) width, (byte) (width >> 8), (byte) height, (byte) (height >> 8),
                    (byte) flags, screen.getBackgroundColorIndex(), screen.getPixelAspectRatio()});
            if (palette != null) {
                StreamBytesHelper.writePalette(container, palette);
            }
            for (ImageSaver block : blocks) {
                block.saveTo(stream);
            }
            if (writeTrailer) {
                container.writeByte((byte) 0x3B);
            }
        } finally {
            container.close();
        }
    }

    @Override
    protected void releaseManagedResources() {
        for (ImageSaver block : blocks) {
            Disposable disposable = TypeHelper.as(block, Disposable.class);
            if (disposable != null) {
                disposable.dispose();
            }
        }
        blocks.clear();
        activeFrame = null;
        super.releaseManagedResources();
    }

    /**
     * Hands pixel requests to whichever frame is active at call time.
     */
    private static class ActiveFrameLoader implements RawDataProvider {

        private final FrameContainer image;

        ActiveFrameLoader(FrameContainer image) {
            this.image = image;
        }

        private GifFrame getFrame() {
            if (image.activeFrame == null) {
                throw new ImageException("Cannot load pixels as no active GIF frame exists. Select an active frame first.");
            }
            return image.activeFrame;
        }

        @Override
        public boolean isRawDataAvailable() {
            return getFrame().isRawDataAvailable();
        }

        @Override
        public RawDataSettings2 getRawDataSettings() {
            return getFrame().getRawDataSettings();
        }

        @Override
        public void loadPartialArgb32Pixels(Rectangle2 rectangle, ImageProcessor processor) {
            getFrame().loadPartialArgb32Pixels(rectangle, processor);
        }

        @Override
        public void loadRawData(Rectangle2 rectangle, RawDataSettings2 settings, RegionProcessor processor) {
            getFrame().loadRawData(rectangle, settings, processor);
        }
    }
}
