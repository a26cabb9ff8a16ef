/*
 * Describes the EMF exporter: it registers "emf" and the compressed "emz" variant with Y.a,
 * reports format 4096, accepts any call whose options are EmfOptions, and hands out a new n for
 * each request.
 */
package com.belvovio.editor.internal.c.a.i.internal.be;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageExporter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageExporterDescriptor;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.imageoptions.EmfOptions;
import com.belvovio.editor.internal.c.a.i.internal.pixels.Y;

public class o implements IImageExporterDescriptor {
    public o() {
        Y.a("emf", new EmfOptions(), 4096L);
        EmfOptions emfOptions = new EmfOptions();
        emfOptions.setCompress(true);
        // The emz registration differs only in having compression turned on and in its own format
        // value.
        Y.a("emz", emfOptions, 67108864L);
    }

    @Override
    public long getSupportedFormat() {
        return 4096L;
    }

    @Override
    public boolean canExport(Image image, ImageOptionsBase imageOptionsBase) {
        // The image is not checked here; n decides whether the image suits whole-image export.
        return com.belvovio.editor.internal.c.a.i.internal.eg.d.b(imageOptionsBase, EmfOptions.class);
    }

    @Override
    public IImageExporter createInstance() {
        return new n();
    }
}
