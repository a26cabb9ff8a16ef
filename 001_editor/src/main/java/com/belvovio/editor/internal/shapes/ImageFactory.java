package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.drawing.common.AdjustValueConverter;
import com.belvovio.editor.internal.shapes.drawing.common.ObjectCasts;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.shapes.drawing.common.graphics.drawing2d.BlendBrush;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.drawing.common.graphics.drawing2d.GradientBrush;
import com.belvovio.editor.internal.shapes.drawing.common.graphics.drawing2d.GradientStopList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.pdf.content.GradientPaint2;
import com.belvovio.editor.internal.pdf.content.PathGradientPaint;
import com.belvovio.editor.internal.pdf.content.TextureFill;
import com.belvovio.editor.internal.c.a.c.Color;

final class ImageFactory {
    static Border2 defaultFont = new Border2("Arial", 8.0F);
    static String MAX_WIDTH_KEY = "MAXWIDTH";
    static String endLineMarker = "ENDLINE";

    /**
     * secondaryText chooses which three style fields supply the marker style and the width and
     * height size indices.
     */
    static SizeF2 getSpacing(ChartStyle chartStyle, boolean secondaryText) {
        int style;
        int widthIndex;
        int heightIndex;
        if (secondaryText) {
            style = chartStyle.getAngle();
            widthIndex = chartStyle.getMarginLeft();
            heightIndex = chartStyle.getMarginTop();
        } else {
            style = chartStyle.getMarginRight();
            widthIndex = chartStyle.getMarginBottom();
            heightIndex = chartStyle.getIndent();
        }
        float scale = chartStyle.getScale();
        float width = 0.0F;
        float height = 0.0F;
        // Computed marker sizes are used only when a style is set and the scale is at most 1.
        // Otherwise the indices pick fixed multiples, and unknown indices leave 0.
        if (style != 0 && scale <= 1.0F) {
            float[] widths = {0.0F};
            float[] heights = {0.0F};
            fillMarkerSizes(style, widthIndex, heightIndex, chartStyle, widths, heights);
            width = widths[0];
            height = heights[0];
        } else {
            // Size indices 0..2 map to fixed multiples of the scale.
            switch (heightIndex) {
                case 0:
                    height = 3.0F * scale;
                    break;
                case 1:
                    height = 4.0F * scale;
                    break;
                case 2:
                    height = 6.0F * scale;
                    break;
                default:
                    break;
            }
            switch (widthIndex) {
                case 0:
                    width = 2.5F * scale;
                    break;
                case 1:
                    width = 4.0F * scale;
                    break;
                case 2:
                    width = 6.0F * scale;
                    break;
                default:
                    break;
            }
            // Example: scale 2, width index 0 and height index 1 give 5 x 8. Style 5 adds 4 to
            // each, giving 9 x 12.
            if (style == 5) {
                width += 2.0F * scale;
                height += 2.0F * scale;
            }
        }
        return new SizeF2(width, height);
    }

    /**
     * The callout path is rotated about the centre of the bounds, rounded to whole units. Vertical
     * shapes with rotated text use swapped axes for that centre.
     */
    static RectF getTextBounds(ShapeStyle style, boolean flag) {
        RectF bounds = style.getBounds();
        GeometryPath path = RoundRectCallout.buildCalloutPath(style.getAdjustments(), bounds);
        Matrix2 matrix = new Matrix2();
        float centerX;
        float centerY;
        if (style.isVertical()) {
            if (style.isTextRotated()) {
                centerX = bounds.getY() + bounds.getHeight() / 2.0F;
                centerY = bounds.getX() + bounds.getWidth() / 2.0F;
            } else {
                centerX = bounds.getX() + bounds.getWidth() / 2.0F;
                centerY = bounds.getY() + bounds.getHeight() / 2.0F;
            }
        } else {
            centerX = bounds.getX() + bounds.getWidth() / 2.0F;
            centerY = bounds.getY() + bounds.getHeight() / 2.0F;
        }

        matrix.rotateAt(style.getRotation(), new PointF2(MathUtil.round(centerX), MathUtil.round(centerY)));
        PointF2[] points = path.getPoints();
        matrix.transformPoints(points);
        RectF result = new GeometryPath(points, path.getPointTypes()).getBounds(new Matrix2());
        // Adds half the line width on each side so the whole stroke around the path is covered.
        result.inflate(style.getLine().getWidth() / 2.0F, style.getLine().getWidth() / 2.0F);
        return result;
    }

