/*
 * Converts CDR drawing data into rendering objects. Coordinates and widths in inches become
 * 96-per-inch float values with Y negated, fills become solid, gradient or image brushes, and
 * outlines become pens with optional dash arrays. Bitmaps, bitmap patterns and vector patterns are
 * packed into image streams. The public fill entry dispatches on fill type to the private gradient
 * and image builders, and the image builder in turn uses the bitmap and pattern encoders. Those
 * encoders write a header followed by pixel data into a holder taken from the storage argument,
 * then expose it as a stream; vector patterns are first rasterized through the image loader with
 * CMX rasterization options.
 */
package com.belvovio.editor.internal.c.a.i.internal.bC;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.VectorImage;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrBmp;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrDocument;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrFill;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrOutline;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPattern;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrVectorPattern;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.CdrColor;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.CdrGradient;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.CdrGradientStop;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.CdrImageFill;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.PointD;
import com.belvovio.editor.internal.c.a.i.imageoptions.CmxRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.i.internal.pixels.v;
import com.belvovio.editor.internal.memory.i;
import com.belvovio.editor.internal.c.a.i.internal.arrays.l;
import com.belvovio.editor.internal.c.a.i.internal.arrays.w;
import com.belvovio.editor.internal.c.a.i.internal.layout.F;
import com.belvovio.editor.internal.c.a.i.internal.layout.G;
import com.belvovio.editor.internal.binary.I;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.d;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.j;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.k;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.m;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.p;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.q;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.u;
import com.belvovio.editor.internal.c.a.i.internal.lj.f;
import com.belvovio.editor.internal.c.a.i.internal.core.au;
import com.belvovio.editor.internal.c.a.i.internal.core.bC;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public final class b {
    // Degrees per radian.
    public static final double a_4 = 57.29577951308232D;

    private b() {
    }

    /**
     * Multiplies by 96, so 0.5 becomes 48.0.
     */
    public static float a(double inch) {
        return (float) (inch * (double) 96.0F);
    }

    /**
     * Scales both axes and negates Y: (1, 2) becomes (96, -192).
     */
    public static PointF a(PointD pointD) {
        return new PointF(a(pointD.getX()), -a(pointD.getY()));
    }

    /**
     * Converts each point in order; an empty input yields an empty array.
     */
    public static PointF[] a(PointD[] pointsD) {
        PointF[] points = new PointF[pointsD.length];
        int index = 0;
        PointD[] source = pointsD;
        int count = pointsD.length;

        for (int i = 0; i < count; ++i) {
            PointD pointD = source[i];
            points[index++] = a(pointD);
        }

        return points;
    }

    /**
     * Returns null for a null fill or for type 0. It builds a gradient brush for type 2, an image
     * brush for types 7 to 11, and a solid brush for every other type.
     */
    public static com.belvovio.editor.internal.c.a.i.internal.kx.b a(CdrFill fill, RectangleF bounds, k matrix,
            i storage) {
        if (fill == null) {
            return null;
        } else {
            switch (fill.getFillType()) {
                case 0:
                    return null;
                case 2:
                    return a(fill, bounds);
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    return b(fill, bounds, matrix, storage);
                default:
                    // Solid fills prefer color1 and fall back to color2; with neither set, no
                    // brush is returned.
                    CdrColor color = fill.getColor1();
                    if (color == null) {
                        color = fill.getColor2();
                    }

                    if (color == null) {
                        return null;
                    } else {
                        p result = new p(a(color.getRgbColorValue()));
                        return result;
                    }
            }
        }
    }

    public static m a(CdrOutline outline, k matrix, float widthFactor) {
        if (outline == null) {
            return null;
        } else if (outline.getLineType() == 1 || outline.getLineWidth() <= 0.0D) {
            // Line type 1 or a non-positive width means no pen.
            return null;
        } else {
            // Width is inches * 96 * matrix.e() * widthFactor, so 0.01 inch with e()=2 and factor
            // 1 gives 1.92.
            m result = new m(a(outline.getColor().getRgbColorValue()),
                    a(outline.getLineWidth()) * matrix.e() * widthFactor);
            f dashPattern = outline.b();
            // A dash array is set only when a dash pattern exists and c() is false on it.
            if (dashPattern != null && !dashPattern.c()) {
                int arrayLength = dashPattern.b();
                float[] pattern = new float[arrayLength];
                // The pen receives the array before the loop below writes its entries.
                result.a(pattern);
                for (int i = 0; i < arrayLength; ++i) {
                    pattern[i] = dashPattern.k(i);
                }
            }

            return result;
        }
    }

    public static m a(CdrOutline outline, k matrix) {
        return a(outline, matrix, 1.0F);
    }

    public static d a(int colorValue) {
        return d.a(colorValue);
    }

    /**
     * au.a reports success and writes the parsed value into the one-slot array; on failure,
     * defaultValue is returned.
     */
    public static int a(String s, int defaultValue) {
        int[] outInt = new int[1];
        return au.a(s, outInt) ? outInt[0] : defaultValue;
    }

    public static Stream a(CdrBmp bitmap, CdrBmp mask, i storage,
            com.belvovio.editor.internal.c.a.i.internal.bz.b rop, float opacity) {
        // A mask without w_() data is treated as no mask.
        mask = mask != null && mask.w_() != null ? mask : null;
        // -1 masks to 255, the value the checks below compare against. Only an unmasked bitmap
        // below full opacity gets another value; for example, opacity 0.5 gives 127.5 before bC.d
        // and the byte conversion.
        byte maskBpp = -1;
        if (mask == null && opacity < 1.0F) {
            float value = 255.0F * opacity;
            maskBpp = com.belvovio.editor.internal.c.a.i.internal.eg.d.b(bC.d(value));
        }

        boolean hasAlpha = mask != null && mask.getColorModel() == 99 && mask.getBpp() == 8;
        // Computed in long so large bitmaps do not overflow int: 40000 x 20000 x 4 is 3.2e9.
        long dibSize = (long) bitmap.getWidth() * (long) bitmap.getHeight() * 4L;
        com.belvovio.editor.internal.c.a.i.internal.bJ.a result;
        // Color model 1 with no mask and a value of 255 takes the shortcut: the raw buffer is
        // copied as-is behind a 24-bit header.
        if (bitmap.getColorModel() == 1 && mask == null && (maskBpp & 255) == 255) {
            com.belvovio.editor.internal.c.a.i.internal.jn.d buffer = bitmap.w_().a();
            byte[] header = com.belvovio.editor.internal.c.a.i.internal.aM.a.a(bitmap.getWidth(),
                    bitmap.getHeight(), 24, null, buffer.a());
            result = com.belvovio.editor.internal.c.a.i.internal.bJ.a.a(storage, buffer.b() + header.length);
            result.a().b(new MemoryStream(header), 0L, header.length);
            v.a(buffer, 0L, result.a(), header.length, buffer.b());
        } else {
            byte[] header;
            // With neither mask alpha nor a reduced value, a 32-bit header is written; otherwise
            // the other header overload is used for the same size.
            if (!hasAlpha && (maskBpp & 255) == 255) {
                header = com.belvovio.editor.internal.c.a.i.internal.aM.a.a(bitmap.getWidth(), bitmap.getHeight(),
                        32, null, dibSize);
            } else {
                header = com.belvovio.editor.internal.c.a.i.internal.aM.a.a(bitmap.getWidth(), bitmap.getHeight(),
                        dibSize);
            }

            result = com.belvovio.editor.internal.c.a.i.internal.bJ.a.a(storage, dibSize + header.length);
            result.a().b(new MemoryStream(header), 0L, header.length);
            // Pixels are written after the header, using its length as the offset, together with
            // maskBpp and rop.
            com.belvovio.editor.internal.c.a.i.internal.bz.a.a(bitmap, result, maskBpp, header.length, rop);
            // c.a runs only after the pixel pass, with the same header offset, and only for an
            // 8-bit mask of color model 99.
            if (hasAlpha) {
                c.a(result, mask, header.length);
            }
        }

        return a(result);
    }

    /**
     * A w-backed array yields its own stream. Any other array is wrapped as a MemoryStream, or
     * null is returned when it has no byte[] data.
     */
    public static Stream a(com.belvovio.editor.internal.c.a.i.internal.bJ.a holder) {
        l byteArray = holder.a().i();
        if (com.belvovio.editor.internal.c.a.i.internal.eg.d.b(byteArray, w.class)) {
            return ((w) byteArray).f();
        } else {
            return byteArray.d() != null ? new MemoryStream((byte[]) byteArray.d()) : null;
        }
    }

    public static Stream a(CdrPattern pattern, i storage) {
        // Patterns are written as 1-bit images: the header first, then the raw pattern bytes
        // copied after it.
        byte[] header = com.belvovio.editor.internal.c.a.i.internal.aM.a.a((short) pattern.getWidth(),
                (short) pattern.getHeight(), 1, null, pattern.b().a().a());
        com.belvovio.editor.internal.c.a.i.internal.bJ.a result = com.belvovio.editor.internal.c.a.i.internal.bJ.a
                .a(storage, pattern.b().a().b() + header.length);
        result.a().b(new MemoryStream(header), 0L, header.length);
        v.a(pattern.b().a(), 0L, result.a(), header.length, pattern.b().a().b());
        return a(result);
    }

    /**
     * Builds a path whose single curve comes from the rectangle's transformed form; the gradient
     * builder uses it for types 2 and 3.
     */
    public static F a(RectangleF rect) {
        com.belvovio.editor.internal.c.a.i.internal.kI.a transform =
                new com.belvovio.editor.internal.c.a.i.internal.kI.a(
                        com.belvovio.editor.internal.c.a.i.internal.aL.f.a(rect));
        G curve = new G();
        curve.a(transform);
        F brushPath = new F(null);
        brushPath.a(curve);
        return brushPath;
    }

    private static com.belvovio.editor.internal.c.a.i.internal.kx.b a(CdrFill fill, RectangleF bounds) {
        CdrGradient gradient = fill.getGradient();
        if (gradient == null) {
            return null;
        }
        // Treats the stored angle as radians, so pi/2 becomes 90 degrees.
        double angle = (double) gradient.getAngle() * 180.0D / 3.141592653589793D;
        // Negative extents are normalized: left 10 with width -4 moves left to 6, and the width is
        // reset from bC.a(-4). The caller's rectangle is changed in place, and case 1 also widens
        // it.
        if (bounds.getWidth() < 0.0F) {
            float deltaX = bounds.getWidth();
            bounds.setLeft(bounds.getLeft() + deltaX);
            bounds.setWidth(bC.a(deltaX));
        }

        if (bounds.getHeight() < 0.0F) {
            float deltaY = bounds.getHeight();
            bounds.setTop(bounds.getTop() + deltaY);
            bounds.setHeight(bC.a(deltaY));
        }

        // The center lies at midPoint along each axis; midPoint 0.5 in a 100 x 50 box at the
        // origin gives (50, 25).
        PointF center = new PointF((float) (bounds.getX() + (double) bounds.getWidth() * gradient.getMidPoint()),
                (float) (bounds.getY() + (double) bounds.getHeight() * gradient.getMidPoint()));
        k brushTransform = new k();
        com.belvovio.editor.internal.c.a.i.internal.kx.f brush;
        switch (gradient.getType()) {
            case 1:
                // Rotates about the center by the angle and unions the rotated box with the
                // bounds, so the linear brush covers the rotated extent.
                brushTransform.a((float) angle, com.belvovio.editor.internal.c.a.i.internal.aL.f.a(center));
                RectangleF newBounds = com.belvovio.editor.internal.c.a.i.internal.aL.f.a(brushTransform.a(
                        com.belvovio.editor.internal.c.a.i.internal.aL.f.a(bounds)));
                RectangleF.union(newBounds, bounds).CloneTo(bounds);
                brush = new j(com.belvovio.editor.internal.c.a.i.internal.aL.f.a(bounds), 0.0D, false);
                brush.a(brushTransform);
                break;
            case 2:
            case 3:
                // Grows the box to its diagonal width while keeping the aspect ratio, centered on
                // the original: 30 x 40 gives width 50 and height 66.67, with x shifted by -10 and
                // y by -13.33.
                float proportion = bounds.getWidth() / bounds.getHeight();
                float width = (float) bC.s(bounds.getWidth() * bounds.getWidth() + bounds.getHeight() * bounds
                        .getHeight());
                float height = width / proportion;
                float x = bounds.getX() - (width - bounds.getWidth()) / 2.0F;
                float y = bounds.getY() - (height - bounds.getHeight()) / 2.0F;
                RectangleF newRectangle = new RectangleF(x, y, width, height);
                F path = a(newRectangle);
                PointF pathCenter = new PointF((float) (newRectangle.getX() + (double) newRectangle.getWidth() *
                        gradient.getMidPoint()), (float) (newRectangle.getY() + (double) newRectangle.getHeight() *
                        gradient.getMidPoint()));
                brush = new com.belvovio.editor.internal.c.a.i.internal.kx.l(path,
                        com.belvovio.editor.internal.c.a.i.internal.aL.f.a(pathCenter));
                brush.a(com.belvovio.editor.internal.c.a.i.internal.aL.f.d(4));
                break;
            case 4:
                // Type 4 uses the bounds directly as the path, centered at the midpoint center.
                brush = new com.belvovio.editor.internal.c.a.i.internal.kx.l(
                        F.a(com.belvovio.editor.internal.c.a.i.internal.aL.f.a(bounds), null),
                        com.belvovio.editor.internal.c.a.i.internal.aL.f.a(center));
                brush.a(com.belvovio.editor.internal.c.a.i.internal.aL.f.d(4));
                break;
            // Any other gradient type yields no brush.
            default:
                return null;
        }

        List<CdrGradientStop> stops = gradient.a();
        com.belvovio.editor.internal.c.a.i.internal.kx.i[] gradientSteps =
                new com.belvovio.editor.internal.c.a.i.internal.kx.i[stops.size()];

        for (int i = 0; i < gradientSteps.length; ++i) {
            CdrGradientStop stop = stops.get_Item(i);
            gradientSteps[i] = new com.belvovio.editor.internal.c.a.i.internal.kx.i(
                    a(stop.getColor().getRgbColorValue()), (float) stop.getOffset());
        }

        // The last stop is forced to offset 1.0, so 0.8 becomes 1.0 and the gradient reaches the
        // far edge.
        if (gradientSteps[gradientSteps.length - 1].b() != 1.0F) {
            gradientSteps[gradientSteps.length - 1].a(1.0F);
        }

        brush.a(gradientSteps);
        return brush;
    }

    private static q b(CdrFill fill, RectangleF bounds, k matrix, i storage) {
        CdrImageFill imageFill = fill.getImageFill();
        if (imageFill == null) {
            return null;
        }

        int id = imageFill.getId();
        Stream image = null;
        d[] patterns = null;
        k imageTransform = new k();
        short type = fill.getFillType();
        CdrDocument document = fill.getDocument();
        CdrBmp bmp;
        // Types 9 and 11 use a document bitmap at full opacity, together with its mask when one
        // shares the id. The image is shifted down by the bounds height minus the bitmap height.
        if ((type == 9 || type == 11) && document.getBmps().b(id)) {
            bmp = (CdrBmp) document.getBmps().a(id);
            image = a(bmp, document.getBmpMasks().b(id) ? (CdrBmp) document.getBmpMasks().a(id) : null, storage,
                    document.f(), 1.0F);
            imageTransform.b(0.0F, bounds.getHeight() - (float) bmp.getHeight(), 1);
        } else if ((type == 7 || type == 8) && document.getPatterns().b(id)) {
            CdrPattern pattern = (CdrPattern) document.getPatterns().a(id);
            image = a(pattern, storage);
            // Two-color patterns pass a four-entry array that pairs d.h_4 with color1 and d.bG
            // with color2.
            patterns = new d[]{d.h_4,
                    a(fill.getColor1().getRgbColorValue()),
                    d.bG,
                    a(fill.getColor2().getRgbColorValue())};
        } else if (type == 10 && document.getVectorPatterns().b(id)) {
            CdrVectorPattern pattern = (CdrVectorPattern) document.getVectorPatterns().a(id);
            Stream stream = new MemoryStream(pattern.getData());

            try {
                image = new I();
                Size size = a(stream, image);
                imageTransform = new k(matrix.e(), matrix.f(), matrix.g(), matrix.h(), matrix.i(), matrix.j());
                imageTransform.b(0.0F, bounds.getHeight() - size.getHeight(), 1);
            } finally {
                // The source stream is closed even if rasterization throws.
                stream.close();
            }
        }

        // An unhandled type, or an id missing from the matching document table, leaves no image.
        if (image == null) {
            return null;
        }

        byte[] bytes;
        try {
            // The stream may have just been written, so it is rewound before its bytes are read;
            // dispose runs even if reading fails.
            image.setPosition(0L);
            bytes = u.c(image);
        } finally {
            image.dispose();
        }

        q brush = new q(bytes, com.belvovio.editor.internal.c.a.i.internal.aL.f.d(0));
        brush.a(imageTransform);
        brush.a(patterns);
        return brush;
    }

    /**
     * Loads the vector data, rasterizes it into dataStream and returns the loaded image's size;
     * the image is closed even on failure.
     */
    public static Size a(Stream cdrStream, Stream dataStream) {
        Image img = Image.e(cdrStream);

        try {
            VectorRasterizationOptions options = new CmxRasterizationOptions();
            options.setPositioning(2);
            options.setSmoothingMode(4);
            com.belvovio.editor.internal.c.a.i.internal.bf.a.a((VectorImage) img, options, dataStream);
            return img.getSize();
        } finally {
            img.close();
        }
    }
}
