/*
 * Sits in a raw-data pipeline as a converting stage. For each rectangle it receives, it runs the
 * bytes through a ColorConverter into a freshly sized buffer and passes that buffer, with cloned
 * geometry, to the next loader. Only the four-argument process overload works; the overload that
 * takes load options throws.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.coder;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters.ColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;

class PngRawDataConverter implements IPartialRawDataLoader {

    private final ColorConverter colorConverter;

    final private IPartialRawDataLoader finalLoader;

    public PngRawDataConverter(ColorConverter colorConverter, IPartialRawDataLoader finalLoader) {
        this.colorConverter = colorConverter;
        this.finalLoader = finalLoader;
    }

    @Override
    public void process(Rectangle rect, byte[] rawData, Point rectOffset, Point rowPadding) {
        // The size is bytes per destination pixel times the rectangle's area: a 32-bit destination
        // and a 10×2 rectangle give 4 * 10 * 2 = 80 bytes.
        final byte[] newRawData = new byte[colorConverter.DestinationFormat.getBitsPerPixel() / 8 * rect.getWidth() * rect.getHeight()];
        colorConverter.convert(rect.Clone(), rawData, 0, newRawData, 0);
        // The converted buffer is what goes downstream; the incoming rawData is not forwarded.
        this.finalLoader.process(rect.Clone(), newRawData, rectOffset.Clone(), rowPadding.Clone());
    }

    @Override
    public void process(Rectangle rect, byte[] rawData, Point rectOffset, Point rowPadding, LoadOptions loadOptions) {
        throw new NotImplementedException();
    }

}
