/*
 * Flattens page content into raster images, either to replace a frame's transparent fill with an
 * opaque image brush or to turn the page area under a shape into a new image-bearing shape. Every
 * visit and leave override forwards to the base renderer only until `stopped` is set; the flag is
 * raised after the target frame is left or the target shape is drawn. Callers set `targetFrame` or
 * `targetShape` first and then render the whole page section, so the result holds everything
 * painted up to and including that element. The flattening methods then crop, rescale and encode
 * that bitmap and store it on the frame or in a new `GraphicsState`.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Brush2;
import com.belvovio.editor.internal.drawing6.ImageBrush;
import com.belvovio.editor.internal.c.a.s.internal.brushes.MatrixTransform;
import com.belvovio.editor.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.imaging.ImageEncoder;
import com.belvovio.editor.internal.c.a.s.internal.geometry.BezierCurve;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Element2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FieldElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GlyphRun;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GroupElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ListElement2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PageContent;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathGeometry;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathTransformVisitor;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ScaledPathNode;
import com.belvovio.editor.internal.c.a.s.internal.geometry.TextElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.TextElement2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BrushFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.streams.BrushConverter;
import com.belvovio.editor.internal.c.a.s.internal.streams.GraphicsCanvas;
import com.belvovio.editor.internal.c.a.s.internal.streams.RasterImage2;
import com.belvovio.editor.internal.c.a.s.internal.streams.TransformConverter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.render8.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.render8.PathFigureRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Renders the page up to a given element so that transparent fills and shapes
 * can be flattened into opaque raster images.
 */
public class ShapeRenderer2 extends GraphicsRenderer {
    
    // Shape after which rendering stops
    private GraphicsState targetShape;
    // Frame after which rendering stops
    private FrameElement targetFrame;
    // Set once the target element has been rendered; all later elements are skipped
    private boolean stopped;
    /**
     * Used only in flattenImageBrush, where tryGetRaster reports whether the brush's image data
     * already has a raster; that choice decides which image wrapper is built.
     */
    private final PdfWriterContext resolver;
    
    /**
     * Only the context is stored; targets are null and `stopped` starts false until a flatten or
     * render call sets them.
     */
    public ShapeRenderer2(PdfWriterContext resolver) {
        this.resolver = resolver;
    }
    
    /**
     * Every visit and leave override below follows this gate: once `stopped` is true the base
     * renderer is not called, so nothing that follows the target element reaches the drawing
     * context.
     */
    @Override
    public void visitField(FieldElement field) {
        if (stopped) {
            return;
        }
        super.visitField(field);
    }
    
    @Override
    public void leaveParagraph(ParagraphElement2 paragraph) {
        if (stopped) {
            return;
        }
        super.leaveParagraph(paragraph);
    }
    
    @Override
    public void visitParagraph(ParagraphElement2 paragraph) {
        if (stopped) {
            return;
        }
        super.visitParagraph(paragraph);
    }
    
    @Override
    public void visitList(ListElement2 list) {
        if (stopped) {
            return;
        }
        super.visitList(list);
    }
    
    @Override
    public void visitRect(ScaledPathNode scaledPathNode) {
        if (stopped) {
            return;
        }
        super.visitRect(scaledPathNode);
    }
    
    @Override
    public void visitText(TextElement text) {
        if (stopped) {
            return;
        }
        super.visitText(text);
    }
    
    @Override
    public void visitTable(GlyphRun table) {
        if (stopped) {
            return;
        }
        super.visitTable(table);
    }
    
    @Override
    public void visitShape(TextElement2 shape) {
        if (stopped) {
            return;
        }
        super.visitShape(shape);
    }
    
    /**
     * Leave callbacks are gated as well, so the base renderer's closing work for a section is also
     * skipped once rendering has stopped.
     */
    @Override
    public void leaveSection(PageContent section) {
        if (stopped) {
            return;
        }
        super.leaveSection(section);
    }
    
    @Override
    public void visitSection(PageContent section) {
        if (stopped) {
            return;
        }
        super.visitSection(section);
    }
    
