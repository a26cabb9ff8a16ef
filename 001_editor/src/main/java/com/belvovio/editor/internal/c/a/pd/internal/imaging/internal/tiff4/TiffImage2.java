/*
 * Wraps a TIFF data stream and its parsed options as a source of pixels. The constructor checks
 * its arguments and picks a decoder from the options' compression value. readPixels seeks the
 * stream to 0, loads it with the options' byte order, and hands the bytes, the cloned rectangle
 * and the pixel writer to that decoder. The decoder is built once and reused for every read, so
 * the options, size and load settings given at construction decide how all later reads decode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.CompressionType2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt3.CcittFaxCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt3.CcittFaxStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt3.TiffDecoderBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt3.TiffImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt3.TiffJpegStripImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt3.TiffLzwImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt3.TiffPackBitsImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt3.TiffTileDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.CacheImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.io.streams.Stream2;

public class TiffImage2 implements CacheImage2 {
    private final int width;
    private final int height;
    private final TiffOptions2 dataOptions;
    /**
     * This is the caller's stream object itself, and readPixels repositions it on every call.
     */
    private final Stream2 dataStream;
    private final TiffStrippedImage imageCodec;
    private final ImageLoadOptions imageOptions;

    /**
     * Only dataOptions and dataStream are null-checked; width, height and imageOptions are stored
     * as given and passed on to the decoder.
     */
    public TiffImage2(TiffOptions2 dataOptions, int width, int height, Stream2 dataStream, ImageLoadOptions imageOptions) {
        if (dataOptions == null)
            throw new ArgumentNullException("dataOptions");
        if (dataStream == null)
            throw new ArgumentNullException("dataStream");

        this.dataOptions = dataOptions;
        this.dataStream = dataStream;
        this.width = width;
        this.height = height;
        this.imageOptions = imageOptions;

        // This runs last because createImageCodec reads the fields assigned above. An unsupported
        // compression value, or strip offset and byte count arrays that are missing or unequal
        // (checked in TiffStrippedImage's constructor), makes construction itself throw.
        this.imageCodec = createImageCodec();
    }

    @Override
    public boolean isCached() {
        // Pixels are not kept between reads, and readPixels decodes from the stream again on every
        // call.
        return false;
    }

    @Override
    public ColorTransform getSettings() {
        throw new NotImplementedException();
    }

    public TiffStrippedImage getImageCodec() {
        return imageCodec;
    }

    @Override
    public void readPixels(Rectangle2 imageRectangle, PixelWriter writePixel) {
        // Seeking to position 0 makes every call load the same bytes, wherever an earlier read
        // left the stream.
        dataStream.seek(0, 0);
        ByteSource imageData = ImageLoader.load(dataStream, dataOptions.getByteOrder());
        this.getImageCodec().writeImage(imageData, imageRectangle.Clone(), writePixel);
    }

    @Override
    public void readRawData(Rectangle2 imageRectangle, ColorTransform colorTransform, ByteRasterSink sink) {
        throw new NotImplementedException();
    }

    private TiffStrippedImage createImageCodec() {
        TiffStrippedImage codec;
        // The compression value selects the decoder class, several codes share one decoder, and
        // any value not listed ends in the default branch.
        switch (this.dataOptions.getCompression())
        {
            // TiffImageLoader receives the load options, as do the CCITT, LZW, CcittFaxStream and
            // PackBits decoders. The decoders at 6 and 7 receive only the options and size.
            case 1:
                codec = new TiffImageLoader(dataOptions, this.width, this.height, this.imageOptions);
                break;
            // Codes 2, 3 and 4 all build the same CcittFaxCodec.
            case 2:
                // fall through...
            case 3:
                // fall through...
            case 4:
                codec = new CcittFaxCodec(dataOptions, this.width, this.height, this.imageOptions);
                break;
            case 5:
                TiffLzwImage lzwImage = new TiffLzwImage(dataOptions, this.width, this.height, imageOptions);
                // Unlike the cases above, this decoder is configured after construction from the
                // predictor, samples per pixel and the first bits-per-sample value, and an empty
                // bits-per-sample array would throw here. Bytes per row is width times samples per
                // pixel, so width 100 with 3 samples gives 300.
                lzwImage.setFillValue(dataOptions.getPredictor());
                ((TiffDecoderBase) lzwImage).setStripSize(TypeHelper.toInt(dataOptions.getSamplesPerPixel(), 0x08));
                lzwImage.setRowOffset(TypeHelper.toInt(dataOptions.getBitsPerSample()[0], 0x08));
                lzwImage.setBytesPerRow(this.width * TypeHelper.toInt(dataOptions.getSamplesPerPixel(), 0x08));
                lzwImage.setTileCount(8);
                codec = lzwImage;
                break;
            case 6:
                codec = new TiffJpegStripImage(this.dataOptions, this.width, this.height);
                break;
            case 7:
                codec = new TiffTileDecoder(this.dataOptions, this.width, this.height);
                break;
            // Codes 8 and 32946 share a CcittFaxStream built with the extra true flag. It is set
            // up with the same four values as the LZW case, but without setTileCount.
            case 8:
                // fall through...
            case 32946:
                CcittFaxStream bufferedImage = new CcittFaxStream(dataOptions, this.width, this.height, this.imageOptions, true);
                bufferedImage.setFillValue(dataOptions.getPredictor());
                ((TiffDecoderBase) bufferedImage).setStripSize(TypeHelper.toInt(dataOptions.getSamplesPerPixel(), 0x08));
                bufferedImage.setRowOffset(TypeHelper.toInt(dataOptions.getBitsPerSample()[0], 0x08));
                bufferedImage.setBytesPerRow(this.width * TypeHelper.toInt(dataOptions.getSamplesPerPixel(), 0x08));
                codec = bufferedImage;
                break;
            // PackBits gets the same setter sequence as the CcittFaxStream case.
            case 32773:
                TiffPackBitsImage packBitsImage = new TiffPackBitsImage(dataOptions, this.width, this.height, imageOptions);
                packBitsImage.setFillValue(dataOptions.getPredictor());
                ((TiffDecoderBase) packBitsImage).setStripSize(TypeHelper.toInt(dataOptions.getSamplesPerPixel(), 0x08));
                packBitsImage.setRowOffset(TypeHelper.toInt(dataOptions.getBitsPerSample()[0], 0x08));
                packBitsImage.setBytesPerRow(this.width * TypeHelper.toInt(dataOptions.getSamplesPerPixel(), 0x08));
                codec = packBitsImage;
                break;
            // Any other value throws, and the message names the compression through
            // CompressionType2's enum name lookup.
            default:
                throw new ArgumentOutOfRangeException(StringUtils.join(new String[]{
                        "codec not supported - Codec #", EnumBase.getName(CompressionType2.class, this.dataOptions.getCompression())}));
        }

        return codec;
    }

    public TiffOptions2 getDataOptions() {
        return dataOptions;
    }
}
