/*
 * Static geometry and paint helpers for shape rendering. Many bounds methods read adjust values,
 * which are fractions in units of 1/100000 of the shape's width or height, or fall back to fixed
 * default fractions when none are set. They then find how far the guide points reach outside the
 * box, grow the rectangle by that amount and inflate it by half the stroke width. The fill
 * builders turn a TextFactory's fill settings into a brush, optionally tint it, and pass it
 * through transformFill when the factory asks for a colour transform. createCurveSegments builds a
 * six-path curved band from cubic Bézier curves that it splits with cubicBezier, splitCurve, lerp
 * and quadraticBezier.
 */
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
import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import java.util.ArrayList;
import com.belvovio.editor.internal.shapes.render.core.graphics.geometry.SizeProvider;
import com.belvovio.editor.internal.shapes.render.core.graphics.geometry.SourceObject;
import com.belvovio.editor.internal.pdf.content.ShapePair;

/**
 * Holds only static helpers; an instance is created solely inside transformFill(Brush2, boolean)
 * to reach createColorTransform.
 */
final class ImageFactory {
    /**
     * Shared, non-final default built from a family name and size 8; reassigning it changes the
     * value for every reader.
     */
    static Border2 defaultFont = new Border2("Arial", 8.0F);
    static String MAX_WIDTH_KEY = "MAXWIDTH";
    static String endLineMarker = "ENDLINE";

    /**
     * Returns a marker's width and height. secondaryText chooses which three ChartStyle properties
     * act as style, width index and height index. A non-zero style at a scale of at most 1
     * delegates to fillMarkerSizes. Otherwise indices 0, 1 and 2 map to fixed multiples of scale,
     * and any other index gives 0. Example: style 5, scale 2, width index 0, height index 1 gives
     * width 2.5*2+4 = 9 and height 4*2+4 = 12.
     */
    static SizeF2 getSpacing(ChartStyle chartStyle, boolean secondaryText) {
        int style;
        int widthIndex;
        int heightIndex;
        // The two branches read disjoint property triples, so swapping the flag swaps the whole
        // triple, not one value.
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
        // A zero style, or any scale above 1, always uses the fixed table below, even when a style
        // is set.
        if (style != 0 && scale <= 1.0F) {
            // One-element arrays serve as out parameters; fillMarkerSizes writes index 0 of each,
            // and the zero defaults stand if it does not.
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
            // Style 5 pads both sides by 2 units of scale on top of the table value.
            if (style == 5) {
                width += 2.0F * scale;
                height += 2.0F * scale;
            }
        }
        return new SizeF2(width, height);
    }

    /**
     * Builds the callout outline from the adjustments and the unrotated bounds. It rotates every
     * outline point by the shape rotation about the box centre and returns the axis-aligned bounds
     * of the rotated points, grown by half the line width on each side. The boolean parameter is
     * not read here.
     */
    static RectF getTextBounds(ShapeStyle style, boolean flag) {
        RectF bounds = style.getBounds();
        GeometryPath path = RoundRectCallout.buildCalloutPath(style.getAdjustments(), bounds);
        Matrix2 matrix = new Matrix2();
        float centerX;
        float centerY;
        // For vertical shapes with rotated text, the centre coordinates are swapped: X is taken
        // from the vertical extent and Y from the horizontal one.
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

        // The centre is rounded before rotating, so the pivot sits on whole coordinates even when
        // the box centre is fractional.
        matrix.rotateAt(style.getRotation(), new PointF2(MathUtil.round(centerX), MathUtil.round(centerY)));
        PointF2[] points = path.getPoints();
        // The transformed point array and the original point types build a new path, and an
        // identity matrix then gives its plain axis-aligned bounds.
        matrix.transformPoints(points);
        RectF result = new GeometryPath(points, path.getPointTypes()).getBounds(new Matrix2());
        // Half the line width on each side covers the part of the stroke that lies outside the
        // outline.
        result.inflate(style.getLine().getWidth() / 2.0F, style.getLine().getWidth() / 2.0F);
        return result;
    }

    /**
     * Returns the shape box, grown so that the callout tip given by adjust values 0 and 1 fits
     * inside it, then rotated by the shape rotation. Example with the defaults and a 100x80 box:
     * reachX = 50+20.47 = 70.47, and reachY = 40+49.57 = 89.57 exceeds 80. The tip angle is
     * 180-51.8 = 128.2 degrees, and the corner angle atan(100/80) = 51.3 degrees. That puts the
     * tip in the 38.7..141.3 sector, so the height grows by 9.57 and the width is unchanged.
     */
    static RectF getFittedBounds(ShapeStyle style, boolean flag) {
        RectF rect;
        // With the flag set on a vertical shape, width and height are swapped and the box is
        // turned by -90 degrees about itself before fitting.
        if (flag && style.isVertical()) {
            RectF swapped = new RectF(style.getLeft(), style.getTop(), style.getHeight(), style.getWidth());
            rect = ShapeRenderer5.rotateRectangleAbout(swapped, -90.0F, swapped);
        } else {
            rect = new RectF(style.getLeft(), style.getTop(), style.getWidth(), style.getHeight());
        }

        float adjustX;
        float adjustY;
        if (style.getAdjustments() != null) {
            // At least two adjust values must be present; each is a fraction scaled by 100000.
            adjustX = AdjustValueConverter.toFloat(style.getAdjustments().values.get(0));
            adjustY = AdjustValueConverter.toFloat(style.getAdjustments().values.get(1));
        } else {
            adjustX = -20473.0F;
            adjustY = 61957.0F;
        }

        // The reach is the distance from the box's near edge to the tip along one axis: half the
        // size plus the absolute adjust fraction of the size.
        float reachX = rect.getWidth() / 2.0F + rect.getWidth() * Math.abs(adjustX / 100000.0F);
        float reachY = rect.getHeight() / 2.0F + rect.getHeight() * Math.abs(adjustY / 100000.0F);
        // When the tip lies inside the box on both axes, the box is returned unrotated and
        // unchanged.
        if (reachX <= rect.getWidth() && reachY <= rect.getHeight()) {
            return rect;
        }

        float growWidth = 0.0F;
        float growHeight = 0.0F;
        float shiftX = 0.0F;
        float shiftY = 0.0F;
        // Angle in degrees between the vertical axis and the box diagonal; the sector limits below
        // are built from it.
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

        // Tip in the sector around 90 degrees: the height always grows, and the width grows only
        // if the horizontal reach also overflows. Past 90 degrees the box also moves left by the
        // width growth.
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
        // The grown box is rotated about the original, unshifted box, so the pivot does not move
        // with the growth.
        return ShapeRenderer5.rotateRectangleAbout(rect, style.getRotation(), grown);
    }

