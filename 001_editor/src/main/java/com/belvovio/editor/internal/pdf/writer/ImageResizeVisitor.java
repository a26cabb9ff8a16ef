/*
 * Produces replacement images for page elements by rendering the whole page into an off-screen
 * bitmap and cropping or resampling the result. The overridden visit and leave callbacks share the
 * stopped flag: once traversal reaches targetElement (a stroke) or startNode (a raster image),
 * later callbacks return early, so the bitmap holds only what was drawn up to that element.
 * scaleImage bakes either a translucent solid fill or an alpha-masked texture fill into a new
 * TextureBrush2 set on the path. drawImage returns a new RasterImage2 built from a JPEG of the
 * rendered page inside the image's target rectangle.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.c.a.i.internal.compression3.BrushFactory;
import com.belvovio.editor.internal.c.a.i.internal.compression3.BrushImage;
import com.belvovio.editor.internal.c.a.i.internal.compression3.MatrixUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.ImageBrush;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.ProviderCache;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.EllipseShape2;
import com.belvovio.editor.internal.c.a.i.internal.layout.GeometryBuilder;
import com.belvovio.editor.internal.c.a.i.internal.layout.LabelListShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.MarkerShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.layout.StyledElement;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextLabel;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.render.internal.BoundsMeasurer;
import com.belvovio.editor.internal.render.internal.GraphicsRenderer;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.TiffCodec2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class ImageResizeVisitor extends GraphicsRenderer {

    /**
     * Raster image at which drawImage's page render stops; visitPoint draws it before setting
     * stopped.
     */
    private RasterImage2 startNode;
    /**
     * Stroke at which a page render stops; set by scaleImageData and rasterizeToImage, and cleared
     * before rasterizeToImage's second pass.
     */
    private Path2 targetElement;
    /**
     * Once true, the callbacks skip rendering for the rest of the traversal; only rasterizeToImage
     * sets it back to false.
     */
    private boolean stopped;
    /**
     * Set by each visitStroke that runs and cleared by leaveStroke, so leaveStroke can still run
     * for a stroke that was entered before the stop.
     */
    boolean elementVisited;

    @Override
    public void visitLabel(TextLabel element) {
        // The same early return guards every callback here except leaveStroke, so nothing after
        // the stop reaches the bitmap.
        if (stopped) return;
        super.visitLabel(element);
    }

    @Override
    public void leaveCanvas(CanvasShape element) {
        if (stopped) return;
        super.leaveCanvas(element);
    }

    @Override
    public void visitCanvas(CanvasShape element) {
        if (stopped) return;
        super.visitCanvas(element);
    }

    @Override
    public void visitList(LabelListShape element) {
        if (stopped) return;
        super.visitList(element);
    }

    @Override
    public void visitMarker(MarkerShape element) {
        if (stopped) return;
        super.visitMarker(element);
    }

    @Override
    public void visitEllipse(EllipseShape2 element) {
        if (stopped) return;
        super.visitEllipse(element);
    }

    @Override
    public void visitText(TextFragment2 element) {
        if (stopped) return;
        super.visitText(element);
    }

    @Override
    public void visitRect(StyledElement element) {
        if (stopped) return;
        super.visitRect(element);
    }

    @Override
    public void leaveStartMarkerPlaceholder(Page2 element) {
        if (stopped) return;
        super.leaveStartMarkerPlaceholder(element);
    }

    @Override
    public void visitStartMarker(Page2 element) {
        if (stopped) return;
        super.visitStartMarker(element);
    }

    @Override
    public void leaveStroke(Path2 element) {
        // After the stop, only a stroke whose visitStroke ran still gets its leave, which keeps
        // the target stroke's visit and leave paired; strokes reached later were never entered and
        // are skipped.
        if (stopped && !elementVisited) {
            return;
        }
        // Reset before the super call so a stroke skipped after the stop does not inherit the
        // flag.
        elementVisited = false;
        super.leaveStroke(element);
    }

    @Override
    public void leaveGroup(PathFigure element) {
        if (stopped) return;
        super.leaveGroup(element);
    }

    @Override
    public void visitGroup(PathFigure element) {
        if (stopped) return;
        super.visitGroup(element);
    }

    @Override
    public void visitStroke(Path2 element) {
        if (stopped) return;
        // stopped is set before the super call, yet the super call still runs, so the target
        // stroke itself is passed to the base renderer.
        if (element == targetElement) {
            stopped = true;
        }
        elementVisited = true;
        super.visitStroke(element);
    }

    @Override
    public void visitPolyline(PolyLineSegment element) {
        if (stopped) return;
        super.visitPolyline(element);
    }

    @Override
    public void visitBezier(BezierSegment2 element) {
        if (stopped) return;
        super.visitBezier(element);
    }

    @Override
    public void visitPoint(RasterImage2 element) {
        if (stopped) return;
        super.visitPoint(element);
        // Checked after the super call, so the start image is drawn before the traversal stops.
        if (element == startNode) {
            stopped = true;
        }
    }

    /**
     * Does nothing for a null path, a null brush, or a brush that isScalableBrush rejects. Type 0
     * goes to rasterizeToImage and type 2 to scaleImageData; no other type passes the check.
     */
    public void scaleImage(Path2 path2) {
        if (path2 == null) return;
        Brush2 brush = path2.getBrush();
        if (brush == null) return;

        if (!isScalableBrush(brush)) {
            return;
        }

        // 0: solid brush, 2: texture brush
        if (brush.getBrushType() == 0) {
            rasterizeToImage(path2);
            return;
        }
        if (brush.getBrushType() == 2) {
            scaleImageData(path2);
        }
    }

    /**
     * True for a solid brush whose alpha is not 255, or for a texture brush whose image has an
     * alpha mask and gives valid image data; any other brush type returns false.
     */
    private static boolean isScalableBrush(Brush2 brush) {
        switch (brush.getBrushType())
        {
            case 0:
                // solid brush that is not fully opaque
                return ((SolidBrush2)brush).getColor().getAlpha() != 255;

            case 2:
                // The temporary image is disposed in the finally block on both return paths of
                // this case.
                BrushImage rasterImage = new BrushImage(((TextureBrush2)brush).getImageData());
                try
                {
                    if (!BaseImage.hasAlphaMask(rasterImage.getRasterImage().getPixelFormat())) {
                        return false;
                    }
                    return rasterImage.toImageData(false, false).isValid();
                }
                finally
                {
                    rasterImage.dispose();
                }
        }

        return false;
    }

    /**
     * Renders the page up to and including the path, draws that bitmap into an image sized to the
     * path's bounds in brush space, fills the path with the old texture over it, and sets the
     * result on the path as a new TextureBrush2.
     */
    private void scaleImageData(Path2 path2) {
        TextureBrush2 textureBrush = (TextureBrush2)path2.getBrush();

        BrushImage textureRasterImage = new BrushImage(textureBrush);
        try {
            // The same checks as isScalableBrush, repeated because this method works on its own
            // BrushImage.
            if (!BaseImage.hasAlphaMask(textureRasterImage.getRasterImage().getPixelFormat())) return;
            if (!textureRasterImage.toImageData(false, false).isValid()) return;

            float shrinkRatio = 0.75f;
            targetElement = path2;

            // get page
            VisualElement place = path2;
            // Climbs parent links to the root, which is expected to be the Page2 whose size sets
            // the bitmap.
            while (place.getParent() != null) {
                place = place.getParent();
            }

            Page2 page = TypeHelper.cast(place, Page2.class);

            // render whole page to bitmap
            Bitmap2 tempImage = new Bitmap2(page.getRoundedWidth(), page.getRoundedHeight());
            try {
                Rasterizer g = Rasterizer.createContext(tempImage);
                try {
                    // With targetElement set, this render stops after the path, so tempImage holds
                    // the page content up to it.
                    renderNode(page, g);
                    g.flush2();
                    g.setQuality(3);
                    g.setOpacity(1);

                    Matrix2 mx = textureBrush.getLayout();
                    Matrix3 objectTransform = MatrixUtils.toRMatrix(path2.getTransform());
                    Matrix3 docTransform = MatrixUtils.toRMatrix(mx);
                    // Both inverses map page space back into the texture's own space; docTransform
                    // is applied to the path, the brush and the result context alike so all three
                    // line up.
                    objectTransform.invert();
                    docTransform.invert();
                    // BoundsMeasurer collects the path's outline as a GraphicsPath2, which is then
                    // moved into brush space.
                    BoundsMeasurer boundsMeasurer = new BoundsMeasurer();
                    path2.accept(boundsMeasurer);
                    GraphicsPath2 path = boundsMeasurer.getPath();

                    path.transform(docTransform);
                    // 0.75 is 3/4, the inverse of the 4/3 factor applied to the bounds below, so
                    // the two cancel for the bounding box.
                    path.transform(new Matrix3(shrinkRatio, 0, 0, shrinkRatio, 0, 0));
                    ImageBrush textureBrush1 = (ImageBrush) BrushFactory.create(path2.getBrush());
                    textureBrush1.multiplyTransform(docTransform);
                    textureBrush1.translate4(0.75f, 0.75f);


                    // An empty path leaves all four bounds at 0, which yields a 0 by 0 result
                    // image.
                    float minX = 0, minY = 0, maxX = 0, maxY = 0;
                    int count = path.getPointCount();

                    PointF2[] points = path.getPoints();
                    // Seeding with the first point rather than 0 keeps the box right when all
                    // coordinates lie on one side of zero.
                    if (count > 0) {
                        minX = points[0].getX();
                        minY = points[0].getY();
                        maxX = minX;
                        maxY = minY;
                    }

                    for (int idx = 0; idx < count; idx++) {
                        PointF2 pt = points[idx];
                        if (minX > pt.getX()) minX = pt.getX();
                        if (minY > pt.getY()) minY = pt.getY();
                        if (maxX < pt.getX()) maxX = pt.getX();
                        if (maxY < pt.getY()) maxY = pt.getY();
                    }

                    // points to pixels
                    minX = 4 * minX / 3f;
                    maxX = 4 * maxX / 3f;
                    minY = 4 * minY / 3f;
                    maxY = 4 * maxY / 3f;

                    // Elements [0] and [3] are the diagonal of the six-value matrix, the order the
                    // Matrix3(a, 0, 0, d, 0, 0) calls use, so this is the combined horizontal and
                    // vertical scale times 0.75; the absolute value ignores mirroring.
                    float scaleX_ = MathUtils.absValue(docTransform.toFloatArray()[0] * objectTransform.toFloatArray()[0] * 0.75f);
                    float scaleY_ = MathUtils.absValue(docTransform.toFloatArray()[3] * objectTransform.toFloatArray()[3] * 0.75f);

                    // Only shrinking is compensated: a combined scale of 0.5 gives ratio 2, so the
                    // output gets twice the pixels, while a scale of 1 or more, or exactly 0,
                    // keeps ratio 1.
                    float scaleRatioX = scaleX_ != 0 ? (scaleX_ < 1 ? 1 / scaleX_ : 1) : 1;
                    float scaleRatioY = scaleY_ != 0 ? (scaleY_ < 1 ? 1 / scaleY_ : 1) : 1;

                    // Bounds spanning 150 pixels with ratio 2 give w_ = 300.
                    int w_ = TypeHelper.toInt(((maxX - minX) * scaleRatioX));
                    int h_ = TypeHelper.toInt((maxY - minY) * scaleRatioY * (1f));

                    BrushImage resultImage = new BrushImage(w_, h_);
                    try {
                        Rasterizer g0 = Rasterizer.createContext(resultImage.getRasterImage());
                        try {
                            g0.setQuality(3);
                            g0.setOpacity(1);

                            // The transforms compose in this order: a one-pixel left shift,
                            // inverse brush layout, inverse object transform, the 0.75 factor,
                            // then the compensating ratio, so the page bitmap lands in the
                            // enlarged brush space.
                            g0.translate(-1, 0);
                            g0.applyTransform(docTransform);
                            g0.applyTransform(objectTransform);
                            g0.scale(0.75f, 0.75f, 1);
                            g0.scale(scaleRatioX, scaleRatioY, 1);
                            g0.drawImage(tempImage, 0, 0);

                            g0.flush2();
                            // The path and brush get the same ratio as the context so the fill
                            // lines up with the page image already drawn.
                            path.transform(new Matrix3(scaleRatioX, 0, 0, scaleRatioY, 0, 0));
                            textureBrush1.translateOrder(scaleRatioX, scaleRatioY, 1);
                            g0.fillPath(textureBrush1, path);

                            MemoryStream memoryStream = new MemoryStream();
                            try {
                                // Saved in the original texture's pixel format, which was checked
                                // above to carry an alpha mask.
                                resultImage.saveToStream(memoryStream, textureRasterImage.getPixelFormat());
                                TextureBrush2 newBrush = new TextureBrush2(StreamUtil2.toByteArray(memoryStream));
                                newBrush.setOpacity(textureBrush.getOpacity());
                                // Scaling the layout by 1/ratio shrinks the enlarged image back to
                                // the area it covered; ratio 2 halves it. This scaled layout is
                                // what newBrush receives.
                                textureBrush.getLayout().scale(1/scaleRatioX, 1/scaleRatioY, 0);
                                newBrush.setLayout(textureBrush.getLayout());
                                newBrush.setMode(textureBrush.getMode());

                                path2.setBrush(newBrush);
                            } finally {
                                memoryStream.dispose();
                            }
                        } finally {
                            g0.dispose();
                        }
                    } finally {
                        resultImage.dispose();
                    }
                } finally {
                    g.dispose();
                }
            } finally {
                tempImage.dispose();
            }
        } finally {
            textureRasterImage.dispose();
        }
    }

    /**
     * Renders the page up to the path, draws the path again in a second pass, crops the path's box
     * from that bitmap in pixels, and sets a TIFF-encoded TextureBrush2 on the path.
     */
    private void rasterizeToImage(Path2 path2) {
        GeometryBuilder gb = new GeometryBuilder();
        // rect supplies the corner, offset and scale used for the crop and for the new brush
        // layout.
        RectangleF2 rect = gb.buildPath(path2);


        VisualElement place = path2;
        while (place.getParent() != null) {
            place = place.getParent();
        }
        Page2 page = TypeHelper.cast(place, Page2.class);

        Bitmap2 tempImage = new Bitmap2(page.getRoundedWidth(), page.getRoundedHeight());
        try {
            Rasterizer g = Rasterizer.createContext(tempImage);
            try {
                g.setClip(ProviderCache.getDefault(), new Rectangle2(IntPoint.ORIGIN, tempImage.getSize()));

                // render the page up to the target element, then the element itself
                targetElement = path2;
                renderNode(page, g);

                // Clearing stopped and targetElement lets the second pass traverse path2 without
                // stopping at it.
                stopped = false;
                targetElement = null;
                renderNode(path2, g);

                // 4/3 converts points to pixels, 96 over 72.
                float ratio = 4f / 3;
                Matrix3 mx = new Matrix3();
                mx.scale(ratio, ratio);

                PointF2 offset = rect.getCorner().getPoint();
                PointF2[] transform = new PointF2[]{offset};
                mx.transformPoints(transform);
                offset = transform[0];

                // Rounded up so the bitmap covers a fractional corner; 100.5 becomes 101.
                int w = TypeHelper.toInt(MathUtils.ceil(offset.getX()));
                int h = TypeHelper.toInt(MathUtils.ceil(offset.getY()));

                // ratioX is zero or a small negative fraction: (100.5 - 101) / 100.5 is about
                // -0.005.
                float ratioX = (offset.getX() - w) / offset.getX();
                float ratioY = (offset.getY() - h) / offset.getY();

                Bitmap2 image = new Bitmap2(w, h);
                try {
                    Rasterizer g1 = Rasterizer.createContext(image);
                    try {
                        MemoryStream stream = new MemoryStream();
                        try {
                            Matrix3 imageMatrix = g1.getMatrix();
                            offset = rect.getOffset();
                            transform = new PointF2[]{offset};
                            mx.transformPoints(transform);
                            offset = transform[0];

                            // Shifts the drawing so the pixel at the rect's offset lands at the
                            // bitmap's origin.
                            imageMatrix.translate5(-offset.getX(), -offset.getY());
                            g1.setTransform(imageMatrix);
                            g1.drawImage(tempImage, 0, 0);

                            TiffCodec2.encodeToStream(image, stream, 100);
                            TextureBrush2 textureBrush = new TextureBrush2(stream.toArray());
                            // The layout is scaled first by the rect's scale, then below by 0.75
                            // times (1 + ratio), which maps pixels back to points and takes out
                            // the rounding; with ratioX of -0.005 the factor is about 0.746.
                            textureBrush.getLayout().scale(rect.getScaleX(), rect.getScaleY());

                            Matrix3 matrix = new Matrix3();
                            matrix.scale(0.75f + 0.75f * ratioX, 0.75f + 0.75f * ratioY);

                            textureBrush.getLayout().multiply(MatrixUtils.fromRMatrix(matrix));
                            path2.setBrush(textureBrush);
                        } finally {
                            stream.dispose();
                        }
                    } finally {
                        g1.dispose();
                    }
                } finally {
                    image.dispose();
                }

            } finally {
                g.dispose();
            }

        } finally {
            tempImage.dispose();
        }
    }

    /**
     * The returned RasterImage2 reuses the element's context, colour state, owner, region and tag,
     * with a new image stream resampled to the original image's natural pixel size.
     */
    public RasterImage2 drawImage(RasterImage2 element) {
        this.startNode = element;

        VisualElement place = element;
        while (place.getParent() != null) {
            place = place.getParent();
        }

        Page2 page = TypeHelper.cast(place, Page2.class);

        // Loaded only to read its natural size; region is that size placed at the origin.
        BaseImage image = BaseImage.load(element.getStream());
        RectangleF2 region;
        try {
            Extent2D size = image.getSizeF();
            region = new RectangleF2(0, 0, size.getWidth(), size.getHeight());
        } finally {
            image.dispose();
        }

        RectangleF2 otargetSize = element.createPainter();
        Bitmap2 tempImage = new Bitmap2(page.getRoundedWidth(), page.getRoundedHeight());
        try {
            Rasterizer g = Rasterizer.createContext(tempImage);

            try {
                // startNode is set, so this render stops right after the image has been drawn.
                renderNode(page, g);

                // The intermediate bitmap size comes from the colour state's size and the page
                // size passed through MathUtils.ratio, then converted to whole pixels.
                int w = UnitConverter.pointsToPixelsInt(MathUtils.ratio(element.getColorState().getWidth(), page.getWidth()));
                int h = UnitConverter.pointsToPixelsInt(MathUtils.ratio(element.getColorState().getHeight(), page.getHeight()));

                Bitmap2 scaledImage = new Bitmap2(w, h);
                try {
                    Rasterizer g0 = Rasterizer.createContext(scaledImage);
                    try {
                        g0.setQuality(3);
                        g0.setOpacity(1);

                        // Moves the target rectangle's offset to the origin, then undoes the page
                        // context's transform before drawing the page bitmap.
                        g0.translate(-otargetSize.getOffset().getX(), -otargetSize.getOffset().getY());

                        Matrix3 m = g.getMatrix();
                        m.invert();
                        g0.applyTransform(m);
                        g0.drawBitmap(tempImage, PointF2.ORIGIN);
                    } finally {
                        g0.dispose();
                    }

                    Bitmap2 buffer = new Bitmap2(TypeHelper.toInt(region.getWidth()), TypeHelper.toInt(region.getHeight()));
                    try {
                        Rasterizer gb = Rasterizer.createContext(buffer);
                        try {
                            gb.setQuality(3);
                            gb.setOpacity(1);
                            // Maps the target rectangle's pixel size at 96 dpi onto region; a
                            // 300-pixel-wide image over a 150-point target, which is 200 pixels,
                            // gives a factor of 1.5.
                            gb.scale(region.getWidth() / UnitConverter.pointsToPixelsSnapped(otargetSize.getWidth(), 96.0), region.getHeight() / UnitConverter.pointsToPixelsIntAt(otargetSize.getHeight(), 96.0));
                            gb.setColor(Color2.white());
                            gb.drawBitmap(scaledImage, PointF2.ORIGIN);
                        } finally {
                            gb.dispose();
                        }

                        // the stream is owned by the returned image unless creating it fails
                        boolean disposeStream = true;
                        MemoryStream stream = new MemoryStream();
                        try {
                            buffer.save(stream, ImageFormat2.getJpeg());
                            // Rewound so the new image reads the JPEG from its first byte.
                            stream.seek(0L, 0);

                            RasterImage2 result = new RasterImage2(element.getContext(), element.getColorState(), stream, element.getOwner(), element.getRegion());
                            result.setTag(element.getTag());
                            disposeStream = false;

                            return result;
                        } finally {
                            if (disposeStream) {
                                stream.dispose();
                            }
                        }
                    } finally {
                        buffer.dispose();
                    }
                } finally {
                    scaledImage.dispose();
                }
            } finally {
                g.dispose();
            }
        } finally {
            tempImage.dispose();
        }
    }
}
