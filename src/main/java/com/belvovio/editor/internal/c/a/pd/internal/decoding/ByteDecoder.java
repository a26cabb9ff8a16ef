package com.belvovio.editor.internal.c.a.pd.internal.decoding;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.image.Raster;
import java.io.IOException;
import java.util.Iterator;
import javax.imageio.IIOException;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;
import org.w3c.dom.Node;

/**
 * Decodes DCT (baseline JPEG) data into its samples, 8 bits each, one row after another with the
 * components of a pixel side by side: gray, RGB, or CMYK (an Adobe YCCK image is turned into CMYK).
 * readNext gives them one by one, then -1.
 */
public class ByteDecoder {
    private final Stream source;
    private int[] samples;
    private int position;

    public ByteDecoder(Stream source) {
        this.source = source;
    }

    /**
     * Decodes the whole image; fails when it is no JPEG the image reader can decode.
     */
    public void initialize() throws IOException {
        ImageInputStream input = ImageIO.createImageInputStream(Stream.toJava(source));
        Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("jpeg");
        if (input == null || !readers.hasNext()) {
            throw new IIOException("No JPEG reader.");
        }
        ImageReader reader = readers.next();
        try {
            reader.setInput(input, true, false);
            Raster raster;
            try {
                // gray, or colour the reader converts to RGB
                raster = reader.read(0).getRaster();
            } catch (IIOException e) {
                // CMYK or YCCK, which the reader does not convert: the samples as stored
                raster = reader.readRaster(0, null);
                if (raster.getNumBands() == 4 && adobeTransform(reader.getImageMetadata(0)) == 2) {
                    samples = raster.getPixels(0, 0, raster.getWidth(), raster.getHeight(), (int[]) null);
                    yccToCmy(samples);
                    return;
                }
            }
            samples = raster.getPixels(0, 0, raster.getWidth(), raster.getHeight(), (int[]) null);
        } finally {
            reader.dispose();
            input.close();
            position = 0;
        }
    }

    /**
     * The next sample (0 to 255), or -1 after the last.
     */
    public int readNext() {
        if (samples == null || position >= samples.length) {
            return -1;
        }
        return samples[position++] & 0xFF;
    }

    private static int adobeTransform(IIOMetadata metadata) {
        if (metadata == null) {
            return -1;
        }
        Node tree = metadata.getAsTree("javax_imageio_jpeg_image_1.0");
        for (Node n = tree.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!"markerSequence".equals(n.getNodeName())) {
                continue;
            }
            for (Node m = n.getFirstChild(); m != null; m = m.getNextSibling()) {
                if ("app14Adobe".equals(m.getNodeName())) {
                    Node transform = m.getAttributes().getNamedItem("transform");
                    return transform == null ? -1 : Integer.parseInt(transform.getNodeValue());
                }
            }
        }
        return -1;
    }

    /**
     * YCCK to CMYK: Y, Cb, Cr to RGB (JFIF), then C, M, Y = 255 - R, G, B; K stays.
     */
    private static void yccToCmy(int[] pixels) {
        for (int i = 0; i + 3 < pixels.length; i += 4) {
            double y = pixels[i];
            double cb = pixels[i + 1] - 128.0;
            double cr = pixels[i + 2] - 128.0;
            pixels[i] = 255 - clamp(y + 1.402 * cr);
            pixels[i + 1] = 255 - clamp(y - 0.344136 * cb - 0.714136 * cr);
            pixels[i + 2] = 255 - clamp(y + 1.772 * cb);
        }
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
