/*
 * Base for frame writers that encode a rectangular region of a raster image into one byte block
 * and write it to the stream with a length prefix. save asks the subclass for encoding options
 * through createColorModel and looks up the first registered exporter that supports the image with
 * those options. It then exports the region to bytes and writes the length before the bytes, so a
 * reader can find where the block ends.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.writers.FrameWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom4.ImageExporter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ExporterRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Exporter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ExporterDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.RenderContext2;
import com.belvovio.editor.internal.io.streams.Stream2;

public abstract class ImageSaver extends FrameWriter {

    protected ImageSaver(Stream2 stream, RasterImage4 image, RenderContext2 renderContext) {
        super(stream, image, renderContext);
    }

    @Override
    public void save(Rectangle2 bounds) {
        byte[] bytes = encodeImage(bounds);
        writeLength(bytes.length);
        getStream().write(bytes, 0, bytes.length);
    }

    protected abstract ImageOptionsBase2 createColorModel();

    private byte[] encodeImage(Rectangle2 bounds) {
        ImageOptionsBase2 options = createColorModel();
        Exporter exporter = findCodec(options);
        return ImageExporter.exportWithExporter(getImage(), exporter, options, bounds.Clone());
    }

    private Exporter findCodec(ImageOptionsBase2 optionsBase) {
        ExporterDescriptor codec = ExporterRegistry.getFirstSupportedDescriptor(getImage(), optionsBase);
        if (codec == null) {
            // Thrown when no registered exporter accepts this image with these options; nothing
            // has been written at that point, because save encodes fully before writing.
            throw new ArgumentException("Cannot save to the specified format as it is not supported at the moment", "optionsBase");
        }
        return codec.createInstance();
    }
}
