/*
 * Rasterizes a page up to a chosen element and bakes that picture into a new fill or image for the
 * element. Every visit override returns early once the shared skipping flag is set. drawNode is
 * called on the page with activeElement or rootPage set, and reaching that element turns skipping
 * on, so elements visited after it are not drawn. renderElement sends a translucent solid fill to
 * drawShapeItem and a texture fill to drawImageItem, after isRenderable has vetted the brush.
 * renderPageContent handles a BitmapShape and returns a new JPEG-backed copy; each path first
 * renders the whole page into a page-sized Bitmap2, then crops and rescales it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CircleElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.NamedPoint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextAnchor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextField;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TransformVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.BrushConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.MatrixFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.NativeTextureBrush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.RenderQuality;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.ImageSaver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render3.BoundsCollector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render3.CanvasRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * Visitor for "silent" bitmap rendering on white background.
 */
class SelectiveRenderer extends CanvasRenderer {
    /**
     * BitmapShape whose visit turns skipping on after it has been drawn; set only by
     * renderPageContent.
     */
    private BitmapShape rootPage;
    /**
     * Path shape whose visit turns skipping on; set by drawImageItem and drawShapeItem, and
     * cleared to null by drawShapeItem after its page pass.
     */
    private PathShape activeElement;
    /**
     * When true, the visit overrides stop forwarding to CanvasRenderer; only drawShapeItem resets
     * it to false.
     */
    private boolean skipping;
    /**
     * Set by visit(PathShape) for each path shape it forwards and cleared by visitAlt(PathShape),
     * so exactly one visitAlt(PathShape) can pass after skipping turns on.
     */
    boolean visitedItem;

    @Override
    public void visit(NamedPoint value) {
        // Same gate as every other override: once skipping is on, the base renderer never sees the
        // element.
        if (skipping) {
            return;
        }
        super.visit(value);
    }

    @Override
    public void visitAlt(CanvasElement value) {
        if (skipping) {
            return;
        }
        super.visitAlt(value);
    }

    @Override
    public void visit(CanvasElement value) {
        if (skipping) {
            return;
        }
        super.visit(value);
    }

    @Override
    public void visit(TextBlock value) {
        if (skipping) {
            return;
        }
        super.visit(value);
    }

    @Override
    public void visit(CircleElement value) {
        if (skipping) {
            return;
        }
        super.visit(value);
    }

    @Override
    public void visit(TextField value) {
        if (skipping) {
            return;
        }
        super.visit(value);
    }

    @Override
    public void visit(StyledText value) {
        if (skipping) {
            return;
        }
        super.visit(value);
    }

    @Override
    public void visit(TextAnchor value) {
        if (skipping) {
            return;
        }
        super.visit(value);
    }

    @Override
    public void visitOther(Page2 value) {
        if (skipping) {
            return;
        }
        super.visitOther(value);
    }

    @Override
    public void visitAlt(Page2 value) {
        if (skipping) {
            return;
        }
        super.visitAlt(value);
    }

    @Override
    public void visitAlt(PathShape value) {
        // While skipping, this call is dropped unless visitedItem is still true, which lets
        // through the first visitAlt(PathShape) after the active shape's visit; later ones are
        // dropped because visitedItem was cleared.
        if (skipping && ! visitedItem) {
            return;
        }

        visitedItem = false;
        super.visitAlt(value);
    }

    @Override
    public void visitAlt(PathFigure value) {
        if (skipping) {
            return;
        }
        super.visitAlt(value);
    }

    @Override
    public void visit(PathFigure value) {
        if (skipping) {
            return;
        }
        super.visit(value);
    }

    @Override
    public void visit(PathShape value) {
        if (skipping) {
            return;
        }

        // Skipping is set before the base call, so the active shape itself still reaches
        // super.visit, while any element visited after this point is dropped.
        if (value == activeElement) {
            skipping = true;
        }

        // Marks that a path shape was forwarded, so the next visitAlt(PathShape) passes even if
        // skipping was just turned on.
        visitedItem = true;
        super.visit(value);
    }

    @Override
    public void visit(PolyLineSegment value) {
        if (skipping) {
            return;
        }
        super.visit(value);
    }

    @Override
    public void visit(BezierSegment3 value) {
        if (skipping) {
            return;
        }
        super.visit(value);
    }

    @Override
    public void visit(BitmapShape value) {
        if (skipping) {
            return;
        }
        super.visit(value);

        // Unlike the path shape case, skipping is set after the base call, so the root bitmap
        // itself is drawn and only what follows it is dropped.
        if (value == rootPage) {
            skipping = true;
        }
    }

