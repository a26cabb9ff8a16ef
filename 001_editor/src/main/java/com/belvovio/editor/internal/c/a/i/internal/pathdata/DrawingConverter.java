/*
 * Converts drawing-document style objects (brushes, gradients, pens, fonts, transform info and
 * line-end markers) into the renderer's own brush, pen, font and matrix types. All members are
 * static and hold no shared state. convertPen builds its fill through convertBrush, which hands
 * gradient fills to convertGradientBrush, which in turn uses createRectangleBrush for two of its
 * styles. Unknown brush, gradient or pen style codes raise ArgumentOutOfRangeException rather than
 * falling back to a default. drawMarker renders a marker into a separate context and places the
 * result, moved and rotated, into the caller's renderer.
 */
package com.belvovio.editor.internal.c.a.i.internal.pathdata;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.objects.OdTransformInfo;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.brush.OdBrush;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.brush.OdGradientBrush;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.brush.OdHatchedBrush;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.brush.OdPatternBrush;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.brush.OdSolidBrush;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.font.OdFont;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdMarker;
import com.belvovio.editor.internal.fileformats.opendocument.objects.pen.OdPen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.ColorBlendDescriptor;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.CustomLineCapValue;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.SystemFontProvider2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.TransformBase;
import com.belvovio.editor.internal.c.a.i.internal.shapes.GraphicShapeMapper;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.vectorrender.ObjectVisitor;
import com.belvovio.editor.internal.vectorrender.RenderContext2;

public final class DrawingConverter {
    private DrawingConverter() { }

    /**
     * Renders the marker into its own temporary context, then places the resulting canvas into the
     * caller's renderer at center, rotated by angle; a null marker draws nothing.
     */
    public static void drawMarker(RenderContext2 context, float angle, PointF center, OdMarker marker, float width)
    {
        if (marker == null)
            return;

        // The temporary context keeps the marker's drawing apart from the caller's canvas, and the
        // finally block closes it even when a visit or transform step throws.
        RenderContext2 markerContext = new RenderContext2(new VectorRasterizationOptions());
        try
        {
            // Copying the caller's renderer settings first makes the marker draw with the same
            // options as the surrounding drawing.
            markerContext.getRenderer().copySettingsFrom(context.getRenderer());
            // When no visitor exists for this marker, nothing is visited, but the empty canvas is
            // still taken and added below.
            ObjectVisitor visitor = GraphicShapeMapper.createShape(marker);
            if (visitor != null)
                visitor.visit(markerContext, marker);
            CanvasShape shape1 = markerContext.getRenderer().getCanvas();
            Matrix2 geometricTransform1 = new Matrix2();
            shape1.setTransform(geometricTransform1);
            Matrix2 matrix2 = geometricTransform1;
            // The x offset is center.x minus half of 11.820001, that is center.x - 5.9100005, so
            // for a center of (100, 50) the translation is (94.09, 50).
            matrix2.translate(center.getX() - 11.820001f / 2f, center.getY(), GeometryConverter.identityC((int)1));
            float rotationAngle = angle;
            PointF point = center;
            int matrixOrder = 1;
            // The rotation is about the marker's center and comes after the translation on the
            // same matrix, so changing the order of these two calls changes where the marker
            // lands.
            matrix2.rotateAt(rotationAngle, GeometryConverter.toFloatPoint(point), matrixOrder);
            CanvasShape shape2 = shape1;

            // Only the transformed canvas shape reaches the caller's context; the temporary
            // context is discarded in the finally block.
            context.getRenderer().addShape(shape2);
        }
        finally
        {
            markerContext.close();
        }
    }

    public static float angleBetween(PointF point1, PointF point2)
    {
        // The x difference is passed as the first argument and the y difference as the second, and
        // the radian result is scaled by 180/π, so the angle comes back in degrees.
        return (float) (MathUtils.atan2(point2.getX() - point1.getX(), point2.getY() - point1.getY()) * 180.0 / 3.141592653589793);
    }

    public static float distance(PointF point1, PointF point2)
    {
        // Euclidean distance: from (0, 0) to (3, 4) gives sqrt(9 + 16) = 5; the squares are summed
        // in float before the square root is taken in double.
        float dx = point2.getX() - point1.getX();
        float dy = point2.getY() - point1.getY();
        return (float) MathUtils.sqrt((double) (dx * dx + dy * dy));
    }