    // Set when a frame has just been left, so the next frame visit still goes through
    public boolean frameLeft;
    
    /**
     * This is the one gate with an exception. Leaving the target frame sets both `stopped` and
     * `frameLeft`, so the very next frame visit still reaches the base renderer; its items are
     * then skipped by visitFrameItem, which checks only `stopped`.
     */
    @Override
    public void visitFrame(FrameElement frame) {
        if (stopped && !frameLeft) {
            return;
        }
        
        // Clearing the flag lets through only one frame visit per leave; a second frame visited
        // after stopping returns at once.
        frameLeft = false;
        super.visitFrame(frame);
    }
    
    @Override
    public void leaveFrameItem(PathGeometry item) {
        if (stopped) {
            return;
        }
        super.leaveFrameItem(item);
    }
    
    @Override
    public void visitFrameItem(PathGeometry item) {
        if (stopped) {
            return;
        }
        super.visitFrameItem(item);
    }
    
    /**
     * The target is matched by reference. `stopped` is raised before super.leaveFrame, so the base
     * renderer still completes the target frame and only later elements are cut off.
     */
    @Override
    public void leaveFrame(FrameElement frame) {
        if (stopped) {
            return;
        }
        
        if (frame == targetFrame) {
            stopped = true;
        }
        
        // Set on every leave that is not skipped, not only for the target; while rendering has not
        // stopped the flag has no effect beyond being cleared on the next frame visit.
        frameLeft = true;
        super.leaveFrame(frame);
    }
    
    @Override
    public void visitGroup(GroupElement group) {
        if (stopped) {
            return;
        }
        super.visitGroup(group);
    }
    
    @Override
    public void visitBorder(BezierCurve node) {
        if (stopped) {
            return;
        }
        super.visitBorder(node);
    }
    
    /**
     * The match against `targetShape` happens after the base call, so the target shape itself is
     * drawn and only what follows it is skipped.
     */
    @Override
    public void visitHyperlink(GraphicsState hyperlink) {
        if (stopped) {
            return;
        }
        super.visitHyperlink(hyperlink);
        if (hyperlink == targetShape) {
            stopped = true;
        }
    }
    
    /**
     * Replaces a transparent solid or image brush of the frame with an opaque image brush
     * that contains the page content behind it.
     */
    public final void flattenTransparentBrush(FrameElement frame) {
        // The frame is left unchanged when it or its brush is null or when the brush has no
        // transparency. Only kinds 0 and 2 can pass hasTransparency, so no other kind reaches the
        // dispatch below.
        if (frame == null) {
            return;
        }
        
        if (frame.getBrush() == null) {
            return;
        }
        
        if (!hasTransparency(frame.getBrush())) {
            return;
        }
        
        if (frame.getBrush().getKind() == 0) {
            flattenSolidBrush(frame);
        } else if (frame.getBrush().getKind() == 2) {
            flattenImageBrush(frame);
        }
    }
    
    /**
     * Kind 0 is cast to a solid brush and kind 2 to an image brush; any other kind counts as
     * opaque. A solid colour is transparent when its alpha is anything but 255, e.g. alpha 128
     * gives true.
     */
    private static boolean hasTransparency(Brush2 brush2) {
        switch (brush2.getKind()) {
            case 0:
                SolidBrush2 solid = (SolidBrush2) brush2;
                if (solid.getColor().getAlpha() == 255) {
                    return false;
                }
                return true;
            case 2:
                ImageBrush imageBrush = (ImageBrush) brush2;
                // The brush's image data is decoded into a temporary image. It reports false when
                // the pixel format has no alpha channel, otherwise it returns the isValid result
                // of the pixel data. The finally block disposes the image on every path, the early
                // return included.
                RasterImage2 image = new RasterImage2(imageBrush.getImageData());
                try {
                    if (!ImageBase.hasAlpha(image.getNativeImage().getPixelFormat())) {
                        return false;
                    }
                    
                    return RasterImage2.toPixelData(image.getNativeImage(), false, false).isValid();
                } finally {
                    if (image != null) {
                        image.dispose();
                    }
                }
        }
        return false;
    }
    