    /**
     * Replaces the element's brush with a baked one when isRenderable accepts it; a null element,
     * a null brush or a rejected brush leaves the element unchanged.
     */
    public void renderElement(PathShape element) {

        if (element == null) {
            return;
        }

        Brush2 brush = element.getBrush();
        if (brush == null) {
            return;
        }

        if (! isRenderable(brush)) {
            return;
        }

        // brush type 0 is a solid brush, 2 a texture brush
        if (brush.getType() == 0) {
            drawShapeItem(element);
        } else if (brush.getType() == 2) {
            drawImageItem(element);
        }
    }

    /**
     * Accepts a solid brush only when its color has alpha other than 255, and a texture brush only
     * when its decoded image passes Image2.hasBit18 on its pixel format and toPixelData reports
     * pixels; every other brush type is rejected.
     */
    private static boolean isRenderable(Brush2 brush) {
        switch (brush.getType()) {
            case 0: {

                // The casts rely on the type code matching the brush class, as renderElement also
                // assumes.
                SolidBrush2 solidBrush = (SolidBrush2) brush;
                return solidBrush.getColor().getAlpha() != 255;
            }
            case 2: {

                TextureBrush2 textureBrush = (TextureBrush2) brush;
                // The texture is decoded only for inspection and is disposed in the finally block
                // on every return path.
                RasterImage2 bitmap = new RasterImage2(textureBrush.getImageBytes());
                try {
                    if (! Image2.hasBit18(bitmap.getNativeImage().getPixelFormat())) {
                        return false;
                    }

                    return bitmap.toPixelData(false, false).hasPixels();
                } finally {
                    bitmap.dispose();
                }
            }
            default: {

                return false;
            }
        }
    }

