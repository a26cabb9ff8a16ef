/*
 * Wraps an encoded image data stream as a read-only FrameHandler that can decode but not encode.
 * The constructor rejects a null options object or stream, stores the dimensions and color
 * settings, then builds one decoder chosen by the options' compression code and keeps it for the
 * object's life. Each decode call rewinds the stream, wraps it in a bit stream writer using the
 * options' byte order, and passes the rectangle and pixel decoder to that decoder's decodeStrips.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff4;

import com.belvovio.editor.internal.c.a.pd.internal.ccitt.CcittFaxDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.ccitt.DeflateStripDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.ccitt.EmbeddedStreamDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.ccitt.JpegTileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.ccitt.LzwStripDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.ccitt.PackBitsStripDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.ccitt.StripDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.ccitt.TiledFrameRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RenderSettings;
import com.belvovio.editor.internal.c.a.pd.internal.bitstream.BitStreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.bitstream.BitStreamWriterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.compression.Codec;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.FrameHandler;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.TiffOptions2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class StreamImageSource implements FrameHandler {
    private final int width;
    private final int height;
    private final TiffOptions2 dataOptions;
    private final Stream dataStream;
    /**
     * Built once in the constructor by createCodec and reused by every decode call, so its
     * concrete type depends only on the compression code read at construction.
     */
    private final TiffStrippedImage codec;
    /**
     * The constructor does not check this for null; it goes to most decoders, but the ones built
     * for codes 6 and 7 never receive it.
     */
    private final ColorSettings colorMap;

    public StreamImageSource(TiffOptions2 dataOptions, 
        int width, 
        int height, 
        Stream dataStream, 
        ColorSettings colorMap) {
        if (dataOptions == null) {
            throw new ArgumentNullException("dataOptions");
        }
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }
        this.dataOptions = dataOptions;
        this.dataStream = dataStream;
        this.width = width;
        this.height = height;
        this.colorMap = colorMap;
        // Must stay after the field assignments because createCodec reads dataOptions, width,
        // height and colorMap; an unsupported compression code makes the constructor itself throw.
        this.codec = createCodec();
    }

    @Override
    public boolean isWritable() {
        // Matches encode and getPixelFormat, which both throw NotSupportedException.
        return false;
    }

    @Override
    public RenderSettings getPixelFormat() {
        throw new NotSupportedException();
    }

    public TiffStrippedImage getCodec() {
        return codec;
    }

    @Override
    public void decode(Rectangle2 rectangleF, IndexedRowConverter pixelDecoder) {
        // Rewinds to offset zero so every call decodes from the start of the stream, whatever
        // position an earlier call left it at.
        this.dataStream.seek(0L, 0);
        // The writer is local and rebuilt on each call, so no bit position carries over between
        // decodes.
        BitStreamWriter writer = BitStreamWriterFactory.create(this.dataStream, this.dataOptions.getByteOrder());
        this.getCodec().decodeStrips(writer, rectangleF.copy(), pixelDecoder);
    }

    @Override
    public void encode(Rectangle2 rectangleF, RenderSettings pixelDataFormat, ScanlineDecoder scanlineProvider) {
        throw new NotSupportedException();
    }

    /**
     * Code 1 gets a TiledFrameRenderer, codes 2 to 4 share CcittFaxDecoder, 8 and 32946 share one
     * deflate decoder, and any code without a case throws ArgumentOutOfRangeException.
     */
    private TiffStrippedImage createCodec() {
        TiffStrippedImage codec;
        switch (dataOptions.getCompression()){
            case 1:
                codec = new TiledFrameRenderer(dataOptions, width, height, colorMap);
                break;

            case 2:
            case 3:
            case 4:
                codec = new CcittFaxDecoder(dataOptions, width, height, colorMap);
                break;

            case 5:
            {
                LzwStripDecoder currentCodec = new LzwStripDecoder(dataOptions, width, height, colorMap);

                // The LZW, deflate and PackBits branches configure alike: bits per pixel from
                // getXPosition, rows per strip from samples per pixel, and the predictor from the
                // first bitsPerSample entry, which throws if that array is empty.
                currentCodec.setBitsPerPixel(dataOptions.getXPosition());
                ((StripDecoder) currentCodec).setRowsPerStrip(TypeHelper.toInt(Integer.valueOf(dataOptions.getSamplesPerPixel()), 8));
                currentCodec.setPredictor(TypeHelper.toInt(Integer.valueOf(dataOptions.getBitsPerSample()[0]), 8));
                // Row byte count is width times samples per pixel, so width 100 with 3 samples
                // gives 300.
                currentCodec.setBytesPerRow(width * TypeHelper.toInt(Integer.valueOf(dataOptions.getSamplesPerPixel()), 8));
                // Only the LZW decoder gets this mode setting; the deflate and PackBits branches
                // leave it unset.
                currentCodec.setMode(8);
                codec = currentCodec;
                break;
            }
            case 6:
                codec = new EmbeddedStreamDecoder(dataOptions, width, height);
                break;

            case 7:
                codec = new JpegTileRenderer(dataOptions, width, height);
                break;

            case 8:
            case 32946: {
                    int currentBitsPerPixel = 1;
                    // Built with its extra constructor flag set to true.
                    DeflateStripDecoder currentCodec = new DeflateStripDecoder(dataOptions, width, height, colorMap, true);
                    currentCodec.setBitsPerPixel(dataOptions.getXPosition());
                    ((StripDecoder) currentCodec).setRowsPerStrip(TypeHelper.toInt(Integer.valueOf(dataOptions.getSamplesPerPixel()), 8));
                    currentCodec.setPredictor(TypeHelper.toInt(Integer.valueOf(dataOptions.getBitsPerSample()[0]), 8));
                    currentCodec.setBytesPerRow(width * TypeHelper.toInt(Integer.valueOf(dataOptions.getSamplesPerPixel()), 8));
                    codec = currentCodec;
                    break;
            }
            case 32773: {
                    PackBitsStripDecoder currentCodec = new PackBitsStripDecoder(dataOptions, width, height, colorMap);
                    currentCodec.setBitsPerPixel(dataOptions.getXPosition());
                    ((StripDecoder) currentCodec).setRowsPerStrip(TypeHelper.toInt(Integer.valueOf(dataOptions.getSamplesPerPixel()), 8));
                    currentCodec.setPredictor(TypeHelper.toInt(Integer.valueOf(dataOptions.getBitsPerSample()[0]), 8));
                    currentCodec.setBytesPerRow(width * TypeHelper.toInt(Integer.valueOf(dataOptions.getSamplesPerPixel()), 8));
                    codec = currentCodec;
                    break;
            }
            default:
                // The message names the rejected code through the Codec enum so the caller can see
                // which value failed.
                throw new ArgumentOutOfRangeException(StringUtil.concatStrings(new String[] {"codec not supported - Codec #", EnumBase.getName(Codec.class, dataOptions.getCompression())}));
    }

    return codec;
}

    public TiffOptions2 getDataOptions() {
        return this.dataOptions;
    }
}
