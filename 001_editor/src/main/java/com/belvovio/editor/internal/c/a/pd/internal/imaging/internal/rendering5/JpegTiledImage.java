/*
 * Decodes a tiled image one tile at a time, treating each tile's compressed bytes as a JPEG stream
 * and handing the decoded tile to the subclass through renderRegion. handleRegion creates a
 * TileGridProcessor once, sized from the image width and the tile dimensions, and reuses it on
 * later calls. It passes itself to processTiles as the TileArgbDecoder, so tile decoding comes
 * back through decodeTile.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ImageLoadState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.RawDataImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoding.JpegDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiffjpeg.ComponentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.TiffTagImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2.TileArgbDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2.TileGridProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ShiftTable;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;

public abstract class JpegTiledImage extends TiledImageBase implements TileArgbDecoder {
    protected JpegTiledImage(DataReader index, long offset, TiffTagImage image) {
        super(index, offset, image);
    }

    private TileGridProcessor renderer;

    @Override
    public void handleRegion(Rectangle2 region) {
        if (renderer == null) {
            renderer = new TileGridProcessor(image.getWidth(),
                    image.getTileWidth(), image.getTileHeight(), null);
        }

        renderer.processTiles(region.Clone(), this);
    }

    /**
     * Four bytes per pixel feed the row and data size calculations in TiledImageBase.
     */
    @Override
    public long getBytesPerPixel() {
        return 4;
    }

    /**
     * The tile origin is column or row times the tile size, so column 2 of 256-pixel-wide tiles
     * starts at x 512. This method always returns null, because pixels reach the caller only
     * through renderRegion.
     */
    @Override
    public final int[] decodeTile(int tileIndex, int tileColumn, int tileRow, Rectangle2 region) {
        int xOffset = tileColumn * image.getTileWidth(); // x-axis offset of current tile, in pixels
        int yOffset = tileRow * image.getTileHeight(); // y-axis offset of current tile, in pixels
        int tileOffset = (int) image.getStripOffsets()[tileIndex]; // offset of the compressed tile data
        int tileLength = (int) image.getStripByteCounts()[tileIndex]; // length of compressed tile stream in bytes
        int photometricInterpretation = ShiftTable.getColorMode(image.getInfo().getPhotometric());

        // The tile's compressed data is decoded as a JPEG stream.
        StreamContainer2 workingStream = new JpegDataWriter2(index.slice(0).getBaseStream());
        // The working stream is disposed in finally whether or not decoding succeeds.
        try {
            JpegDataReader input = new JpegDataReader(workingStream);
            ImageLoadState loadState = new ImageLoadState(input);

            loadState.setComponent(new ComponentWriter(
                    workingStream,
                    image.getTags(), image.getTileWidth(), image.getTileHeight(), /* tilewidth/height */
                    tileOffset, tileLength, /* offset & length of tile */
                    new long[][] {image.getJpegQTables(), image.getJpegDcTables(), image.getJpegAcTables()} /* Q-, DC and AC tables */
            ));

            RawDataSettings2 settings = new RawDataSettings2();
            // The output pixel format follows the photometric mode mapped through ShiftTable.
            settings.setPixelDataFormat(getColorSpace(photometricInterpretation));

            JpegDecoder decoder = new JpegDecoder();
            decoder.setLoadState(loadState);
            decoder.setSettings(settings);

            RawDataImage rawImage = new RawDataImage(decoder, image.getMemoryManager());

            // The constructor's memory manager is replaced by the root manager before rendering,
            // and the tile origin becomes the raw image's bounds.
            rawImage.setMemoryManager(MemoryManager.root);
            rawImage.setPalette(image);
            rawImage.setBounds(new Point2(xOffset, yOffset));
            renderRegion(rawImage, region.Clone());
        } finally {
            workingStream.dispose();
        }
        return null;
    }

    protected abstract void renderRegion(RawDataImage image, Rectangle2 region);

    /**
     * Modes 0 to 3 select grayscale, YCbCr, CMYK and YCCK, and any other value falls back to
     * 24-bit RGB.
     */
    private static PixelDataFormat getColorSpace(final int photometricInterpretation) {
        switch (photometricInterpretation) {
            case 0:
                return PixelDataFormat.getGrayscale();
            case 1:
                return PixelDataFormat.getYCbCr();
            case 2:
                return PixelDataFormat.getCmyk();
            case 3:
                return PixelDataFormat.getYcck();
        }
        return PixelDataFormat.getRgb24BppPng();
    }
}