    /**
     * Grows the shape's rectangle so it also covers the callout tip, then rotates it. The adjust
     * values are the tip offset from the centre in 1/100000 of the size. With no adjustments,
     * fixed fallback values are used. Otherwise at least two values must be present.
     */
    static RectF getFittedBounds(ShapeStyle style, boolean flag) {
        RectF rect;
        if (flag && style.isVertical()) {
            RectF swapped = new RectF(style.getLeft(), style.getTop(), style.getHeight(), style.getWidth());
            rect = ShapeRenderer5.rotateRectangleAbout(swapped, -90.0F, swapped);
        } else {
            rect = new RectF(style.getLeft(), style.getTop(), style.getWidth(), style.getHeight());
        }

        float adjustX;
        float adjustY;
        if (style.getAdjustments() != null) {
            adjustX = AdjustValueConverter.toFloat(style.getAdjustments().values.get(0));
            adjustY = AdjustValueConverter.toFloat(style.getAdjustments().values.get(1));
        } else {
            adjustX = -20473.0F;
            adjustY = 61957.0F;
        }

        // Example: width 100 and adjustX -20473 give 50 + 20.473 = 70.473, which fits. Height 100
        // and adjustY 61957 give 111.957, so the height has to grow by 11.957.
        float reachX = rect.getWidth() / 2.0F + rect.getWidth() * Math.abs(adjustX / 100000.0F);
        float reachY = rect.getHeight() / 2.0F + rect.getHeight() * Math.abs(adjustY / 100000.0F);
        if (reachX <= rect.getWidth() && reachY <= rect.getHeight()) {
            return rect;
        }

        float growWidth = 0.0F;
        float growHeight = 0.0F;
        float shiftX = 0.0F;
        float shiftY = 0.0F;
        // Half the angle that a side spans as seen from the centre: 45 for a square. A zero height
        // gives 90, because the float division yields infinity.
        float cornerAngle = (float) (Math.atan(rect.getWidth() / rect.getHeight()) * 180.0 / 3.141592653589793);
        float angle;
        // Angle of the callout tip in degrees, by quadrant of the adjust values.
        if (adjustX > 0.0F && adjustY > 0.0F) {
            angle = (float) (Math.atan(reachY / reachX) * 180.0 / 3.141592653589793);
        } else if (adjustX <= 0.0F && adjustY > 0.0F) {
            angle = 180.0F - (float) (Math.atan(reachY / reachX) * 180.0 / 3.141592653589793);
        } else if (adjustX < 0.0F && adjustY <= 0.0F) {
            angle = 180.0F + (float) (Math.atan(reachY / reachX) * 180.0 / 3.141592653589793);
        } else {
            angle = 360.0F - (float) (Math.atan(reachY / reachX) * 180.0 / 3.141592653589793);
        }

        // Tips whose angle lies within cornerAngle of 90 leave through the y-max side. The height
        // grows there and the top stays put. When the angle is past 90 the tip is left of centre,
        // so the rectangle also moves left by the width it gains.
        if (angle >= 90.0F - cornerAngle && angle <= 90.0F + cornerAngle) {
            growHeight = reachY - rect.getHeight();
            if (reachX > rect.getWidth()) {
                growWidth = reachX - rect.getWidth();
            }

            if (angle > 90.0F && angle <= 90.0F + cornerAngle) {
                shiftX = -growWidth;
            }
        } else if (angle >= 90.0F + cornerAngle && angle <= 180.0F + (90.0F - cornerAngle)) {
            growWidth = reachX - rect.getWidth();
            shiftX = -growWidth;
            if (reachY > rect.getHeight()) {
                growHeight = reachY - rect.getHeight();
            }

            if (angle > 180.0F && angle <= 180.0F + (90.0F - cornerAngle)) {
                shiftY = -growHeight;
            }
        } else if (angle >= 180.0F + (90.0F - cornerAngle) && angle <= 270.0F + cornerAngle) {
            growHeight = reachY - rect.getHeight();
            shiftY = -growHeight;
            if (reachX > rect.getWidth()) {
                growWidth = reachX - rect.getWidth();
            }

            if (angle >= 180.0F + (90.0F - cornerAngle) && angle <= 270.0F) {
                shiftX = -growWidth;
            }
        } else if (angle >= 270.0F + cornerAngle && angle <= 360.0F) {
            growWidth = reachX - rect.getWidth();
            if (reachY > rect.getHeight()) {
                growHeight = reachY - rect.getHeight();
            }

            shiftY = -growHeight;
        } else if (angle >= 0.0F && angle <= 90.0F - cornerAngle) {
            growWidth = reachX - rect.getWidth();
            if (reachY > rect.getHeight()) {
                growHeight = reachY - rect.getHeight();
            }
        }

        RectF grown = new RectF(rect.getX() + shiftX, rect.getY() + shiftY, rect.getWidth() + growWidth,
                rect.getHeight() + growHeight);
        // The original rectangle is passed along with the grown one, so the rotation refers to the
        // unexpanded shape.
        return ShapeRenderer5.rotateRectangleAbout(rect, style.getRotation(), grown);
    }