    /**
     * Size of the axis-aligned box around a rectangle rotated by the given number of degrees,
     * keeping the original origin. Since cos(90-a) = sin(a), width = |w cos a| + |h sin a| and
     * height = |w sin a| + |h cos a|. Example: 100x50 at 30 degrees gives 86.6+25 = 111.6 by
     * 50+43.3 = 93.3, and at 90 degrees gives 50 by 100.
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
     * Applies the same rotated-size formula to the style's rotation and size. It then nudges the
     * origin when the line has an effect, inflates by the full line width on each side and pads
     * the shorter side by 4 when there is a shadow or an effect. Example: rotation 0, 100x40, line
     * width 2 and a shadow give 104x44, and then the height becomes 48.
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
        // A non-zero effect moves the box by 4*cos(angle): down for vertical shapes, right for the
        // others. A negative cosine moves it the other way.
        if (style.getLine().getEffectType() != 0) {
            if (style.isVertical()) {
                top += (float) (4.0 * Math.cos(angle));
            } else {
                left += (float) (4.0 * Math.cos(angle));
            }
        }

        RectF result = new RectF(left, top, width, height);
        // Unlike the other bounds helpers, this one inflates by the whole line width rather than
        // half of it.
        result.inflate(style.getLine().getWidth(), style.getLine().getWidth());
        if (style.getLine().getShadowType() != 0 || style.getLine().getEffectType() != 0) {
            // Only the smaller dimension gets the 4-unit pad; when width equals height, the height
            // is padded.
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
        // The offset is truncated to an int before it is added, and the clamp runs before scaling.
        // Example: R = 200, offset 80, scale 0.5 gives min(280, 255) = 255, and then (int)127.5 =
        // 127. A large negative offset clamps a channel to 0.
        return Color.fromArgb(color.getA() & 0xff,
                (int) (Math.max(0.0F, Math.min((color.getR() & 0xff) + (int) offset, 255.0F)) * scale),
                (int) (Math.max(0.0F, Math.min((color.getG() & 0xff) + (int) offset, 255.0F)) * scale),
                (int) (Math.max(0.0F, Math.min((color.getB() & 0xff) + (int) offset, 255.0F)) * scale));
    }

    /**
     * Rewrites each entry of the colour array obtained from the gradient, then returns a new stop
     * list holding those colours and the same positions.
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
     * Brush for a rectangle. No fill gives a brush of the empty colour and returns before any
     * colour transform. A gradient fill builds its brush over the bounds and ignores scale and
     * offset. Otherwise a solid brush uses the colour tinted by scaleColor.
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

        // The transform is applied last, to whichever brush was built; alternateColorTransform
        // inverts the flag passed on.
        if (factory.applyColorTransform) {
            brush = transformFill(brush, !factory.alternateColorTransform);
        }

        return brush;
    }

    /**
     * Same order of steps as the tinted overload, but the solid colour is used as is.
     */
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

    /**
     * Convenience form that builds the gradient along the path in its normal direction.
     */
    static Brush2 createFill(TextFactory factory, GeometryPath path) throws Exception {
        return createFill(factory, path, false);
    }

    /**
     * Builds a gradient brush from the path itself, passing null, the reverse flag and a factor of
     * 1 to the gradient fill. A solid fill ignores the path.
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
     * Tints the factory's fill with a fixed scale and no offset. When createFillWithTint yields
     * null, a fixed opaque colour is used instead.
     */
    static Brush2 createDefaultFill(TextFactory factory, GeometryPath path) throws Exception {
        Brush2 brush = createFillWithTint(factory, path, 0.8039216F, 0.0F);
        if (brush == null) {
            brush = new SolidBrush2(Color.fromArgb(255, 184, 192, 199));
        }

        return brush;
    }

    /**
     * Returns a tinted brush, or null. A gradient fill is tinted only when its fill type is 0.
     * Gradient type 0 expects a GradientBrush and any other type a PathGradientPaint; a brush of
     * another class, or a non-zero fill type, leaves the result null. A non-gradient fill goes
     * through the rectangle overload over the path's bounds, which returns the empty-colour brush
     * for no fill.
     */
    static Brush2 createFillWithTint(TextFactory factory, GeometryPath path, float scale, float offset) throws Exception {
        Brush2 result = null;
        if (factory.hasGradientFill()) {
            if (factory.getGradientFill().getFillType() == 0) {
                // createFill may already have applied the colour transform, so the tint works on
                // transformed stop colours.
                Brush2 brush = createFill(factory, path);
                if (factory.getGradientFill().getSettings().getGradientType() == 0) {
                    // The null check handles a brush of another class; result then becomes null
                    // and the caller falls back.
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
     * Recolours a brush with the given transform. Solid, linear gradient, blend and path gradient
     * brushes are changed in place and the same object is returned. A texture gets a new bitmap
     * whose every pixel has gone through the transform. A GradientPaint2 is replaced by a new one
     * with transformed end colours. Null gives null, and any other brush is returned as is.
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
            // Stops are optional. When present, their colours are transformed as a batch and the
            // list is set back on the brush.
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
            // A texture brush is rebuilt rather than changed, keeping its wrap mode.
            if (brush instanceof TextureFill) {
                TextureFill texture = (TextureFill) brush;
                Bitmap2 bitmap = new Bitmap2(texture.getImage());

                // One transform call per pixel, so the cost grows with width times height of the
                // image.
                for (int x = 0; x < bitmap.getWidth(); ++x) {
                    for (int y = 0; y < bitmap.getHeight(); ++y) {
                        bitmap.setPixel(x, y, transform.transform(bitmap.getPixel(x, y)));
                    }
                }

                return new TextureFill(bitmap, texture.getWrapMode());
            }

            if (brush instanceof GradientPaint2) {
                GradientPaint2 paint = (GradientPaint2) brush;
                // Only the mode and the two end colours carry over to the new paint.
                brush = new GradientPaint2(paint.getGradientMode(), transform.transform(paint.getStartColor()),
                        transform.transform(paint.getEndColor()));
            }
        }

        return brush;
    }

    /**
     * Builds a colour transform from the flag on a fresh instance and delegates to the transform
     * overload.
     */
    static Brush2 transformFill(Brush2 brush, boolean apply) {
        return transformFill(brush, new ImageFactory().createColorTransform(apply));
    }



    /**
     * Box of a callout whose tip guide can reach past the shape. The guide comes from adjust
     * values 0 and 1, or defaults to -0.20833 of the width and 0.625 of the height. Comparing it
     * with half the size treats it as an offset from the centre. Example: 120x80 with defaults
     * gives |guideX| = 25 < 60, so no width border. guideY = 50 > 40 gives a border of 10+80/36 =
     * 12.22, so the height becomes 92.22 and top is unchanged.
     */
    static RectF getCenteredBounds(ShapeStyle shape)
    {
        float curWidth = shape.getWidth();
        float curHeight = shape.getHeight();

        float guideX = 0.0f;
        float guideY = 0.0f;

        if (shape.getAdjustValues() != null)
        {
            guideX = com.belvovio.editor.internal.drawing.AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(0)) / 100000f * curWidth;
            guideY = com.belvovio.editor.internal.drawing.AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(1)) / 100000f * curHeight;
        }
        else
        {
            guideX = -0.20833f * curWidth;
            guideY =  0.625f * curHeight;
        }

        float maxWidthBorder = 0.0f;
        float maxHeightBorder = 0.0f;
        // The overflow past the half-size gets an extra 1/36 of that side as padding.
        if (Math.abs(guideX) > curWidth / 2)
            maxWidthBorder = (Math.abs(guideX) - curWidth / 2) + curWidth / 36;
        if (Math.abs(guideY) > curHeight / 2)
            maxHeightBorder = (Math.abs(guideY) - curHeight / 2) + curHeight / (float)36.0;
        float newLeft = 0.0f;
        float newTop = 0.0f;
        // newLeft starts at 0, so this tests for a negative guide; only then does the box move
        // left by the border, and likewise for the top below.
        if (newLeft > guideX)
            newLeft = shape.getLeft() - maxWidthBorder;
        else
            newLeft = shape.getLeft();
        if (newTop > guideY)
            newTop = shape.getTop() - maxHeightBorder;
        else
            newTop = shape.getTop();
        RectF result = new RectF(newLeft, newTop, shape.getWidth() + maxWidthBorder, shape.getHeight() + maxHeightBorder);

        // Half the stroke width is added on every side.
        result.inflate(shape.getStroke().getWidth() / (float)2.0, shape.getStroke().getWidth() / (float)2.0);
        return result;

    }

