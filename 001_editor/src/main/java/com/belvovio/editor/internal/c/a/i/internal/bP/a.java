/*
 * Brush for procedural image fills. When the fill has no images yet, it renders the fill's
 * procedure to a bitmap, stores that bitmap back into the fill as its image list and builds the
 * brush from it; later calls take the superclass path. Rendering sizes a page object D from the
 * procedure's bounding box, draws it with a renderer that shares the cache passed in, then paints
 * that page onto a bitmap one pixel smaller on each axis.
 */
package com.belvovio.editor.internal.c.a.i.internal.bP;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.ResolutionSetting;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxProcedure;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxImageFill;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.cmx.io.q;
import com.belvovio.editor.internal.c.a.i.internal.layout.D;
import com.belvovio.editor.internal.binary.m;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.k;
import com.belvovio.editor.internal.c.a.i.internal.core.bC;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.G;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.cO;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.z;

public class a extends g {
    private final com.belvovio.editor.internal.c.a.i.internal.ck.b d;

    public a(CmxImageFill imageFill, Matrix transform, ResolutionSetting resolution,
            com.belvovio.editor.internal.c.a.i.internal.ck.b cache) {
        super(imageFill, transform, resolution);
        this.d = cache;
    }

    // Rasterizes the procedure once and keeps the result as the fill's image
    @Override
    public com.belvovio.editor.internal.c.a.i.internal.kx.b a(RectangleF bounds) {
        // Because the images set below are written into the shared fill, the procedure is
        // rasterized once per fill rather than once per call.
        if (a.getImages() != null) {
            return super.a(bounds);
        }
        G rasterizedImage = a(a.getProcedure());
        try {
            // The bitmap is converted to a CmxRasterImage before the finally block disposes it.
            a.setImages(new CmxRasterImage[]{q.a(rasterizedImage)});
            return a(rasterizedImage, bounds);
        } finally {
            rasterizedImage.dispose();
        }
    }

    private static G a(D page) {
        // The bitmap is one pixel smaller than the page on each axis, and the page is drawn
        // starting at -1, -1.
        com.belvovio.editor.internal.c.a.i.internal.lx.b bitmap = new com.belvovio.editor.internal.c.a.i.internal.lx.b(page.g() - 1,
                page.h() - 1);
        z graphics = z.a(bitmap);
        try {
            graphics.g(4);
            graphics.e(3);
            cO size = page.a();
            new com.belvovio.editor.internal.c.a.i.internal.kK.c().a(page, size, graphics, -1.0f, -1.0f, size.b(), size.c());
            // Only the graphics object is disposed here; the bitmap is returned, and the caller
            // disposes it.
            return bitmap;
        } finally {
            graphics.dispose();
        }
    }

    private <T> D a(T cmxObject, RectangleF bounds) {
        D page = new D((float) m.d(bC.a(bounds.getWidth()), 1.0d), (float) m.d(bC.a(bounds.getHeight()), 1.0d));
        // These factors scale the bounds onto the page size; the y factor is negated below, which
        // flips the vertical axis, and the translation by -y - height pairs with that flip.
        float xScale = page.b() / bounds.getWidth();
        float yScale = page.f() / bounds.getHeight();
        k transform = new k();
        transform.b(-bounds.getX(), (-bounds.getY()) - bounds.getHeight(), 1);
        transform.a(xScale, -yScale, 1);
        com.belvovio.editor.internal.c.a.i.internal.bR.b renderer = new com.belvovio.editor.internal.c.a.i.internal.bR.b(b,
                this.d, new VectorRasterizationOptions());
        renderer.a(transform);
        com.belvovio.editor.internal.c.a.i.internal.bR.c.a(cmxObject).a(renderer);
        renderer.y();
        page.a(renderer.k());
        return page;
    }

    private G a(CmxProcedure procedure) {
        return a(a(procedure, procedure.getBoundBox()));
    }
}