    /**
     * flag is an angle in degrees. cos(90 - a) equals sin(a), so width = |w cos a| + |h sin a| and
     * height = |w sin a| + |h cos a|. Example: 100 x 50 at 90 degrees gives 50 x 100. Only the
     * size changes; x and y are kept.
     */
    static RectF getRotatedBounds(int flag, RectF bounds) {
        double angle = AngleMath.toRadians(flag);
        double complement = AngleMath.toRadians(90 - flag);
        float widthSin = (float) (bounds.getWidth() * Math.sin(angle));
        float widthCos = (float) (bounds.getWidth() * Math.cos(angle));
        float heightCos = (float) (bounds.getHeight() * Math.cos(complement));
        float heightSin = (float) (bounds.getHeight() * Math.sin(complement));
        float width = Math.abs(widthCos) + Math.abs(heightCos);
        float height = Math.abs(widthSin) + Math.abs(heightSin);
        return new RectF(bounds.getX(), bounds.getY(), width, height);
    }

    /**
     * Same size formula as getRotatedBounds, using the shape's own rotation.
     */
    static RectF getRotatedTextBounds(ShapeStyle style) {
        double angle = AngleMath.toRadians(style.getRotation());
        double complement = AngleMath.toRadians(90 - style.getRotation());
        float widthSin = (float) (style.getWidth() * Math.sin(angle));
        float widthCos = (float) (style.getWidth() * Math.cos(angle));
        float heightCos = (float) (style.getHeight() * Math.cos(complement));
        float heightSin = (float) (style.getHeight() * Math.sin(complement));
        float width = Math.abs(widthCos) + Math.abs(heightCos);
        float height = Math.abs(widthSin) + Math.abs(heightSin);
        float left = style.getLeft();
        float top = style.getTop();
        // An effect moves the box by 4 * cos(rotation): down for vertical shapes, right otherwise.
        if (style.getLine().getEffectType() != 0) {
            if (style.isVertical()) {
                top += (float) (4.0 * Math.cos(angle));
            } else {
                left += (float) (4.0 * Math.cos(angle));
            }
        }

        RectF result = new RectF(left, top, width, height);
        // Unlike getTextBounds, this adds the full line width on each side.
        result.inflate(style.getLine().getWidth(), style.getLine().getWidth());
        // A shadow or an effect adds 4 to the smaller dimension. Ties go to the height.
        if (style.getLine().getShadowType() != 0 || style.getLine().getEffectType() != 0) {
            if (result.getWidth() < result.getHeight()) {
                result.setWidth(result.getWidth() + 4.0F);
            } else {
                result.setHeight(result.getHeight() + 4.0F);
            }
        }

        return result;
    }

