/*
 * Writes PNG image data to a stream as a raw-data loader. The constructor builds one compressor
 * over the stream, and every process call shares it. Each call chooses a path from the interlace
 * setting. Without interlacing, the data goes through a PngFilter, and it first passes through a
 * PngImageSerializer when the bit depth is below 8. With Adam7 interlacing, an InterlaceSaver
 * handles it. After the data has been processed, flushData pushes out whatever the compressor
 * still holds. The availability and raw-settings queries and the overload that takes load options
 * all throw NotImplementedException.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.coder;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions.FrameworkException;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngFileSettings;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngStream;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.filters.PngFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Saves (serializes) PNG image to the output data-stream.
 */
public class PngSaver implements IPartialRawDataLoader {

    /**
     * Image geometry, bit depth, interlace mode and filter choice; every process call reads these.
     */
    private final PngFileSettings fileSettings;

    /**
     * Compressor created once per saver, so output from successive process calls goes into the
     * same compressed stream.
     */
    private final PngDataCompressor compressor;

    /**
     * Initializes a new instance of the PngSaver class.
     *
     * @param dataStream data-stream to save to.
     * @param fileSettings PNG file settings.
     */
    public PngSaver(PngStream dataStream, PngFileSettings fileSettings) {
        this.fileSettings = fileSettings;
        // The compression level comes from the settings at construction; changing the settings
        // later does not change this compressor.
        this.compressor = new PngDataCompressor(dataStream, fileSettings.getCompressionLevel());
    }

    public PngFileSettings getFileSettings() {
        return this.fileSettings;
    }

    public boolean isRawDataAvailable() {
        throw new NotImplementedException();
    }

    public RawDataSettings getRawDataSettings() {
        throw new NotImplementedException();
    }

    @Override
    public void process(Rectangle rect, byte[] rawData, Point rectOffset, Point rowPadding) {
        // Interlace value 0 means no interlacing and 1 means Adam7; any other value falls to the
        // default branch.
        switch (this.fileSettings.getInterlace()) {
            // no interlacing
            case 0:
                // The filter covers the full image: its line length is computed from the file
                // width and its row count is the file height, not the rectangle's size.
                final PngFilter filter = new PngFilter(this.compressor, this.fileSettings.lineByteLen(Operators.castToInt32(this.fileSettings.getWidth(), 10)), Operators.castToInt32(this.fileSettings.getHeight(), 10), this.fileSettings.getSampleLen(), this.fileSettings.getFilterType());
                // Depths below 8 bits need their samples packed into bytes before filtering, so
                // the serializer wraps the filter; at 8 bits and above, the raw rows go to the
                // filter directly.
                if (Operators.castToInt32(this.fileSettings.getBitDepth(), 6) < 8) {
                    final PngImageSerializer scaler = new PngImageSerializer(this.fileSettings, filter);
                    scaler.process(rect.Clone(), rawData, rectOffset.Clone(), rowPadding.Clone());
                } else {
                    filter.process(rect.Clone(), rawData, rectOffset.Clone(), rowPadding.Clone());
                }

                break;

            // Adam7 interlacing
            case 1:
                // The interlaced path writes through the same shared compressor as the plain path.
                final InterlaceSaver interlaceSaver = new InterlaceSaver(this.compressor, this.fileSettings);
                interlaceSaver.process(rect.Clone(), rawData, rectOffset.Clone(), rowPadding.Clone());
                break;

            default:
                // Unknown interlace modes fail with a FrameworkException that wraps a
                // NotSupportedException.
                throw new FrameworkException("Unsupported png interlace mode.", new NotSupportedException());
        }
    }

    @Override
    public void process(Rectangle rect, byte[] rawData, Point rectOffset, Point rowPadding, LoadOptions loadOptions) {
        throw new NotImplementedException();
    }

    /**
     * Delegates to the compressor's flush, so compressed output still held from earlier process
     * calls reaches the data stream.
     */
    public void flushData() {
        this.compressor.flush();
    }
}
