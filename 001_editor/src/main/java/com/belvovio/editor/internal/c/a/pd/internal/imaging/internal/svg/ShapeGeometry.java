/*
 * Turns parsed style values into drawing objects: fill values become brushes, stroke settings
 * become pens, resource info becomes font metrics, and a group record becomes a positioned,
 * rotated line-end element. createBorderEffect builds its pen on top of createFillBrush, which
 * hands gradient fills to createGradientBrush, which in turn uses createRectanglePath for its
 * elliptical path. The angle, distance and effect helpers are standalone geometry for Matrix2
 * transforms. The methods are static and share no state, so they can be called in any order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.EllipticalArc;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientPen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.ShadingBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mapping.ElementHandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.fill.BinaryFillValue;
import com.belvovio.editor.internal.c.a.pd.internal.fill.FillValue;
import com.belvovio.editor.internal.c.a.pd.internal.fill.IndexedFillValue;
import com.belvovio.editor.internal.c.a.pd.internal.fill.IntFillValue;
import com.belvovio.editor.internal.c.a.pd.internal.fill.SingleFillValue;
import com.belvovio.editor.internal.c.a.pd.internal.text3.Spacing;
import com.belvovio.editor.internal.c.a.pd.internal.stroke2.StrokeSettings;
import com.belvovio.editor.internal.c.a.pd.internal.model.GroupRecord;
import com.belvovio.editor.internal.c.a.pd.internal.resourceinfo.ResourceInfo;

public final class ShapeGeometry {
    /**
     * Renders the record into a scratch context that starts from a copy of the caller's text
     * block, takes the canvas that the record's handler produced, places it at the given location
     * and appends it to the caller's block; a null record adds nothing.
     */
    public static void applyLineEnd(RenderContext2 context, float angle, PointF2 location, GroupRecord record, float scale) {
        if (record == null) {
            return;
        }
        // The handler writes into this separate context so the caller's text block only receives
        // the finished element, not the handler's intermediate state.
        RenderContext2 tempContext = new RenderContext2();
        tempContext.getTextBlock().copyFrom(context.getTextBlock());
        ElementHandlerRegistry.resolveHandler(record).apply(tempContext, record);
        CanvasElement element = tempContext.getTextBlock().getCanvas();
        // The matrix is replaced rather than reused, so any transform the handler set is dropped
        // before positioning; x is shifted left by half of 11.820001, and the rotation is then
        // applied about the location itself.
        element.setMatrix(new Matrix2());
        element.getMatrix().translate(location.getX() - 11.820001F / 2.0F, location.getY(), PathConverter.toInt3(1));
        element.getMatrix().rotate(angle, PathConverter.toPointF(location), 1);
        context.getTextBlock().addElement(element);
    }

    /**
     * The x difference goes in the first atan2 argument and the y difference in the second; the
     * radian result is converted to degrees with 180/π.
     */
    public static float getAngle(PointF2 start, PointF2 end) {
        return (float) (ExtendedMath.atan2(end.getX() - start.getX(), end.getY() - start.getY()) * 180.0 / 3.141592653589793);
    }

    /**
     * Euclidean length of the segment; for example (0,0) to (3,4) gives sqrt(9 + 16) = 5.
     */
    public static float getDistance(PointF2 start, PointF2 end) {
        float deltaX = end.getX() - start.getX();
        float deltaY = end.getY() - start.getY();
        return (float) ExtendedMath.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    /**
     * Applies translate by (Y, Width), then rotate by X, then skew by the tangents of Height and
     * Depth, in that order on the same matrix; changing the order changes the resulting transform.
     */
    public static void applyEffectParams(Spacing effect, Matrix2 matrix) {
        matrix.translate(effect.getY(), effect.getWidth());
        matrix.rotate(effect.getX());
        matrix.skew((float) ExtendedMath.tan(effect.getHeight()), (float) ExtendedMath.tan(effect.getDepth()));
    }

    /**
     * Chooses the brush by fill kind: 0 or a null value gives no brush, 1 a solid colour, 2 a
     * GradientPen from the colour to white, 3 a gradient built from the bounds, 4 a texture from
     * the binary data; any other kind throws.
     */
    public static Brush2 createFillBrush(FillValue path, RectangleF2 bounds) {
        if (path == null) {
            return null;
        }

        switch (path.getKind()) {
            case 0:
                return null;
            case 4:
                BinaryFillValue binaryFillPath = (BinaryFillValue) path;
                return new TextureBrush2(binaryFillPath.getData());
            case 1:
                IntFillValue singleFillPath = (IntFillValue) path;
                // a colour without any alpha bits is drawn as transparent
                if ((singleFillPath.getValue() & (-16777216)) == 0) {
                    return new SolidBrush2(new DrawingColor(Color2.getTransparent().toArgb()));
                }

                return new SolidBrush2(new DrawingColor(singleFillPath.getValue()));
            case 2:
                SingleFillValue intFillPath = (SingleFillValue) path;
                return new GradientPen(29, new DrawingColor(intFillPath.getValue()), DrawingColor.White);
            case 3:
                IndexedFillValue indexedFillPath = (IndexedFillValue) path;
                return createGradientBrush(indexedFillPath, bounds);
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    /**
     * Builds a shading over the bounds grown by 5 on every side, with two colour stops at 0 and 1;
     * the start index selects the shape, and indexes 0 and 6 give null before any stops are set.
     */
    public static ShadingBase createGradientBrush(IndexedFillValue path, RectangleF2 bounds) {
        if (path == null) {
            return null;
        }

        ShadingBase result = null;
        // Works on a clone so the caller's rectangle is not altered; for example bounds
        // (0,0,20,30) become (-5,-5,30,40).
        RectangleF2 target = bounds.Clone();
        target.setX(target.getX() - 5.0F);
        target.setY(target.getY() - 5.0F);
        target.setWidth(target.getWidth() + 10.0F);
        target.setHeight(target.getHeight() + 10.0F);
        PointF2 center = new PointF2((float) (target.getX() + target.getWidth() * 0.5),
                (float) (target.getY() + target.getHeight() * 0.5));
        // The stop colours come from the end-index and step-count fields, which the style parser
        // fills with the gradient's start and end colours.
        GradientStop[] subFunctions = new GradientStop[]{
                new GradientStop(new DrawingColor(path.getEndIndex()), 0.0F),
                new GradientStop(new DrawingColor(path.getStepCount()), 1.0F)
        };
        // The parser maps ellipsoid and radial to 1 and 3 (ellipse path), linear to 2, rectangle
        // and square to 4 and 5 (rectangle path), and axial to 0.
        switch (path.getStartIndex()) {
            case 0:
                return result;
            case 1:
            case 3:
                // Sizes an ellipse that covers the inflated rectangle with the same aspect ratio:
                // for a 30x40 target, ratio 0.75 and diagonal 50 give width 52.5 and height 70,
                // centred by moving x left 11.25 and y up 15.
                float ratio = target.getWidth() / target.getHeight();
                float diagonal = (float) ExtendedMath.sqrt(target.getWidth() * target.getWidth()
                        + target.getHeight() * target.getHeight());
                float scaleX = diagonal + diagonal * 0.05F;
                float scaleY = scaleX / ratio;
                float deltaX = target.getX() - (scaleX - target.getWidth()) / 2;
                float deltaY = target.getY() - (scaleY - target.getHeight()) / 2;
                RectangleF2 shapeBounds = new RectangleF2(deltaX, deltaY, scaleX, scaleY);
                PointF2 center2 = new PointF2((float) (shapeBounds.getX() + shapeBounds.getWidth() * 0.5),
                        (float) (shapeBounds.getY() + shapeBounds.getHeight() * 0.5));
                PathGradientBrush2 brush = new PathGradientBrush2(createRectanglePath(shapeBounds), PathConverter.toPointF(center2));
                brush.setWrapMode(PathConverter.toInt4(4));
                result = brush;
                break;
            case 2:
                // The third-from-last argument is the value stored through setOpacity, which the
                // parser sets to the draw:angle attribute divided by 10 plus 90, so it acts as the
                // gradient's angle.
                result = new LinearGradientBrush2(PathConverter.toRectangleF(target), path.getOpacity(), false);
                break;
            case 4:
            case 5:
                PathGradientBrush2 pathBrush = new PathGradientBrush2(
                        PathShape.fromRectangleWithPen(PathConverter.toRectangleF(target), null),
                        PathConverter.toPointF(center)
                );
                pathBrush.setWrapMode(PathConverter.toInt4(4));
                result = pathBrush;
                break;
            case 6:
                return null;
            default:
                throw new ArgumentOutOfRangeException();
        }

        // Reached only by the shapes built above, since indexes 0 and 6 return earlier and unknown
        // indexes throw, so result is non-null here.
        result.setFunctions(subFunctions);

        return result;
    }

    /**
     * The single figure holds one EllipticalArc spanning the bounds, so the returned path is an
     * ellipse inscribed in them.
     */
    public static PathShape createRectanglePath(RectangleF2 bounds) {
        EllipticalArc segment = new EllipticalArc(PathConverter.toRectangleF(bounds));
        PathFigure figure = new PathFigure();
        figure.addSegments(segment);
        PathShape path = new PathShape(null);
        path.addFigure(figure);

        return path;
    }

    /**
     * Builds a pen from the stroke's brush, with dash style and width chosen by the weight; a null
     * stroke or a fill that yields no brush gives null.
     */
    public static Pen2 createBorderEffect(StrokeSettings path) {
        if (path == null) {
            return null;
        }

        // Bounds are empty because only gradient fills use them.
        Brush2 brush = createFillBrush(path.getBrush(), RectangleF2.getEmpty());
        if (brush == null) {
            return null;
        }

        Pen2 result = new Pen2(brush);
        int strokeStyle = path.getOpacity();
        int style;
        // Weights match the parser's stroke keywords: 0 for "none" forces zero width, 1 for
        // "solid" keeps the opacity value as width with solid dashes, 2 for "dash" uses dash style
        // 1; other weights throw.
        switch (path.getWeight()) {
            case 0:
                strokeStyle = 0;
                style = 0;
                break;
            case 1:
                style = 0;
                break;
            case 2:
                style = 1;
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }

        result.setDashStyle(PathConverter.toInt2(style));
        // a fully transparent solid brush draws no outline
        if (brush instanceof SolidBrush2 && ((((SolidBrush2) brush).getColor().toArgb()) & (-16777216)) == 0) {
            strokeStyle = 0;
        }

        // The width is the stroke's opacity field unless forced to 0 above; for example a weight
        // of 0 or a stroke colour with no alpha bits gives a zero-width pen.
        result.setWidth(strokeStyle);

        return result;
    }

    /**
     * Packs the three flags as bits 1, 2 and 8, so an embedded, compressed font gives 9, and looks
     * the font up by name and size in the default resolver.
     */
    public static FontMetrics2 createFontMetrics(ResourceInfo source) {
        int flags = (source.isEmbedded() ? 1 : 0)
                | (source.isStreamed() ? 2 : 0)
                | (source.isCompressed() ? 8 : 0);

        return SystemFontResolver.getDefaultInstance().findFont(source.getName(), source.getSize(),
                PathConverter.toInt(flags));
    }

    private ShapeGeometry() {
    }
}
