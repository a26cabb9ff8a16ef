/*
 * Registers APNG export with the options lookup and creates APNG exporters on demand. Constructing
 * it registers ApngOptions under "apng,png" with the same format code that getSupportedFormat
 * returns. canExport accepts a non-null image only with ApngOptions, and createInstance returns a
 * new ApngImageExporter on each call.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageexport;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageExporter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageExporterDescriptor;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.imageoptions.ApngOptions;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ImageOptionsLookup;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Exporter descriptor for APNG format.
 */
public class ApngImageExporterDescriptor implements IImageExporterDescriptor {
    public ApngImageExporterDescriptor() {
        // Runs on every construction and uses the same format value as getSupportedFormat; the two
        // must stay equal.
        ImageOptionsLookup.register("apng,png", new ApngOptions(), 8388608L);
    }

    @Override
    public final long getSupportedFormat() {
        return 8388608L;
    }

    @Override
    public final boolean canExport(Image image, ImageOptionsBase optionsBase) {
        return TypeHelper.isInstance(optionsBase, ApngOptions.class) && image != null;
    }

    @Override
    public final IImageExporter createInstance() {
        // A fresh exporter per call, since each exporter keeps its writer and options in fields
        // during an export.
        return new ApngImageExporter();
    }
}
