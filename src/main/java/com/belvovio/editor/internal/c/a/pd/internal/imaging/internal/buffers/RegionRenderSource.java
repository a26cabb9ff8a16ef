package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Loads each region Argb32Loader hands it as raw data in the given settings from a source and
 * passes it to a region processor (the raw-data counterpart of PixelSource).
 */
public class RegionRenderSource implements RegionHandler {
    private final RawDataProvider source;
    private final RegionProcessor processor;
    private final RawDataSettings2 settings;

    public RegionRenderSource(RawDataProvider source, RegionProcessor processor, RawDataSettings2 settings) {
        if (source == null) {
            throw new ArgumentNullException("source");
        }
        if (processor == null) {
            throw new ArgumentNullException("processor");
        }
        this.source = source;
        this.processor = processor;
        this.settings = settings;
    }

    @Override
    public void handleRegion(Rectangle2 region) {
        this.source.loadRawData(region, this.settings, this.processor);
    }
}
