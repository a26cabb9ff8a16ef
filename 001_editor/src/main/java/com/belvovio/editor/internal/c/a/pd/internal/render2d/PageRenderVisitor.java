/*
 * Walks a tree of render nodes as a visitor and turns pages, canvases, glyph runs, paths and
 * images into drawing calls on a ContainerNode, using Java2D paints, strokes and affine
 * transforms. Text, path and canvas nodes are wrapped in beginState/endState, which save and
 * restore container state and apply the node's transform and clip. Path geometry is collected in
 * the shared pathBuilder field through the start, figure and segment callbacks, and is filled or
 * stroked only in visitPathEnd. Brushes are matched by numeric type to a solid color, a texture,
 * or a linear or radial gradient paint, and bookmarks, outline items and form fields produce no
 * output.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render2d;

import com.belvovio.editor.internal.c.a.pd.internal.contentstream.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.paths.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.GradientBrush;
import com.belvovio.editor.internal.layout4.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.PixelData;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.ShapeElement2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.DitherPatterns;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.ImageBinarizer;
import com.belvovio.editor.internal.c.a.pd.internal.format.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.PixelFormats;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.ApsVisitor;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.BoundsVisitor;
import com.belvovio.editor.internal.foundation.rendering.Bookmark;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.CheckBoxField;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.foundation.rendering.Element2;
import com.belvovio.editor.internal.foundation.rendering.Element3;
import com.belvovio.editor.internal.foundation.rendering.ElementHelper;
import com.belvovio.editor.internal.foundation.rendering.FormComboBox;
import com.belvovio.editor.internal.foundation.rendering.FormTextField;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.foundation.rendering.RenderNode;
import com.belvovio.editor.internal.foundation.rendering.AbortVisitException;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.RadialGradientPaint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

class PageRenderVisitor extends ApsVisitor {

    ContainerNode container;
    RenderContext context;
    /**
     * Shared by all path nodes of one visit. visitGlyphs and beginState build their clip paths
     * with their own local PathBuilder instances, not with this one.
     */
    PathBuilder pathBuilder = new PathBuilder();

    /**
     * Counts the pages closed by visitPageEnd.
     */
    private int pageCount = 0;
    private final ContentStream contentStream = new ContentStream();

    public PageRenderVisitor(ContainerNode container, RenderContext renderContext) {

        this.container = container;
        this.context = renderContext;
    }

    /**
     * An AbortVisitException thrown anywhere in the traversal ends the whole render quietly. Pages
     * already ended stay in the container, and no endPage is issued here for a page still in
     * progress.
     */
    public void render(ApsNode root) {

        try {
            root.accept(this);
        } catch (AbortVisitException e) {
            // exit
        }
    }

    /**
     * Call after render so the container can complete its output; any exception from the container
     * reaches the caller.
     */
    public void finish() throws Exception {
        this.container.finish();
    }

    @Override
    public void visitPageStart(Page2 page) {

        // The PageSize entry truncates the float size to ints, so a 595.5 x 842.9 page is stored
        // as {595, 842}. Attributes are set before beginPage, and setPageSize then passes the
        // untruncated floats.
        Map attributes = new HashMap<>();
        attributes.put("PageSize", new int[]{(int) page.getWidth(), (int) page.getHeight()});
        container.setAttributes(attributes);
        container.beginPage(page.getWidth(), page.getHeight());
        container.setPageSize(page.getWidth(), page.getHeight());
    }

    @Override
    public void visitPageEnd(Page2 page) {

        // End rendering page
        container.endPage();

        pageCount++;
    }

    //region Canvas rendering

    @Override
    public void visitCanvasStart(Canvas canvas) {
        // Must be paired with visitCanvasEnd, which restores container state only when
        // ElementHelper.needsSaveState said a save was made here.
        beginState(canvas);
    }

    @Override
    public void visitCanvasEnd(Canvas canvas) {
        endState(canvas);
    }


    //endregion

    //region Text rendering

    @Override
    public void visitGlyphs(GlyphRun run) {
        // Only a run of exactly one Unicode space character is skipped, and this happens before
        // any state change, so no begin/end pair is needed. A run of two spaces is still drawn.
        if (run.getText().length() == 1 && Character.isSpaceChar(run.getText().toCharArray()[0]))
            return;

        beginState(run);

        // The run's bounds become the destination box that gradient brushes are fitted to.
        Rectangle2D.Float destination = Rectangle2.toRectangle2D(run.getBounds());

        if (run.getClip() != null) {
            // A clip whose geometry has no figures is skipped here, so an empty clip path is never
            // applied to the container.
            if (run.getClip().getFigureCount() > 0) {
                PathBuilder pathBuilder = new PathBuilder();
                run.getClip().accept(pathBuilder);
                GeneralPath path = pathBuilder.getPath();
                if (ElementHelper.hasTransform(run.getClip())) {
                    path.transform(TransformHelper.toAffineTransform(run.getClip().getTransform()));
                }
                container.clip(path);
            }
        }

        if (run.getFill() == null) {
            if (run.getStroke() != null) {

                if (run.getStroke().getBrush() == null) {
                    return;
                }


                Stroke strokeTransferable = createStroke(run.getStroke());
                // Stroke-only text: the outline is drawn with the pen's own brush and no fill
                // paint is set.
                Paint brushTransferable = createPaint(run.getStroke().getBrush(), destination);
                container.strokeText(run.getText(), run.getFont(), run.getOrigin().getX(), run.getOrigin().getY(), brushTransferable, strokeTransferable);

            }
        } else {

            Paint fillBrush = createPaint(run.getFill(), destination);
            // A plain fill is used when there is no stroke, when the run color is NONE, or when
            // the color is DEFAULT and the pen is exactly 1.0 wide. For example, DEFAULT with a
            // 1.5 pen goes to fillAndStrokeText, as does any other color with a pen.
            if (run.getStroke() == null || (run.getColor().equals(Color2.NONE)) ||
                    ((run.getColor().equals(Color2.DEFAULT)) && (run.getStroke().getWidth() == 1.0f))) {
                container.setPaint(fillBrush);
                container.fillText(run.getText(), run.getFont(), run.getOrigin().getX(), run.getOrigin().getY());
            } else {

                Stroke strokeTransferable = createStroke(run.getStroke());
                Paint brushTransferable = createPaint(run.getStroke().getBrush(), destination);
                container.fillAndStrokeText(run.getText(), run.getFont(), run.getOrigin().getX(), run.getOrigin().getY(), fillBrush, brushTransferable, strokeTransferable);
            }

        }

        endState(run);
    }

    //endregion

    //region Path rendering

    @Override
    public void visitPathStart(PathObject path) {
        // prepareStroke runs before beginState and may clear the path's pen, so visitPathEnd then
        // skips drawing the outline.
        prepareStroke(path);
        beginState(path);
        // The figure and segment callbacks that follow add geometry to this builder; nothing is
        // drawn until visitPathEnd.
        pathBuilder.visitPathStart(path);
    }

    @Override
    public void visitPathEnd(PathObject path) {

        // The bounds come from the built path in its own coordinates. The element transform was
        // applied to the container in beginState, not to this shape.
        Shape shape = pathBuilder.getPath();
        Rectangle2D destinationRect = shape.getBounds2D();

        // The fill is drawn before the stroke, so the outline paints over the fill edge.
        if (path.getFill() != null) {
            container.setPaint(createPaint(path.getFill(), destinationRect));
            container.fill(shape);
        }

        if (path.getStroke() != null) {
            // The container's current stroke is saved and put back after drawing, so this path's
            // pen does not carry over to later fills and text.
            Stroke pageBaseStroke = container.getStroke();

            container.setStroke(createStroke(path.getStroke()));
            container.setPaint(createPaint(path.getStroke().getBrush(), destinationRect));
            container.draw(shape);
            container.setStroke(pageBaseStroke);
        }

        endState(path);
    }

    @Override
    public void visitPathFigureStart(PathFigure figure) {
        pathBuilder.visitPathFigureStart(figure);
    }

    @Override
    public void visitPathFigureEnd(PathFigure figure) {
        pathBuilder.visitPathFigureEnd(figure);
    }

    @Override
    public void visitPolyLineSegment(BezierSegment2 segment) {
        pathBuilder.visitPolyLineSegment(segment);
    }

    @Override
    public void visitBezierSegment(BezierSegment3 segment) {
        pathBuilder.visitBezierSegment(segment);
    }

    //endregion

    //region Image rendering

    @Override
    public void visitImage(ImageNode image) {
        try {
            // The image is drawn only when the second mask flag is null or true. The first flag,
            // when true, selects the branch that rebuilds color and alpha from decoded pixel data
            // instead of drawing the decoded bitmap directly.
            RasterImage2 rasterImage = new RasterImage2(image.getData());
            Boolean[] bitmapInfo = rasterImage.getMaskInfo(context.getOptions());
            if (bitmapInfo[1] == null || bitmapInfo[1]) {
                if (bitmapInfo[0] == null || !bitmapInfo[0]) {
                    ByteArrayInputStream ms = new ByteArrayInputStream(image.getData());
                    // ImageIO.read returns null when no reader accepts the bytes. The later
                    // getWidth call then throws, and the catch below skips the image.
                    BufferedImage bitmap = ImageIO.read(ms);
                    ms.close();

                    // Scale is the node size divided by the bitmap size converted to points. For
                    // example, a bitmap whose width converts to 150 points on a 300-wide node
                    // gives scaleX 2.0. The position becomes the translation part of the matrix.
                    float scaleX = image.getSize().getWidth() / (float) UnitConverter.toPoints((double) bitmap.getWidth());
                    float scaleY = image.getSize().getHeight() / (float) UnitConverter.toPoints((double) bitmap.getHeight());

                    container.drawImage(bitmap, new AffineTransform(scaleX, 0, 0, scaleY, image.getPosition().getX(), image.getPosition().getY()), null);
                } else {
                    ByteArrayInputStream ms = new ByteArrayInputStream(image.getData());
                    BufferedImage bitmap = ImageIO.read(ms);
                    ms.close();

                    float scaleX = image.getSize().getWidth() / (float) UnitConverter.toPoints((double) bitmap.getWidth());
                    float scaleY = image.getSize().getHeight() / (float) UnitConverter.toPoints((double) bitmap.getHeight());
                    // The pixel array must hold width*height*3 bytes in B,G,R order to fill the
                    // TYPE_3BYTE_BGR raster; a shorter array throws and the image is skipped.
                    PixelData data = rasterImage.getPixelData(false, false);

                    BufferedImage tagImage = new BufferedImage(bitmap.getWidth(), bitmap.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
                    WritableRaster raster = tagImage.getRaster();
                    raster.setDataElements(0, 0, bitmap.getWidth(), bitmap.getHeight(), data.getPixels());
                    tagImage.setData(raster);

                    if (data.getAlpha() != null) {
                        // The alpha channel is reduced to one bit per pixel. In the two-entry
                        // palette, index 0 is black and index 1 is white.
                        byte[] compactedImage = ImageBinarizer.threshold(data.getAlpha(), bitmap.getWidth(), bitmap.getHeight(), false, context.getOptions());

                        IndexColorModel colorModel = new IndexColorModel(1, 2, new byte[]{0, (byte) 0xFF}, new byte[]{0, (byte) 0xFF}, new byte[]{0, (byte) 0xFF});

                        BufferedImage alphaImg = new BufferedImage(bitmap.getWidth(), bitmap.getHeight(), BufferedImage.TYPE_BYTE_BINARY, colorModel);
                        raster = alphaImg.getRaster();
                        // one bit per pixel, rows padded to whole bytes
                        int scanlineStride = bitmap.getWidth() / 8;
                        // A partial byte at the row end counts as a whole byte: width 13 gives
                        // 13/8 = 1 plus 1, so 2 bytes, while width 16 gives exactly 2.
                        if (bitmap.getWidth() % 8 > 0) {
                            scanlineStride++;
                        }
                        raster.setDataElements(0, 0, scanlineStride, bitmap.getHeight(), compactedImage);
                        alphaImg.setData(raster);

                        // The color image and the one-bit mask share the same scale-and-translate
                        // matrix, so they stay aligned on the page.
                        container.drawMaskedImage(tagImage, alphaImg, new AffineTransform(scaleX, 0, 0, scaleY, image.getPosition().getX(), image.getPosition().getY()));
                    } else {
                        // Without alpha data, the decoded bitmap is drawn just as in the first
                        // branch.
                        container.drawImage(bitmap, new AffineTransform(scaleX, 0, 0, scaleY, image.getPosition().getX(), image.getPosition().getY()), null);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in decoding or drawing is printed and swallowed, and the traversal goes
            // on with the next node.
            e.printStackTrace();
        }
    }

    //endregion


    @Override
    public boolean visitGroup(Element2 group) {

        // Returns false only for a group whose Type attribute equals graphictext ignoring case,
        // such as "GraphicText". Groups without a Type attribute, or with any other value, return
        // true.
        if (group.getAttributes().containsKey("Type")) {
            if (group.getAttributes().get("Type").toLowerCase().equals("graphictext")) {
                return false;
            }
        }

        return true;
    }

    /**
     * Bookmarks, outline items and the three form field kinds below are accepted but emit nothing
     * to the container.
     */
    @Override
    public void visitBookmark(Bookmark bookmark) {
    }

    @Override
    public void visitOutlineItem(RenderNode outline) {
    }

    @Override
    public void visitFormFieldText(FormTextField field) {
    }

    @Override
    public void visitFormComboBox(FormComboBox comboBox) {
    }

    @Override
    public void visitFormFieldCheckbox(CheckBoxField checkbox) {
    }

    /**
     * Creates an AWT Paint (i.e. solid color, TextureBrush or GradientBrush).
     */
    private Paint createPaint(Brush2 brush, Rectangle2D destination) {

        // Type 0 is a solid color. In the switch, 1 is a hatch turned into a bitmap texture, 2 is
        // a bitmap texture, 3 is a linear gradient, and 4 and 5 are radial gradients built from
        // ShapeElement2. Any other type paints Color.RED.
        if (brush.getBrushType() == 0) {
            return ((SolidBrush2) brush).getColor().toNative().getValue();
        }

        switch (brush.getBrushType()) {
            case 1:
                Bitmap2 hatchBitmap = hatchToBitmap((HatchBrush2) brush);
                return createTexturePaint(hatchBitmap);

            case 2:
                return createTexturePaint((Bitmap2) brush);

            case 3:
                return createLinearGradientPaint((GradientBrush) brush, destination);

            case 4:
            case 5:
                return createRadialGradientPaint((ShapeElement2) brush, destination);
        }
        return Color.RED; // by default
    }

    private TexturePaint createTexturePaint(Bitmap2 texture) {
        // The anchor rectangle takes its x and y from matrix elements 4 and 5, and its size from
        // the image size times elements 0 and 3. An 8x8 pattern with the identity matrix tiles
        // every 8 units from (0,0), and a scale of 2 gives 16x16 tiles. Elements 1 and 2 are not
        // used.
        ByteArrayInputStream ms = new ByteArrayInputStream(texture.getImageData());
        BufferedImage image = null;
        try {
            image = ImageIO.read(ms);
        } catch (Exception e) {
            throw new RuntimeException("Can not read an image from DrTextureBrush.");
        }

        Rectangle2D.Float rect = new Rectangle2D.Float(texture.getTransform().getElements()[4], texture.getTransform().getElements()[5], image.getWidth() * texture.getTransform().getElements()[0], image.getHeight() * texture.getTransform().getElements()[3]);

        return new TexturePaint(image, rect);
    }

    private Stroke createStroke(Pen2 pen) {

        // A pen with no brush yields a null stroke.
        if (pen.getBrush() == null) {
            return null;
        }

        float[] scaledDash = null;

        // Dash entries are multiplied by the pen width, with even entries as dashes and odd
        // entries as gaps. With round caps (2), each dash loses one width and each gap gains one,
        // because the caps extend each dash by half a width at both ends. For pattern [3,1] at
        // width 2, round caps give [4,4] and other caps give [6,2].
        if (pen.getDashPattern() != null && pen.getDashPattern().length > 0) {
            scaledDash = new float[pen.getDashPattern().length];
            float compoundWidth = 0;

            if (pen.getLineCap() == 2) {
                compoundWidth = pen.getWidth();
            }

            for (int i = 0; i < scaledDash.length; i++) {
                if (i % 2 == 0) {
                    scaledDash[i] = pen.getDashPattern()[i] * pen.getWidth() - compoundWidth;
                } else {
                    scaledDash[i] = pen.getDashPattern()[i] * pen.getWidth() + compoundWidth;
                }
            }
        }

        // BasicStroke throws IllegalArgumentException for a negative width, a miter limit below 1
        // with a miter join, or a dash array that is all zero or has a negative entry. Under round
        // caps, any dash shorter than one width becomes negative.
        return new BasicStroke(pen.getWidth(), toCapStyle(pen.getLineCap()), toJoinStyle(pen.getLineJoin()), pen.getMiterLimit(), scaledDash, pen.getDashOffset());
    }

    /**
     * Converts a cap style to an AWT cap style.
     */
    private int toCapStyle(int capStyle) {
        // Only 2 maps to a round cap; every other value, including unknown ones, becomes a butt
        // cap.
        switch (capStyle) {
            case 2:
                return BasicStroke.CAP_ROUND;
            default:
                return BasicStroke.CAP_BUTT;
        }
    }

    /**
     * Converts a join style to an AWT join style.
     */
    private int toJoinStyle(int join) {
        // 1 maps to bevel and 2 to round; any other value falls back to miter.
        switch (join) {
            case 1:
                return BasicStroke.JOIN_BEVEL;
            case 2:
                return BasicStroke.JOIN_ROUND;
            default:
                return BasicStroke.JOIN_MITER;
        }
    }

    private void prepareStroke(PathObject path) {

        // The checks use the local reference, so the brush test still runs after a zero-width pen
        // has been cleared. Only a solid brush with alpha exactly 0 is dropped; other brush types
        // are kept whatever their colors.
        Pen2 strokeDrawable = path.getStroke();
        if (strokeDrawable != null) {
            if (strokeDrawable.getWidth() == 0) {
                path.setStroke((Pen2) null);
            }

            switch (strokeDrawable.getBrush().getBrushType()) {

                case 0:
                    SolidBrush2 solidBrush = (SolidBrush2) strokeDrawable.getBrush();
                    if (solidBrush.getColor().getAlpha() == 0) {// Fully transparent color
                        path.setStroke((Pen2) null);
                    }
                    break;
                default:
            }

        }
    }

    private LinearGradientPaint createLinearGradientPaint(GradientBrush brush, Rectangle2D destination) {

        float[] fractions;
        Color[] colors;

        Point2D.Float start = new Point2D.Float(brush.getStartPoint().getX(), brush.getStartPoint().getY());
        Point2D.Float end = new Point2D.Float(brush.getEndPoint().getX(), brush.getEndPoint().getY());

        // When both points are EMPTY and the rectangle is not, the gradient runs along the
        // rectangle diagonal: (10,20,100,50) gives start (10,20) and end (110,70).
        // LinearGradientPaint rejects equal start and end points.
        if ((brush.getStartPoint().equals(PointF2.EMPTY))
                && (brush.getEndPoint().equals(PointF2.EMPTY))
                && (!brush.getRectangle().equals(Rectangle2.EMPTY))) {
            start = new Point2D.Float(brush.getRectangle().getX(), brush.getRectangle().getY());
            end = new Point2D.Float(
                    brush.getRectangle().getX() + brush.getRectangle().getWidth(),
                    brush.getRectangle().getY() + brush.getRectangle().getHeight());
        }

        Color2 startColor = brush.getStartColor();
        Color2 endColor = brush.getEndColor();

        colors = new Color[]{toAwtColor(startColor), toAwtColor(endColor)};
        fractions = new float[]{0.0f, 1.0f};

        /// Set up colors and fractions from the positions and the interpolation colors.
        if (brush.getBlendFactors() != null) {
            fractions = brush.getBlendPositions();
            float[] runValues = brush.getBlendFactors();
            colors = new Color[brush.getBlendFactors().length];

            float a = ((float) endColor.getRed() - (float) startColor.getRed()) / 255f;
            float r = ((float) endColor.getGreen() - (float) startColor.getGreen()) / 255f;
            float g = ((float) endColor.getBlue() - (float) startColor.getBlue()) / 255f;

            int ca = startColor.getRed();
            int cr = startColor.getGreen();
            int cg = startColor.getBlue();

            for (int j = 0; j < colors.length; j++) {
                colors[j] = new Color(ca + (int) ((a * runValues[j]) * 255), cr + (int) ((r * runValues[j]) * 255), cg + (int) ((g * runValues[j]) * 255));
            }
        } else if (brush.getGradientStops() != null) {
            GradientStop[] stops = brush.getGradientStops();

            colors = new Color[stops.length];
            fractions = new float[stops.length];

            // Gradient stops keep their own alpha, unlike blend factors.
            for (int j = 0; j < colors.length; j++) {
                colors[j] = toAwtColor(stops[j].getColor());
                fractions[j] = stops[j].getPosition();
            }
        } else if (startColor.isEmpty() || endColor.isEmpty()) {
            throw new RuntimeException("Error while converting DrLinearGradientBrush to native LinearGradientBrush.");
        }

        MultipleGradientPaint.CycleMethod cycleMethod = MultipleGradientPaint.CycleMethod.NO_CYCLE;

        // Finally, copy the brush transformation matrix and transform the brush.
        Matrix2 transform = brush.getTransform().copy();
        Matrix2 matrix;

        float[] elements;
        elements = transform.getElements();
        matrix = new Matrix2(elements[0], elements[1], elements[2], elements[3], 0, 0);

        matrix.multiply(transform);
        matrix.transformRectangle(new Rectangle2((float) destination.getX(), (float) destination.getY(), (float) destination.getWidth(), (float) destination.getHeight()));
        // The gradient transform is scaled by the brush rectangle size. A rectangle narrower than
        // the destination switches to REPEAT: width 50 against 200 repeats, while equal widths
        // stay NO_CYCLE.
        transform.scale(brush.getRectangle().getWidth(), brush.getRectangle().getHeight());

        // The shape itself is smaller then the render destination area - repeat the results
        if (brush.getRectangle().getWidth() < destination.getWidth()) {
            cycleMethod = MultipleGradientPaint.CycleMethod.REPEAT;
        }

        // Wrap mode 2 mirrors the y axis and 3 mirrors both axes; any other mode leaves the
        // transform as it is.
        if (brush.getWrapMode() == 2) {
            transform.scale(1f, -1f);
        } else if (brush.getWrapMode() == 3) {
            transform.scale(-1f, -1f);
        }

        return new LinearGradientPaint(
                start,
                end,
                fractions,
                colors,
                cycleMethod,
                MultipleGradientPaint.ColorSpaceType.SRGB,
                TransformHelper.toAffineTransform(transform));
    }

    private RadialGradientPaint createRadialGradientPaint(ShapeElement2 brush, Rectangle2D destination) {

        float[] fractions;
        Color[] colors;

        BoundsVisitor boundsVisitor = new BoundsVisitor();
        Rectangle2 pathBounds = boundsVisitor.getBounds(brush.getPath());

        Point2D.Float center = new Point2D.Float(brush.getCenterPoint().getX(), brush.getCenterPoint().getY());
        // The radius is half the path bounds width and the focus is the center moved by the focus
        // offset. Bounds width 80 gives radius 40, and center (50,50) with offset (5,-5) gives
        // focus (55,45). A zero-width path gives radius 0, which RadialGradientPaint rejects.
        float radius = pathBounds.getWidth() / 2;
        Point2D.Float focus = new Point2D.Float(brush.getCenterPoint().getX() + brush.getFocusOffset().getX(),
                brush.getCenterPoint().getY() + brush.getFocusOffset().getY());


        colors = new Color[2];
        fractions = new float[2];

        /// Set up colors and fractions from the positions and the interpolation colors.
        if (brush.getBlendFactors() != null) {
            throw new UnsupportedOperationException("DrPathGradientBrush with fractions and colors are not supported because start and end colors are not defined.");
        } else if (brush.getGradientStops() != null) {
            GradientStop[] stops = brush.getGradientStops();

            colors = new Color[stops.length];
            fractions = new float[stops.length];

            for (int j = 0; j < colors.length; j++) {
                colors[j] = toAwtColor(stops[j].getColor());
                fractions[j] = stops[j].getPosition();
            }
        } else {
            throw new RuntimeException("Error while converting DrPathGradientBrush to native RadialGradientBrush.");
        }

        MultipleGradientPaint.CycleMethod cycleMethod = MultipleGradientPaint.CycleMethod.NO_CYCLE;

        // Finally, copy the brush transformation matrix and transform the brush.
        Matrix2 matrix;

        Matrix2 transform = brush.getTransform().copy();
        float[] elements;

        elements = transform.getElements();
        matrix = new Matrix2(elements[0], elements[1], elements[2], elements[3], 0, 0);

        matrix.multiply(transform);
        matrix.transformRectangle(new Rectangle2((float) destination.getX(), (float) destination.getY(), (float) destination.getWidth(), (float) destination.getHeight()));

        // Unlike the linear case, the transform is moved to the destination origin and scaled by
        // the destination size: (10,20,100,40) translates by 10,20 and then scales by 100,40.
        transform.translate((float) destination.getX(), (float) destination.getY(), 0);
        transform.scale((float) destination.getWidth(), (float) destination.getHeight());

        // The shape itself is smaller then the render destination area - repeat the results
        if (pathBounds.getWidth() < destination.getWidth()) {
            cycleMethod = MultipleGradientPaint.CycleMethod.REPEAT;
        }

        if (brush.getWrapMode() == 2) {
            transform.scale(1f, -1f);
        } else if (brush.getWrapMode() == 3) {
            transform.scale(-1f, -1f);
        }

        RadialGradientPaint gradient;

        gradient = new RadialGradientPaint(
                center,
                radius,
                focus,
                fractions,
                colors,
                cycleMethod,
                MultipleGradientPaint.ColorSpaceType.SRGB,
                TransformHelper.toAffineTransform(transform));

        return gradient;
    }

    /**
     * Converts a hatch brush pattern to a texture brush with an identity transformation.
     *
     * @param hatch hatch brush to convert
     * @return brush used to fill a path.
     */
    private Bitmap2 hatchToBitmap(HatchBrush2 hatch) {

        MemoryStream2 ms = null;
        byte[] imageStream = null;

        // The pattern bytes are loaded as a raster image and saved again with format code 4. Any
        // failure is wrapped with its cause.
        imageStream = DitherPatterns.createPattern(hatch);

        try {
            RasterImage2 rasterImage = new RasterImage2(imageStream);
            ms = new MemoryStream2();
            rasterImage.save(ms, 4);
            ms.flush();
            imageStream = ms.toArray();

            ms.close();

        } catch (Exception e) {
            throw new RuntimeException("Cannot convert PNG image bytes of DrHatchBrush to JPEG image bytes", e);
        }

        Bitmap2 bitmapTransferable = new Bitmap2(imageStream);
        // The identity matrix makes createTexturePaint anchor the tile at (0,0) at the image's own
        // pixel size.
        Matrix2 patternMatrix2 = new Matrix2(1f, 0f, 0f, 1f, 0f, 0f);
        bitmapTransferable.setTransform(patternMatrix2);

        return bitmapTransferable;
    }

    /**
     * Converts a color to an AWT color.
     */
    private Color toAwtColor(Color2 color) {
        // Keeps all four channels, including alpha; solid brushes in createPaint use the color's
        // own native conversion instead.
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
    }

    /**
     * The order is save, then transform, then clip, so the clip path is in the element's
     * transformed space, with the clip's own transform applied to the path first. When
     * needsSaveState is false, the transform and clip set here are not undone by endState and stay
     * in effect for later siblings.
     */
    private void beginState(Element3 n) {
        if (ElementHelper.needsSaveState(n)) {
            container.saveState();
        }

        if (ElementHelper.hasTransform(n)) {
            container.applyTransform(TransformHelper.toAffineTransform(n.getTransform()));
        }

        if (ElementHelper.hasClip(n)) {
            PathBuilder pathBuilder = new PathBuilder(true);
            n.getClip().accept(pathBuilder);
            GeneralPath path = pathBuilder.getPath();
            if (ElementHelper.hasTransform(n.getClip())) {
                path.transform(TransformHelper.toAffineTransform(n.getClip().getTransform()));
            }
            container.clip(path);
        }
    }

    private void endState(Element3 n) {
        if (ElementHelper.needsSaveState(n)) {
            container.restoreState();
        }
    }


    /**
     * Takes a snapshot of a run's transform, clip transform, origin and destination, and apply()
     * writes them back. A transform that was null when captured is set back to null.
     */
    private class GlyphRunState {
        private GlyphRun glyphRun;
        private Matrix2 fillMatrix;
        private Matrix2 strokeMatrix;
        private PointF2 origin;
        private DestinationValue destination;

        GlyphRunState(GlyphRun glyphRun) {
            this.glyphRun = glyphRun;

            if (glyphRun.getTransform() != null) {
                fillMatrix = this.glyphRun.getTransform().copy();
            }

            if ((glyphRun.getClip() != null) && this.glyphRun.getClip().getTransform() != null) {
                strokeMatrix = this.glyphRun.getClip().getTransform().copy();
            }

            origin = this.glyphRun.getOrigin().copy();

            destination = this.glyphRun.getDestination();
        }

        void apply() {
            glyphRun.setTransform(fillMatrix);
            if (glyphRun.getClip() != null)
                glyphRun.getClip().setTransform(strokeMatrix);
            glyphRun.setOrigin(origin);
            glyphRun.setDestination(destination);
        }
    }


    /**
     * Returns true only when the pixel format carries alpha and the decoded pixels report
     * transparency. The raster image is disposed in either case.
     */
    private static boolean isBinaryImage(ImageNode nodePr) {
        RasterImage2 rawImageFile = new RasterImage2(nodePr.getData());

        try {
            if (!PixelFormats.isAlphaFormat(rawImageFile.getInfo().getPixelFormat())) {
                return false;
            } else {
                return rawImageFile.getPixelData(false, false).hasTransparency();
            }
        } finally {
            if (rawImageFile != null) {
                rawImageFile.dispose();
            }
        }
    }

    public ContainerNode getContainer() {
        return container;
    }
}