    /**
     * Renders the page up to this element, draws the page image under the element's inverse
     * transforms with the original texture filled on top, and installs the result as a new texture
     * brush, enlarged by a zoom factor when the transforms shrink it.
     */
    private void drawImageItem(PathShape textElement) {
        TextureBrush2 textureBrush = (TextureBrush2) textElement.getBrush();

        RasterImage2 brushBitmap = new RasterImage2(textureBrush);
        try {
            // Repeats the isRenderable checks, but on an image built from the brush object rather
            // than from its bytes.
            if (! Image2.hasBit18(brushBitmap.getNativeImage().getPixelFormat())) {
                return;
            }
            if (! brushBitmap.toPixelData(false, false).hasPixels()) {
                return;
            }

            // Setting activeElement before drawNode makes the page pass stop drawing once this
            // element has been visited.
            activeElement = textElement;

            // walk up to the topmost shape
            Shape2 root = textElement;
            // The Page2 is searched from the topmost ancestor, so the page bitmap covers the whole
            // page, not just the element's subtree.
            while (root.getParent() != null) {
                root = root.getParent();
            }

            Page2 page = TypeHelper.findAncestor(root, Page2.class);
            Bitmap2 bitmap = new Bitmap2(page.getRoundedX(), page.getRoundedY());
            try
            {
                GraphicsContext2 ctx = GraphicsContext2.fromBitmap(bitmap);
                try
                {
                    // Renders the page up to the element; the following reset keeps that pass's
                    // graphics state out of the later drawing.
                    drawNode(page, ctx);

                    ctx.resetState();
                    ctx.setInterpolationMode(3);
                    ctx.setOpacity(1);

                    Matrix2 textureMatrix = textureBrush.getMatrix();

                    Matrix2 elementTransform = MatrixFormatter.toNativeMatrix(textElement.getNativeTransform());
                    Matrix2 matrix = MatrixFormatter.toNativeMatrix(textureMatrix);

                    // Both transforms are inverted so the page image can be mapped back into the
                    // texture's own space.
                    elementTransform.invert();
                    matrix.invert();

                    // 0.75 is applied here and undone by the 4/3 factor used on the bounds below.
                    float ratio = 0.75f;

                    BoundsCollector collector = new BoundsCollector();
                    // BoundsCollector turns the element's outline into a path that is moved into
                    // texture space and scaled by the ratio.
                    textElement.accept(collector);

                    GraphicsPath2 path = collector.getGraphicsPath();
                    path.transform(matrix);
                    path.transform(new Matrix2(ratio, 0f, 0f, ratio, 0f, 0f));

                    NativeTextureBrush brushToUpdate =
                            (NativeTextureBrush) BrushConverter.convert(textElement.getBrush());

                    brushToUpdate.multiplyTransform(matrix);
                    brushToUpdate.translate(ratio, ratio);

                    // For an empty path the box stays at zero, which gives a zero-sized target
                    // bitmap.
                    float minX = 0, minY = 0, maxX = 0, maxY = 0;
                    PointF2[] points = path.getPoints();
                    int pointCount = path.getPointCount();

                    if (pointCount > 0) {
                        minX = points[0].getX();
                        minY = points[0].getY();
                        maxX = minX;
                        maxY = minY;
                    }

                    for (int k = 0; k < pointCount; ++k) {
                        PointF2 point = points[k];
                        if (minX > point.getX()) minX = point.getX();
                        if (minY > point.getY()) minY = point.getY();
                        if (maxX < point.getX()) maxX = point.getX();
                        if (maxY < point.getY()) maxY = point.getY();
                    }

                    // Undoes the 0.75 ratio: a minX of 30 becomes a left of 40.
                    float left = minX * 4.0f / 3.0f;
                    float right = maxX * 4.0f / 3.0f;
                    float top = minY * 4.0f / 3.0f;
                    float bottom = maxY * 4.0f / 3.0f;

                    // Compute zoom factor
                    float targetResolution = 0.75f;
                    // Each axis scale is the product of the inverted texture and element diagonal
                    // entries times 0.75, with the sign dropped.
                    float waZx = ExtendedMath.abs(matrix.getElements()[0] * elementTransform.getElements()[0] * targetResolution);
                    float waZy = ExtendedMath.abs(matrix.getElements()[3] * elementTransform.getElements()[3] * targetResolution);

                    float targetZoomX = 1.f;
                    float targetZoomY = 1.f;

                    // Zoom only enlarges: an axis scale of 0.375 gives about 2.667, while 2 or 0
                    // keeps 1.
                    if (waZx != 0f) {
                        targetZoomX = waZx < 1f ? 1f / waZx : 1f;
                    }

                    if (waZy != 0f) {
                        targetZoomY = waZy < 1f ? 1f / waZy : 1f;
                    }

                    // With right minus left equal to 40 and a zoom of 2.667, the width is
                    // round(106.7) = 107 pixels.
                    int targetWidth = TypeHelper.round(targetZoomX * (right - left));
                    int targetHeight = TypeHelper.round(targetZoomY * (bottom - top));
                    RasterImage2 bmpN = new RasterImage2(targetWidth, targetHeight);
                    try
                    {
                        GraphicsContext2 gcBicubic = GraphicsContext2.fromBitmap(bmpN.getNativeImage());
                        try
                        {
                            gcBicubic.setInterpolationMode(3);
                            gcBicubic.setOpacity(1);
                            // The page bitmap is drawn through the inverted texture and element
                            // transforms, then the ratio and zoom, so it lands in the enlarged
                            // texture space.
                            gcBicubic.translate(-1, 0);
                            gcBicubic.multiply(matrix);
                            gcBicubic.multiply(elementTransform);
                            gcBicubic.scale(ratio, ratio, 1);
                            gcBicubic.scale(targetZoomX, targetZoomY, 1);
                            gcBicubic.drawBitmap(bitmap, 0, 0);
                            gcBicubic.resetState();

                            // The path and the brush get the same zoom as the drawing, so the
                            // original texture fill lines up with the page image beneath it.
                            path.transform(new Matrix2(targetZoomX, 0f, 0f, targetZoomY, 0f, 0f));
                            brushToUpdate.translate(targetZoomX, targetZoomY, 1);

                            gcBicubic.fill(brushToUpdate, path);

                            MemoryStream2 strm2 = new MemoryStream2();
                            try
                            {
                                // The result is saved in the pixel format of the original texture
                                // image.
                                bmpN.saveTo(strm2, brushBitmap.getPixelFormat());

                                TextureBrush2 newBrush = new TextureBrush2(AttributeFilter.toByteArray(strm2));

                                newBrush.setLowerBound(textureBrush.getLowerBound());

                                // The bitmap is zoom times larger, so the matrix is scaled by
                                // 1/zoom; with a zoom of 2 it is scaled by 0.5 and covers the same
                                // area as before.
                                textureBrush.getMatrix().scale(1f / targetZoomX, 1f / targetZoomY, 0);
                                newBrush.setTransform(textureBrush.getMatrix());
                                newBrush.setColors(textureBrush.getColorsCopy());

                                // The element keeps its geometry and only its fill changes; lower
                                // bound and colors come from the old brush.
                                textElement.setBrush(newBrush);
                            }
                            finally
                            {
                                strm2.dispose();
                            }
                        }
                        finally
                        {
                            gcBicubic.dispose();
                        }
                    }
                    finally
                    {
                        bmpN.dispose();
                    }
                }
                finally
                {
                    ctx.dispose();
                }
            }
            finally
            {
                bitmap.dispose();
            }



        }
        finally
        {
            brushBitmap.dispose();
        }
    }

