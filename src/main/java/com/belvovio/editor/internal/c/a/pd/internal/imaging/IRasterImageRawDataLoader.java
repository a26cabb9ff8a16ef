package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
    Raw data loader for raster image.
*/
public interface IRasterImageRawDataLoader {
    /**
        Checks that raw data is available for raster image.
        @return Availability flag.
    */
    boolean isRawDataAvailable();

    /**
        Gets the raw data settings.
        @return Raw data settings.
    */
    RawDataSettings getRawDataSettings();

    /**
     * Loads sourceRectangle in the layout described by rawDataSettings and passes it to
     * partialRawDataLoader.
     */
    void loadRawData(Rectangle sourceRectangle, RawDataSettings rawDataSettings, IPartialRawDataLoader partialRawDataLoader);
}