    /**
     * Returns two points that lie width/2 either side of (x2, y2) on the line perpendicular to the
     * line through (x1, y1) and (centerX, centerY). Example with height 0, a line from (0,0) to
     * (10,10), (x2, y2) = (5,5) and width 2: the perpendicular y = -x+10 meets the unit circle at
     * (4.29, 5.71) and (5.71, 4.29).
     */
    private static PointF2[] getConnectorPoints(double x1, double y1, double x2, double y2, double width,
            double centerX, double centerY, double height)
    {
        // When the two reference points differ by less than 1 vertically, the line counts as
        // horizontal: the points are stacked vertically and no slope is computed, which also
        // avoids a division by a near-zero run.
        if (Math.abs(centerY - y1) < 1)
            return new PointF2[] { new PointF2((float)x2, (float)(y2 - width / (float)2.0)),
                    new PointF2((float)x2, (float)(y2 + width / (float)2.0)), };
        // Likewise, a difference of less than 1 horizontally counts as a vertical line and gives a
        // horizontal pair.
        if (Math.abs(centerX - x1) < 1)
            return new PointF2[] { new PointF2((float)(x2 - width / (float)2.0), (float)y2),
                    new PointF2((float)(x2 + width / (float)2.0), (float)y2), };


        // Slope q and intercept r describe the reference line as y = q*x + r.
        double q = (centerY - y1) / (centerX - x1);

        double r = y1 - q * x1;

        double i1_x = 0;
        double i1_y = 0;
        double i2_x = 0;
        double i2_y = 0;

        // With a zero height, the perpendicular goes straight through (x2, y2).
        if (height == 0)
        {

            double t = -1 / q;
            double o = y2 - t * x2;

            double[] intersects = intersectLineCircle(t, o, x2, y2, width / 2);
            i1_x = intersects[0];
            i1_y = intersects[1];
            i2_x = intersects[2];
            i2_y = intersects[3];
        }
        else
        {

            // Otherwise the reference line is first cut with the circle around (x2, y2). For each
            // axis, the crossing whose coordinate lies between the reference points is chosen, and
            // the second crossing is used when the first does not fit. The perpendicular then goes
            // through that point instead.
            double[] intersects = intersectLineCircle(q, r, x2, y2, width / 2);
            double s1_x = intersects[0];
            double s1_y = intersects[1];
            double s2_x = intersects[2];
            double s2_y = intersects[3];

            double s_x = s2_x;
            if (isWithinRange(s1_x, x1, centerX))
                s_x = s1_x;
            double s_y = s2_y;
            if (isWithinRange(s1_y, y1, centerY))
                s_y = s1_y;


            double u = -1 / q;
            double v = s_y - u * s_x;

            double[] intersects1 = intersectLineCircle(u, v, s_x, s_y, width / 2);
            i1_x = intersects1[0];
            i1_y = intersects1[1];
            i2_x = intersects1[2];
            i2_y = intersects1[3];
        }

        return new PointF2[] { new PointF2((float)i1_x, (float)i1_y),
                new PointF2((float)i2_x, (float)i2_y), };
    }

    /**
     * Tests, inclusively, whether value lies between the two bounds in either order. A NaN value
     * passes, because both comparisons are false.
     */
    static boolean isWithinRange(double value, double rangeVec1, double rangeVec2)
    {
        double lowEnd = Math.min(rangeVec1, rangeVec2);
        double highEnd = Math.max(rangeVec1, rangeVec2);
        return !(value < lowEnd) && !(value > highEnd);
    }

    /**
     * Intersects the line y = a*x + b with the circle of radius r centred at (km, kn).
     * Substituting the line gives (1+a^2)x^2 + (2ab - 2km - 2a*kn)x + (km^2 + kn^2 + b^2 - r^2 -
     * 2kn*b) = 0. Returns {x1, y1, x2, y2} with x1 <= x2. When the line misses the circle, the
     * square root of the negative discriminant makes every entry NaN.
     */
    static double[] intersectLineCircle(double a, double b, double km, double kn, double r)
    {
        double coeffA = 1 + a * a;
        double coeffB = 2 * a * b - 2 * km - 2 * kn * a;
        double coeffC = km * km + kn * kn + b * b - r * r - 2 * kn * b;
        double dist1 = (-coeffB - Math.sqrt(coeffB * coeffB - 4 * coeffA * coeffC)) / (2 * coeffA);
        double dist2 = (-coeffB + Math.sqrt(coeffB * coeffB - 4 * coeffA * coeffC)) / (2 * coeffA);
        return new double[] {dist1, a * dist1 + b, dist2,
                a * dist2 + b };
    }

    /**
     * Axis-aligned box of the points, with width and height rounded up to whole units and at least
     * 1. An empty array gives (0, 0, 1, 1).
     */
    static RectF getBoundingBox(PointF2[] points)
    {
        float minX = 0.0f;
        float maxX = 0.0f;
        float minY = 0.0f;
        float maxY = 0.0f;

        if (points.length > 0)
        {
            minX = points[0].getX();
            maxX = points[0].getX();
            minY = points[0].getY();
            maxY = points[0].getY();
        }

        for (int i = 1; i < points.length; i++)
        {
            PointF2 point = points[i];
            if (point.getX() < minX)
                minX = point.getX();
            if (point.getX() > maxX)
                maxX = point.getX();
            if (point.getY() < minY)
                minY = point.getY();
            if (point.getY() > maxY)
                maxY = point.getY();
        }

        // The tiny subtraction keeps spans that are whole numbers up to float error from rounding
        // up. Example: 2.0..5.0 gives ceil(2.99999) = 3, and 2.0..5.3 gives 4. A single point
        // gives ceil(-0.00001) = -0.0, which equals 0 and so becomes 1.
        float width = (float)Math.ceil(maxX - minX - 0.00001);
        if (width == 0)
            width = 1;
        float height = (float)Math.ceil(maxY - minY - 0.00001);
        if (height == 0)
            height = 1;


        return new RectF(minX, minY, width, height);
    }

