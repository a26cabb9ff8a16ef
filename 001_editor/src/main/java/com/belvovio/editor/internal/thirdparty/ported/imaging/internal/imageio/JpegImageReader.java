/*
 * Exposes a single decoded JPEG through the javax.imageio ImageReader contract. setInput only
 * records a stream. The first query that needs image data calls ensureLoaded, which parses the
 * whole stream once into a JpegImage2 and adjusts it according to its sampling value. Every later
 * size, type, metadata and read call works from that cached object. read swaps the image's pixel
 * source for a PixelMappingCodec that decodes straight into the destination BufferedImage, then
 * ImageDpiHelper attaches resolution properties to the result.
 */
package com.belvovio.editor.internal.thirdparty.ported.imaging.internal.imageio;

import com.belvovio.editor.internal.c.a.e.internal.imagecodec.BitUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.thirdparty.ported.imaging.internal.jpegio.ImageDpiHelper;
import com.belvovio.editor.internal.c.a.e.internal.colormodel.ColorTableReader;
import com.belvovio.editor.internal.imaging.IccProfileLoader;
import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.jpeg.JpegCodecAdapter;
import com.belvovio.editor.internal.jpeg.JpegImage2;
import com.belvovio.editor.internal.c.a.e.internal.jpeg.JpegReader;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

public class JpegImageReader extends ImageReader {
    /**
     * Source bytes for ensureLoaded; an ImageInputStream is wrapped by BitUtils.wrap into this
     * type before being stored here.
     */
    private Stream stream = null;

    private JpegImage2 jpegImage = null;

    /**
     * Set only after the parse in ensureLoaded succeeds, so the stream is parsed on the first call
     * alone; a parse that throws leaves it false and the next call tries again.
     */
    private boolean loaded = false;

    public JpegImageReader(ImageReaderSpi originatingProvider) {
        super(originatingProvider);
    }

    @Override
    public void setInput(Object input) {
        if (input instanceof Stream) {
            this.stream = (Stream)input;
        } else if (input instanceof ImageInputStream) {
            Stream stream;
            try {
                // A wrap failure becomes null, so the check below reports it as an incorrect input
                // type instead of propagating the IOException.
                stream = BitUtils.wrap((ImageInputStream)input);
            } catch (IOException e) {
                stream = null;
            }
            this.stream = stream;
        }
        if (this.stream == null)
            throw new IllegalArgumentException("Incorrect input type!");
    }

    /**
     * Every image query calls this first, so it must come after setInput; with no stream set it
     * throws IllegalArgumentException.
     */
    private void ensureLoaded() throws IOException {
        if (!this.loaded) {
            if (this.stream == null)
                throw new IllegalArgumentException("input object was not set");
            OffsetStream offsetStream = new OffsetStream(this.stream);
            JpegReader jpegReader = new JpegReader();
            this.jpegImage = (JpegImage2)jpegReader.read(offsetStream, null);
            if (this.jpegImage == null)
                throw new IOException("Unable to read jpeg Image");
            this.jpegImage.getImageBuffer().setQuality(100);
            // For sampling 2, a missing raw-data slot is filled with the RSWOP profile and missing
            // thumbnail data is completed with the sRGB profile; getImageTypes later builds the
            // color model from exactly these two values, so they must be in place before it runs.
            if ( this.jpegImage.getImageBuffer().getSampling() == 2) {
                if (this.jpegImage.getRawData() == null)
                    this.jpegImage.setRawData(IccProfileLoader.loadRswopProfile());
                if (this.jpegImage.getThumbnailData() == null)
                    this.jpegImage.finishLoad(IccProfileLoader.loadSrgbProfile());
            }
            // Sampling 3 marks the image optimized; no other sampling value changes that flag
            // here.
            if (this.jpegImage.getImageBuffer().getSampling() == 3)
                this.jpegImage.setOptimized(true);
            this.loaded = true;
        }
    }

