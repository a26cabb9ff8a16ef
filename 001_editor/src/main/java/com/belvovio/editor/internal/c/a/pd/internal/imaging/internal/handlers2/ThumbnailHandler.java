/*
 * Reads a rectangle into an OptionalValue and then moves the stream by 10, on plain records and on
 * flag 1. Sized records store the unwrapped rectangle in the source options.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.OptionalValue;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * Thumbnail handler implementation.
 */
public class ThumbnailHandler implements CmxRecordHandler<OptionalValue<RectangleF2>> {
    @Override
    public final void onRecord(LayeredImageSource source, OptionalValue<RectangleF2> element) {
        element.setValue(source.getImage().readRectangle());
        // Here the seek follows the read, unlike in OffsetHandler. The rectangle starts at the
        // current position, and the move (offset 10, origin 1) sets where the following read
        // begins.
        source.getStream().seek(10L, 1);
    }

    @Override
    public final void onFlaggedRecord(LayeredImageSource source, OptionalValue<RectangleF2> element, byte flag, int version) {
        if (flag == 1) {
            element.setValue(source.getImage().readRectangle());
            source.getStream().seek(10L, 1);
        }
    }

    @Override
    public final void onSizedRecord(LayeredImageSource source, OptionalValue<RectangleF2> element, int version) {
        source.getOptions().set(OptionalValue.unwrap(element));
    }
}