    /**
     * Renders the page through the target frame into a page-sized bitmap, then draws that
     * background and the original texture into a new image laid out in the brush's own image
     * space. The new image replaces the frame's brush. Nothing is changed when the image has no
     * alpha channel or its pixel data check fails.
     */
    private void flattenImageBrush(FrameElement frame) {
        ImageBrush brush = (ImageBrush) frame.getBrush();
        // A one-element array acts as the out parameter of tryGetRaster.
        RasterBitmap[] bitmap = {null};
        boolean cached = resolver.tryGetRaster(brush.getImageData(), bitmap);
        RasterBitmap tempBitmap = bitmap[0];
        
        // A GraphicsCanvas is built when the resolver already has a raster for the data, otherwise
        // a plain RasterImage2; the alpha checks below repeat on whichever wrapper was chosen.
        RasterImage2 image = cached ? new GraphicsCanvas(brush) : new RasterImage2(brush);
        try {
            if (!ImageBase.hasAlpha(image.getNativeImage().getPixelFormat())) {
                return;
            }
            
            if (!RasterImage2.toPixelData(image.getNativeImage(), false, false).isValid()) {
                return;
            }
            
            // Set before rendering so leaveFrame stops the pass once this frame closes, which
            // leaves page content drawn after the frame out of `bmp`.
            targetFrame = frame;
            
            // The parent chain is walked to its root, and that root is used as the page section
            // for size and rendering.
            Element2 tempRoot = frame;
            while (tempRoot.getParent() != null) {
                tempRoot = tempRoot.getParent();
            }
            
            PageContent section = TypeHelper.asType(tempRoot, PageContent.class);
            
            RasterBitmap bmp = new RasterBitmap(section.getPixelWidth(), section.getPixelHeight());
            try {
                RenderContext2 context = RenderContext2.forImage(bmp);
                try {
                    render(section, context);
                    context.endLayer();
                    
                    context.setOriginX(3);
                    context.setThickness(1);
                    
                    MatrixTransform brushMatrix = brush.getMatrix();
                    
                    Matrix2 frameMatrix = TransformConverter.toMatrix(frame.getTransform());
                    Matrix2 fillMatrix = TransformConverter.toMatrix(brushMatrix);
                    
                    // Both matrices are inverted in place; from here on `frameMatrix` and
                    // `fillMatrix` hold the inverses.
                    frameMatrix.invert();
                    fillMatrix.invert();
                    
                    float f = 0.75f;
                    
                    PathFigureRenderer pathRenderer = new PathFigureRenderer();
                    pathRenderer.renderElement(frame);
                    
                    // The frame outline is taken into brush space through the inverse fill matrix
                    // and then scaled by 0.75, the same factor flattenSolidBrush names pxToPt; a
                    // point at (100, 40) after the fill step becomes (75, 30).
                    GraphicsPath2 graphicsPath2 = pathRenderer.getBuilder();
                    graphicsPath2.transform(fillMatrix);
                    graphicsPath2.transform(new Matrix2(f, 0, 0, f, 0, 0));
                    
                    // The converted brush is cast to a texture brush and given the same inverse
                    // fill matrix and 0.75 scale, so its texture lines up with the transformed
                    // outline.
                    TextureBrush2 brush2 = (TextureBrush2) BrushConverter.convertBrush(frame.getBrush());
                    brush2.multiplyTransform(fillMatrix);
                    brush2.scaleBy(f, f);
                    
                    // The bounding box of the outline points starts at the first point; for an
                    // empty path all four values stay 0 and the destination image below gets zero
                    // size.
                    float minX = 0, minY = 0, maxX = 0, maxY = 0;
                    if (graphicsPath2.getPointCount() > 0) {
                        minX = graphicsPath2.getPoints()[0].getX();
                        minY = graphicsPath2.getPoints()[0].getY();
                        maxX = minX;
                        maxY = minY;
                    }
                    
                    for (int i = 0; i < graphicsPath2.getPointCount(); i++) {
                        PointF2 pt = graphicsPath2.getPoints()[i].toPointF();
                        if (minX > pt.getX()) {
                            minX = pt.getX();
                        }
                        if (minY > pt.getY()) {
                            minY = pt.getY();
                        }
                        if (maxX < pt.getX()) {
                            maxX = pt.getX();
                        }
                        if (maxY < pt.getY()) {
                            maxY = pt.getY();
                        }
                    }
                    
                    // Multiplying by 4/3 undoes the 0.75 scale on the box, e.g. a minX of 30
                    // becomes 40.
                    float cropMinX = (minX * 4) / 3f;
                    float cropMaxX = (maxX * 4) / 3f;
                    float cropMinY = (minY * 4) / 3f;
                    float cropMaxY = (maxY * 4) / 3f;
                    
                    // Only the diagonal entries of the two inverses are multiplied, so rotation
                    // and skew terms do not enter the scale estimate.
                    float shapeScaleX = MathHelper.magnitude(0.75f * (fillMatrix.getElements()[0] * frameMatrix.getElements()[0]));
                    float shapeScaleY = MathHelper.magnitude(0.75f * (fillMatrix.getElements()[3] * frameMatrix.getElements()[3]));
                    
                    // Upscale when the shape is drawn smaller than its source image
                    float sx = 1;
                    // A scale below 1 is upscaled by its reciprocal, e.g. 0.25 gives sx = 4. A
                    // scale of 1 or more keeps sx at 1, and the zero check keeps the reciprocal
                    // from dividing by zero.
                    if (shapeScaleX != 0) {
                        if (shapeScaleX < 1) {
                            sx = 1 / shapeScaleX;
                        } else {
                            sx = 1;
                        }
                    }
                    
                    float sy = 1;
                    if (shapeScaleY != 0) {
                        if (shapeScaleY < 1) {
                            sy = 1 / shapeScaleY;
                        } else {
                            sy = 1;
                        }
                    }
                    
                    // The output size is the crop extent times the upscale factor; a crop from 40
                    // to 100 with sx = 2 gives 120 pixels.
                    int destWidth = TypeHelper.toInt((cropMaxX - cropMinX) * sx, 13);
                    int destHeight = TypeHelper.toInt((cropMaxY - cropMinY) * sy * 1f, 13);
                    
                    RasterImage2 adjustedImage = new RasterImage2(destWidth, destHeight);
                    try {
                        RenderContext2 adjustedContext = RenderContext2.forImage(adjustedImage.getNativeImage());
                        try {
                            adjustedContext.setOriginX(3);
                            adjustedContext.setThickness(1);
                            adjustedContext.moveTo(-1, 0);
                            // The page bitmap is drawn through the inverse fill and frame
                            // matrices, the 0.75 scale and the upscale, so the background behind
                            // the frame lands in the same space as the texture.
                            adjustedContext.applyTransform(fillMatrix);
                            adjustedContext.applyTransform(frameMatrix);
                            adjustedContext.scaleBy(f, f, 1);
                            adjustedContext.scaleBy(sx, sy, 1);
                            adjustedContext.drawImageAtInt(bmp, 0, 0);
                            adjustedContext.endLayer();
                            
                            // The outline and brush get the same upscale as the background, and
                            // the texture is painted inside the outline on top of that background.
                            graphicsPath2.transform(new Matrix2(sx, 0, 0, sy, 0, 0));
                            
                            brush2.scaleBy(sx, sy, 1);
                            adjustedContext.drawStyled(brush2, graphicsPath2);
                            
                            MemoryStream2 stream = new MemoryStream2();
                            try {
                                // The composite is saved in the format of the source image.
                                adjustedImage.save(stream, image.getFormat());
                                
                                // The lower bound and paint flags carry over. The old brush's
                                // matrix is scaled by 1/sx and 1/sy, e.g. 0.25 when sx is 4, to
                                // offset the upscale, and that matrix is then given to the new
                                // brush.
                                ImageBrush b = new ImageBrush(ArgumentGuard.toBytes(stream));
                                b.setLowerBound(brush.getLowerBound());
                                brush.getMatrix().scale(1 / sx, 1 / sy, 0);
                                b.setMatrix(brush.getMatrix());
                                
                                b.setPaintFlags(brush.getPaintFlags());
                                frame.setBrush(b);
                            } finally {
                                if (stream != null) {
                                    stream.dispose();
                                }
                            }
                        } finally {
                            // Each resource has its own finally block and is released in reverse
                            // order of creation, so an exception at any later step still disposes
                            // the ones created before it.
                            if (adjustedContext != null) {
                                adjustedContext.dispose();
                            }
                        }
                    } finally {
                        if (adjustedImage != null) {
                            adjustedImage.dispose();
                        }
                    }
                } finally {
                    if (context != null) {
                        context.dispose();
                    }
                }
            } finally {
                if (bmp != null) {
                    bmp.dispose();
                }
            }
        } finally {
            if (image != null) {
                image.dispose();
            }
        }
    }
    
