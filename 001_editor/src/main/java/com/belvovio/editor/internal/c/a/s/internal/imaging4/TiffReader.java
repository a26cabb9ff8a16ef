/*
 * Decodes the pixel rows of one TIFF frame from a seekable stream, acting as the RasterSurface
 * behind a frame. The constructor checks its arguments and builds a codec picked by the
 * compression value in the options; that codec is kept and follows the frame set through
 * setCurrentFrame. Each readRows call locks the stream, rewinds it, builds a second codec for the
 * current frame, hands both codecs to FontTableApplier.applyFontData, and decodes the requested
 * bounds into the consumer. Partial reads are always reported as unsupported.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryStreamFactory;
import com.belvovio.editor.internal.c.a.s.internal.ccitt.CcittFaxDecoder;
import com.belvovio.editor.internal.c.a.s.internal.ccitt.LzwStripDecoder;
import com.belvovio.editor.internal.c.a.s.internal.ccitt.PackBitsDecoder;
import com.belvovio.editor.internal.c.a.s.internal.ccitt.PredictorDecoder;
import com.belvovio.editor.internal.c.a.s.internal.ccitt.RecordTable;
import com.belvovio.editor.internal.c.a.s.internal.ccitt.StripImageSource;
import com.belvovio.editor.internal.c.a.s.internal.ccitt.TiffStripDecoder;
import com.belvovio.editor.internal.c.a.s.internal.fonttables4.FontTableApplier;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.pixels3.SafeStream;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.c.a.s.internal.processing.RasterSurface;
import com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.TiffCompression;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Class for creating a TIFF Reader.
 */
public class TiffReader implements RasterSurface {
    /**
     * TIFF data's options.
     */
    private TiffOptions2 dataOptions;
    /**
     * Pixel and strip sizes are passed unchanged to every codec that createCodec builds.
     */
    private final int pixelSize;
    private final int stripSize;
    /**
     * Shared stream; readRows locks its sync root and rewinds it to 0 on every call.
     */
    private final SeekableStream dataStream;
    private final PageState streamOptions;
    /**
     * Codec built once at construction; readRows does not decode through it but passes it, with
     * the fresh codec, to FontTableApplier.
     */
    private final TiffStripImage imageReader;
    /**
     * Frame applied to each codec; readRows uses whatever was last set here, which is null if
     * setCurrentFrame was never called.
     */
    private TiffFrame2 currentFrame;

    /**
     * Initializes a new instance of the TiffReader class.
     *
     * @param options         The options.
     * @param pixelSize       The size of a pixel.
     * @param stripSize       The size of a strip.
     * @param stream          The data stream.
     * @param existingOptions The existing options.
     */
    public TiffReader(TiffOptions2 options, int pixelSize, int stripSize, SeekableStream stream, PageState existingOptions) {
        // Only options and stream are checked; existingOptions may be null and goes to the codecs
        // as is.
        if (options == null) {
            throw new ArgumentNullException("dataOptions");
        }

        if (stream == null) {
            throw new ArgumentNullException("dataStream");
        }

        setDataOptions(options);
        dataStream = stream;

        this.pixelSize = pixelSize;
        this.stripSize = stripSize;
        streamOptions = existingOptions;

        // Building the codec here makes an unsupported compression value fail at construction with
        // ArgumentOutOfRangeException rather than on the first read.
        imageReader = createCodec(existingOptions);
    }

    /**
     * Gets the data options.
     *
     * @return The data options.
     */
    public final TiffOptions2 getDataOptions() {
        return dataOptions;
    }

    /**
     * Gets a value indicating whether this instance is partial read supported.
     *
     * @return true if this instance is partial read supported; otherwise, false.
     */
    @Override
    public final boolean isSurfaceReady() {
        return false;
    }

    public final void setCurrentFrame(TiffFrame2 value) {
        // Reference comparison: passing the frame already set does nothing, so the kept codec only
        // gets setFrame when the frame actually changes.
        if (currentFrame != value) {
            currentFrame = value;
            imageReader.setFrame(value);
        }
    }

    public final TiffStripImage getImageReader() {
        return imageReader;
    }

