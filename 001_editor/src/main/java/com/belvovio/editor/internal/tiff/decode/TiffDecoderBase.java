/*
 * Base for TIFF decoders that turn compressed strip data into bytes. It stores layout values (rows
 * per strip, tiling flag, tile size, samples per pixel) set from outside through plain setters. It
 * also picks a pixel loader for ARGB or raw reads, and leaves the decompression itself to
 * subclasses. Subclasses take input through setSource and write output through decodeRows;
 * decodeBytes is a wrapper over decodeRows for a plain byte array. Both read methods build a
 * loader, let RegionProcessor drive it over the requested bounds, and dispose it afterwards.
 */
package com.belvovio.editor.internal.tiff.decode;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.bundled.imaging.core.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.i.internal.loaders2.PartialPixelLoaderBase;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.bundled.imaging.core.internal.strips.StripReader2;
import com.belvovio.editor.internal.c.a.i.internal.buffers.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.i.internal.pixels.CacheKey;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.bundled.imaging.core.internal.readers.TiffRawDataReader;
import com.belvovio.editor.internal.c.a.i.internal.tiffpixels.StripRawDataLoader;
import com.belvovio.editor.internal.bundled.imaging.core.internal.tiffpixels.TiffArgb32PixelLoader;
import com.belvovio.editor.internal.bundled.imaging.core.internal.tiffpixels.TiffContigRawDataLoader;
import com.belvovio.editor.internal.c.a.i.internal.tiffpixels.TiffPixelReader;
import com.belvovio.editor.internal.c.a.i.internal.tiffpixels.TiffRawDataLoader;
import com.belvovio.editor.internal.c.a.i.internal.tiffpixels.TiffStripDecoder;
import com.belvovio.editor.internal.memory.MemoryManager;

/**
 * TIFF image reader base.
 */
public abstract class TiffDecoderBase extends TiffRawDataReader {
    /**
     * The layout values are only stored; nothing in this class checks them, so they stay 0 or
     * false until a setter is called.
     */
    private int rowsPerStrip;
    private boolean tiled;
    private int tileWidth;
    private int tileHeight;
    private int samplesPerPixel;

    protected TiffDecoderBase(TiffOptions options, int width, int height, LoadOptions loadOptions) {
        super(options, width, height, loadOptions);
    }

    public final int getRowsPerStrip3() {
        return rowsPerStrip;
    }

    public final void setRowsPerStrip(int value) {
        rowsPerStrip = value;
    }

    public final boolean isTiled() {
        return tiled;
    }

    public final void setTiled(boolean value) {
        tiled = value;
    }

    public final int getTileWidth() {
        return tileWidth;
    }

    public final void setTileWidth(int value) {
        tileWidth = value;
    }

    public final int getTileHeight() {
        return tileHeight;
    }

    public final void setTileHeight(int value) {
        tileHeight = value;
    }

    public final int getSamplesPerPixel3() {
        return samplesPerPixel;
    }

    public final void setSamplesPerPixel(int value) {
        samplesPerPixel = value;
    }

    @Override
    public void readArgb32Pixels(TiffStreamReader streamReader, Rectangle bounds, IPartialArgb32PixelLoader pixelLoader) {
        PartialPixelLoaderBase frameWriter;
        // The loader choice has a fixed priority: hasResolution() wins over the planar
        // configuration. Otherwise, configuration 1 (contiguous, chunky samples in TIFF) uses
        // TiffPixelReader, and any other value, such as 2 for separate planes, uses
        // TiffStripDecoder.
        int planarConfiguration = getOptions().getPlanarConfiguration();
        // Fetched once and passed to whichever of the three loaders is chosen.
        MemoryManager cursor = getFrame().getCursor();
        if (hasResolution()) {
            frameWriter = new TiffArgb32PixelLoader(this, streamReader, pixelLoader, bounds, cursor);
        } else if (planarConfiguration == 1) {
            frameWriter = new TiffPixelReader(this, streamReader, pixelLoader, bounds, cursor);
        } else {
            frameWriter = new TiffStripDecoder(this, streamReader, pixelLoader, bounds, cursor);
        }

        // dispose runs in finally, so the loader is released even when processing throws.
        try {
            RegionProcessor.processWithProgress(bounds, frameWriter, getLoadOptions());
        } finally {
            frameWriter.dispose();
        }

    }

    @Override
    public void readRawData(TiffStreamReader streamReader, Rectangle bounds, RawDataSettings settings, IPartialRawDataLoader rawDataLoader) {
        PartialPixelLoaderBase frameWriter;
        // Same priority as readArgb32Pixels, but with raw-data loaders. The resolution branch
        // gives its loader no bounds, while the other two branches pass bounds.
        if (hasResolution()) {
            frameWriter = new TiffRawDataLoader(this, streamReader, settings, rawDataLoader);
        } else if (getOptions().getPlanarConfiguration() == 1) {
            frameWriter = new TiffContigRawDataLoader(this, streamReader, settings, rawDataLoader, bounds);
        } else {
            frameWriter = new StripRawDataLoader(this, streamReader, settings, rawDataLoader, bounds);
        }

        try {
            RegionProcessor.processWithProgress(bounds, frameWriter, getLoadOptions());
        } finally {
            frameWriter.dispose();
        }
    }

    /**
     * Must be called before decodeRows so that the subclass has input to read; PackBitsDecoder,
     * for example, creates its decoding state here.
     */
    public abstract void setSource(StripReader2 source);

    /**
     * Fills region from the current source and returns a CacheKey describing the outcome. In
     * PackBitsDecoder the key's flag is true with a byte count as its index, or false with an
     * error label as its name.
     */
    public abstract CacheKey decodeRows(ByteSource region, int requestedRows);

    /**
     * Wraps the caller's array so decoded bytes land in it directly. size is forwarded as the
     * requestedRows argument, so what it means depends on the subclass.
     */
    public final CacheKey decodeBytes(byte[] bytes, int size) {
        return decodeRows(new ByteArrayBuffer(bytes), size);
    }
}
