package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

/**
    Partial raw data loader.
*/
public interface IPartialRawDataLoader {
    /**
        Partials the raw data loaded.
        @param sourceRectangle Rectangle of the source area.
        @param data Raw data represents a source area.
        @param rawDataLeftTopOffset The left-top offset for raw data.
        @param destPixelDataLeftTopOffset The left-top offset for destination pixel data.
    */
    void process(Rectangle sourceRectangle, byte[] data, Point rawDataLeftTopOffset, Point destPixelDataLeftTopOffset);

    /**
     * Same as the four-argument form, with the load options of the current load also passed in.
     * The offsets have the same meaning as in that form.
     */
    void process(Rectangle sourceRect, byte[] data, Point rawDataOffset, Point pixelDataOffset, LoadOptions loadOptions);
}
