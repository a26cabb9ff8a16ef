/*
 * Produces a raster result of type D from an EpsImage by linking a settings object, a canvas and
 * the psEngine object, then letting the image draw onto the canvas. The base class c is given the
 * options class, the image and the page number; c() supplies default options whose page size comes
 * from C_(). The override b is the working entry point and goes through rasterizeEps, while the
 * override a throws NotImplementedException. After rasterizing, the j returned by the image's q()
 * is attached only when its d() is positive.
 */
package com.belvovio.editor.internal.c.a.i.internal.fz;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.eps.EpsImage;
import com.belvovio.editor.internal.c.a.i.imageoptions.EpsRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.rasterization.c;
import com.belvovio.editor.internal.c.a.i.internal.mH.D;
import com.belvovio.editor.internal.c.a.i.internal.mH.j;

public final class EpsRasterizer extends c {
    public EpsRasterizer(EpsImage eps, int pageNumber) {
        super(EpsRasterizationOptions.class, eps, pageNumber);
    }

    /**
     * Each object is built from the previous one: settings from the image and options, canvas from
     * settings, psEngine from canvas. The engine is fed w() and then v() of the image before the
     * image draws on canvas.b() within its bounds as a float rectangle. canvas.a() returns the
     * result.
     */
    private static D rasterizeImage(EpsImage eps, VectorRasterizationOptions options) {
        com.belvovio.editor.internal.c.a.i.internal.fG.a settings = new com.belvovio.editor.internal.c.a.i.internal.fG.a(eps, options);
        com.belvovio.editor.internal.c.a.i.internal.fA.a canvas = new com.belvovio.editor.internal.c.a.i.internal.fA.a(settings);
        com.belvovio.editor.internal.c.a.i.internal.fM.a psEngine = new com.belvovio.editor.internal.c.a.i.internal.fM.a(canvas);
        psEngine.a(eps.w());
        psEngine.a(eps.v());
        eps.a(canvas.b(), RectangleF.to_RectangleF(eps.getBounds()));
        return canvas.a();
    }

    protected EpsRasterizationOptions createDefaultOptions() {
        EpsRasterizationOptions result = new EpsRasterizationOptions();
        result.setPageSize(C_());
        return result;
    }

    public D rasterizeEps(EpsRasterizationOptions options, Rectangle pageSize) {
        D image = EpsRasterizer.rasterizeImage((EpsImage) this.b_3, options);
        j xmpData = ((EpsImage) this.b_3).q();
        // When d() is zero or less, the result is returned without the j attached.
        if (xmpData.d() > 0) {
            image.a(xmpData);
        }
        return image;
    }

    @Override
    protected j a(VectorRasterizationOptions rasterOptions, Rectangle pageSize) {
        // This path always throws, so callers must use b.
        throw new NotImplementedException();
    }

    @Override
    public D b(VectorRasterizationOptions rasterOptions, Rectangle pageSize) {
        // Options of any other class fail this cast with a ClassCastException.
        return this.rasterizeEps((EpsRasterizationOptions) rasterOptions, pageSize);
    }

    @Override
    protected VectorRasterizationOptions c() {
        return createDefaultOptions();
    }
}