    @Override
    public int getNumImages(boolean allowSearch) throws IOException {
        // The count is fixed at one, but the stream is still parsed first so a malformed file
        // fails here rather than on a later call.
        ensureLoaded();
        return 1;
    }

    @Override
    public int getWidth(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureLoaded();
        return this.jpegImage.getWidth();
    }

    @Override
    public int getHeight(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureLoaded();
        return this.jpegImage.getHeight();
    }

    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureLoaded();
        ArrayList<javax.imageio.ImageTypeSpecifier> list = new ArrayList<>(1);
        // Builds a one-element list from the sampling value: 0 gives 8-bit grayscale, 2 gives
        // tables from raw and thumbnail data and 3 gives ColorTableReader.createRgb() only when
        // ImageDpiHelper's checks pass (they also need BitUtils.isEnabled()), and every other
        // supported case uses BufferedImage.TYPE_3BYTE_BGR, the constant 5. A sampling outside 0
        // to 4 throws ArgumentException.
        switch (this.jpegImage.getImageBuffer().getSampling()) {
            case 0:
                list.add(ColorTableReader.createGrayscale(8));
                break;
            case 1:
                list.add(ImageTypeSpecifier.createFromBufferedImageType(5));
                break;
            case 2:
                if (ImageDpiHelper.isCmyk(this.jpegImage)) {
                    list.add(ColorTableReader.createFromTables(this.jpegImage.getRawData(), this.jpegImage.getThumbnailData()));
                    break;
                }
                list.add(ImageTypeSpecifier.createFromBufferedImageType(5));
                break;
            case 3:
                if (ImageDpiHelper.isYcck(this.jpegImage)) {
                    list.add(ColorTableReader.createRgb());
                    break;
                }
                list.add(ImageTypeSpecifier.createFromBufferedImageType(5));
                break;
            case 4:
                list.add(ImageTypeSpecifier.createFromBufferedImageType(5));
                break;
            default:
                throw new ArgumentException(StringHelper.format("Jpeg Compression {0} is not supported", new Object[] { Integer.valueOf(this.jpegImage.getImageBuffer().getSampling()) }));
        }
        return list.iterator();
    }

    @Override
    public IIOMetadata getStreamMetadata() throws IOException {
        return null;
    }

    @Override
    public IIOMetadata getImageMetadata(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureLoaded();
        return new JpegImageMetadata(this.jpegImage);
    }

    @Override
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
        checkImageIndex(imageIndex);
        ensureLoaded();
        // ImageReader.getDestination uses the destination from param when one is supplied,
        // otherwise it creates an image of the first type from getImageTypes at the full width and
        // height.
        BufferedImage destination = getDestination(param, getImageTypes(imageIndex), getWidth(imageIndex), getHeight(imageIndex));
        // Four-channel images (sampling 2 or 3 with BitUtils enabled) are requested in the image's
        // default pixel format; every other image is requested as PixelFormat2.rgb24Bpp().
        if (ImageDpiHelper.isCmyk(this.jpegImage) || ImageDpiHelper.isYcck(this.jpegImage)) {
            this.jpegImage.setSource(new PixelMappingCodec((JpegCodecAdapter)this.jpegImage.getSource(), this.jpegImage.getDefaultPixelFormat(), destination));
        } else {
            this.jpegImage.setSource(new PixelMappingCodec((JpegCodecAdapter)this.jpegImage.getSource(), PixelFormat2.rgb24Bpp(), destination));
        }
        // Reading the full bounds drives decoding through the codec installed above, which writes
        // into destination; the return value is not needed.
        this.jpegImage.readPixelsCopy(this.jpegImage.getBounds());
        // applyDpi may return a different BufferedImage that carries the dpi properties around the
        // same raster, so callers must use the returned object.
        return ImageDpiHelper.applyDpi(destination, this.jpegImage);
    }

    /**
     * Only negative indices are rejected; any non-negative index refers to the one image the
     * stream holds.
     */
    private void checkImageIndex(int imageIndex) {
        if (imageIndex < 0)
            throw new IndexOutOfBoundsException("imageIndex < 0!");
    }
}