    /**
     * Captures the page under a translucent solid shape, with the shape drawn on top, into a
     * bitmap cropped to the shape's bounds, and installs that bitmap as the shape's texture brush.
     */
    private void drawShapeItem(PathShape shapeItem) {

        TransformVisitor transformVisitor = new TransformVisitor();
        // Bounds are taken before any drawing and are later used for crop size, crop origin and
        // brush translation.
        RectangleF2 bounds = transformVisitor.computePath((Shape2) shapeItem);

        Shape2 root = shapeItem;
        while (root.getParent() != null) {
            root = root.getParent();
        }

        Page2 page = TypeHelper.findAncestor(root, Page2.class);
        Bitmap2 bitmap = new Bitmap2(page.getRoundedX(), page.getRoundedY());
        try
        {
            GraphicsContext2 graphics = GraphicsContext2.fromBitmap(bitmap);
            try
            {
                graphics.setQuality(RenderQuality.high(), new Rectangle2(IntPoint.ORIGIN, bitmap.getSize()));
                // The page pass stops once this shape has been visited, so later elements are not
                // drawn.
                activeElement = shapeItem;

                drawNode(page, graphics);

                // Both resets are needed: with skipping still true, the next drawNode would return
                // at once, and a non-null activeElement would switch skipping back on.
                activeElement = null;
                skipping = false;

                // Draws the shape on top of the page picture.
                drawNode(shapeItem, graphics);

                Matrix2 matrix = new Matrix2();
                // Scales extent and origin by 4/3 to match the page bitmap.
                matrix.scale(1.3333334f, 1.3333334f);

                PointF2[] pts = new PointF2[1];
                pts[0] = bounds.getExtent().toPoint();

                matrix.transformPoints(pts);

                // An extent of 30.2 becomes 40.2667 and is rounded up to 41 pixels.
                int init_width = TypeHelper.round(ExtendedMath.ceiling(pts[0].getX()));
                int init_height = TypeHelper.round(ExtendedMath.ceiling(pts[0].getY()));

                // The rounding gap as a fraction: (40.2667 - 41) / 40.2667 is about -0.0182; a
                // zero extent gives 0/0, which is NaN in float arithmetic.
                float koeffX = (pts[0].getX() - init_width) / pts[0].getX();
                float koeffY = (pts[0].getY() - init_height) / pts[0].getY();

                Bitmap2 back = new Bitmap2(init_width, init_height);
                try {

                    GraphicsContext2 backGraphics = GraphicsContext2.fromBitmap(back);
                    try {

                        MemoryStream2 memoryStream = new MemoryStream2();
                        try
                        {
                            // Shifting by the negated scaled origin places the shape's top-left
                            // corner at the crop bitmap's origin.
                            Matrix2 scaleMatrix = backGraphics.getTransform();

                            pts[0] = bounds.getOrigin();
                            matrix.transformPoints(pts);

                            scaleMatrix.translate(-pts[0].getX(), -pts[0].getY());
                            backGraphics.setTransform(scaleMatrix);
                            backGraphics.drawBitmap(bitmap, 0, 0);
                            // Encodes the crop with ImageSaver at a quality argument of 100.
                            ImageSaver.save(back, memoryStream, 100);

                            TextureBrush2 brush = new TextureBrush2(memoryStream.toArray());

                            // The brush matrix is first translated to the bounds' top-left corner,
                            // then loaded from unscaleMatrix through setFrom.
                            brush.getMatrix().translate(bounds.getLeft(), bounds.getTop());
                            Matrix2 unscaleMatrix = new Matrix2();
                            // 0.75 times (1 + koeff); with koeff -0.0182 this gives about 0.736,
                            // so the rounded-up bitmap maps back to the exact extent.
                            unscaleMatrix.scale(0.75f + 0.75f * koeffX, 0.75f + 0.75f * koeffY);

                            brush.getMatrix().setFrom(MatrixFormatter.fromNativeMatrix(unscaleMatrix));
                            shapeItem.setBrush(brush);
                        }
                        finally {
                            memoryStream.dispose();
                        }
                    } finally {
                        backGraphics.dispose();
                    }
                } finally {
                    back.dispose();
                }
            }
            finally
            {
                graphics.dispose();
            }
        }
        finally
        {
            bitmap.dispose();
        }
    }