    /**
     * Applies translate, then rotate, then shear to gt in that fixed order; the caller's matrix is
     * changed in place and nothing is returned.
     */
    public static void applyTransform(OdTransformInfo transformInfo, Matrix2 gt)
    {
        gt.translate(transformInfo.getTranslateX(), transformInfo.getTranslateY());
        gt.rotate(transformInfo.getRotateAngle());
        // Skew values are turned into shear factors through their tangent, so a skew of 0 adds no
        // shear in that axis.
        float x = (float)MathUtils.tan((double) transformInfo.getSkewX());
        float y = (float)MathUtils.tan((double) transformInfo.getSkewY());
        gt.shear(x, y);
    }

    /**
     * Maps the brush style code to a renderer brush: 0 and a null brush give null, which
     * convertPen treats as "no pen", and box is used only by gradient fills.
     */
    public static Brush2 convertBrush(OdBrush odBrush, RectangleF box)
    {
        if (odBrush == null)
            return null;

        // Each cast below assumes the object's class matches its style code; a mismatch fails with
        // ClassCastException.
        switch (odBrush.getBrushStyle())
        {
            case 0:
                return null;
            case 1:
                OdSolidBrush solidBrush = (OdSolidBrush)odBrush;
                // transparent color
                if ((solidBrush.getArgb32Color() & 0xff000000) == 0)
                    return new SolidBrush2(new Color2(Color.getTransparent().toArgb()));
                // The alpha test above turns any color whose top byte is zero into the platform
                // transparent color; every other value keeps its full ARGB.
                return new SolidBrush2(new Color2(solidBrush.getArgb32Color()));
            case 2:
                OdHatchedBrush odHatchedBrush = (OdHatchedBrush)odBrush;
                // Every hatched brush gets the same hatch pattern, 29, drawn in the brush color
                // over the default background.
                return new HatchBrush2(29, new Color2(odHatchedBrush.getArgb32Color()), Color2.DEFAULT_BACKGROUND);
            case 3:
                return DrawingConverter.convertGradientBrush((OdGradientBrush)odBrush, box);
            case 4:
                OdPatternBrush odPatternBrush = (OdPatternBrush)odBrush;
                // The pattern image is passed directly to the texture brush.
                return new TextureBrush2(odPatternBrush.getPattern());
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    /**
     * Builds a two-stop gradient, start color at 0 and end color at 1, over box grown by 5 units
     * on each side; box must be non-null because it is cloned first.
     */
    public static ColorBlendDescriptor convertGradientBrush(OdGradientBrush brush, RectangleF box)
    {
        if (brush == null)
            return null;

        // Example: a box at (0, 0) sized 30×40 becomes (-5, -5) sized 40×50, and pointF is its
        // center (15, 20).
        RectangleF newBox = box.Clone();
        newBox.setX(newBox.getX() - 5f);
        newBox.setY(newBox.getY() - 5f);
        newBox.setWidth(newBox.getWidth() + 10f);
        newBox.setHeight(newBox.getHeight() + 10f);

        PointF pointF = new PointF((float)(newBox.getX() + newBox.getWidth() * 0.5),
                (float)(newBox.getY() + newBox.getHeight() * 0.5));

        GradientStop[] gradientStopArray = new GradientStop[2];
        gradientStopArray[0] = new GradientStop(new Color2(brush.getStartColor()), 0f);
        gradientStopArray[1] = new GradientStop(new Color2(brush.getEndColor()), 1f);

        ColorBlendDescriptor easyDrawingBrush;
        switch (brush.getGradientStyle()) {
            // Styles 0 and 6 yield no brush, so convertBrush also returns null for them.
            case 0:
            case 6:
                return null;
            case 1:
            case 3:
                // For styles 1 and 3 the path spans 1.05 times the grown box's diagonal, keeps its
                // aspect ratio and stays centered. For 40×50: diagonal ≈ 64.03, width ≈ 67.23,
                // height ≈ 84.04, origin ≈ (-18.62, -22.02). A zero height makes the ratio
                // infinite and the height 0.
                float aspectRatio = newBox.getWidth() / newBox.getHeight();
                float diagonal = (float)MathUtils.sqrt((double)(newBox.getWidth() * newBox.getWidth() +
                        newBox.getHeight() * newBox.getHeight()));
                float scaledWidth = diagonal + diagonal * 0.05f;
                float scaledHeight = scaledWidth / aspectRatio;

                float x = newBox.getX() - (scaledWidth - newBox.getWidth()) / 2f;
                float y = newBox.getY() - (scaledHeight - newBox.getHeight()) / 2f;
                RectangleF rect = new RectangleF(x, y, scaledWidth, scaledHeight);
                PointF center = new PointF((float)(rect.getX() + rect.getWidth() * 0.5),
                        (float)(rect.getY() + rect.getHeight() * 0.5));
                easyDrawingBrush = new PathGradientBrush2(createRectangleBrush(rect),
                        GeometryConverter.toFloatPoint(center));
                easyDrawingBrush.setMode(GeometryConverter.identityD(4));
                break;
            case 2:
                // Style 2 becomes an angle-driven gradient over the grown box, using the brush's
                // angle directly.
                easyDrawingBrush =
                        new CustomLineCapValue(GeometryConverter.toFloatRectangle(newBox),
                                brush.getAngle(), false);
                break;
            case 4:
            case 5:
                // Styles 4 and 5 use the grown box itself as the path, centered on pointF, without
                // the diagonal enlargement used for styles 1 and 3.
                easyDrawingBrush = new PathGradientBrush2(Path2.fromRectWithTransform(GeometryConverter.toFloatRectangle(newBox), null),
                                GeometryConverter.toFloatPoint(pointF));
                easyDrawingBrush.setMode(GeometryConverter.identityD(4));
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }
        // All non-null results share the same two stops, set after the switch so each branch only
        // has to create the brush.
        easyDrawingBrush.setStops(gradientStopArray);
        return easyDrawingBrush;
    }

    /**
     * Wraps the rectangle's outline as one figure inside a new Path2 for use as a path-gradient
     * boundary.
     */
    public static Path2 createRectangleBrush(RectangleF rectangleF)
    {
        TransformBase graphicsPath = new TransformBase(GeometryConverter.toFloatRectangle(rectangleF));
        PathFigure shapeFigure = new PathFigure();
        shapeFigure.addCurves(graphicsPath);
        Path2 estsGraphicsPath = new Path2(null);
        estsGraphicsPath.addFigure(shapeFigure);
        return estsGraphicsPath;
    }

    /**
     * Returns null for a null pen or for a pen whose brush converts to null, such as a brush of
     * style 0.
     */
    public static Pen2 convertPen(OdPen odPen)
    {
        if (odPen == null)
            return null;

        // An empty box is passed because a pen's brush has no shape bounds; gradient pen brushes
        // are therefore built around the 10×10 box that convertGradientBrush makes from it.
        Brush2 brush = convertBrush(odPen.getBrush(), RectangleF.getEmpty());
        if (brush == null)
            return null;

        Pen2 pen = new Pen2(brush);

        int dashStyle;
        int width = odPen.getWidth();
        // Style 0 keeps a solid dash but forces width 0, style 1 is solid at the pen's width,
        // style 2 is dashed, and any other code throws.
        switch (odPen.getPenStyle())
        {
            case 0:
                dashStyle = 0;
                width = 0;
                break;
            case 1:
                dashStyle = 0;
                break;
            case 2:
                dashStyle = 1;
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }

        pen.setDashStyle(GeometryConverter.identityB(dashStyle));
        // A solid brush whose alpha byte is zero also forces width 0, so a fully transparent
        // stroke is drawn with no width whatever the pen style.
        if (brush instanceof SolidBrush2 && (((SolidBrush2)brush).getColor().toArgb() & 0xff000000) == 0)
            width = 0;

        pen.setWidth((float)width);
        return pen;
    }

    /**
     * Folds bold (1), italic (2) and strikeout (8) into one style mask and asks the shared system
     * font provider for the face at the font's height; odFont must be non-null.
     */
    public static FontInfo2 convertFont(OdFont odFont)
    {
        int style = 0;

        if (odFont.getBold())
            style |= 1;
        if (odFont.getItalic())
            style |= 2;
        if (odFont.getStrikeout())
            style |= 8;

        return SystemFontProvider2
                .getInstance()
                .createFont(odFont.getFacename(), odFont.getHeight(), GeometryConverter.identity(style));
    }
}
