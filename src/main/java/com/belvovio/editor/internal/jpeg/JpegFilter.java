/*
 * Sits between an ARGB row producer and a RowWriter. decodeRow turns int pixels into a byte buffer
 * through the subclass's convertInts and forwards it to sink, while encodeRow forwards byte rows
 * untouched. createFilter picks the concrete subclass from the save options' sampling value.
 */
package com.belvovio.editor.internal.jpeg;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowDecoder;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.filters.ColorProfileFilter;
import com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.filters.GrayscaleFilter;
import com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.filters.Hv101010Filter;
import com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.filters.Hv111110Filter;
import com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.filters.Hv416161Filter;
import com.belvovio.editor.internal.c.a.e.internal.png.PngSaveOptions;
import com.belvovio.editor.internal.imaging.IccProfileLoader;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.Rectangle2;

/**
 * Converts ARGB pixel rows to bytes and passes them on to a row writer.
 */
public abstract class JpegFilter implements RowDecoder, RowWriter {
    /**
     * Values 0 to 4 select a filter, and any other value throws ArgumentOutOfRangeException. Case
     * 3 stores default profiles into options when a table is missing, so this call changes the
     * options object.
     */
    public static JpegFilter createFilter(RowWriter target, PngSaveOptions options) {
        switch (options.getSampling()) {
            case 0:
                return new Hv101010Filter(target);
            case 1:
                return new Hv111110Filter(target);
            case 2:
                return new Hv416161Filter(target);
            case 3: {
                if (options.getLumaTable() == null) {
                    options.setLumaTable(IccProfileLoader.loadSrgbProfile());
                } else {
                    // Rewinds a reused profile stream so the filter reads it from the start even
                    // if it was read before.
                    options.getLumaTable().getStream().seek(0L, 0);
                }

                if (options.getChromaTable() == null) {
                    options.setChromaTable(IccProfileLoader.loadRswopProfile());
                } else {
                    options.getChromaTable().getStream().seek(0L, 0);
                }

                return new ColorProfileFilter(target, options.getLumaTable().getStream(), options.getChromaTable().getStream());
            }
            case 4:
                return new GrayscaleFilter(target);
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    protected RowWriter sink;
    /**
     * Only its channel count is used, to size the output buffer, so subclasses must set it before
     * decodeRow runs.
     */
    protected PixelFormat2 scratch;

    @Override
    public void decodeRow(Rectangle2 rectangle, int[] pixels, Point2 location, Point2 lockPoint) {
        // One byte per channel per pixel: an 8×2 rectangle with 3 channels gives 48 bytes.
        byte[] retval = new byte[rectangle.getWidth() * rectangle.getHeight() * scratch.getChannelCount()];
        this.convertInts(pixels, retval);
        this.sink.encodeRow(rectangle.copy(), retval, location.copy(), lockPoint.copy());
    }

    @Override
    public void encodeRow(Rectangle2 rectangle, byte[] data, Point2 location, Point2 lockPoint) {
        this.sink.encodeRow(rectangle.copy(), data, location.copy(), lockPoint.copy());
    }

    protected abstract void convertInts(int[] source, byte[] destination);
}
