/*
 * Exports one vector page as DXF. The setup call only keeps the source image. The page call then
 * prepares that image and the page with a background colour, builds a drawing from the single page
 * using the DXF options, and writes the drawing to the stream. Single-image export throws
 * NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.i.internal.be;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.imageoptions.DxfOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class l extends S {
    private Image a;

    @Override
    protected String a() {
        return "Dxf";
    }

    @Override
    protected boolean a(Image image, ImageOptionsBase imageOptionsBase) {
        return false;
    }

    @Override
    protected boolean b() {
        return true;
    }

    @Override
    protected void a(Image image, Stream stream, ImageOptionsBase imageOptionsBase, Rectangle rectangle) {
        throw new NotSupportedException();
    }

    @Override
    protected void a(Image image, Stream stream, ImageOptionsBase imageOptionsBase, y.a pageExportState, Rectangle rectangle, boolean flag) {
        this.a = image;
    }

    @Override
    protected void a(y.a pageExportState, com.belvovio.editor.internal.c.a.i.internal.layout.D page, Stream stream, ImageOptionsBase imageOptionsBase, Rectangle rectangle) {
        // The bG colour is used unless rasterization options are set, in which case their
        // background colour is taken as ARGB; imageOptionsBase itself must not be null.
        com.belvovio.editor.internal.c.a.i.internal.kx.d backgroundColor = com.belvovio.editor.internal.c.a.i.internal.kx.d.bG;
        if (imageOptionsBase.getVectorRasterizationOptions() != null) {
            backgroundColor = new com.belvovio.editor.internal.c.a.i.internal.kx.d(imageOptionsBase.getVectorRasterizationOptions().getBackgroundColor().toArgb());
        }
        // Relies on the setup call having stored the source image in a.
        new com.belvovio.editor.internal.c.a.i.internal.cV.a(this.a, page, backgroundColor).a(imageOptionsBase.getVectorRasterizationOptions(), (Rectangle) com.belvovio.editor.internal.c.a.i.internal.eg.d.c(Rectangle.class));
        // The options are cast to DxfOptions here, so any other options type fails with
        // ClassCastException; the page is wrapped in a one-element array.
        com.belvovio.editor.internal.c.a.i.internal.da.p drawing = new com.belvovio.editor.internal.c.a.i.internal.da.a(new com.belvovio.editor.internal.c.a.i.internal.layout.D[]{page}).a((DxfOptions) imageOptionsBase);
        new com.belvovio.editor.internal.c.a.i.internal.dxfwriter.S(stream, drawing).b();
    }
}
