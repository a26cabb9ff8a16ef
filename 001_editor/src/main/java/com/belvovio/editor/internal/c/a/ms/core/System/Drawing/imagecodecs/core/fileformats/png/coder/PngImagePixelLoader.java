/*
 * Decodes the pixel data of a PNG image and feeds it to raw-data or ARGB loaders. The constructor
 * keeps the image-data chunks. On each load, unpackData joins their payloads and inflates them
 * into a buffer sized by estimateDecodedLen. loadRawData then either unfilters and rescales
 * non-interlaced rows or hands interlaced data to ProgressivePngDataLoader. getRawDataSettings
 * describes the native layout by PNG color type, and loadRawData inserts a color converter only
 * when the caller asks for a different format; loadPartialArgb32Pixels routes through loadRawData
 * with a deconverter chosen by color type.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.coder;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.BufferHelper;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ValueResult;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters.ColorConverter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters.ColorConverterFactory;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.compressors.ZlibDecoder;
import com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions.FrameworkException;
import com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.PngImageException;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngFileSettings;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.DataChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PngChunk;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters.GrayscaleAlphaPngColorDeconverter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters.GrayscalePngColorDeconverter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters.PalettePngColorDeconverter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters.PngColorDeconverter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters.RGBAColorDeconverter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters.RGBPngColorDeconverter;
import com.belvovio.editor.internal.c.a.i.internal.pngfilter.PngFilterDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class PngImagePixelLoader implements IRasterImageArgb32PixelLoader {
    private final PngFileSettings pngFileSettings;
    private final List<DataChunk> dataChunks;
    private final LoadOptions loadOptions;
    /**
     * Rewritten by every unpackData call: true when zlib inflation did not report success, in
     * which case the loaded buffer is the full estimated size, not the produced byte count.
     */
    private boolean dataIsDamage;

    public PngImagePixelLoader(PngFileSettings pngFileSettings, PngChunk[] chunks, LoadOptions loadOptions) {
        this.pngFileSettings = pngFileSettings;
        this.loadOptions = loadOptions;
        dataChunks = new List<DataChunk>();
        // Keeps only data chunks, in the order given; unpackData concatenates them in this same
        // order, so the order must match the compressed stream.
        for (PngChunk chunk : chunks) {
            if (chunk instanceof DataChunk)
                dataChunks.addItem((DataChunk) ((chunk instanceof DataChunk) ? (chunk) : null));
        }
    }

    @Override
    public boolean isRawDataAvailable() {
        // No decoded buffer is kept; loadRawData inflates the chunks again on each request.
        return false;
    }

    public PngFileSettings getPngFileSettings() {
        return pngFileSettings;
    }

    @Override
    public RawDataSettings getRawDataSettings() {
        // Builds a new settings object on each call, describing the pixel layout as decoded,
        // before any conversion.
        RawDataSettings settings = new RawDataSettings();
        settings.setColorPalette(getPngFileSettings().getPalette());
        settings.setCustomColorConverter(null);
        settings.setFallbackIndex(0);
        settings.setIndexedColorConverter(null);
        // Line size is the packed byte count of one row at the full image width, as computed by
        // the file settings.
        settings.setLineSize(getPngFileSettings().lineByteLen(Operators.castToInt32(this.pngFileSettings.getWidth(), 10)));
        // Cases follow the PNG color types: 0 grayscale, 2 truecolor, 3 indexed, 4 grayscale with
        // alpha, 6 truecolor with alpha; any other value is rejected.
        switch (getPngFileSettings().getColorType()) {
            case 0:
                settings.setPixelDataFormat(PixelDataFormat.getGrayscale());
                break;

            case 2:
                settings.setPixelDataFormat(PixelDataFormat.getRgb24BppPng());
                break;

            case 3:
                settings.setPixelDataFormat(PixelDataFormat.getRgbIndexed8Bpp());
                break;

            case 4:
                settings.setPixelDataFormat(PixelDataFormat.getGrayscaleAlpha());
                break;

            case 6:
                settings.setPixelDataFormat(PixelDataFormat.getRgba32Bpp());
                break;

            default:
                throw new PngImageException("Unsupported color mode.", new ArgumentOutOfRangeException("Unsupported color mode."));
        }

        return settings;
    }

    @Override
    public void loadPartialArgb32Pixels(Rectangle interest, IPartialArgb32PixelLoader loader) {
        PngColorDeconverter deconverter;
        // The deconverter wraps the ARGB loader and turns native samples of this color type into
        // ARGB pixels.
        switch (getPngFileSettings().getColorType()) {
            case 0:
                deconverter = new GrayscalePngColorDeconverter(loader, this.pngFileSettings);
                break;

            case 2:
                deconverter = new RGBPngColorDeconverter(loader, this.pngFileSettings);
                break;

            case 3:
                deconverter = new PalettePngColorDeconverter(loader, getPngFileSettings().getPalette(), this.pngFileSettings);
                break;

            case 4:
                deconverter = new GrayscaleAlphaPngColorDeconverter(loader, this.pngFileSettings);
                break;

            case 6:
                deconverter = new RGBAColorDeconverter(loader, this.pngFileSettings);
                break;

            default:
                throw new PngImageException("Unsupported color mode.", new ArgumentOutOfRangeException("Unsupported color mode."));
        }

        // Passing the native settings makes loadRawData find the formats equal, so native bytes go
        // straight to the deconverter with no ColorConverter in between.
        this.loadRawData(interest.Clone(), getRawDataSettings(), deconverter);
    }

    @Override
    public void loadRawData(Rectangle interest, RawDataSettings settings, IPartialRawDataLoader loader) {
        RawDataSettings rawDataSettings = getRawDataSettings();
        IPartialRawDataLoader actualLoader;
        // A converter is inserted when pixel format, bits per pixel or channel count differ
        // between the native and requested layouts; if all three match, the caller's loader is
        // used unchanged.
        if (rawDataSettings.getPixelDataFormat().getPixelFormat() != settings.getPixelDataFormat().getPixelFormat()
                || rawDataSettings.getPixelDataFormat().getBitsPerPixel() != settings.getPixelDataFormat().getBitsPerPixel()
                || rawDataSettings.getPixelDataFormat().getChannelsCount() != settings.getPixelDataFormat().getChannelsCount()) {
            // Destination line size is interest width times requested bits per pixel, divided by 8
            // with truncation: width 10 at 24 bpp gives 30 bytes, width 3 at 4 bpp gives 1.
            ColorConverter converter = ColorConverterFactory.getConverter(
                    Operators.castToInt32(getPngFileSettings().getWidth(), 10),
                    Operators.castToInt32(getPngFileSettings().getHeight(), 10),
                    this.pngFileSettings.lineByteLen(Operators.castToInt32(this.pngFileSettings.getWidth(), 10)),
                    getPngFileSettings().getPalette(), rawDataSettings.getPixelDataFormat(),
                    interest.Clone(), settings.getColorPalette(), settings.getPixelDataFormat(),
                    interest.getWidth() * settings.getPixelDataFormat().getBitsPerPixel() / 8,
                    settings.getDitheringMethod(), settings.getIndexedColorConverter(),
                    settings.getCustomColorConverter(), settings.getFallbackIndex());
            actualLoader = new PngRawDataConverter(converter, loader);
        } else
            actualLoader = loader;

        // Inflates all data chunks again on this call; nothing is reused from earlier loads.
        byte[] decoded = unpackData();

        MemoryStream decodedStream = new MemoryStream(decoded);
        switch (this.getPngFileSettings().getInterlace()) {
            case 0:
                // Non-interlaced: undo the per-row PNG filters using the packed row length, bit
                // depth and channel count.
                byte[] rawData = new PngFilterDecoder(this.pngFileSettings.lineByteLen(Operators.castToInt32(this.getPngFileSettings().getWidth(), 10)),
                        Operators.castToInt32(this.getPngFileSettings().getBitDepth(), 6),
                        this.pngFileSettings.getChannelsCount()).unfilter(decodedStream.toArray());

                // At 1, 2 and 4 bits, samples are unpacked to one byte each, and 16-bit data goes
                // to its own scaler. For 8-bit the factory returns null and the unfiltered bytes
                // are used as they are. The palette flag keeps indexed values as indices instead
                // of stretching them to 0..255.
                PngImageDataScaler scaler = PngImageScalerFactory.getScaler(Operators.castToInt32(this.pngFileSettings.getBitDepth(), 6),
                        Operators.castToInt32(this.pngFileSettings.getWidth(), 10), Operators.castToInt32(this.pngFileSettings.getHeight(), 10),
                        this.pngFileSettings.getColorType() == 3);
                if (scaler != null)
                    rawData = scaler.scaleBytes(rawData);

                // When the request covers the whole image at the origin, the entire buffer is
                // passed on, together with the load options.
                if (interest.getHeight() == Operators.castToUInt32(Long.valueOf(this.pngFileSettings.getHeight()), 10)
                        && interest.getWidth() == Operators.castToUInt32(Long.valueOf(this.pngFileSettings.getWidth()), 10)
                        && interest.getX() == 0
                        && interest.getY() == 0) {
                    actualLoader.process(interest.Clone(), rawData,
                            new Point(interest.getX(), interest.getY()), new Point(interest.getRight(), interest.getBottom()), this.loadOptions);
                } else {
                    // Otherwise the interest rectangle is copied out row by row, taking one byte
                    // per channel. With width 100, 3 channels and the interest at x=10, y=2,
                    // copying starts at 3*10 + 2*100*3 = 630 and moves 300 bytes per source row
                    // and 3 times the interest width per destination row.
                    byte[] partialRawDat = BufferHelper.allocate(interest.getHeight() * interest.getWidth() * this.pngFileSettings.getChannelsCount());
                    int sourceIndex = Operators.castToInt32(this.pngFileSettings.getChannelsCount() * interest.getX()
                            + interest.getY() * Operators.castToInt64(this.pngFileSettings.getWidth(), 10) * this.pngFileSettings.getChannelsCount(), 11);
                    int destinationIndex = 0;
                    for (int row = 0; row < interest.getHeight(); ++row) {
                        System.arraycopy(rawData, sourceIndex, partialRawDat, destinationIndex, (int) (this.pngFileSettings.getChannelsCount() * interest.getWidth()));
                        sourceIndex += Operators.castToInt32(this.pngFileSettings.getWidth(), 10) * this.pngFileSettings.getChannelsCount();
                        destinationIndex += (this.pngFileSettings.getChannelsCount() * interest.getWidth());
                    }

                    // This overload is called without the load options.
                    actualLoader.process(interest.Clone(), partialRawDat,
                            new Point(interest.getX(), interest.getY()), new Point(interest.getRight(), interest.getBottom()));
                }
                break;
            case 1:
                // Interlaced data is passed on as inflated; no unfiltering or scaling is done
                // here.
                ProgressivePngDataLoader pngDataLoader = new ProgressivePngDataLoader(actualLoader, getPngFileSettings());
                pngDataLoader.process(interest.Clone(), decodedStream.toArray(), interest.getLocation().Clone(), new Point(interest.getRight(), interest.getBottom()));
                break;

            default:
                // Interlace methods other than 0 and 1 are rejected.
                throw new FrameworkException(StringExtensions.format("This interlace {0} method is not supported yet.",
                        Operators.boxing(Byte.valueOf(pngFileSettings.getInterlace()))), new NotSupportedException());
        }
    }

    /**
     * Predicts the inflated size so unpackData can allocate its output buffer once.
     */
    private int estimateDecodedLen() {
        if (Operators.castToInt32(Byte.valueOf(getPngFileSettings().getInterlace()), 6) == 0) {
            // Each row carries one extra filter-type byte, so the size is height*(rowBytes+1): 50
            // rows of 300 bytes need 50*301 = 15050.
            long rowLen = (long) this.pngFileSettings.lineByteLen(Operators.castToInt32(this.pngFileSettings.getWidth(), 10)) + 1L;
            return toBufferLength(Operators.castToInt64(this.getPngFileSettings().getHeight(), 10) * rowLen);
        } else if (Operators.castToInt32(Byte.valueOf(getPngFileSettings().getInterlace()), 6) == 1) {
            long dataSize = 0;
            // Adam7 interlacing stores seven passes, each a reduced image with its own rows and
            // filter bytes; their sizes are summed.
            for (int i = 0; i < 7; ++i) {
                int pngPassCols = ProgressivePngDataLoader.pngPassCols(Operators.castToInt32(getPngFileSettings().getWidth(), 10), i);
                int rasterLen = this.pngFileSettings.lineByteLen(pngPassCols);
                int pngPassRows = ProgressivePngDataLoader.pngPassRows(Operators.castToInt32(getPngFileSettings().getHeight(), 10), i);
                // A negative pass width in bytes or a negative row count fails through
                // toBufferLength with a range error.
                if (rasterLen < 0 || pngPassRows < 0) {
                    return toBufferLength(-1L);
                }
                dataSize += ((long) rasterLen + 1L) * pngPassRows;
                // Checking the running total after each pass throws as soon as it leaves the int
                // range, not only after the loop.
                toBufferLength(dataSize);
            }

            return toBufferLength(dataSize);
        } else {
            throw new FrameworkException("Interlace not supported.", new PngImageException(StringExtensions.format("Interlace {0} method is not supported.",
                    Operators.boxing(Byte.valueOf(getPngFileSettings().getInterlace())))));
        }
    }

    /**
     * Narrows a long byte count to an array length, throwing PngImageException for negative sizes
     * or sizes above Integer.MAX_VALUE.
     */
    private static int toBufferLength(long size) {
        if (size < 0 || size > Integer.MAX_VALUE) {
            throw new PngImageException("Image data size is out of range.", new ArgumentOutOfRangeException("Image data size is out of range."));
        }
        return (int) size;
    }

    /**
     * The zlib stream can be split across several data chunks, so all payloads are joined first
     * and then inflated in one pass.
     */
    private byte[] unpackData() {
        MemoryStream mergedData = new MemoryStream();
        for (int i = 0; i < this.dataChunks.size(); ++i) {
            DataChunk imageDataChunk = this.dataChunks.get_Item(i);
            //copy dataChunk in merged image
            Stream dataChunkStream = imageDataChunk.getStreamContainer();

            // Each chunk records only where its payload sits in its container stream, so the
            // stream is positioned there before reading.
            dataChunkStream.seek(imageDataChunk.getStartPosition(), 0);
            byte[] data = new byte[imageDataChunk.getLength()];
            int dataSize = dataChunkStream.read(data, 0, imageDataChunk.getLength());
            // Only the bytes actually read are appended, so a short read gives a shorter merged
            // buffer, not a padded one.
            mergedData.write(data, 0, dataSize);
        }

        mergedData.seek(0L, 0);
        MemoryStream memoryStream = new MemoryStream();
        PngCompressedDataBufferReader reader = new PngCompressedDataBufferReader(mergedData.toArray());
        ZlibDecoder decoder = new ZlibDecoder(reader, true);

        int decodedLen = estimateDecodedLen();

        // The output buffer has the estimated size, and inflation is limited to that many bytes.
        byte[] rawData = new byte[decodedLen];
        ValueResult inflateResult = decoder.inflate(rawData, 0, rawData.length).Clone();

        dataIsDamage = !inflateResult.Success;
        // On success only the produced byte count is kept; on failure the whole buffer is
        // returned, and any part the decoder did not write stays zero.
        memoryStream.write(rawData, 0, inflateResult.Success ? inflateResult.Value : decodedLen);

        return memoryStream.toArray();
    }
}
