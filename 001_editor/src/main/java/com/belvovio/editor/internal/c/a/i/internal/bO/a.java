/*
 * Maps a CMX fill style to a brush object by its numeric fill type. Solid colors and gradients are
 * built from the style's colors through the injected CmxColor mapper, image fills go to one of
 * three pattern brushes, and type 8 or any unlisted value yields a brush built on a fixed color
 * constant. The three private helpers check that the fill carries what its brush needs (images, a
 * procedure, or images plus both colors) and return a fixed-color brush when it does not. The
 * resolution setting and the cache are only passed on to the brushes built from images or
 * procedures.
 */
package com.belvovio.editor.internal.c.a.i.internal.bO;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.ResolutionSetting;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxFillStyle;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxImageFill;
import com.belvovio.editor.internal.c.a.i.internal.fills.g;

public class a implements e<CmxFillStyle, com.belvovio.editor.internal.c.a.i.internal.bP.c> {
    private final com.belvovio.editor.internal.c.a.i.internal.ck.b a;
    private final e<CmxColor, com.belvovio.editor.internal.c.a.i.internal.kx.d> b;
    private final ResolutionSetting c;

    public a(e<CmxColor, com.belvovio.editor.internal.c.a.i.internal.kx.d> colorConverter, ResolutionSetting resolution,
            com.belvovio.editor.internal.c.a.i.internal.ck.b cache) {
        this.b = colorConverter;
        this.c = resolution;
        this.a = cache;
    }

    // Picks the brush that renders the given CMX fill type
    @Override
    public final com.belvovio.editor.internal.c.a.i.internal.bP.c a(CmxFillStyle fillStyle) {
        // Only fill types 2, 3, 5, 6, 7 and 8 have their own case, so a type such as 0 or 4 lands
        // in default.
        switch (fillStyle.getFillType()) {
            case 2:
                return new com.belvovio.editor.internal.c.a.i.internal.bP.e(this.b.a(fillStyle.getColor1()));
            case 3:
                return new com.belvovio.editor.internal.c.a.i.internal.bP.b(fillStyle.getGradient(), this.b);
            case 5:
                // Type 5 also passes both style colors, which the two-color helper below requires
                // to be non-null.
                return a(fillStyle.getImageFill(), fillStyle.getTransform(), fillStyle.getColor1(), fillStyle.getColor2());
            case 6:
                return a(fillStyle.getImageFill(), fillStyle.getTransform());
            case 7:
                // The brush built for type 7 rasterizes the fill's procedure when the fill has no
                // images yet, and it shares the cache held here.
                return b(fillStyle.getImageFill(), fillStyle.getTransform());
            case 8:
                return new com.belvovio.editor.internal.c.a.i.internal.bP.f(com.belvovio.editor.internal.c.a.i.internal.kx.d.D);
            default:
                return new com.belvovio.editor.internal.c.a.i.internal.bP.f(com.belvovio.editor.internal.c.a.i.internal.kx.d.j);
        }
    }

    /**
     * A null or empty image array gets a fixed-color brush instead of a pattern brush, so the
     * pattern code never receives a fill without images.
     */
    private com.belvovio.editor.internal.c.a.i.internal.bP.c a(CmxImageFill imageFill, Matrix transform) {
        CmxRasterImage[] images = imageFill.getImages();
        if (images == null || images.length == 0) {
            return new com.belvovio.editor.internal.c.a.i.internal.bP.f(com.belvovio.editor.internal.c.a.i.internal.kx.d.Y);
        }
        return new g(imageFill, transform, this.c);
    }

    private com.belvovio.editor.internal.c.a.i.internal.bP.c b(CmxImageFill imageFill, Matrix transform) {
        // Without a procedure there is nothing to rasterize, so a fixed-color brush is returned
        // instead.
        if (imageFill.getProcedure() == null) {
            return new com.belvovio.editor.internal.c.a.i.internal.bP.f(com.belvovio.editor.internal.c.a.i.internal.kx.d.d);
        }
        return new com.belvovio.editor.internal.c.a.i.internal.bP.a(imageFill, transform, this.c, this.a);
    }

    private com.belvovio.editor.internal.c.a.i.internal.bP.c a(CmxImageFill imageFill, Matrix transform, CmxColor startColor,
            CmxColor endColor) {
        CmxRasterImage[] images = imageFill.getImages();
        // Missing images or a missing color gives a fixed-color brush; otherwise both colors are
        // converted here, once, before the brush is built.
        if (images == null || images.length == 0 || startColor == null || endColor == null) {
            return new com.belvovio.editor.internal.c.a.i.internal.bP.f(com.belvovio.editor.internal.c.a.i.internal.kx.d.bI);
        }
        return new com.belvovio.editor.internal.c.a.i.internal.bP.d(imageFill, transform, this.b.a(startColor), this.b.a(endColor), this.c);
    }
}
