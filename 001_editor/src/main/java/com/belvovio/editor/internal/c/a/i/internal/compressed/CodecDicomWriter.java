/*
 * Writes the pixels of an image region as one compressed item. A subclass supplies export options,
 * and a matching exporter is looked up in ImageExportersRegistry and created anew for each call.
 * ImageExportUtils renders the region to a byte array, and the item tag, the array length and the
 * bytes then go to the shared stream in that order.
 */
package com.belvovio.editor.internal.c.a.i.internal.compressed;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageExporter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageExporterDescriptor;
import com.belvovio.editor.internal.c.a.i.ImageExportersRegistry;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.imageoptions.DicomOptions;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.dicomutil.ImageExportUtils;
import com.belvovio.editor.internal.c.a.i.internal.writers.AbstractDicomWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public abstract class CodecDicomWriter extends AbstractDicomWriter {
    protected CodecDicomWriter(Stream stream, RasterImage image, DicomOptions options) {
        super(stream, image, options);
    }

    @Override
    public void writePixels(Rectangle region) {
        // The whole region is exported before anything is written, because the item length must
        // come before the data, so an exporter failure leaves the stream untouched.
        byte[] bytes = this.exportImage(region);
        this.writeLength(bytes.length);
        this.getStream().write(bytes, 0, bytes.length);
    }

    /**
     * Called once per writePixels call, and its result both selects the exporter and configures
     * the export.
     */
    protected abstract ImageOptionsBase getExportOptions();

    private byte[] exportImage(Rectangle region) {
        ImageOptionsBase image = this.getExportOptions();
        IImageExporter exporter = this.createExporter(image);
        return ImageExportUtils.exportToBytes(this.getImage(), exporter, image, region.Clone());
    }

    private IImageExporter createExporter(ImageOptionsBase image) {
        IImageExporterDescriptor descriptor = ImageExportersRegistry.getFirstSupportedDescriptor(this.getImage(), image);
        if (descriptor == null) {
            throw new ArgumentException("Cannot save to the specified format as it is not supported at the moment", "optionsBase");
        }
        return descriptor.createInstance();
    }
}
