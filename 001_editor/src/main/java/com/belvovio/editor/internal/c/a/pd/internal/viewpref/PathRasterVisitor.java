/*
 * Flattens translucent path fills and images into bitmaps that already include the page content
 * drawn beneath them. The public entry points, processPath for paths and drawImage for images,
 * find the root Page2 of the node, set a target field, and re-render the whole page through the
 * inherited renderNode onto a page-sized bitmap. While that render runs, the overridden visit
 * methods read the shared suppressing flag so drawing stops at the target. The captured pixels are
 * then cropped, re-encoded and either attached to the path as a new BitmapBrush or returned as a
 * new JPEG ImageNode. The target fields must be assigned before renderNode runs, because the visit
 * methods compare against them during the render.
 */
package com.belvovio.editor.internal.c.a.pd.internal.viewpref;

import com.belvovio.editor.internal.c.a.pd.internal.brushes.BitmapBrush;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.TransformMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.TiffCodecs;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.LookupCache;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.TransformableBrush;
import com.belvovio.editor.internal.c.a.pd.internal.format.BrushConverter;
import com.belvovio.editor.internal.c.a.pd.internal.format.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.format.TransformConverter;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.Bookmark;
import com.belvovio.editor.internal.foundation.rendering.BoundsVisitor;
import com.belvovio.editor.internal.foundation.rendering.CanvasNode;
import com.belvovio.editor.internal.foundation.rendering.CheckBoxField;
import com.belvovio.editor.internal.foundation.rendering.FormComboBox;
import com.belvovio.editor.internal.foundation.rendering.FormFieldText;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.foundation.rendering.RenderNode;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.render3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.render3.PathGeometryVisitor;

/**
 * Visitor that renders entire page replacing the brush of a PathObject with rasterized background.
 */
public class PathRasterVisitor extends GraphicsRenderer {
    /**
     * Image at which drawImage's page render stops: visitImage draws it and only then turns
     * suppression on, so nothing painted later on the page appears in the captured result.
     */
    private ImageNode targetImage;

    /**
     * Path whose content the page render must leave out: when visitPathStart meets it, suppression
     * starts before its figures and segments arrive, so only what lies under the path is drawn.
     * replacePathWithBitmap clears it before drawing the path on its own.
     */
    private PathObject targetPath;

    /**
     * Once true, every overridden visit method returns without reaching the renderer, except that
     * visitPathEnd still forwards the end of a path whose start was forwarded. Only
     * replacePathWithBitmap sets it back to false.
     */
    private boolean suppressing;

    /**
     * Set when a path start reaches the renderer and cleared when its end does, so the target
     * path, whose start is forwarded, also gets its end forwarded while its inner figures are
     * dropped.
     */
    public boolean pathOpen;

    /**
     * Like the other guarded callbacks in this class, returns without drawing once suppression is
     * on, and otherwise hands the node to the renderer unchanged.
     */
    @Override
    public void visitBookmark(Bookmark bookmark) {
        if (suppressing) {
            return;
        }

        super.visitBookmark(bookmark);
    }

    @Override
    public void visitCanvasEnd(CanvasNode canvas) {
        if (suppressing) {
            return;
        }

        super.visitCanvasEnd(canvas);
    }

    @Override
    public void visitCanvasStart(CanvasNode canvas) {
        if (suppressing) {
            return;
        }

        super.visitCanvasStart(canvas);
    }

    @Override
    public void visitFormComboBox(FormComboBox node) {
        if (suppressing) {
            return;
        }

        super.visitFormComboBox(node);
    }

    @Override
    public void visitFormFieldCheckbox(CheckBoxField node) {
        if (suppressing) {
            return;
        }

        super.visitFormFieldCheckbox(node);
    }

    @Override
    public void visitFormFieldText(FormFieldText node) {
        if (suppressing) {
            return;
        }

        super.visitFormFieldText(node);
    }

    @Override
    public void visitGlyphs(GlyphRun glyphs) {
        if (suppressing) {
            return;
        }

        super.visitGlyphs(glyphs);
    }

    @Override
    public void visitOutlineItem(RenderNode outlineItem) {
        if (suppressing) {
            return;
        }

        super.visitOutlineItem(outlineItem);
    }

    @Override
    public void visitPageEnd(Page2 page) {
        if (suppressing) {
            return;
        }

        super.visitPageEnd(page);
    }