    private static Color getTintedColor(TextFactory factory, float scale, float offset) {
        return scaleColor(factory.getColor(), scale, offset);
    }

    // Shifts each colour channel by offset, clamps it to 0..255 and multiplies it by scale; alpha is kept.
    static Color scaleColor(Color color, float scale, float offset) {
        // The offset is cut to an int before it is added. Clamping happens before scaling.
        // Example: channel 250, offset 10 and scale 0.5 give min(260, 255) * 0.5 = 127.5, stored
        // as 127.
        return Color.fromArgb(color.getA() & 0xff,
                (int) (Math.max(0.0F, Math.min((color.getR() & 0xff) + (int) offset, 255.0F)) * scale),
                (int) (Math.max(0.0F, Math.min((color.getG() & 0xff) + (int) offset, 255.0F)) * scale),
                (int) (Math.max(0.0F, Math.min((color.getB() & 0xff) + (int) offset, 255.0F)) * scale));
    }

    /**
     * Only the colours change; the stop positions are reused as they are.
     */
    static GradientStopList tintColors(GradientStopList gradient, float scale, float offset) {
        Color[] colors = gradient.getColors();

        for (int index = 0; index < colors.length; ++index) {
            colors[index] = scaleColor(colors[index], scale, offset);
        }

        GradientStopList tinted = new GradientStopList();
        tinted.setColors(colors);
        tinted.setPositions(gradient.getPositions());
        return tinted;
    }

    /**
     * Scale and offset tint only a solid colour; a gradient fill is built without tint. A no-fill
     * factory gives an empty-colour brush, never null, and that brush skips the colour transform.
     */
    static Brush2 createFill(TextFactory factory, RectF bounds, float scale, float offset) throws Exception {
        if (factory.isNoFill()) {
            return new SolidBrush2(Color.getEmpty());
        }
        Brush2 brush;
        if (factory.hasGradientFill()) {
            brush = factory.getGradientFill().createBrush(bounds);
        } else {
            brush = new SolidBrush2(getTintedColor(factory, scale, offset));
        }

        // The transform runs after the brush is built, so it applies to the final colours,
        // including gradient stops.
        if (factory.applyColorTransform) {
            brush = transformFill(brush, !factory.alternateColorTransform);
        }

        return brush;
    }

    static Brush2 createFill(TextFactory factory, RectF bounds) throws Exception {
        if (factory.isNoFill()) {
            return new SolidBrush2(Color.getEmpty());
        }
        Brush2 brush;
        if (factory.hasGradientFill()) {
            brush = factory.getGradientFill().createBrush(bounds);
        } else {
            brush = new SolidBrush2(factory.getColor());
        }

        if (factory.applyColorTransform) {
            brush = transformFill(brush, !factory.alternateColorTransform);
        }

        return brush;
    }

    static Brush2 createFill(TextFactory factory, GeometryPath path) throws Exception {
        return createFill(factory, path, false);
    }

    /**
     * reverse is passed on to the gradient brush. A solid fill ignores it.
     */
    static Brush2 createFill(TextFactory factory, GeometryPath path, boolean reverse) throws Exception {
        if (factory.isNoFill()) {
            return new SolidBrush2(Color.getEmpty());
        }
        Brush2 brush;
        if (factory.hasGradientFill()) {
            brush = factory.getGradientFill().createBrush(path, null, reverse, 1.0F);
        } else {
            brush = new SolidBrush2(factory.getColor());
        }

        if (factory.applyColorTransform) {
            brush = transformFill(brush, !factory.alternateColorTransform);
        }

        return brush;
    }

    /**
     * Falls back to a fixed opaque colour whenever createFillWithTint returns null.
     */
    static Brush2 createDefaultFill(TextFactory factory, GeometryPath path) throws Exception {
        Brush2 brush = createFillWithTint(factory, path, 0.8039216F, 0.0F);
        if (brush == null) {
            brush = new SolidBrush2(Color.fromArgb(255, 184, 192, 199));
        }

        return brush;
    }

