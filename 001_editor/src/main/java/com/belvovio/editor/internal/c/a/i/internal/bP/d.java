/*
 * Builds a texture brush for a two-color pattern fill. The fill's first raster image is recolored
 * with the start and end colors, resized to the pattern size in pixels, encoded into a memory
 * stream and loaded as the texture of kx.q. The texture transform scales pixels back to pattern
 * units, applies the inherited transform when there is one, and moves the pattern to the bounds'
 * origin. Each temporary image and the stream are disposed in nested finally blocks, innermost
 * first.
 */
package com.belvovio.editor.internal.c.a.i.internal.bP;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.ResolutionSetting;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxImageFill;
import com.belvovio.editor.internal.c.a.i.internal.pixels.al;
import com.belvovio.editor.internal.cmx.io.q;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.k;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.G;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.cN;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class d extends g {
    private final com.belvovio.editor.internal.c.a.i.internal.kx.d d_3;
    private final com.belvovio.editor.internal.c.a.i.internal.kx.d e;

    public d(CmxImageFill imageFill, Matrix transform, com.belvovio.editor.internal.c.a.i.internal.kx.d startColor,
            com.belvovio.editor.internal.c.a.i.internal.kx.d endColor, ResolutionSetting resolution) {
        super(imageFill, transform, resolution);
        this.d_3 = startColor;
        this.e = endColor;
    }

    @Override
    public com.belvovio.editor.internal.c.a.i.internal.kx.b a(RectangleF bounds) {
        CmxRasterImage[] rasterImages = a.getImages();
        if (rasterImages == null || rasterImages.length == 0) {
            // A missing or empty image array returns null here, not a fixed-color brush as the
            // fill mapper does.
            return null;
        }
        G blended = q.a(rasterImages[0], this.d_3.a(), this.e.a());
        com.belvovio.editor.internal.c.a.i.internal.kx.q render;
        try {
            cN scaledPatternSize;
            // A relative pattern sizes the image as multiples of the blended image's own size; an
            // absolute one multiplies the pattern size by the horizontal and vertical resolution,
            // e.g. a width of 2 at 96 gives about 192 pixels.
            if (a.isRelative()) {
                scaledPatternSize = new cN(com.belvovio.editor.internal.c.a.i.internal.eg.d.e(blended.s() * a.getPatternWidth()),
                        com.belvovio.editor.internal.c.a.i.internal.eg.d.e(blended.i() * a.getPatternHeight()));
            } else {
                scaledPatternSize = new cN(com.belvovio.editor.internal.c.a.i.internal.eg.d.e(a.getPatternWidth() * b.getHorizontalResolution()),
                        com.belvovio.editor.internal.c.a.i.internal.eg.d.e(a.getPatternHeight() * b.getVerticalResolution()));
            }
            G patternImage = q.a(blended, scaledPatternSize);
            try {
                SizeF deviceScale;
                if (a.isRelative()) {
                    deviceScale = new SizeF(a.getPatternWidth(), a.getPatternHeight());
                } else {
                    // An absolute pattern divides the pattern size by the resized image's pixel
                    // size, e.g. 2 / 192, so one tile spans the pattern size; a relative one uses
                    // the pattern factors directly.
                    deviceScale = new SizeF(a.getPatternWidth() / patternImage.s(), a.getPatternHeight() / patternImage.i());
                }
                MemoryStream stream = new MemoryStream();
                try {
                    patternImage.a(stream, com.belvovio.editor.internal.c.a.i.internal.imaging4.G.l());
                    com.belvovio.editor.internal.c.a.i.internal.kx.q textureBrush = new com.belvovio.editor.internal.c.a.i.internal.kx.q(stream.toArray(), 0);
                    k textureTransform = new k();
                    textureBrush.a(textureTransform);
                    // The scale comes first, then the optional inherited transform, then the
                    // translation to the bounds' x and y.
                    textureTransform.a(deviceScale.getWidth(), deviceScale.getHeight(), 1);
                    if (c_3 != null) {
                        textureTransform.a(al.a(c_3), 1);
                    }
                    textureTransform.b(bounds.getX(), bounds.getY(), 1);
                    render = textureBrush;
                } finally {
                    stream.dispose();
                }
            } finally {
                patternImage.dispose();
            }
        } finally {
            if (blended != null) {
                blended.dispose();
            }
        }
        return render;
    }
}
