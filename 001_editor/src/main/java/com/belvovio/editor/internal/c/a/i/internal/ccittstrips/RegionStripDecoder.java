/*
 * Decodes CCITT strip data one region at a time on top of StripDecoder. processRegion gives a
 * TiledRawLoader the image and tile geometry, the raw loader and this object as the
 * RegionProcessor. readRegion is the RegionProcessor method that decodes one region: it gives the
 * shared decoder a fresh RasterBuffer, skips to the region's bit offset, then decodes, inverts,
 * crops and converts the bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.ccittstrips;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.bits.BitInverter;
import com.belvovio.editor.internal.c.a.i.internal.ccitt.RasterBuffer;
import com.belvovio.editor.internal.c.a.i.internal.tiling.RegionCopier;
import com.belvovio.editor.internal.c.a.i.internal.regions.RegionProcessor;
import com.belvovio.editor.internal.c.a.i.internal.tiling.TiledRawLoader;
import com.belvovio.editor.internal.tiff.decode.TiffPixelLoader;

public class RegionStripDecoder extends StripDecoder implements RegionProcessor {
    private final TiffPixelLoader source;

    public RegionStripDecoder(TiffPixelLoader imageInfo, TiffStreamReader streamReader, RawDataSettings sourceSettings, IPartialRawDataLoader rawLoader, Rectangle readingRect) {
        super(imageInfo, streamReader, sourceSettings, rawLoader, readingRect);
        this.source = imageInfo;
    }

    @Override
    public void processRegion(Rectangle region) {
        // targetSettings is used when set, otherwise sourceSettings. This choice describes the
        // format the loader produces.
        TiledRawLoader loader = new TiledRawLoader(this.source.getImageWidth(), this.source.getTileWidth(), this.source.getTileHeight(), this.rawLoader, targetSettings != null ? targetSettings : sourceSettings, this.loadOptions);
        loader.loadRegion(region, this);
    }

    @Override
    public final byte[] readRegion(int bitOffset, int x, int y, Rectangle region) {
        // Each region gets its own buffer sized by the tile width. Its flag is true only for
        // photometric 0.
        final RasterBuffer buffer = new RasterBuffer(region, source.getTileWidth(), 0, source.getOptions().getPhotometric() == 0);
        decoder.setPixelBuffer(buffer);
        // The decoder is shared by all regions, so its buffer has to be replaced and its bit
        // position moved before decodeRaw runs.
        decoder.skipBits(bitOffset);
        final byte[] pixels = decoder.decodeRaw(region);
        // Inverts every byte in place before cropping, the same inversion StripDecoder.readRows
        // applies.
        BitInverter.invertBytes(pixels, 0, pixels.length);
        RegionCopier.cropBytes(pixels, region, sourceSettings, source);
        return this.convertPixels(pixels, region);
    }
}
