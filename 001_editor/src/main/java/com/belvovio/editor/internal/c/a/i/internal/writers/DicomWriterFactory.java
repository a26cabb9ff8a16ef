/*
 * Picks the pixel writer for an export from the compression type in the options and, for the two
 * compression types that need it, from the colour type. The writer is returned ready for
 * writePixels. Unsupported combinations fail here with NotSupportedException naming the offending
 * type, before anything reaches the stream.
 */
package com.belvovio.editor.internal.c.a.i.internal.writers;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.fileformats.dicom.ColorType;
import com.belvovio.editor.internal.c.a.i.fileformats.dicom.CompressionType;
import com.belvovio.editor.internal.c.a.i.imageoptions.DicomOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.compressed.Jpeg2000DicomWriter;
import com.belvovio.editor.internal.c.a.i.internal.compressed.JpegDicomWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.planar.GrayscalePlanesWriter;
import com.belvovio.editor.internal.c.a.i.internal.planar.YCbCrPlanesWriter;
import com.belvovio.editor.internal.c.a.i.internal.rowwriters.Grayscale16Writer;
import com.belvovio.editor.internal.c.a.i.internal.rowwriters.Grayscale8Writer;
import com.belvovio.editor.internal.c.a.i.internal.uncompressed.Rgb24Writer;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public final class DicomWriterFactory {
    public static AbstractDicomWriter create(Stream stream, RasterImage image, DicomOptions options) {
        // Arguments are checked here as well as in the writer constructors, because the switch
        // reads options before any writer is built.
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        if (options == null) {
            throw new ArgumentNullException("options");
        }
        // Types 1 and 2 go straight to codec writers whatever the colour type, and types 0 and 3
        // also dispatch on colour type. Any other value falls out of the switch to the exception
        // below.
        switch (options.getCompression().getType()) {
            case 0: {
                return DicomWriterFactory.createUncompressedWriter(stream, image, options);
            }
            case 3: {
                return DicomWriterFactory.createColorWriter(stream, image, options);
            }
            case 1: {
                return new JpegDicomWriter(stream, image, options);
            }
            case 2: {
                return new Jpeg2000DicomWriter(stream, image, options);
            }
        }
        // CompressionType.toString turns the raw value into its registered name for the message.
        throw new NotSupportedException(StringHelper.format("Compression type '{0}' is not supported", new Object[]{CompressionType.toString(CompressionType.class, options.getCompression().getType())}));
    }

    private static AbstractDicomWriter createUncompressedWriter(Stream stream, RasterImage image, DicomOptions options) {
        AbstractDicomWriter writer;
        // Uncompressed output handles colour types 0, 1 and 2, each with its own writer, and every
        // other value is rejected.
        switch (options.getColorType()) {
            case 0: {
                writer = new Grayscale8Writer(stream, image, options);
                break;
            }
            case 1: {
                writer = new Grayscale16Writer(stream, image, options);
                break;
            }
            case 2: {
                writer = new Rgb24Writer(stream, image, options);
                break;
            }
            default: {
                throw new NotSupportedException(StringHelper.format("Color type '{0}' is not supported", new Object[]{ColorType.toString(ColorType.class, options.getColorType())}));
            }
        }
        return writer;
    }

    private static AbstractDicomWriter createColorWriter(Stream stream, RasterImage image, DicomOptions options) {
        AbstractDicomWriter writer;
        // Compression type 3 supports only colour types 0 and 2, both through planar writers.
        // Colour type 1, which the uncompressed path accepts, is rejected here.
        switch (options.getColorType()) {
            case 0: {
                writer = new GrayscalePlanesWriter(stream, image, options);
                break;
            }
            case 2: {
                writer = new YCbCrPlanesWriter(stream, image, options);
                break;
            }
            default: {
                throw new NotSupportedException(StringHelper.format("Color type '{0}' is not supported", new Object[]{ColorType.toString(ColorType.class, options.getColorType())}));
            }
        }
        return writer;
    }

    /**
     * Private, so the class is used only through its static create method.
     */
    private DicomWriterFactory() {
    }
}
