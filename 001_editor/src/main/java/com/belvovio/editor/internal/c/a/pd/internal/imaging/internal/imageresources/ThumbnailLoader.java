/*
 * Decodes a thumbnail resource whose 28-byte header holds format, width, height, row size, total
 * size and compressed size as 4-byte integers, then bits per pixel and plane count as 16-bit
 * values. Format 0 means uncompressed planar color, which readRawPixels unpacks; any other format
 * is decoded as JPEG from the bytes after the header. ThumbnailBgrLoader overrides createImage and
 * readRawPixels to change the result type and channel order, while parse keeps the validation and
 * the JPEG path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageResourceParser;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageSourceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.ThumbnailResource;
import com.belvovio.editor.internal.imaging.internal.loaders.JpegLoader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.imaging.jpeg.JpegImage2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * The loader for the thumbnail resource.
 */
public class ThumbnailLoader implements ImageResourceParser {

    public static final int THUMBNAIL_HEADER_LENGTH = 28;

    /**
     * Gets the resource identifier, which this parser can process.
     *
     * @return The resource identifier.
     */
    @Override
    public int getResourceId() {
        return 0x40c;
    }

    /**
     * Parses the specified data bytes.
     *
     * @param data The data bytes.
     * @return The result block.
     */
    @Override
    public EncodedRecord parse(byte[] data) {
        ThumbnailResource imageResource = createImage();
        if (data.length < THUMBNAIL_HEADER_LENGTH) {
            throw new ImageSourceException("The thumbnail resource data is corrupted.", imageResource);
        }

        imageResource.setFormat(ByteConverter2.readInt(data, 0));
        imageResource.setWidth(ByteConverter2.readInt(data, 4));
        imageResource.setHeight(ByteConverter2.readInt(data, 8));
        int widthBytes = ByteConverter2.readInt(data, 12);
        int totalSize = ByteConverter2.readInt(data, 16);
        int sizeAfterCompression = ByteConverter2.readInt(data, 20);
        imageResource.setBitsPerPixel(ByteConverter2.readShort(data, 24));
        imageResource.setPlanes(ByteConverter2.readShort(data, 26));
        // For every format, the declared compressed size may not exceed the bytes that follow the
        // header.
        if (sizeAfterCompression > data.length - THUMBNAIL_HEADER_LENGTH) {
            throw new ImageSourceException("The size after compression overflows the resource data size.", imageResource);
        }
        if (imageResource.getFormat() == 0) {
            // The header's row size and total size must match the values the resource itself
            // reports after the fields above are set; any mismatch rejects the data.
            if (widthBytes != imageResource.getRowSize()) {
                throw new ImageSourceException("The width bytes value is incorrect.", imageResource);
            }
            if (totalSize != imageResource.getImageDataSize()) {
                throw new ImageSourceException("The total size value is incorrect.", imageResource);
            }
            // Each pixel takes one byte in each of three planes, so the body must be exactly three
            // times width times height: a 2x2 thumbnail needs 12 bytes after the header, 40 in
            // all.
            int count = imageResource.getWidth() * imageResource.getHeight();
            if (count * 3 != data.length - THUMBNAIL_HEADER_LENGTH) {
                throw new ImageSourceException("The thumbnail color data is corrupted.", imageResource);
            }
            imageResource.setPixels(this.readRawPixels(data, count));
        } else {
            MemoryStream2 stream = new MemoryStream2(data);
            stream.seek(THUMBNAIL_HEADER_LENGTH, 0);
            // Any RuntimeException from wrapping, loading or reading pixels is caught below and
            // rethrown as ImageSourceException, with the original exception as cause.
            try {
                StreamContainer2 container = StreamContainer2.wrap(stream, stream.getPosition(), true);
                try {
                    JpegLoader2 loader = new JpegLoader2();

                    ImageLoadOptions options = new ImageLoadOptions();
                    options.setPreserveFlag(true);
                    JpegImage2 image = (JpegImage2) loader.load(container, options);
                    try {
                        imageResource.setPixels(image.loadArgb32Pixels(image.getBounds()));
                        imageResource.setColorSpace(image.getImageInfo());
                        // releaseStream runs only after a successful decode. The finally blocks
                        // close the image and then the container whether or not decoding failed.
                        image.releaseStream(container);
                    } finally {
                        image.close();
                    }
                } finally {
                    container.close();
                }
            } catch (RuntimeException exception) {
                throw new ImageSourceException("The contained resource data is not in Jpeg format.", imageResource, exception);
            }
        }

        return imageResource;
    }

    /**
     * Reads pixel i from three consecutive planes of count bytes each, in red, green, blue order,
     * and packs it as opaque ARGB; masking with 0xff turns each signed byte into a value from 0 to
     * 255.
     */
    protected int[] readRawPixels(byte[] data, int count) {
        int[] pixels = new int[count];
        for (int i = 0; i < count; i++) {
            int r = data[THUMBNAIL_HEADER_LENGTH + i];
            int g = data[THUMBNAIL_HEADER_LENGTH + i + count];
            int b = data[THUMBNAIL_HEADER_LENGTH + i + count * 2];
            // For example, red 0xFF, green 0x00 and blue 0x10 give 0xFFFF0010.
            pixels[i] = 0xff000000 | ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff);
        }

        return pixels;
    }

    /**
     * parse calls this before any validation, so every ImageSourceException it throws carries the
     * partly filled result.
     */
    protected ThumbnailResource createImage() {
        return new ThumbnailResource();
    }
}
