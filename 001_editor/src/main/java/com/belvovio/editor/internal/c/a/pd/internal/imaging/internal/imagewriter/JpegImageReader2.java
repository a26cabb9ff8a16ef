/*
 * Exposes a parsed JPEG to javax.imageio as a single-image reader. setInput stores a Stream2,
 * wrapping an ImageInputStream when needed. The first query then runs ensureDecoded, which parses
 * the header once and caches the JpegImage2 that the size, type, metadata and read methods use.
 * read installs a TiledBitmapRenderer that writes into the destination image. It then activates
 * region decoding and post-processes the result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imagewriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegRegionDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.IccProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adapters.BitmapCropper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colormodel.ImageTypeSpecifiers;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeghelpers.JpegImageHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.ImageConverter;
import com.belvovio.editor.internal.imaging.internal.tiff3.JpegParser;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

public class JpegImageReader2 extends ImageReader {
    private Stream2 input = null;
    /**
     * Null until ensureDecoded succeeds; each public method that touches it calls ensureDecoded
     * first.
     */
    private JpegImage2 jpeg = null;
    /**
     * Set only after a successful parse, so a missing input or a failed parse is tried again on
     * the next query.
     */
    private boolean headerRead = false;

    public JpegImageReader2(ImageReaderSpi spi) {
        super(spi);
    }

    @Override
    public void setInput(Object source) {
        // Any other type, including null, leaves input as it was, so the check below throws only
        // when no stream is held.
        if (source instanceof Stream2) {
            this.input = (Stream2) source;
        } else if (source instanceof ImageInputStream) {
            try {
                this.input = BitmapCropper.wrapStream((ImageInputStream) source);
            } catch (IOException e) {
                this.input = null;
            }
        }

        if (this.input == null) {
            throw new IllegalArgumentException("Incorrect input type!");
        }
    }

    private void ensureDecoded() throws IOException {
        if (!this.headerRead) {
            if (this.input == null) {
                throw new IllegalArgumentException("input object was not set");
            }

            Section2 offsetStream = new Section2(this.input);
            this.jpeg = (JpegImage2) (new JpegParser()).parse(offsetStream, null);
            if (this.jpeg == null) {
                throw new IOException("Unable to read jpeg Image");
            }

            this.jpeg.getInfo().setQuality(100);
            // For subsampling value 2, the default profile and table fill in only a missing
            // preview and thumbnail, so values parsed from the file are kept. getImageTypes later
            // passes both to createRangeSpecifier for palette JPEGs.
            if (this.jpeg.getInfo().getSubsampling() == 2) {
                if (this.jpeg.getPreview() == null) {
                    this.jpeg.setPreview(IccProfiles.getDefaultProfile());
                }

                if (this.jpeg.getThumbnail() == null) {
                    this.jpeg.setThumbnail(IccProfiles.getDefaultTable());
                }
            }

            if (this.jpeg.getInfo().getSubsampling() == 3) {
                this.jpeg.setProgressive(true);
            }

            this.headerRead = true;
        }
    }

    @Override
    public int getNumImages(boolean allowSearch) throws IOException {
        this.ensureDecoded();
        // Decoding first makes a missing or unreadable input fail here rather than in a later
        // call; the stream always counts as one image.
        return 1;
    }

    @Override
    public int getWidth(int imageIndex) throws IOException {
        this.checkImageIndex(imageIndex);
        this.ensureDecoded();
        return this.jpeg.getWidth();
    }

    @Override
    public int getHeight(int imageIndex) throws IOException {
        this.checkImageIndex(imageIndex);
        this.ensureDecoded();
        return this.jpeg.getHeight();
    }

    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
        this.checkImageIndex(imageIndex);
        this.ensureDecoded();
        ArrayList types = new ArrayList(1);
        // Exactly one specifier is offered for each subsampling value. Type 5 is
        // BufferedImage.TYPE_3BYTE_BGR, the fallback for data that is neither palette nor
        // grayscale. For example, value 3 on a grayscale JPEG yields the native gray specifier,
        // while value 3 on colour data yields 3-byte BGR.
        switch (this.jpeg.getInfo().getSubsampling()) {
            case 0:
                types.add(ImageTypeSpecifiers.createIndexedSpecifier(8));
                break;
            case 1:
                types.add(ImageTypeSpecifier.createFromBufferedImageType(5));
                break;
            case 2:
                if (JpegImageHelper.isPaletteJpeg(this.jpeg)) {
                    types.add(ImageTypeSpecifiers.createRangeSpecifier(this.jpeg.getPreview(), this.jpeg.getThumbnail()));
                } else {
                    types.add(ImageTypeSpecifier.createFromBufferedImageType(5));
                }
                break;
            case 3:
                if (JpegImageHelper.isGrayscaleJpeg(this.jpeg)) {
                    types.add(ImageTypeSpecifiers.createNativeGraySpecifier());
                } else {
                    types.add(ImageTypeSpecifier.createFromBufferedImageType(5));
                }
                break;
            case 4:
                types.add(ImageTypeSpecifier.createFromBufferedImageType(5));
                break;
            default:
                throw new ArgumentException(StringUtils.format("Jpeg Compression {0} is not supported", new Object[]{Integer.valueOf(this.jpeg.getInfo().getSubsampling())}));
        }

        return types.iterator();
    }

    @Override
    public IIOMetadata getStreamMetadata() throws IOException {
        // No stream-level metadata is offered; per-image metadata comes from getImageMetadata.
        return null;
    }

    @Override
    public IIOMetadata getImageMetadata(int imageIndex) throws IOException {
        this.checkImageIndex(imageIndex);
        this.ensureDecoded();
        // Built fresh on each call from the cached JPEG.
        return new ImageMetadata(this.jpeg);
    }

    @Override
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
        this.checkImageIndex(imageIndex);
        this.ensureDecoded();
        // ImageReader.getDestination returns the param's destination image if one is set.
        // Otherwise it builds one from the param's type or the first offered type, sized from the
        // full width and height and any source region in the param.
        BufferedImage destination = this.getDestination(param, this.getImageTypes(imageIndex), this.getWidth(imageIndex), this.getHeight(imageIndex));
        // Colour JPEGs are rendered as RGB24 into the destination, while palette and grayscale
        // ones keep the JPEG's own color type.
        if (!JpegImageHelper.isPaletteJpeg(this.jpeg) && !JpegImageHelper.isGrayscaleJpeg(this.jpeg)) {
            this.jpeg.setCacheImage(new TiledBitmapRenderer((JpegRegionDecoder) this.jpeg.getRegionDecoder(), PixelFormat2.rgb24(), destination));
        } else {
            this.jpeg.setCacheImage(new TiledBitmapRenderer((JpegRegionDecoder) this.jpeg.getRegionDecoder(), this.jpeg.getColorType(), destination));
        }

        // The renderer is installed first, so it is the cache image in place when region decoding
        // is switched on, and the destination it fills is the image handed to postProcess.
        this.jpeg.setRegionDecodingActive(this.jpeg.getRasterImage());
        return JpegImageHelper.postProcess(destination, this.jpeg);
    }

    /**
     * Only negative indices throw, so every index from 0 upward reads the one decoded image that
     * getNumImages reports.
     */
    private void checkImageIndex(int imageIndex) {
        if (imageIndex < 0) {
            throw new IndexOutOfBoundsException("imageIndex < 0!");
        }
    }

    private void fillPixels(BufferedImage image, int[] pixels) {
        int width = image.getWidth();
        int height = image.getHeight();
        int dataIndex;
        if (JpegImageHelper.isPaletteJpeg(this.jpeg)) {
            byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
            dataIndex = 0;
            int pixelIndex = 0;

            for (int y = 0; y < height; ++y) {
                for (int x = 0; x < width; ++x) {
                    int pixel = pixels[pixelIndex++];
                    data[dataIndex++] = (byte) (255 - (pixel >> 24 & 255));
                    data[dataIndex++] = (byte) (255 - (pixel >> 16 & 255));
                    data[dataIndex++] = (byte) (255 - (pixel >> 8 & 255));
                    data[dataIndex++] = (byte) (255 - (pixel >> 0 & 255));
                }
            }
        } else if (JpegImageHelper.isGrayscaleJpeg(this.jpeg)) {
            byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
            dataIndex = 0;
            int pixelIndex = 0;

            for (int y = 0; y < height; ++y) {
                for (int x = 0; x < width; ++x) {
                    int pixel = pixels[pixelIndex++];
                    data[dataIndex++] = (byte) (255 - (pixel >> 24 & 255));
                    data[dataIndex++] = (byte) (255 - (pixel >> 16 & 255));
                    data[dataIndex++] = (byte) (255 - (pixel >> 8 & 255));
                    data[dataIndex++] = (byte) (255 - (pixel >> 0 & 255));
                }
            }
        } else {
            ImageConverter.convertPixels(pixels, image);
        }
    }
}