    /**
     * Returns null for a gradient fill whose fill type is not 0. It also returns null when the
     * built brush is not the class that the gradient type implies: GradientBrush for type 0,
     * PathGradientPaint otherwise. A solid fill is tinted through createFill.
     */
    static Brush2 createFillWithTint(TextFactory factory, GeometryPath path, float scale, float offset) throws Exception {
        Brush2 result = null;
        if (factory.hasGradientFill()) {
            if (factory.getGradientFill().getFillType() == 0) {
                Brush2 brush = createFill(factory, path);
                if (factory.getGradientFill().getSettings().getGradientType() == 0) {
                    GradientBrush gradient = ObjectCasts.tryCast(brush, GradientBrush.class);
                    if (gradient != null) {
                        gradient.setGradientStops(tintColors(gradient.getGradientStops(), scale, offset));
                    }

                    result = gradient;
                } else {
                    PathGradientPaint pathGradient = ObjectCasts.tryCast(brush, PathGradientPaint.class);
                    if (pathGradient != null) {
                        pathGradient.setGradientStops(tintColors(pathGradient.getGradientStops(), scale, offset));
                    }

                    result = pathGradient;
                }
            }
        } else {
            result = createFill(factory, path.getBounds(new Matrix2()), scale, offset);
        }

        return result;
    }

    /**
     * A null brush yields null. Solid, gradient, blend and path-gradient brushes are changed in
     * place and the same instance is returned. Texture and GradientPaint2 brushes are replaced by
     * new objects. Any other type comes back unchanged.
     */
    static Brush2 transformFill(Brush2 brush, ColorTransform transform) {
        if (brush == null) {
            return null;
        }
        if (brush instanceof SolidBrush2) {
            SolidBrush2 solid = (SolidBrush2) brush;
            solid.setColor(transform.transform(solid.getColor()));
        } else if (brush instanceof GradientBrush) {
            GradientBrush gradient = (GradientBrush) brush;
            gradient.setColor(transform.transform(gradient.getColor()));
            GradientStopList stops = gradient.getGradientStops();
            if (stops != null) {
                stops.setColors(transform.transformAll(stops.getColors()));
                gradient.setGradientStops(stops);
            }
        } else if (brush instanceof BlendBrush) {
            BlendBrush blend = (BlendBrush) brush;
            blend.setColor(transform.transform(blend.getStartColor()));
            blend.setColor(transform.transform(blend.getEndColor()));
            GradientStopList stops = blend.getGradientStops();
            if (stops != null) {
                stops.setColors(transform.transformAll(stops.getColors()));
                blend.setGradientStops(stops);
            }
        } else if (brush instanceof PathGradientPaint) {
            PathGradientPaint pathGradient = (PathGradientPaint) brush;
            pathGradient.setColor(transform.transform(pathGradient.getCenterColor()));
            pathGradient.setColor(transform.transform(pathGradient.getSurroundColor()));
            GradientStopList stops = pathGradient.getGradientStops();
            if (stops != null) {
                stops.setColors(transform.transformAll(stops.getColors()));
                pathGradient.setGradientStops(stops);
            }
        } else {
            if (brush instanceof TextureFill) {
                TextureFill texture = (TextureFill) brush;
                Bitmap2 bitmap = new Bitmap2(texture.getImage());

                // Visits every pixel, so the cost grows with the image area.
                for (int x = 0; x < bitmap.getWidth(); ++x) {
                    for (int y = 0; y < bitmap.getHeight(); ++y) {
                        bitmap.setPixel(x, y, transform.transform(bitmap.getPixel(x, y)));
                    }
                }

                return new TextureFill(bitmap, texture.getWrapMode());
            }

            if (brush instanceof GradientPaint2) {
                GradientPaint2 paint = (GradientPaint2) brush;
                brush = new GradientPaint2(paint.getGradientMode(), transform.transform(paint.getStartColor()),
                        transform.transform(paint.getEndColor()));
            }
        }

        return brush;
    }

    /**
     * Builds a new ImageFactory on every call just to obtain the transform.
     */
    static Brush2 transformFill(Brush2 brush, boolean apply) {
        return transformFill(brush, new ImageFactory().createColorTransform(apply));
    }
}