    @Override
    public void visitPageStart(Page2 page) {
        if (suppressing) {
            return;
        }

        super.visitPageStart(page);
    }

    @Override
    public void visitPathEnd(PathObject path) {
        // The end still goes through for a path whose start reached the renderer, which is the
        // case for the target path itself; ends arriving later are dropped.
        if (suppressing && !pathOpen) {
            return;
        }
        pathOpen = false;
        super.visitPathEnd(path);
    }

    @Override
    public void visitPathFigureEnd(PathFigure figure) {
        if (suppressing) {
            return;
        }

        super.visitPathFigureEnd(figure);
    }

    @Override
    public void visitPathFigureStart(PathFigure figure) {
        if (suppressing) {
            return;
        }

        super.visitPathFigureStart(figure);
    }

    @Override
    public void visitPathStart(PathObject path) {
        if (suppressing) {
            return;
        }

        // The flag flips before super is called, so the target's own start is still forwarded and
        // pathOpen is set, while the figures and segments that follow are skipped.
        if (path == targetPath) {
            suppressing = true;
        }
        pathOpen = true;
        super.visitPathStart(path);
    }

    @Override
    public void visitPolyLineSegment(BezierSegment2 bezierSegment2) {
        if (suppressing) {
            return;
        }

        super.visitPolyLineSegment(bezierSegment2);
    }

    @Override
    public void visitBezierSegment(BezierSegment3 bezierSegment3) {
        if (suppressing) {
            return;
        }

        super.visitBezierSegment(bezierSegment3);
    }

    @Override
    public void visitImage(ImageNode image) {
        if (suppressing) {
            return;
        }

        super.visitImage(image);

        // The target image is drawn first and suppression begins only afterwards, so drawImage
        // captures the image together with everything painted before it.
        if (image == targetImage) {
            suppressing = true;
        }
    }

    /// <summary>
/// Takes PathObject and checks whether its solid color or bitmap brush has transparency. In this case it replaces
/// the brush with rasterized context.
/// </summary>
    public void processPath(PathObject pathObj) {
        if (pathObj == null) {
            return;
        }

        if (pathObj.getBrush() == null) {
            return;
        }

        // Only brushes that actually show see-through pixels are rewritten. Opaque solid colors,
        // bitmaps without transparent pixels and all other brush types keep their brush.
        if (!isRenderable2(pathObj.getBrush())) {
            return;
        }

        // 0: solid color brush, 2: bitmap brush
        if (pathObj.getBrush().getBrushType() == 0) {
            replacePathWithBitmap(pathObj);
        } else if (pathObj.getBrush().getBrushType() == 2) {
            fillPathWithBitmap(pathObj);
        }
    }