    /**
     * Renders the page up to and including bitmapItem, crops the page area at the item's view,
     * rescales it to the item's own pixel size over white, and returns a new BitmapShape holding
     * the JPEG.
     */
    public BitmapShape renderPageContent(BitmapShape bitmapItem)
    {
        // With rootPage set, the page pass draws this bitmap and then skips everything after it.
        this.rootPage = bitmapItem;
        Shape2 root = bitmapItem;
        while (root.getParent() != null) {
            root = root.getParent();
        }

        Page2 page = TypeHelper.findAncestor(root, Page2.class);

        RectangleF2 imageBounds;
        // The original bytes are decoded only to read their pixel size, which fixes the output
        // size.
        MemoryStream2 memoryStream = new MemoryStream2(bitmapItem.getPixelData());
        try
        {
            Image2 bmpInit = Image2.fromStream(memoryStream);
            try
            {
                imageBounds = new RectangleF2(0, 0, bmpInit.getSize().getWidth(), bmpInit.getSize().getHeight());
            }
            finally
            {
                bmpInit.dispose();
            }
        }
        finally
        {
            memoryStream.dispose();
        }

        RectangleF2 bounds = bitmapItem.createView();

        Bitmap2 bitmap = new Bitmap2(page.getRoundedX(), page.getRoundedY());
        try
        {
            GraphicsContext2 graphics = GraphicsContext2.fromBitmap(bitmap);
            try
            {
                drawNode(page, graphics);

                // Each side is the larger of the item clip's coordinate and the page's coordinate,
                // converted from points to rounded pixels.
                int init_width = UnitConverter.pointsToPixelsRounded(ExtendedMath.max(bitmapItem.getClip().getX(), page.getX()));
                int init_height = UnitConverter.pointsToPixelsRounded(ExtendedMath.max(bitmapItem.getClip().getY(), page.getY()));

                Bitmap2 initBitmap = new Bitmap2(init_width, init_height);
                try
                {
                    GraphicsContext2 grs = GraphicsContext2.fromBitmap(initBitmap);
                    try
                    {
                        grs.setInterpolationMode(3);
                        grs.setOpacity(1);
                        // Moves the view origin to the crop's top-left corner and undoes the page
                        // graphics' own transform before copying.
                        grs.translate(-bounds.getOrigin().getX(), -bounds.getOrigin().getY());
                        Matrix2 currentMatrix = graphics.getTransform();
                        currentMatrix.invert();
                        grs.multiply(currentMatrix);
                        grs.drawBitmap(bitmap, PointF2.ORIGIN);
                    }
                    finally
                    {
                        grs.dispose();
                    }

                    Bitmap2 bmpN = new Bitmap2(TypeHelper.round(imageBounds.getWidth()), TypeHelper.round(imageBounds.getHeight()));
                    try
                    {
                        GraphicsContext2 grsN = GraphicsContext2.fromBitmap(bmpN);
                        try
                        {
                            grsN.setInterpolationMode(3);
                            grsN.setOpacity(1);

                            // If the image is 800 pixels wide and the view width converts to 400
                            // pixels, the x scale is 2; the height uses the rounded conversion.
                            grsN.scale(imageBounds.getWidth() / UnitConverter.pointsToPixelsAtDpi(bounds.getWidth(), 96.0),
                                      imageBounds.getHeight() / UnitConverter.pointsToPixelsRoundedAtDpi(bounds.getHeight(), 96.0));

                            // Clearing to white first leaves a white background wherever the crop
                            // has no pixels.
                            grsN.clear(Color2.getWhite());
                            grsN.drawBitmap(initBitmap, PointF2.ORIGIN);
                        }
                        finally
                        {
                            grsN.dispose();
                        }


                        MemoryStream2 stream = new MemoryStream2();
                        try
                        {
                            bmpN.save(stream, ImageFormat2.getJpeg());
                            // Rewinds the stream after saving the JPEG.
                            stream.seek(0L, 0);

                            // The result copies position, clip, flags, mask and owner from the
                            // input; only the pixel bytes are new.
                            BitmapShape result = new BitmapShape(bitmapItem.getPosition(), bitmapItem.getClip(),
                                    stream.toArray(), bitmapItem.getFlags(), bitmapItem.getMask());

                            result.setOwner(bitmapItem.getOwner());
                            return result;
                        }
                        finally
                        {
                            stream.dispose();
                        }
                    }
                    finally
                    {
                        bmpN.dispose();
                    }
                }
                finally
                {
                    initBitmap.dispose();
                }
            }
            finally
            {
                graphics.dispose();
            }
        }
        finally
        {
            bitmap.dispose();
        }
    }
}
