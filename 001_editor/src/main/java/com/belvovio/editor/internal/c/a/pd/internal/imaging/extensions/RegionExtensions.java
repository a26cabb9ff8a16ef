/*
 * Rebuilds a Region as a z141 by replaying the items returned by region.a(); each z83 item carries
 * a code from m2() and a payload from m1(). The first item can give the starting shape, and every
 * later item is applied in order according to its code. Paths are converted with z6.m1, rectangles
 * with z10.m1, and matrices with z8.m1, while nested regions are converted by calling this method
 * recursively. A null region gives null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.extensions;

import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.Region;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p14.z83;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p435.z141;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p61.z10;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p61.z6;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p61.z8;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p671.z4;

/**
 * Extension methods for the {@link Region} class.
 */
public final class RegionExtensions {

    private RegionExtensions() {
    }

    public static z141 toGdiRegion(Region region) {
        z141 gdiRegion = null;
        if (region != null) {
            z83[] items = region.a();
            if (items.length > 0) {
                // Only code 3 (a path) or code 4 (a rectangle) in the first item produces a
                // starting shape; because the loop below starts at index 1, a first item with any
                // other code is not replayed.
                if (items[0].m2() == 3) {
                    gdiRegion = new z141(z6.m1((GraphicsPath) items[0].m1()));
                } else if (items[0].m2() == 4) {
                    // The payload is turned into a RectangleF with z4.m4 before z10.m1 converts
                    // it.
                    RectangleF rect = z4.m4(items[0].m1(), RectangleF.class);
                    gdiRegion = new z141(z10.m1(rect));
                }
            }

            // An empty item list, or a first item that gave no starting shape, leaves the result
            // as a z141 built with the no-argument constructor.
            if (gdiRegion == null) {
                gdiRegion = new z141();
            }

            for (int i = 1; i < items.length; i++) {
                z83 item = items[i];
                // Codes 0, 1 and 2 call m1 with a path, a rectangle or a region; codes 5, 6 and 7
                // call m2 with a region, a path or a rectangle; codes 8, 9 and 10 call m3; codes
                // 11 and 12 call the no-argument m4 and m5; code 13 calls m2 with a matrix; codes
                // 14 to 19 call m4, m5 and m6. There is no default branch, so codes 3, 4 and any
                // unlisted code are skipped at these positions.
                switch (item.m2()) {
                    case 0:
                        gdiRegion.m1(z6.m1((GraphicsPath) item.m1()));
                        break;
                    case 1:
                        gdiRegion.m1(z10.m1(z4.m4(item.m1(), RectangleF.class)));
                        break;
                    case 2:
                        // The nested region is converted recursively, so the depth of recursion
                        // follows how deeply the regions nest.
                        gdiRegion.m1(toGdiRegion((Region) item.m1()));
                        break;
                    case 5:
                        gdiRegion.m2(toGdiRegion((Region) item.m1()));
                        break;
                    case 6:
                        gdiRegion.m2(z6.m1((GraphicsPath) item.m1()));
                        break;
                    case 7:
                        gdiRegion.m2(z10.m1(z4.m4(item.m1(), RectangleF.class)));
                        break;
                    case 8:
                        gdiRegion.m3(z6.m1((GraphicsPath) item.m1()));
                        break;
                    case 9:
                        gdiRegion.m3(z10.m1(z4.m4(item.m1(), RectangleF.class)));
                        break;
                    case 10:
                        gdiRegion.m3(toGdiRegion((Region) item.m1()));
                        break;
                    case 11:
                        gdiRegion.m4();
                        break;
                    case 12:
                        gdiRegion.m5();
                        break;
                    case 13:
                        gdiRegion.m2(z8.m1((Matrix) item.m1()));
                        break;
                    case 14:
                        gdiRegion.m4(z6.m1((GraphicsPath) item.m1()));
                        break;
                    case 15:
                        gdiRegion.m5(z10.m1(z4.m4(item.m1(), RectangleF.class)));
                        break;
                    case 16:
                        gdiRegion.m4(toGdiRegion((Region) item.m1()));
                        break;
                    case 17:
                        gdiRegion.m5(z6.m1((GraphicsPath) item.m1()));
                        break;
                    case 18:
                        gdiRegion.m6(z10.m1(z4.m4(item.m1(), RectangleF.class)));
                        break;
                    case 19:
                        gdiRegion.m5(toGdiRegion((Region) item.m1()));
                        break;
                }
            }
        }
        return gdiRegion;
    }
}
