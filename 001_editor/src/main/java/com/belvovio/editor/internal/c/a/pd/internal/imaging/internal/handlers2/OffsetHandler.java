/*
 * Reads a rectangle into an OptionalValue after moving the stream by 4, on plain records and on
 * flag 1. Sized records pass the stored rectangle to the source options.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.OptionalValue;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * Offset handler implementation.
 */
public class OffsetHandler implements CmxRecordHandler<OptionalValue<RectangleF2>> {
    @Override
    public final void onRecord(LayeredImageSource source, OptionalValue<RectangleF2> element) {
        // The seek (offset 4, origin 1) runs before the rectangle read, so it decides where the
        // rectangle starts.
        source.getStream().seek(4L, 1);
        element.setValue(source.getImage().readRectangle());
    }

    @Override
    public final void onFlaggedRecord(LayeredImageSource source, OptionalValue<RectangleF2> element, byte flag, int version) {
        if (flag == 1) {
            source.getStream().seek(4L, 1);
            element.setValue(source.getImage().readRectangle());
        }
    }

    @Override
    public final void onSizedRecord(LayeredImageSource source, OptionalValue<RectangleF2> element, int version) {
        // Passes the unwrapped value, which is whatever the last plain or flag 1 record stored.
        source.getOptions().apply(element.getValue());
    }
}