    /**
     * Decides whether a brush has any transparency. A bitmap brush's image data is decoded and
     * needs both an alpha pixel format and at least one transparent pixel found by scanAlpha; a
     * solid brush counts if its alpha is below 255; every other type yields false.
     */
    private static boolean isRenderable2(Brush2 brush) {
        switch (brush.getBrushType()) {
            case 2:
                // The decoded image exists only for this check and is disposed in the finally
                // block before the result is returned.
                RasterImage2 image = new RasterImage2(((BitmapBrush) brush).getImageData());
                try {
                    if (!Image2.isAlphaPixelFormat(image.getImage().getPixelFormat())) {
                        return false;
                    }

                    if (!image.scanAlpha(
                            false,
                            false
                    ).hasTransparency()) {
                        return false;
                    }

                    return true;
                } finally {
                    if (image != null) {
                        image.dispose();
                    }
                }
            case 0:
                // An alpha of 255 is fully opaque, so for example an alpha of 128 returns true.
                if (((SolidBrush2) brush).getColor().getAlpha() == 255) {
                    return false;
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Replaces a translucent bitmap brush with a new bitmap that has the page background
     * composited under the brush image. It repeats the alpha test, renders the page up to the
     * path, carries that rendering into the brush's own coordinates through the inverted path and
     * brush transforms, fills the path geometry with the original brush on top, and installs the
     * result, encoded in the original format, as the path's brush.
     */
    private void fillPathWithBitmap(PathObject pathObject) {
        BitmapBrush bitmap = (BitmapBrush) pathObject.getBrush();
        RasterImage2 image = new RasterImage2(bitmap);
        try {
            if (!Image2.isAlphaPixelFormat(image.getImage().getPixelFormat())) {
                return;
            }

            if (!image.scanAlpha(
                    false,
                    false
            ).hasTransparency()) {
                return;
            }

            // Must be set before renderNode so visitPathStart can begin suppression when the
            // render reaches this path.
            targetPath = pathObject;
            ApsNode obj = pathObject;
            // Walks up the parent links to the root node, because the render below covers the
            // whole page that holds the path.
            while (true) {
                if (obj.getParent() == null) {
                    break;
                }

                obj = obj.getParent();
            }
            Page2 page = TypeHelper.castAs(
                    obj,
                    Page2.class
            );

            // The surface is sized in page pixels and receives the page render cut off at the
            // target path.
            BitmapImage surface = new BitmapImage(
                    page.getPixelWidth(),
                    page.getPixelHeight()
            );
            try {
                Canvas canvas = Canvas.create(surface);
                try {
                    renderNode(page, canvas);
                    // resetTransform discards whatever transform the render left on the canvas, so
                    // the setup below starts from identity.
                    canvas.resetTransform();

                    // Copy background to the bitmap
                    canvas.setPageUnit(3);
                    canvas.setPageScale(1F);
                    TransformMatrix brushTransform = bitmap.getTransform();
                    Matrix2 pathTransform = TransformConverter.toMatrix(pathObject.getTransform());
                    Matrix2 bitmapTransform = TransformConverter.toMatrix(brushTransform);

                    // Both matrices are inverted so that page-space content can be carried back
                    // into the brush's own coordinates.
                    pathTransform.invert();
                    bitmapTransform.invert();

                    Matrix2 transform = new Matrix2(0.75F, 0F, 0F, 0.75F, 0F, 0F);

                    // The path's figures are collected into a GeometryPath, moved into brush space
                    // and scaled by 0.75, the same steps applied to the brush just below, so path
                    // and brush stay aligned.
                    PathGeometryVisitor visitor = new PathGeometryVisitor();
                    pathObject.accept(visitor);

                    GeometryPath path = visitor.getCurrentPath();
                    path.transform(bitmapTransform);
                    path.transform(transform);

                    TransformableBrush brush = (TransformableBrush) BrushConverter.convert(pathObject.getBrush());
                    brush.multiplyTransform(bitmapTransform);
                    brush.scaleTransform(0.75F, 0.75F);

                    // The box is seeded from the first point rather than from zero, so a path
                    // lying wholly at positive coordinates still gets its true minimum; an empty
                    // path leaves all four at zero.
                    float maxX = 0F;
                    float minX = 0F;
                    float maxY = 0F;
                    float minY = 0F;

                    if (path.getPointCount() > 0) {
                        minX = path.getPathPoints()[0].getX();
                        minY = path.getPathPoints()[0].getY();
                        maxX = minX;
                        maxY = minY;
                    }

                    for (int i = 0; i < path.getPointCount(); i++) {
                        PointF2 point = path.getPathPoints()[i].toPointF();
                        if (minX > point.getX()) {
                            minX = point.getX();
                        }

                        if (minY > point.getY()) {
                            minY = point.getY();
                        }

                        if (maxX < point.getX()) {
                            maxX = point.getX();
                        }

                        if (maxY < point.getY()) {
                            maxY = point.getY();
                        }
                    }

                    // Multiplying by 4/3 undoes the 0.75 scale applied to the path. For example, a
                    // minimum of 30 and a maximum of 75 give l = 40 and r = 100.
                    float l = minX * 4F / 3F;
                    float r = maxX * 4F / 3F;
                    float t = minY * 4F / 3F;
                    float b = maxY * 4F / 3F;
                    // Each combined scale multiplies the matching diagonal element of both
                    // inverted matrices with 0.75, and the absolute value drops any mirroring.
                    float scaleX = MathUtil.abs(bitmapTransform.getElements()[0] * pathTransform.getElements()[0] * 0.75F);
                    float scaleY = MathUtil.abs(bitmapTransform.getElements()[3] * pathTransform.getElements()[3] * 0.75F);

                    // When the combined scale is below 1, the raster is enlarged by its reciprocal
                    // so the background keeps its detail; for example, 0.25 gives a factor of 4. A
                    // scale of zero, or of 1 or more, leaves the factor at 1.
                    float rasterScaleX;
                    if (!(scaleX != 0F)) {
                        rasterScaleX = 1F;
                    } else {
                        if (scaleX < 1F) {
                            rasterScaleX = 1F / scaleX;
                        } else {
                            rasterScaleX = 1F;
                        }
                    }

                    float rasterScaleY;
                    if (!(scaleY != 0F)) {
                        rasterScaleY = 1F;
                    } else {
                        if (scaleY < 1F) {
                            rasterScaleY = 1F / scaleY;
                        } else {
                            rasterScaleY = 1F;
                        }
                    }

                    // The sizes are truncated to int. With l = 40, r = 100 and a factor of 4, the
                    // raster is 240 pixels wide.
                    RasterImage2 rasterImage = new RasterImage2(
                            (int) ((r - l) * rasterScaleX),
                            (int) ((b - t) * rasterScaleY * 1f)
                    );
                    try {
                        Canvas rasterCanvas = Canvas.create(rasterImage.getImage());
                        try {
                            rasterCanvas.setPageUnit(3);
                            rasterCanvas.setPageScale(1F);
                            // The page surface is drawn through a shift of -1 on x, the inverted
                            // brush and path transforms, the 0.75 scale and the raster factor, so
                            // the page pixels land where the brush image sits.
                            rasterCanvas.translateTransform(-1F, 0F);
                            rasterCanvas.multiplyTransform(bitmapTransform);
                            rasterCanvas.multiplyTransform(pathTransform);
                            rasterCanvas.scaleTransform(0.75F, 0.75F, 1);

                            rasterCanvas.scaleTransform(rasterScaleX, rasterScaleY, 1);
                            rasterCanvas.drawImage(surface, 0, 0);
                            // After the reset, the path and brush, which are already in brush
                            // space, are only enlarged by the raster factor before the fill.
                            rasterCanvas.resetTransform();

                            path.transform(new Matrix2(rasterScaleX, 0F, 0F, rasterScaleY, 0F, 0F));
                            brush.scaleTransform(rasterScaleX, rasterScaleY, 1);
                            // Filling with the original brush paints its image over the
                            // background, so its transparent pixels now show the page beneath.
                            rasterCanvas.fillPath(brush, path);

                            // Create bitmap for the brush
                            MemoryStream2 memoryStream = new MemoryStream2();
                            try {
                                // The result is saved in the same image format as the original
                                // brush image.
                                rasterImage.saveAs(
                                        memoryStream,
                                        image.getFormat()
                                );
                                BitmapBrush bitmapBrush = new BitmapBrush(ConversionUtils2.readAll(memoryStream));
                                bitmapBrush.setViewbox(bitmap.getViewbox());
                                // Scaling by the reciprocal of the raster factor cancels the
                                // enlargement, so the larger bitmap is shown at the original brush
                                // size; a factor of 4 gives a scale of 0.25.
                                bitmap.getTransform().scale(1f / rasterScaleX, 1f / rasterScaleY, 0);
                                bitmapBrush.setTransform(bitmap.getTransform());
                                bitmapBrush.setViewport(bitmap.getViewport());
                                pathObject.setBrush(bitmapBrush);
                            } finally {
                                if (memoryStream != null) {
                                    memoryStream.dispose();
                                }
                            }
                        } finally {
                            if (rasterCanvas != null) {
                                rasterCanvas.dispose();
                            }
                        }
                    } finally {
                        if (rasterImage != null) {
                            rasterImage.dispose();
                        }
                    }
                } finally {
                    if (canvas != null) {
                        canvas.dispose();
                    }
                }
            } finally {
                if (surface != null) {
                    surface.dispose();
                }
            }
        } finally {
            if (image != null) {
                image.dispose();
            }
        }
    }

    /**
     * Turns a translucent solid-color fill into a bitmap brush that shows that color blended with
     * what lies under the path. The page is rendered up to the path onto a background-filled
     * surface, and the path alone is drawn on top. The region inside the path bounds is then cut
     * out, encoded as TIFF and installed as the path's brush at the bounds origin.
     */
    private void replacePathWithBitmap(PathObject pathObject) {
        BoundsVisitor boundsVisitor = new BoundsVisitor();
        // The bounds come from the path itself and set both the cut-out region and the brush
        // placement.
        Rectangle2 bounds = boundsVisitor.boundsOf(pathObject).toRectangleF();

        ApsNode obj = pathObject;
        while (true) {
            if (obj.getParent() == null) {
                break;
            }

            obj = obj.getParent();
        }

        Page2 page = TypeHelper.castAs(
                obj,
                Page2.class
        );

        BitmapImage surface = new BitmapImage(
                page.getPixelWidth(),
                page.getPixelHeight()
        );
        try {
            Canvas canvas = Canvas.create(surface);
            try {
                // Filling with the background brush first gives the surface a base under areas
                // that the page does not paint.
                canvas.fillRectangle(
                        LookupCache.backgroundBrush(),
                        new Rectangle3(
                                Point2.EMPTY.copy(),
                                surface.getSize().copy()
                        )
                );

                // With targetPath set, this render leaves out the path's content and everything
                // after it.
                targetPath = pathObject;
                renderNode(page, canvas);
                // Clearing the flag and the target lets the second render draw the path itself,
                // with its translucent color, over the background just captured.
                suppressing = false;
                targetPath = null;
                renderNode(pathObject, canvas);

                // The crop below treats bounds scaled by 4/3 as surface pixels; for example, a
                // width of 30.3 becomes 40.4.
                Matrix2 matrix = new Matrix2();
                matrix.scale(4 / 3F, 4 / 3F);
                PointF2[] point = {bounds.getSize().toPointF()};
                matrix.transformPoints(point);
                // The sizes are floored to whole pixels, and k1 and k2 keep the dropped fraction
                // relative to the full size. For 40.4, the width is 40 and k1 is 0.4 / 40.4, about
                // 0.0099.
                int width = (int) (MathUtil.floor((double) point[0].getX()));
                int height = (int) (MathUtil.floor((double) point[0].getY()));
                float k1 = (point[0].getX() - width) / (float) point[0].getX();
                float k2 = (point[0].getY() - height) / (float) point[0].getY();

                BitmapImage background = new BitmapImage(width, height);
                try {
                    Canvas canvasBack = Canvas.create(background);
                    try {
                        MemoryStream2 memoryStream = new MemoryStream2();
                        try {
                            Matrix2 m2 = canvasBack.getTransform();

                            // Translating by the negated, scaled bounds origin moves the part of
                            // the page surface inside the bounds to the top-left of the smaller
                            // bitmap.
                            PointF2[] offset = {bounds.getLocation()};
                            matrix.transformPoints(offset);
                            m2.translate(-offset[0].getX(), -offset[0].getY());

                            canvasBack.setTransform(m2);
                            canvasBack.drawImage(surface, 0, 0);
                            // The cut-out is encoded as TIFF with the argument 100, and the
                            // encoded bytes become the brush image.
                            TiffCodecs.encodeFrame(background, memoryStream, 100);
                            BitmapBrush bitmap = new BitmapBrush(memoryStream.toArray());
                            // The brush image is placed at the bounds origin in the path's units.
                            bitmap.getTransform().translate(bounds.getX(), bounds.getY());
                            Matrix2 transformMatrix = new Matrix2();

                            // Scaling by 0.75 times (1 + k) maps the pixel bitmap back to path
                            // units and stretches it over the fraction lost to flooring: 40 × 0.75
                            // × 1.0099 gives about 30.3, the original width.
                            transformMatrix.scale(0.75F + 0.75F * k1, 0.75F + 0.75F * k2);
                            bitmap.getTransform().multiply(TransformConverter.toTransform(transformMatrix));

                            pathObject.setBrush(bitmap);
                        } finally {
                            if (memoryStream != null) {
                                memoryStream.dispose();
                            }
                        }
                    } finally {
                        if (canvasBack != null) {
                            canvasBack.dispose();
                        }
                    }
                } finally {
                    if (background != null) {
                        background.dispose();
                    }
                }
            } finally {
                if (canvas != null) {
                    canvas.dispose();
                }
            }
        } finally {
            if (surface != null) {
                surface.dispose();
            }
        }
    }

    /// <summary>
/// Renders ImageNode onto image node's parent Page2 and create JPEG with the same content
/// </summary>
/// <param name="source">ImageNode to rasterize.</param>
/// <returns>JPG ImageNode with the content of the original one</returns>
    public ImageNode drawImage(ImageNode source) {
        // Must be assigned before renderNode so that visitImage stops the render right after this
        // image.
        targetImage = source;

        ApsNode obj = source;
        while (true) {
            if (obj.getParent() == null) {
                break;
            }

            obj = obj.getParent();
        }

        Page2 page = TypeHelper.castAs(
                obj,
                Page2.class
        );
        // The source data is decoded only to learn its pixel size; the output bitmap gets this
        // size, so the returned image keeps the source's resolution.
        Rectangle2 sourceBounds = new Rectangle2();
        MemoryStream2 ms = new MemoryStream2(source.getData());
        try {
            Image2 image = Image2.fromStream(ms);
            try {
                sourceBounds = new Rectangle2(
                        0f,
                        0f,
                        image.getSize().getWidth(),
                        image.getSize().getHeight()
                );
            } finally {
                if (image != null) {
                    image.dispose();
                }
            }
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }

        Rectangle2 bounds = source.getBounds().toRectangleF();
        BitmapImage surface = new BitmapImage(
                page.getPixelWidth(),
                page.getPixelHeight()
        );
        try {
            Canvas canvas = Canvas.create(surface);
            try {
                // The page is drawn up to and including the source image, and everything painted
                // after it is left out.
                renderNode(page, canvas);

                // The crop is sized from the image area, capped at the page's width and height.
                int imageWidth = UnitConverter.pixelsToPixelsInt(MathUtil.min(source.getArea().getWidth(), page.getWidth()));
                int imageHeight = UnitConverter.pixelsToPixelsInt(MathUtil.min(source.getArea().getHeight(), page.getHeight()));

                BitmapImage itemSurface = new BitmapImage(imageWidth, imageHeight);
                try {
                    Canvas canvasSurface = Canvas.create(itemSurface);
                    try {
                        canvasSurface.setPageUnit(3);
                        canvasSurface.setPageScale(1F);
                        // Together, the negative bounds offset and the inverted transform left on
                        // the page canvas place the image's region of the page surface at the
                        // crop's origin.
                        canvasSurface.translateTransform(-bounds.getLocation().getX(), -bounds.getLocation().getY());
                        Matrix2 matrix2Surface = canvas.getTransform();
                        matrix2Surface.invert();
                        canvasSurface.multiplyTransform(matrix2Surface);
                        canvasSurface.drawImage(surface, PointF2.EMPTY.copy());
                    } finally {
                        if (canvasSurface != null) {
                            canvasSurface.dispose();
                        }
                    }

                    // The output bitmap has the source image's pixel size.
                    BitmapImage imageWithBackground = new BitmapImage((int) sourceBounds.getWidth(), (int) sourceBounds.getHeight());
                    try {
                        Canvas canvasBackground = Canvas.create(imageWithBackground);
                        try {
                            canvasBackground.setPageUnit(3);
                            canvasBackground.setPageScale(1F);
                            // The scale maps the crop onto the source pixel size: if toPixelsX
                            // gives 100 for the bounds width and the source is 200 pixels wide,
                            // the crop is drawn at scale 2.
                            canvasBackground.scaleTransform(sourceBounds.getWidth() / UnitConverter.toPixelsX(bounds.getWidth(), 96.0),
                                    sourceBounds.getHeight() / UnitConverter.toPixelsY(bounds.getHeight(), 96.0));
                            // Clearing with the base color first gives the JPEG, which stores no
                            // transparency, a defined color wherever the crop leaves pixels
                            // uncovered.
                            canvasBackground.clear(Color2.baseColor().copy());
                            canvasBackground.drawImage(itemSurface, PointF2.EMPTY.copy());
                        } finally {
                            if (canvasBackground != null) {
                                canvasBackground.dispose();
                            }
                        }

                        MemoryStream2 stream = new MemoryStream2();
                        try {
                            imageWithBackground.save(stream, ImageFormat2.getJpeg());
                            stream.seek(0L, 0);
                            // The JPEG bytes replace the source data, while origin, area, render
                            // transform, opacity and clip are carried over, so the new node takes
                            // the source's place and size.
                            ImageNode result = new ImageNode(
                                    source.getOrigin().copy(),
                                    source.getArea().copy(),
                                    stream.toArray(),
                                    source.getRenderTransform(),
                                    source.getOpacity());

                            result.setClip(source.getClip());
                            return result;
                        } finally {
                            if (stream != null) {
                                stream.dispose();
                            }
                        }
                    } finally {
                        if (imageWithBackground != null) {
                            imageWithBackground.dispose();
                        }
                    }
                } finally {
                    if (itemSurface != null) {
                        itemSurface.dispose();
                    }
                }
            } finally {
                if (canvas != null) {
                    canvas.dispose();
                }
            }
        } finally {
            if (surface != null) {
                surface.dispose();
            }

        }
    }
}