    /**
     * Paints the page up to and including the frame into a page-sized bitmap, then redraws the
     * frame on top. The frame's area is cropped, slightly shrunk when that loses little, and
     * installed as an opaque image brush. A frame whose computed bounds have zero width or height
     * is left unchanged.
     */
    private void flattenSolidBrush(FrameElement frame) {
        PathTransformVisitor visitor = new PathTransformVisitor();
        RectangleF2 rect = visitor.computeTransform(frame).getBounds();
        
        if (rect.getSize().getX() == 0 || rect.getSize().getY() == 0) {
            return;
        }
        
        Element2 tempRoot = frame;
        while (tempRoot.getParent() != null) {
            tempRoot = tempRoot.getParent();
        }
        
        PageContent section = TypeHelper.asType(tempRoot, PageContent.class);
        
        RasterBitmap bmp = new RasterBitmap(section.getPixelWidth(), section.getPixelHeight());
        try {
            RenderContext2 context = RenderContext2.forImage(bmp);
            try {
                context.setFlags(7);
                context.setOriginY(2);
                context.setIndex(3);
                // The whole bitmap is filled with the default brush before any page content is
                // drawn.
                context.fillImage(BrushFactory.defaultBrush(), new Rectangle2(Vector2.Factory.zero(), bmp.getPosition().toSize()));
                
                // Render the page up to the frame, then the frame itself on top
                targetFrame = frame;
                render(section, context);
                // `stopped` must be cleared or the second render would be gated off entirely.
                // Clearing `targetFrame` keeps that pass from raising `stopped` again when it
                // leaves the frame.
                stopped = false;
                targetFrame = null;
                
                render(frame, context);
                
                // `k` is 4/3, the reciprocal of `pxToPt`, so the two factors multiply to 1.
                float k = 16 / 12f;
                float pxToPt = 0.75f;
                float SHRINK_FACTOR = 0.95f;
                float PADDING_FACTOR = 12;
                
                PathFigureRenderer pathRenderer = new PathFigureRenderer();
                pathRenderer.renderElement(frame);
                
                GraphicsPath2 graphicsPath2 = pathRenderer.getBuilder();
                
                // The box stays all zeros for an empty path because the loop only runs inside the
                // non-empty branch.
                float minX = 0, minY = 0, maxX = 0, maxY = 0;
                if (graphicsPath2.getPointCount() > 0) {
                    minX = graphicsPath2.getPoints()[0].getX();
                    minY = graphicsPath2.getPoints()[0].getY();
                    maxX = minX;
                    maxY = minY;
                    
                    for (int i = 0; i < graphicsPath2.getPointCount(); i++) {
                        PointF2 pt = graphicsPath2.getPoints()[i].toPointF();
                        if (minX > pt.getX()) {
                            minX = pt.getX();
                        }
                        if (minY > pt.getY()) {
                            minY = pt.getY();
                        }
                        if (maxX < pt.getX()) {
                            maxX = pt.getX();
                        }
                        if (maxY < pt.getY()) {
                            maxY = pt.getY();
                        }
                    }
                }
                
                // A zero extent is raised to 1, so the bitmap size below is never zero and the
                // divisions that compute `tx` and `ty` have non-zero divisors.
                if ((maxX - minX) == 0) {
                    maxX++;
                }
                
                if ((maxY - minY) == 0) {
                    maxY++;
                }
                
                // The extent is scaled by `k`, e.g. 90 by 60 becomes 120 by 80.
                PointF2[] bounds = new PointF2[]{new PointF2(maxX - minX, maxY - minY)};
                
                Matrix2 kMatrix = new Matrix2();
                kMatrix.scale(k, k);
                kMatrix.transformPoints(bounds);
                
                double ceilWidth = MathHelper.ceil((double) bounds[0].getX());
                double ceilHeight = MathHelper.ceil((double) bounds[0].getY());
                
                // Shrink the image slightly unless that loses too many pixels
                int widthCandidate = TypeHelper.toInt(MathHelper.floorTo(ceilWidth * SHRINK_FACTOR, (short) 1), 14);
                int heightCandidate = TypeHelper.toInt(MathHelper.floorTo(ceilHeight * SHRINK_FACTOR, (short) 1), 14);
                
                // With a width of 120 the candidate is 114, a loss of 6, which is within 12 and
                // kept. A width of 300 gives 285, a loss of 15. That restores both dimensions to
                // full size, because an excess in either one reverts the pair.
                if (ceilWidth - widthCandidate > PADDING_FACTOR || ceilHeight - heightCandidate > PADDING_FACTOR) {
                    widthCandidate = TypeHelper.toInt(ceilWidth, 14);
                    heightCandidate = TypeHelper.toInt(ceilHeight, 14);
                }
                
                // Half of the size reduction, used to center the cropped area
                float offsetX = (TypeHelper.toInt(MathHelper.ceil((double) bounds[0].getX()), 14) - widthCandidate) / 2;
                // Both operands are ints, so the halving truncates before the value becomes a
                // float: a loss of 7 pixels gives an offset of 3.
                float offsetY = (TypeHelper.toInt(MathHelper.ceil((double) bounds[0].getY()), 14) - heightCandidate) / 2;
                
                // This is the fraction of the scaled extent removed by shrinking: 120 shrunk to
                // 114 gives 0.05. Without shrinking it can be slightly negative, e.g. an extent of
                // 119.5 kept at 120 gives -0.5/119.5.
                float tx = (bounds[0].getX() - widthCandidate) / bounds[0].getX();
                float ty = (bounds[0].getY() - heightCandidate) / bounds[0].getY();
                
                RasterBitmap bmp2 = new RasterBitmap(widthCandidate, heightCandidate);
                try {
                    RenderContext2 drawer2 = RenderContext2.forImage(bmp2);
                    try {
                        MemoryStream2 stream = new MemoryStream2();
                        try {
                            drawer2.setFlags(5);
                            drawer2.setOriginY(3);
                            
                            Matrix2 drawerMatrix = drawer2.getTransform();
                            
                            // The frame's top-left corner is scaled by `k` into bitmap pixels. The
                            // drawer is shifted back by that point plus the centring offset, so
                            // the cropped area starts at the origin of `bmp2`.
                            PointF2[] location = new PointF2[]{rect.getLocation()};
                            kMatrix.transformPoints(location);
                            
                            drawerMatrix.translate((-location[0].getX() - offsetX), (-location[0].getY() - offsetY));
                            drawer2.setTransform(drawerMatrix);
                            drawer2.drawImageAtInt(bmp, 0, 0);
                            
                            ImageEncoder.save(bmp2, stream, 100);
                            
                            ImageBrush b = new ImageBrush(stream.toArray());
                            Matrix2 m2;
                            // When the frame has a non-relative transform, the new brush's matrix
                            // is set to its inverse before the bounds origin translation is
                            // applied.
                            if (frame.getTransform() != null && !frame.getTransform().isRelative()) {
                                m2 = TransformConverter.toMatrix(frame.getTransform());
                                m2.invert();
                                
                                b.getMatrix().assign(TransformConverter.fromMatrix(m2));
                            }
                            
                            b.getMatrix().translate(rect.getX(), rect.getY());
                            // `m2` is reused as a scale of pxToPt times (1 + shrink fraction),
                            // e.g. tx = 0.05 gives 0.75 × 1.05 = 0.7875, so the shrunk image still
                            // spans the frame's extent.
                            m2 = new Matrix2();
                            m2.scale(pxToPt + pxToPt * tx, pxToPt + pxToPt * ty);
                            
                            b.getMatrix().assign(TransformConverter.fromMatrix(m2));
                            frame.setBrush(b);
                        } finally {
                            if (stream != null) {
                                stream.dispose();
                            }
                        }
                    } finally {
                        if (drawer2 != null) {
                            drawer2.dispose();
                        }
                    }
                } finally {
                    if (bmp2 != null) {
                        bmp2.dispose();
                    }
                }
            } finally {
                if (context != null) {
                    context.dispose();
                }
            }
        } finally {
            if (bmp != null) {
                bmp.dispose();
            }
        }
    }
    
