/*
 * Builds a gradient brush for the given bounds from a CMX gradient. Type 0 gives a linear brush:
 * its stops come from the gradient's colors and offsets, squeezed toward the middle when the edge
 * offset is non-zero, and its transform follows the gradient angle. Type 1 with at least two
 * colors gives a path brush over an enlarged ellipse centered on the bounds. Any other type, or a
 * type 1 gradient with fewer than two colors, returns the brush that bP.f builds from a fixed
 * color.
 */
package com.belvovio.editor.internal.c.a.i.internal.bP;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxGradient;
import com.belvovio.editor.internal.c.a.i.internal.layout.F;
import com.belvovio.editor.internal.c.a.i.internal.layout.G;
import com.belvovio.editor.internal.binary.w;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.i;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.j;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.k;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.l;
import com.belvovio.editor.internal.c.a.i.internal.core.bC;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.X;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.cE;

public class b implements c {
    private final CmxGradient a;
    private final com.belvovio.editor.internal.c.a.i.internal.bO.e<CmxColor, com.belvovio.editor.internal.c.a.i.internal.kx.d> b;

    public b(CmxGradient gradient,
            com.belvovio.editor.internal.c.a.i.internal.bO.e<CmxColor, com.belvovio.editor.internal.c.a.i.internal.kx.d> colorConverter) {
        this.a = gradient;
        this.b = colorConverter;
    }

    @Override
    public final com.belvovio.editor.internal.c.a.i.internal.kx.b a(RectangleF bounds) {
        CmxColor[] colors = this.a.getColors();
        float[] offsets = this.a.getOffsets();
        switch (this.a.getType()) {
            case 0: {
                i[] stops;
                // Only the low 16 bits of the edge offset count, here and in the squeeze helper;
                // colors and offsets are read with the same index, so offsets needs at least as
                // many entries as colors.
                if ((this.a.getEdgeOffset() & 65535) == 0) {
                    stops = new i[colors.length];
                    for (int index = 0; index < colors.length; index++) {
                        stops[index] = new i(this.b.a(colors[index]), offsets[index]);
                    }
                } else {
                    // Pad with the edge colors so the squeezed stops still cover the whole range
                    stops = new i[(colors.length + 2)];
                    // The added stops at 0 and 1 repeat the first and last colors, so the ranges
                    // the squeeze leaves at each end keep the edge colors; e.g. an edge offset of
                    // 10 moves offset 0 to 0.1, and 0 to 0.1 shows the first color.
                    stops[0] = new i(this.b.a(colors[0]), 0.0f);
                    stops[stops.length - 1] = new i(this.b.a(colors[colors.length - 1]), 1.0f);
                    for (int index = 0; index < colors.length; index++) {
                        stops[index + 1] = new i(this.b.a(colors[index]), a(offsets[index], this.a.getEdgeOffset()));
                    }
                }
                j linearBrush = new j(new cE(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()),
                        com.belvovio.editor.internal.c.a.i.internal.kx.d.h_4, com.belvovio.editor.internal.c.a.i.internal.kx.d.h_4);
                linearBrush.a(stops);
                linearBrush.a(a(bounds, this.a.getAngle()));
                return linearBrush;
            }
            case 1:
                if (colors.length > 1) {
                    F path = new F();
                    G figure = new G();
                    // Enlarge the ellipse so that it covers the corners of the bounds
                    float scaleCoeff = (float) bC.s(2.0d);
                    // Half of the growth is subtracted from x and y so the enlarged ellipse keeps
                    // the center of the bounds; e.g. a width of 100 grows by 100 * (scaleCoeff -
                    // 1), and x moves left by half of that.
                    float scaleOffset = (scaleCoeff - 1.0f) / 2.0f;
                    cE ellipseBounds = new cE(bounds.getX() - (bounds.getWidth() * scaleOffset), bounds.getY() - (bounds.getHeight() * scaleOffset),
                            bounds.getWidth() * scaleCoeff, bounds.getHeight() * scaleCoeff);
                    figure.a(new com.belvovio.editor.internal.c.a.i.internal.kI.a(ellipseBounds));
                    path.a(figure);
                    l brush = new l(path, new X(bounds.getX() + (bounds.getWidth() / 2.0f), bounds.getY() + (bounds.getHeight() / 2.0f)));
                    i[] stops = new i[colors.length];
                    brush.a(stops);
                    for (int index = 0; index < stops.length; index++) {
                        stops[index] = new i(this.b.a(colors[index]), offsets[index]);
                    }
                    brush.a(stops[stops.length - 1].a());
                    return brush;
                }
                break;
            default:
                break;
        }
        return new f(com.belvovio.editor.internal.c.a.i.internal.kx.d.bj).a(bounds);
    }

    private static k a(RectangleF bounds, float angle) {
        // A zero or negative width or height, or an angle of exactly 0, gives a new default k
        // instead.
        if (!(bounds.getWidth() <= 0.0f) && !(bounds.getHeight() <= 0.0f) && angle != 0.0f) {
            double d = bC.s(bounds.getWidth() * bounds.getWidth() + bounds.getHeight() * bounds.getHeight())
                    * bC.h(bC.a(angle - bC.e(bounds.getHeight(), bounds.getWidth())));
            k matrix = new k();
            float xCenter = bounds.getWidth() / 2.0f;
            float yCenter = bounds.getHeight() / 2.0f;
            // These steps move the bounds' center to the origin, scale by d over the width and d
            // over the height, rotate by the angle passed through w.b, then move the center back,
            // so the stretch and the rotation pivot on the center.
            matrix.b(-bounds.getX() - xCenter, -bounds.getY() - yCenter, 1);
            matrix.a(((float) d) / bounds.getWidth(), ((float) d) / bounds.getHeight(), 1);
            matrix.a((float) w.b(angle), 1);
            matrix.b(bounds.getX() + xCenter, bounds.getY() + yCenter, 1);
            return matrix;
        }
        return new k();
    }

    // Squeezes the offset towards the middle by the edge offset percentage
    private static float a(float offset, int edgeOffset) {
        // coeff is 1 at edge offset 0 and 0 at 50, where all stops collapse to 0.5; e.g. an edge
        // offset of 10 gives 0.8, so 0.2 becomes 0.26 and 0.9 becomes 0.82.
        float coeff = 1.0f - (((float) (edgeOffset & 65535)) / 50.0f);
        if (offset < 0.5f) {
            return 0.5f - ((0.5f - offset) * coeff);
        }
        return 0.5f + ((offset - 0.5f) * coeff);
    }
}