    /**
     * Reads the specified source bounds.
     *
     * @param sourceBounds The source bounds.
     * @param destination  The destination.
     */
    @Override
    public final void readRows(Rectangle2 sourceBounds, RowConsumer destination) {
        boolean lock_taken = false;

        // Seek and decode run under one lock on the stream's sync root, so code locking the same
        // root cannot move the position mid-read.
        synchronized (SafeStream.getSyncRoot(dataStream)) {
            dataStream.seek(0, 0);
            StreamContainer2 dataContainer = new StreamContainer2(dataStream);
            try {
                BinaryReader2 binaryReader = BinaryStreamFactory.createReader(dataContainer, dataOptions.getByteOrder());
                // A new codec per call keeps this read from sharing decoder state with the kept
                // imageReader; it gets the current frame before decoding.
                TiffStripImage codec = createCodec(streamOptions);
                codec.setFrame(currentFrame);
                FontTableApplier.applyFontData(codec, getImageReader(), null, null);
                codec.decodeStrip(binaryReader, sourceBounds.copy(), destination);
                // Set only after decodeStrip returns; if any earlier step throws, the container is
                // released with true before it is disposed, while a normal return only disposes
                // it.
                lock_taken = true;
            } finally {
                if (dataContainer != null) {
                    if (!lock_taken) {
                        dataContainer.release(true);
                    }
                    dataContainer.dispose();
                }
            }
        }
    }

    /**
     * API for extended loading process.
     *
     * @param destRect    Destination rectangle.
     * @param srcSettings Source rendering settings.
     * @param state       State of tokenizing process.
     */
    @Override
    public final void writeRawRows(Rectangle2 destRect, RenderSettings srcSettings, RawRowSink state) {
        throw new NotImplementedException();
    }

    private TiffStripImage createCodec(PageState streamOptions) {
        TiffStripImage imageReader;
        // Maps the compression value to a codec class; values 2, 3 and 4 share one decoder, as do
        // 8 and 32946.
        switch (dataOptions.getCompression()) {
            case 1:
                imageReader = new TiffStripDecoder(dataOptions, pixelSize, stripSize, streamOptions);
                break;
            case 2:
            case 3:
            case 4:
                imageReader = new CcittFaxDecoder(dataOptions, pixelSize, stripSize, streamOptions);
                break;
            case 5: {
                PredictorDecoder predictDecoder = new PredictorDecoder(dataOptions, pixelSize, stripSize,
                        streamOptions);
                predictDecoder.setPredictorType(dataOptions.getPredictor());
                // Masking keeps the low 16 bits, so counts are read as unsigned; the same masking
                // repeats in the later cases.
                predictDecoder.setSamplesPerPixel(dataOptions.getSamplesPerPixel() & 0xffff);
                // Only the first bits-per-sample value is used, so the array must hold at least
                // one element.
                predictDecoder.setBitsPerSample(dataOptions.getBitsPerSample()[0] & 0xffff);
                // Stride is pixelSize times samples per pixel; for example pixelSize 1 with 3
                // samples gives 3.
                predictDecoder.setPixelStride(pixelSize * (dataOptions.getSamplesPerPixel() & 0xffff));
                predictDecoder.setPredictor(8);
                imageReader = predictDecoder;
            }
            break;
            case 6:
                imageReader = new RecordTable(dataOptions, pixelSize, stripSize, streamOptions);
                break;
            case 7:
                imageReader = new StripImageSource(dataOptions, pixelSize, stripSize, streamOptions);
                break;
            case 8:
            case 32946: {
                LzwStripDecoder decoder = new LzwStripDecoder(dataOptions, pixelSize, stripSize, streamOptions, true);
                decoder.setPredictorType(dataOptions.getPredictor());
                decoder.setSamplesPerPixel(dataOptions.getSamplesPerPixel() & 0xffff);
                decoder.setBitsPerSample(dataOptions.getBitsPerSample()[0] & 0xffff);
                decoder.setPixelStride(pixelSize * (dataOptions.getSamplesPerPixel() & 0xffff));
                imageReader = decoder;
            }
            break;
            case 32773: {
                // Configured like the case 8 decoder, with no setPredictor call and no extra
                // constructor flag.
                PackBitsDecoder decoder = new PackBitsDecoder(dataOptions, pixelSize, stripSize, streamOptions);
                decoder.setPredictorType(dataOptions.getPredictor());
                decoder.setSamplesPerPixel(dataOptions.getSamplesPerPixel() & 0xffff);
                decoder.setBitsPerSample(dataOptions.getBitsPerSample()[0] & 0xffff);
                decoder.setPixelStride(pixelSize * (dataOptions.getSamplesPerPixel() & 0xffff));
                imageReader = decoder;
            }
            break;
            default:
                // Any other value throws; the message shows the value formatted through the
                // TiffCompression enum.
                throw new ArgumentOutOfRangeException(StringHelper.concat(new String[]{"codec not supported - Codec #",
                        EnumFormatter.format(TiffCompression.class, dataOptions.getCompression())}));
        }

        return imageReader;
    }

    private void setDataOptions(TiffOptions2 value) {
        dataOptions = value;
    }

}