    /**
     * Removes null entries from the caller's list in place, then copies the rest into an array.
     * Any element that is not a PointF2 throws ClassCastException.
     */
    static PointF2[] toPointArray(ArrayList field)
    {

        for (int i = 0; i < field.size(); i++)
        {
            if (field.get(i) == null)
            {
                field.remove(i);
                // Stepping back re-checks the same index, because removal shifts the following
                // element into it.
                i--;
            }
        }
        PointF2[] result = new PointF2[field.size()];
        for (int i = 0; i < field.size(); i++)
        {
            result[i] = (PointF2)field.get(i);
        }
        return result;
    }

    /**
     * Box of a callout with three guide points, each taking its x from an odd adjust value times
     * the width and its y from the preceding even one times the height. It widens the shape by how
     * far the guides reach left of 0 and right of the width, and similarly for height. Example:
     * 120x80 with defaults gives x guides -56, -10 and -20, so the width is 120+56 = 176 and x =
     * left-56. The y guides 90, 15 and 15 give a height of 80+10 = 90.
     */
    static RectF getRotatedBounds(ShapeStyle shape)
    {
        PointF2 guide1 = new PointF2();
        PointF2 guide2 = new PointF2();
        PointF2 guide3 = new PointF2();
        RectF result = new RectF();

        if (shape.getAdjustValues() != null)
        {
            guide1.setX(com.belvovio.editor.internal.drawing.AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(5)) / (float)100000.0*shape.getWidth());
            guide1.setY(com.belvovio.editor.internal.drawing.AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(4)) / (float)100000.0*shape.getHeight());
            guide2.setX(com.belvovio.editor.internal.drawing.AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(1)) / (float)100000.0*shape.getWidth());
            guide2.setY(com.belvovio.editor.internal.drawing.AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(0)) / (float)100000.0*shape.getHeight());
            guide3.setX(com.belvovio.editor.internal.drawing.AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(3)) / (float)100000.0*shape.getWidth());
            guide3.setY(com.belvovio.editor.internal.drawing.AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(2)) / (float)100000.0*shape.getHeight());
        }
        else
        {
            guide1.setX(-0.46667f * shape.getWidth());
            guide1.setY(1.125f * shape.getHeight());
            guide2.setX(-0.08333f * shape.getWidth());
            guide2.setY(0.1875f * shape.getHeight());
            guide3.setX(-0.16667f * shape.getWidth());
            guide3.setY(0.1875f * shape.getHeight());
        }
        float left = 0.0f;
        float top = 0.0f;
        // The nested conditionals pick the smallest and largest of the three x guides.
        float minWidth = guide3.getX() > (guide1.getX() > guide2.getX() ? guide2.getX() : guide1.getX()) ? (guide1.getX() > guide2.getX() ? guide2.getX() : guide1.getX()) : guide3.getX();
        float maxWidth = guide3.getX() < (guide1.getX() < guide2.getX() ? guide2.getX() : guide1.getX()) ? (guide1.getX() < guide2.getX() ? guide2.getX() : guide1.getX()) : guide3.getX();

        // The origin is set only when a guide lies before the left edge. Otherwise setX is not
        // called here.
        if (minWidth < 0)
        {
            left += -minWidth;
            result.setX(minWidth + shape.getLeft());
        }
        // Overflow past the right edge adds to the same total, so both overflows widen the box.
        if (maxWidth > shape.getWidth())
            left += (maxWidth - shape.getWidth());
        result.setWidth(shape.getWidth() + left);
        float minHeight = guide3.getY() > (guide1.getY() > guide2.getY() ? guide2.getY() : guide1.getY()) ? (guide1.getY() > guide2.getY() ? guide2.getY() : guide1.getY()) : guide3.getY();
        float maxHeight = guide3.getY() < (guide1.getY() < guide2.getY() ? guide2.getY() : guide1.getY()) ? (guide1.getY() < guide2.getY() ? guide2.getY() : guide1.getY()) : guide3.getY();

        if (minHeight < 0)
        {
            top += -minHeight;
            result.setY(minHeight + shape.getTop());
        }
        if (maxHeight > shape.getHeight())
            top += (maxHeight - shape.getHeight());
        result.setHeight(shape.getHeight() + top);


        // The result is inflated by half the stroke width on every side.
        result.inflate(shape.getStroke().getWidth() / (float)2.0, shape.getStroke().getWidth() / (float)2.0);
        return result;

    }


    /**
     * Like the three-guide version, but with four guides from adjust value pairs (1,0), (3,2),
     * (5,4) and (7,6). The origin always stays at the shape's left and top, so overflow on the
     * left or top only grows the size. Example: 120x80 with defaults gives the smallest x guide
     * -20, so the width is 140. The largest y guide is 90.37, so the height is 90.37.
     */
    static RectF getOutlineBounds(ShapeStyle shape)
    {
        float leftMargin = 0.0f;
        float topMargin = 0.0f;

        float guide1X = 0.0f;
        float guide1Y = 0.0f;
        float guide2X = 0.0f;
        float guide2Y = 0.0f;
        float guide3X = 0.0f;
        float guide3Y = 0.0f;
        float guide4X = 0.0f;
        float guide4Y = 0.0f;


        if (shape.getAdjustValues() != null)
        {
            guide1X = com.belvovio.editor.internal.drawing.AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(1)) / 100000f * shape.getWidth();
            guide1Y = com.belvovio.editor.internal.drawing.AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(0)) / 100000f * shape.getHeight();
            guide2X = com.belvovio.editor.internal.drawing.AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(3)) / 100000f * shape.getWidth();
            guide2Y = com.belvovio.editor.internal.drawing.AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(2)) / 100000f * shape.getHeight();
            guide3X = com.belvovio.editor.internal.drawing.AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(5)) / 100000f * shape.getWidth();
            guide3Y = com.belvovio.editor.internal.drawing.AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(4)) / 100000f * shape.getHeight();
            guide4X = com.belvovio.editor.internal.drawing.AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(7)) / 100000f * shape.getWidth();
            guide4Y = com.belvovio.editor.internal.drawing.AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(6)) / 100000f * shape.getHeight();
        }
        else
        {
            guide1X =  -0.08333f * shape.getWidth();
            guide1Y =  0.1875f * shape.getHeight();
            guide2X =  -0.08333f * shape.getWidth();
            guide2Y =  0.1875f * shape.getHeight();
            guide3X =  -0.16667f * shape.getWidth();
            guide3Y =  1.0f * shape.getHeight();
            guide4X =  -0.08918f * shape.getWidth();
            guide4Y =  1.12963f * shape.getHeight();

        }
        float minX = 0.0f;
        float maxX = 0.0f;
        float minY = 0.0f;
        float maxY = 0.0f;

        minX = guide3X > (guide1X > guide2X ? guide2X : guide1X) ? (guide1X > guide2X ? guide2X : guide1X) : guide3X;
        // The minimum of the first three guides is then compared with the fourth guide, giving the
        // minimum over all four; the maximum below is built the same way.
        float minX2 = (guide4X > minX ? minX : guide4X);
        maxX = guide3X < (guide1X < guide2X ? guide2X : guide1X) ? (guide1X < guide2X ? guide2X : guide1X) : guide3X;
        float maxX2 = guide4X < maxX ? maxX : guide4X;
        // A guide left of 0 and a guide right of the width both add to the one margin, which only
        // widens the box to the right.
        if (minX2 < 0)
            leftMargin += -minX2;
        if (maxX2 > shape.getWidth())
            leftMargin += (maxX2 - shape.getWidth());

        float minY2 = 0.0f;
        float maxY2 = 0.0f;

        minY = guide3Y > (guide1Y > guide2Y ? guide2Y : guide1Y) ? (guide1Y > guide2Y ? guide2Y : guide1Y) : guide3Y;
        minY2 = (guide4Y > minY ? minY : guide4Y);
        maxY = guide3Y < (guide1Y < guide2Y ? guide2Y : guide1Y) ? (guide1Y < guide2Y ? guide2Y : guide1Y) : guide3Y;
        maxY2 = guide4Y < maxY ? maxY : guide4Y;
        if (minY2 < 0)
            topMargin += -minY2;
        if (maxY2 > shape.getHeight())
            topMargin += (maxY2 - shape.getHeight());


        RectF result = new RectF(shape.getLeft(), shape.getTop(), shape.getWidth() + leftMargin, shape.getHeight() + topMargin);
        result.inflate(shape.getStroke().getWidth() / (float)2.0, shape.getStroke().getWidth() / (float)2.0);
        return result;

    }

    /**
     * Same four guides, defaults and margins as getOutlineBounds. The only difference is that the
     * result also moves its x or y to the shape's left or top plus the negative minimum when a
     * guide lies before that edge. With the 120x80 defaults, x becomes left-20 and the width 140.
     */
    static RectF getBoundsWithOffset(ShapeStyle shape)
    {
        float leftMargin = 0.0f;
        float topMargin = 0.0f;
        float guide1X = 0.0f;
        float guide1Y = 0.0f;
        float guide2X = 0.0f;
        float guide2Y = 0.0f;
        float guide3X = 0.0f;
        float guide3Y = 0.0f;
        float guide4X = 0.0f;
        float guide4Y = 0.0f;
        RectF result = new RectF();

        if (shape.getAdjustValues() != null)
        {
            guide1X = com.belvovio.editor.internal.drawing.AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(1)) / 100000f * shape.getWidth();
            guide1Y = com.belvovio.editor.internal.drawing.AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(0)) / 100000f * shape.getHeight();
            guide2X = com.belvovio.editor.internal.drawing.AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(3)) / 100000f * shape.getWidth();
            guide2Y = com.belvovio.editor.internal.drawing.AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(2)) / 100000f * shape.getHeight();
            guide3X = com.belvovio.editor.internal.drawing.AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(5)) / 100000f * shape.getWidth();
            guide3Y = com.belvovio.editor.internal.drawing.AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(4)) / 100000f * shape.getHeight();
            guide4X = com.belvovio.editor.internal.drawing.AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(7)) / 100000f * shape.getWidth();
            guide4Y = com.belvovio.editor.internal.drawing.AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(6)) / 100000f * shape.getHeight();
        }
        else
        {
            guide1X =  -0.08333f * shape.getWidth();
            guide1Y =  0.1875f * shape.getHeight();
            guide2X =  -0.08333f * shape.getWidth();
            guide2Y =  0.1875f * shape.getHeight();
            guide3X =  -0.16667f * shape.getWidth();
            guide3Y =  1.0f * shape.getHeight();
            guide4X =  -0.08918f * shape.getWidth();
            guide4Y =  1.12963f * shape.getHeight();

        }
        float minX = 0.0f;
        float maxX = 0.0f;
        float minY = 0.0f;
        float maxY = 0.0f;

        minX = guide3X > (guide1X > guide2X ? guide2X : guide1X) ? (guide1X > guide2X ? guide2X : guide1X) : guide3X;
        float minX2 = (guide4X > minX ? minX : guide4X);
        maxX = guide3X < (guide1X < guide2X ? guide2X : guide1X) ? (guide1X < guide2X ? guide2X : guide1X) : guide3X;
        float maxX2 = guide4X < maxX ? maxX : guide4X;
        if (minX2 < 0)
        {
            leftMargin += -minX2;
            // Only when the smallest guide is negative is the origin moved; otherwise setX is not
            // called here.
            result.setX(minX2 + shape.getLeft());
        }
        if (maxX2 > shape.getWidth())
            leftMargin += (maxX2 - shape.getWidth());
        result.setWidth(shape.getWidth() + leftMargin);

        float minY2 = 0.0f;
        float maxY2 = 0.0f;

        minY = guide3Y > (guide1Y > guide2Y ? guide2Y : guide1Y) ? (guide1Y > guide2Y ? guide2Y : guide1Y) : guide3Y;
        minY2 = (guide4Y > minY ? minY : guide4Y);
        maxY = guide3Y < (guide1Y < guide2Y ? guide2Y : guide1Y) ? (guide1Y < guide2Y ? guide2Y : guide1Y) : guide3Y;
        maxY2 = guide4Y < maxY ? maxY : guide4Y;
        if (minY2 < 0)
        {
            topMargin += -minY2;
            // The top edge follows the same rule as the left edge above.
            result.setY(minY2 + shape.getTop());
        }
        if (maxY2 > shape.getHeight())
            topMargin += (maxY2 - shape.getHeight());

        result.setHeight(shape.getHeight() + topMargin);
        result.inflate(shape.getStroke().getWidth() / (float)2.0, shape.getStroke().getWidth() / (float)2.0);
        return result;

    }

    /**
     * Bounds of the first path that CurvedShape2 builds for the shape's position and size. Any
     * further paths in the returned array do not widen the result.
     */
    static RectF getRenderedBounds(ShapeStyle shape)
    {
        float x = shape.getLeft();
        float y = shape.getTop();
        float w = shape.getSize().getWidth();
        float h = shape.getSize().getHeight();

        RectF bounds = new RectF(x, y, w, h);

        GeometryPath[] basePath = null;

        basePath = CurvedShape2.createShapes(shape, bounds);

        return PathBounds.getBounds(basePath[0]);
    }

    // a zero width is replaced by the measured text width
    static RectF getRenderedBoundsAutoHeight(ShapeStyle shape)
    {
        float x = shape.getLeft();
        float y = shape.getTop();
        float w = shape.getSize().getWidth();
        float h = shape.getSize().getHeight();

        // The width is replaced only when it is exactly 0.
        if (w == 0)
        {
            double textWidth = getTextBounds(shape.text, true);
            w = (float)textWidth;
        }

        RectF bounds = new RectF(x, y, w, h);

        GeometryPath[] basePath = null;

        // Only the first preset path sets the returned bounds.
        basePath = AdjustableShape.buildPresetPaths(shape, bounds);

        return PathBounds.getBounds(basePath[0]);
    }

    /**
     * Same as getRenderedBounds, but the paths come from ShapeGeometryRenderer.
     */
    static RectF getRenderedBoundsAlt(ShapeStyle shape)
    {
        float x = shape.getLeft();
        float y = shape.getTop();
        float w = shape.getSize().getWidth();
        float h = shape.getSize().getHeight();


        RectF bounds = new RectF(x, y, w, h);

        GeometryPath[] basePath = null;

        basePath = ShapeGeometryRenderer.buildGeometry(shape, bounds);

        return PathBounds.getBounds(basePath[0]);
    }

    /**
     * Size of a source object. A SizeProvider's own width and height win. Otherwise a ShapePair
     * gives the width and height of its second member's bounds. When neither cast yields an
     * object, the no-argument SizeF2 is returned.
     */
    static SizeF2 getSize(SourceObject element) {
        SizeF2 result = new SizeF2();

        SizeProvider sizeItem = com.belvovio.editor.internal.shapes.render.core.ObjectCasts.cast(element, SizeProvider.class);
        ShapePair shapePair = com.belvovio.editor.internal.shapes.render.core.ObjectCasts.cast(element, ShapePair.class);
        if (sizeItem != null) {
            result.setWidth(sizeItem.getWidth());
            result.setHeight(sizeItem.getHeight());
        } else if (shapePair != null) {
            result.setWidth((float)shapePair.getSecond().getBounds().getWidth());
            result.setHeight((float)shapePair.getSecond().getBounds().getHeight());
        }
        return result; 
    }

    /**
     * With sizing mode 0, returns the shape's measured extent. Otherwise vertical selects the
     * content width and false the content height, reduced by 1 when larger than 1. Example:
     * content from 10 to 60 gives 49, and a span of 0.5 stays 0.5.
     */
    static double getSpan(Shape aShape, boolean vertical) {
        double span = 0;
        if (aShape.getSizingMode() == 0) {
            span = aShape.getMeasuredExtent(true);
        } else {
            span = vertical ? aShape.getContentBounds().getRight() - aShape.getContentBounds().getLeft() : aShape.getContentBounds().getBottom() - aShape.getContentBounds().getTop();
            if (span > 1) {
                span -= 1;
            }
        }
        return span;
    }

    /**
     * Builds the six paths of a curved band shape inside the style bounds. Index 0 is the centre
     * rectangle. Index 1 is the curved band below it. Indices 2 and 3 are the right and left side
     * pieces, and indices 4 and 5 are the right and left fold triangles. Each curved edge is the
     * same outer cubic curve, shifted vertically and split at parameters derived from horizontal
     * fractions. isVertical decides whether the side pieces and folds are closed back to the band.
     */
    static GeometryPath[] createCurveSegments(ShapeStyle2 style, boolean isVertical) 
	{
		float left = style.getBounds().getX();
		float top = style.getBounds().getY();
		float width = style.getBounds().getWidth();
		float height = style.getBounds().getHeight();
		long min = 0L, mid = 0, max = 0;

		if (style.getAdjustments() != null) {
			// A non-empty list must hold at least three values, because indices 0 to 2 are read
			// whenever size is positive. The middle value is capped at 75000, that is 75 percent
			// of the width.
			if (style.getAdjustments().values.size() > 0) {
				min = com.belvovio.editor.internal.shapes.render.core.AdjustValueConverter.convert(style.getAdjustments().values.get(0));
				mid = com.belvovio.editor.internal.shapes.render.core.AdjustValueConverter.convert(style.getAdjustments().values.get(1));
				max = com.belvovio.editor.internal.shapes.render.core.AdjustValueConverter.convert(style.getAdjustments().values.get(2));

				if (mid > 75000L) mid = 75000L;
			} else {
				min = 25000L;
				mid = 50000L;
				max = 12500L;
			}
		} else {
			min = 25000L;
			mid = 50000L;
			max = 12500L;
		}

		// L0 and L2 are fractions of the height and L1 a fraction of the width. Example: 200x100
		// with defaults gives L0 = 25, L1 = 100 and L2 = 12.5.
		float L0 = ((float) min) / 100000F * height;
		float L1 = ((float) mid) / 100000F * width;
		float L2 = ((float) max) / 100000F * height;

		float width2 = width * 0.25F;
		float height2 = height - L0;
		// Any orientation other than 108 counts as down and flips the sign of every vertical
		// offset below. With the 200x100 example, the curve ends then sit at 87.5 and its middle
		// at 100.
		boolean down = style.getOrientation() != 108;
		float height4 = L2;
		float height3 = 0.0F;
		if (down) {
			height4 = height - L2;
			height3 = height;
		}

		// outer curve: start, two control points, end
		PointF2 start = new PointF2(left, top + height4);
		PointF2 end = new PointF2(left + width, top + height4);
		// Solves for the inner control height that makes the curve pass through the middle point
		// at t = 0.5. There the curve equals (start + 3*c1 + 3*c2 + end)/8, so with both controls
		// at Y1 the value is (8*mid - start - end)/6. Example: (8*100 - 87.5 - 87.5)/6 = 104.17
		// above top.
		float Y1 = (8.0F * new PointF2(left + (width / 2.0F), top + height3).getY() - start.getY() - end.getY()) / 6.0F;

		// The two inner controls sit 30 percent of the width apart around the centre, which
		// flattens the middle of the curve.
		float halfFlatArea = width * 0.3F;
		PointF2 control1 = new PointF2(left + (width / 2.0F) - (halfFlatArea / 2.0F), Y1);
		PointF2 control2 = new PointF2(left + (width / 2.0F) + (halfFlatArea / 2.0F), Y1);

		// band cut out of the outer curve
		PointF2 bandStart = new PointF2();
		PointF2 bandEnd = new PointF2();
		bandStart.setX(left + (width / 2.0F) - (L1 / 2.0F));
		// The horizontal fraction serves as the curve parameter. In the example, a band start at
		// 50 gives t = 50/200 = 0.25.
		float t = (bandStart.getX() - left) / width;
		bandStart.setY((float) cubicBezier(start.getY(), control1.getY(), control2.getY(), end.getY(), t));
		// Keeps the control points of the tail from the band start to the end. The band is then
		// cut from that tail at parallelFactor, L1/(width - (width-L1)/2) = 100/150 = 0.667 in the
		// example.
		PointF2[] tailControls = splitCurve(start, control1, control2, end, t, false);
		bandEnd.setX(bandStart.getX() + L1);
		// Band end copies the start's height, relying on the curve being symmetric about the
		// centre.
		bandEnd.setY(bandStart.getY());
		float parallelFactor = L1 / (width - (width - L1) / 2.0F);
		PointF2[] bandControls = splitCurve(bandStart, tailControls[0], tailControls[1], end, parallelFactor, true);
		PointF2 bandControl1 = bandControls[0];
		PointF2 bandControl2 = bandControls[1];

		// band shifted by the band height
		float bandOffset = height2;
		if (down) {
			bandOffset = -height2;
		}
		PointF2 lowerBandStart = new PointF2(bandStart.getX(), bandStart.getY() + bandOffset);
		PointF2 lowerBandControl1 = new PointF2(bandControls[0].getX(), bandControls[0].getY() + bandOffset);
		PointF2 lowerBandControl2 = new PointF2(bandControls[1].getX(), bandControls[1].getY() + bandOffset);
		PointF2 lowerBandEnd = new PointF2(bandEnd.getX(), bandEnd.getY() + bandOffset);

		// outer curve shifted to the base of the side pieces
		float baseOffset = height - L2 - height2;
		if (down) {
			baseOffset = -baseOffset;
		}
		PointF2 baseStart = new PointF2(start.getX(), start.getY() + baseOffset);
		PointF2 baseControl1 = new PointF2(control1.getX(), control1.getY() + baseOffset);
		PointF2 baseControl2 = new PointF2(control2.getX(), control2.getY() + baseOffset);
		PointF2 baseEnd = new PointF2(end.getX(), end.getY() + baseOffset);
		PointF2 leftBaseCorner = baseStart;
		PointF2 leftBaseSplit = new PointF2();
		leftBaseSplit.setX(bandStart.getX());
		leftBaseSplit.setY((float) cubicBezier(baseStart.getY(), baseControl1.getY(), baseControl2.getY(), baseEnd.getY(), t));
		PointF2[] leftBaseControls = splitCurve(baseStart, baseControl1, baseControl2, baseEnd, t, true);
		PointF2 leftBaseControl1 = leftBaseControls[0];
		PointF2 leftBaseControl2 = leftBaseControls[1];
		PointF2 rightBaseCorner = baseEnd;
		PointF2 rightBaseSplit = new PointF2();
		rightBaseSplit.setX(bandEnd.getX());
		// The right split uses 1 - t and keeps the second part, mirroring the left split.
		rightBaseSplit.setY((float) cubicBezier(baseStart.getY(), baseControl1.getY(), baseControl2.getY(), baseEnd.getY(), 1.0F - t));
		PointF2[] rightBaseControls = splitCurve(baseStart, baseControl1, baseControl2, baseEnd, 1.0F - t, false);
		PointF2 rightBaseControl1 = rightBaseControls[0];
		PointF2 rightBaseControl2 = rightBaseControls[1];

		// outer curve shifted to the bottom of the side pieces
		float bottomOffset = height - L2;
		if (down) {
			bottomOffset = -bottomOffset;
		}
		PointF2 bottomStart = new PointF2(start.getX(), start.getY() + bottomOffset);
		PointF2 bottomControl1 = new PointF2(control1.getX(), control1.getY() + bottomOffset);
		PointF2 bottomControl2 = new PointF2(control2.getX(), control2.getY() + bottomOffset);
		PointF2 bottomEnd = new PointF2(end.getX(), end.getY() + bottomOffset);
		PointF2 leftBottomCorner = bottomStart;
		PointF2 leftInner = new PointF2();
		// Inner corners sit a quarter of width2 inside the band ends. In the example they are at
		// 75 and 125, with parameters 0.375 and 0.625.
		leftInner.setX(left + (width / 2.0F) - (L1 / 2.0F) + width2 / 2.0F);
		float innerT = (leftInner.getX() - left) / width;
		leftInner.setY((float) cubicBezier(bottomStart.getY(), bottomControl1.getY(), bottomControl2.getY(), bottomEnd.getY(), innerT));
		PointF2[] leftBottomControls = splitCurve(bottomStart, bottomControl1, bottomControl2, bottomEnd, innerT, true);
		PointF2 leftBottomControl1 = leftBottomControls[0];
		PointF2 leftBottomControl2 = leftBottomControls[1];
		PointF2 rightBottomCorner = bottomEnd;
		PointF2 rightInner = new PointF2();
		rightInner.setX(left + (width / 2.0F) + (L1 / 2.0F) - width2 / 2.0F);
		rightInner.setY((float) cubicBezier(bottomStart.getY(), bottomControl1.getY(), bottomControl2.getY(), bottomEnd.getY(), 1.0F - innerT));
		PointF2[] rightBottomControls = splitCurve(bottomStart, bottomControl1, bottomControl2, bottomEnd, 1.0F - innerT, false);
		PointF2 rightBottomControl1 = rightBottomControls[0];
		PointF2 rightBottomControl2 = rightBottomControls[1];

		// fold points on the shifted band
		PointF2 leftFold = new PointF2();
		leftFold.setX(leftInner.getX());
		// The fold parameter is measured along the band width. Example: (75-50)/100 = 0.25.
		float foldT = (leftFold.getX() - lowerBandStart.getX()) / L1;
		leftFold.setY((float) cubicBezier(lowerBandStart.getY(), lowerBandControl1.getY(), lowerBandControl2.getY(), lowerBandEnd.getY(), foldT));
		PointF2[] leftFoldControls = splitCurve(lowerBandStart, lowerBandControl1, lowerBandControl2, lowerBandEnd, foldT, true);
		PointF2 leftFoldControl1 = leftFoldControls[0];
		PointF2 leftFoldControl2 = leftFoldControls[1];
		PointF2 rightFold = new PointF2();
		rightFold.setX(rightInner.getX());
		// The right fold copies the left fold's height, assuming the band is symmetric.
		rightFold.setY(leftFold.getY());
		PointF2[] rightFoldControls = splitCurve(lowerBandStart, lowerBandControl1, lowerBandControl2, lowerBandEnd, 1.0F - foldT, false);
		PointF2 rightFoldControl1 = rightFoldControls[0];
		PointF2 rightFoldControl2 = rightFoldControls[1];

		// notch points of the side pieces
		float midOffset = baseOffset + height2 / 2.0F;
		if (down) {
			midOffset = baseOffset - height2 / 2.0F;
		}
		PointF2 midStart = new PointF2(start.getX(), start.getY() + midOffset);
		PointF2 midControl1 = new PointF2(control1.getX(), control1.getY() + midOffset);
		PointF2 midControl2 = new PointF2(control2.getX(), control2.getY() + midOffset);
		PointF2 midEnd = new PointF2(end.getX(), end.getY() + midOffset);
		PointF2 leftNotch = new PointF2();
		// Notches are placed at 12.5 and 87.5 percent of the width. The right notch reuses the
		// left height.
		leftNotch.setX(left + 0.125F * width);
		float notchT = (leftNotch.getX() - left) / width;
		leftNotch.setY((float) cubicBezier(midStart.getY(), midControl1.getY(), midControl2.getY(), midEnd.getY(), notchT));
		PointF2 rightNotch = new PointF2();
		rightNotch.setX(left + 0.875F * width);
		rightNotch.setY(leftNotch.getY());
		
		// Centre rectangle: the band chord closed up to the line at top + L0.
		GeometryPath arr = (new GeometryPath());
		arr.addLine(bandStart, bandEnd);
		arr.addLine(bandEnd, new PointF2(bandEnd.getX(), top + L0));
		arr.addLine(new PointF2(bandEnd.getX(), top + L0), new PointF2(bandStart.getX(), top + L0));
		arr.close();
			
		// Band: the upper curve forward, then the shifted curve backward with its control points
		// swapped, so the outline runs without crossing.
		GeometryPath arr1 = (new GeometryPath());
		arr1.addBezier(bandStart, bandControl1, bandControl2, bandEnd);
		arr1.addLine(bandEnd, lowerBandEnd);
		arr1.addBezier(lowerBandEnd, lowerBandControl2, lowerBandControl1, lowerBandStart);
		arr1.close();

		// Right side piece from base split to corner, down through the notch, then along the
		// bottom curve back to the inner corner. It is closed against the band end only when
		// isVertical is set.
		GeometryPath arr2 = (new GeometryPath());
		arr2.addBezier(rightBaseSplit, rightBaseControl1, rightBaseControl2, rightBaseCorner);
		arr2.addLine(rightBaseCorner, rightNotch);
		arr2.addLine(rightNotch, rightBottomCorner);
		arr2.addBezier(rightBottomCorner, rightBottomControl2, rightBottomControl1, rightInner);
		if (isVertical)
		{
			arr2.addLine(rightInner, lowerBandEnd);
			arr2.close();
		}

		GeometryPath arr3 = (new GeometryPath());
		arr3.addBezier(leftBaseSplit, leftBaseControl2, leftBaseControl1, leftBaseCorner);
		arr3.addLine(leftBaseCorner, leftNotch);
		arr3.addLine(leftNotch, leftBottomCorner);
		arr3.addBezier(leftBottomCorner, leftBottomControl1, leftBottomControl2, leftInner);
		if (isVertical)
		{
			arr3.addLine(leftInner, lowerBandStart);
			arr3.close();
		}

		// fold between the right piece and the band
		GeometryPath arr4 = (new GeometryPath());
		arr4.addLine(rightFold, rightInner);
		arr4.addLine(rightInner, lowerBandEnd);
		if (isVertical)
			arr4.addBezier(lowerBandEnd, rightFoldControl2, rightFoldControl1, rightFold);

		// fold between the left piece and the band
		GeometryPath arr5 = (new GeometryPath());
		arr5.addLine(leftFold, leftInner);
		arr5.addLine(leftInner, lowerBandStart);
		if (isVertical)
			arr5.addBezier(lowerBandStart, leftFoldControl1, leftFoldControl2, leftFold);
		
		GeometryPath[] result = new GeometryPath[6];
		result[0] = arr;
		result[1] = arr1;
		result[2] = arr2;
		result[3] = arr3;
		result[4] = arr4;
		result[5] = arr5;
		return result;
	}
	
	/**
	 * Linear interpolation between Y1 and Y2 at parameter t.
	 */
    static double lerp(double Y1, double Y2, double t) 
	{
		return (1 - t) * Y1 + t * Y2;
	}
		
	/**
	 * Quadratic Bézier in Bernstein form; t = 0 gives the first value and t = 1 the last. Example:
	 * t = 0.5 gives 0.25*a + 0.5*b + 0.25*c.
	 */
	static double quadraticBezier(double y0parallel, double y0first, double y0last, double t)
	{
		return (1 - t) * (1 - t) * y0parallel + 2 * t * (1 - t) * y0first + t * t * y0last;
	}

	/**
	 * Cubic Bézier in Bernstein form over the four values. At t = 0.5 it gives (a + 3b + 3c +
	 * d)/8, which createCurveSegments uses to place its control height.
	 */
	static double cubicBezier(double y0parallelFirst, double y0parallelLast, double y0first, double y0last, double t)
	{
		return (1 - t) * (1 - t) * (1 - t) * y0parallelFirst + 3 * t * (1 - t) * (1 - t) * y0parallelLast + 3 * t * t * (1 - t) * y0first + t * t * t * y0last;
	}	
	
	// Returns the two intermediate control points of the cubic curve p1..p4 at parameter t:
	// the ones of the first part if parallelFirst is set, else those of the second part.
	static PointF2[] splitCurve(PointF2 p1, PointF2 p2, PointF2 p3, 
		PointF2 p4, float t, boolean parallelFirst)
	{
		PointF2[] segment = new PointF2[2];
		segment[0] = (new PointF2());
		segment[1] = (new PointF2());
		
		// This is de Casteljau's split. The first part's controls are the lerp of p1 and p2 and
		// the quadratic curve over p1 to p3. The second part's are the quadratic over p2 to p4 and
		// the lerp of p3 and p4. Example: x values 0, 1, 2, 3 at t = 0.5 give first-part controls
		// 0.5 and 1.0.
		if (parallelFirst) {
			segment[0].setX((float)lerp(p1.getX(), p2.getX(), t));
			segment[0].setY((float)lerp(p1.getY(), p2.getY(), t));
			segment[1].setX((float)quadraticBezier(p1.getX(), p2.getX(), p3.getX(), t));
			segment[1].setY((float)quadraticBezier(p1.getY(), p2.getY(), p3.getY(), t));
		}
		else 
		{			
			segment[0].setX((float)quadraticBezier(p2.getX(), p3.getX(), p4.getX(), t));
			segment[0].setY((float)quadraticBezier(p2.getY(), p3.getY(), p4.getY(), t));
			segment[1].setX((float)lerp(p3.getX(), p4.getX(), t));
			segment[1].setY((float)lerp(p3.getY(), p4.getY(), t));
		}
		return segment;
	}

	// Intersects the lines through line1 and line2; the point goes to p_crossing[0].
	static boolean intersectLines(PointF2[] line1, PointF2[] line2, PointF2[] p_crossing)
	{
		// The slot gets a new point before any check, so it is overwritten even when false is
		// returned.
		p_crossing[0] = new PointF2();
		float line1Span = line1[0].getX() - line1[1].getX();
		float line2Span = line2[0].getX() - line2[1].getX();

		// Equal x spans return false before any slope is computed; two vertical lines fall here.
		if (line1Span == line2Span) return false;

		if (0 == line1Span) //line1 is vertical
		{
			float k2 = (line2[0].getY() - line2[1].getY()) / line2Span; //y = k*x + b for line2
			float y2 = line2[0].getY() - k2 * line2[0].getX();

			p_crossing[0].setX(line1[0].getX());
			p_crossing[0].setY(k2 * line1[0].getX() + y2);
		}
		else if (0 == line2Span) //line2 is vertical
		{
			float k1 = (line1[0].getY() - line1[1].getY()) / line1Span; //y = k*x + b for line1
			float y1 = line1[0].getY() - k1 * line1[0].getX();

			p_crossing[0].setX(line2[0].getX());
			p_crossing[0].setY(k1 * line2[0].getX() + y1);
		}
		else
		{
			float k1 = (line1[0].getY() - line1[1].getY()) / line1Span;
			float y1 = line1[0].getY() - k1 * line1[0].getX();

			float k2 = (line2[0].getY() - line2[1].getY()) / line2Span;
			float y2 = line2[0].getY() - k2 * line2[0].getX();

			if (k1 == k2) return false; //parallel lines
				
			// Sets k1*x + y1 = k2*x + y2, so x = (y2 - y1)/(k1 - k2). Example: points (0,0),(2,2)
			// and (0,4),(1,3) give slopes 1 and -1 and intercepts 0 and 4, so the crossing is at
			// (2, 2).
			p_crossing[0].setX(- ((y1 - y2) / (k1 - k2)));
			
			p_crossing[0].setY(k1 * p_crossing[0].getX() + y1);
		}		

		return true;
	}
	
    // Both false -> 1, both true -> 3, only isNegY -> 2, only isNegX -> 4.
    static int getQuadrant(boolean isNegX, boolean isNegY) 
    {             
        return (isNegX || isNegY) ? (isNegX && isNegY) ? 3 : (isNegY ? 2 : 4) : 1;
    }
}
