/*
 * Reads TIFF frame data by choosing one of three loaders per request and letting RegionProcessor
 * drive it over the requested bounds with progress reporting. ARGB and raw reads use the same
 * decision order: hasResolution() first, then planar configuration 1 (contiguous samples), then
 * every other value. Each loader is disposed in a finally block, so it is released even if
 * processing throws.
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
import com.belvovio.editor.internal.c.a.i.internal.loaders2.RawDataPixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.bundled.imaging.core.internal.readers.TiffRawDataReader;
import com.belvovio.editor.internal.bundled.imaging.core.internal.tiffdecode.TiffArgb32ContigReader;
import com.belvovio.editor.internal.bundled.imaging.core.internal.tiffdecode.TiffArgb32FrameLoader;
import com.belvovio.editor.internal.c.a.i.internal.tiffdecode.TiffArgb32Reader;
import com.belvovio.editor.internal.bundled.imaging.core.internal.tiffdecode.TiffContigRawDataReader;
import com.belvovio.editor.internal.c.a.i.internal.tiffdecode.TiffPlanarRawDataLoader;
import com.belvovio.editor.internal.c.a.i.internal.tiffdecode.TiffStripRawDataLoader;

/**
 * TIFF image reader.
 */
public class TiffImageReader extends TiffRawDataReader {
    public TiffImageReader(TiffOptions options, int width, int height, LoadOptions loadOptions) {
        super(options, width, height, loadOptions);
    }

    @Override
    public void readArgb32Pixels(TiffStreamReader streamReader, Rectangle bounds, IPartialArgb32PixelLoader pixelLoader) {
        PartialPixelLoaderBase frameWriter = null;
        int planarConfiguration = getOptions().getPlanarConfiguration();
        // The resolution branch passes no bounds to its loader; the contiguous branch and the
        // separate-plane branch both receive them.
        if (hasResolution()) {
            frameWriter = new TiffArgb32FrameLoader(this, streamReader, pixelLoader,
                    getFrame().getCursor());
        } else if (planarConfiguration == 1) {
            frameWriter = new TiffArgb32Reader(this, streamReader, pixelLoader, bounds,
                    getFrame().getCursor());
        } else {
            // Any configuration value other than 1, including 2 for separate planes, ends up here.
            frameWriter = new TiffArgb32ContigReader(this, streamReader, pixelLoader, bounds,
                    getFrame().getCursor());
        }

        try {
            RegionProcessor.processWithProgress(bounds, frameWriter, getLoadOptions());
        } finally {
            // Every branch assigns frameWriter, so it is non-null whenever the try block has been
            // entered.
            if (frameWriter != null) {
                frameWriter.dispose();
            }
        }
    }

    @Override
    public void readRawData(TiffStreamReader streamReader, Rectangle bounds, RawDataSettings settings, IPartialRawDataLoader rawDataLoader) {
        // Declared as RawDataPixelLoader, so all three raw loaders chosen below must be subtypes
        // of it.
        RawDataPixelLoader frameWriter = null;
        if (hasResolution()) {
            frameWriter = new TiffPlanarRawDataLoader(this, streamReader, settings, rawDataLoader);
        } else if (getOptions().getPlanarConfiguration() == 1) {
            frameWriter = new TiffContigRawDataReader(this, streamReader, settings, rawDataLoader, bounds);
        } else {
            frameWriter = new TiffStripRawDataLoader(this, streamReader, settings, rawDataLoader, bounds);
        }

        try {
            RegionProcessor.processWithProgress(bounds, frameWriter, getLoadOptions());
        } finally {
            if (frameWriter != null) {
                frameWriter.dispose();
            }
        }
    }
}