    /**
     * Renders the page up to the given shape and returns a new shape holding the rasterized area,
     * or the given shape when its visible area is too small.
     */
    public final GraphicsState renderShape(GraphicsState shape) {
        GraphicsState state;
        // The target is set before rendering, so visitHyperlink raises `stopped` right after this
        // shape is drawn and the page bitmap holds everything up to it.
        targetShape = shape;
        
        Element2 tempRoot = shape;
        while (tempRoot.getParent() != null) {
            tempRoot = tempRoot.getParent();
        }
        
        PageContent section = TypeHelper.asType(tempRoot, PageContent.class);
        
        // When the shape's parent is a paragraph with a label, that label supplies the matrix;
        // otherwise a new MatrixTransform is used.
        MatrixTransform brushMatrix = new MatrixTransform();
        ParagraphElement2 shapeParagraph = TypeHelper.asType(shape.getParent(), ParagraphElement2.class);
        if (shapeParagraph != null && shapeParagraph.getLabel() != null) {
            brushMatrix = shapeParagraph.getLabel();
        }
        
        // This keeps only the linear part of the matrix and drops translation. It decides between
        // a plain rectangular copy and an inverse rotate or skew copy later on.
        Matrix2 linearMatrix = new Matrix2(brushMatrix.getM11(), brushMatrix.getM12(), brushMatrix.getM21(), brushMatrix.getM22(), 0, 0);
        
        RectangleF2 shapeRect = shape.getTransform().copyRect();
        // With no linear change, the shape's rectangle is the transform rectangle itself when the
        // matrix is relative, or that rectangle resolved through the matrix otherwise.
        if (linearMatrix.isIdentity()) {
            RectangleF2 sourceRect;
            if (brushMatrix.isRelative()) {
                sourceRect = shape.getTransform();
            } else {
                sourceRect = brushMatrix.resolveRelative(shape.getTransform().copyRect());
            }
            sourceRect.copyTo(shapeRect);
        }
        
        RectangleF2 rect = new RectangleF2(0, 0, TypeHelper.toInt(section.getWidth(), 13), TypeHelper.toInt(section.getHeight(), 13));
        // The shape is clipped to the page. A shape at x = -10 with width 10.3 keeps a width of
        // 0.3, which is under 0.5, so the original shape is returned unchanged.
        shapeRect.intersectWith(rect.copyRect());
        
        if (shapeRect.getWidth() < 0.5f || shapeRect.getHeight() < 0.5f) {
            return shape;
        }
        
        float ScaleFactor = 5;
        
        // The page is rasterised at five times its size, e.g. a 600 by 800 page gives a 3000 by
        // 4000 bitmap.
        RasterBitmap bmp = new RasterBitmap(TypeHelper.toInt(section.getWidth() * ScaleFactor, 13), TypeHelper.toInt(section.getHeight() * ScaleFactor, 13));
        try {
            RenderContext2 drawer = RenderContext2.forImage(bmp);
            try {
                drawer.setIndex(3);
                drawer.setOriginY(2);
                drawer.setState(Color2.white().toColor());
                // The transform maps the section's pixel dimensions to its size times five; a
                // width of 600 over a pixel width of 800 gives an x scale of 0.75 × 5 = 3.75.
                drawer.setTransform(new Matrix2((rect.getWidth() / section.getPixelWidth()) * ScaleFactor, 0, 0, (rect.getHeight() / section.getPixelHeight()) * ScaleFactor, 0, 0));
                render(section, drawer);
                
                // The clipped shape rectangle is taken into bitmap coordinates with the same
                // factor of five.
                RectangleF2 bmpRect = new RectangleF2(shapeRect.getX() * ScaleFactor, shapeRect.getY() * ScaleFactor, shapeRect.getWidth() * ScaleFactor, shapeRect.getHeight() * ScaleFactor);
                
                RasterBitmap shapeBitmap = null;
                if (!linearMatrix.isIdentity()) {
                    // Undo the shape's rotation/skew around its center while copying the area
                    RasterBitmap bitmap2 = new RasterBitmap(TypeHelper.toInt(MathHelper.ceil((double) bmpRect.getWidth()), 14), TypeHelper.toInt(MathHelper.ceil((double) bmpRect.getHeight()), 14));
                    
                    RenderContext2 drawer2 = RenderContext2.forImage(bitmap2);
                    try {
                        drawer2.setOriginY(2);
                        drawer2.setCount(4);
                        // The matrix applies the linear part about the crop centre, is inverted to
                        // undo it, and is finally shifted by the crop's top-left, so the
                        // straightened area lands at the origin of `bitmap2`.
                        Matrix2 m2 = new Matrix2();
                        float cx = bmpRect.getX() + bmpRect.getWidth() / 2;
                        float cy = bmpRect.getY() + bmpRect.getHeight() / 2;
                        
                        m2.translateWithOrder(cx, cy, 0);
                        m2.multiply(linearMatrix, 0);
                        m2.translateWithOrder(-cx, -cy, 0);
                        m2.invert();
                        m2.translateWithOrder(-bmpRect.getX(), -bmpRect.getY(), 1);
                        drawer2.setTransform(m2);
                        
                        drawer2.drawRectOnImage(bmp, new PointF2(0, 0));
                        shapeBitmap = bitmap2;
                    } finally {
                        if (drawer2 != null) {
                            drawer2.dispose();
                        }
                    }
                } else {
                    // Without rotation or skew the area is a plain rectangular copy in the page
                    // bitmap's pixel format.
                    shapeBitmap = bmp.copyRectAs(bmpRect.copyRect(), bmp.getPixelFormat());
                }
                
                MemoryStream2 stm = new MemoryStream2();
                try {
                    // The cropped bitmap is disposed right after encoding; in both branches it is
                    // a separate bitmap from `bmp`, which the outer finally releases.
                    ImageEncoder.save(shapeBitmap, stm, 100);
                    shapeBitmap.dispose();
                    
                    // The stream is rewound before its bytes are read into the new state.
                    stm.seek(0L, 0);
                    
                    // The new shape takes the original's X offset and pattern, the clipped area's
                    // size and the encoded image bytes; the pen is copied across afterwards.
                    state = new GraphicsState(shape.getMatrix().getOffsetX(), shapeRect.getSize().getExtent(), stm.toArray(), null, shape.getPattern());
                    state.setPen(shape.getPen());
                } finally {
                    if (stm != null) {
                        stm.dispose();
                    }
                }
            } finally {
                if (drawer != null) {
                    drawer.dispose();
                }
            }
        } finally {
            if (bmp != null) {
                bmp.dispose();
            }
        }
        // `state` is assigned only on the success path; an exception in rendering or encoding
        // propagates after the finally blocks dispose the stream, drawer and page bitmap.
        return state;
    }
}
