/*
 * Turns brush descriptions into DrawingGroup trees of vector nodes. A linear gradient becomes one
 * filled strip for each pair of adjacent colour stops, each carrying a two-colour
 * LinearGradientFill. The strips may then be repeated as translated copies to cover a target
 * rectangle. A path gradient becomes many scaled copies of the paint's own path, stroked in
 * colours interpolated between stops and spreading outward from the centre of its bounds. A
 * texture is either drawn into a PNG bitmap or placed as metafile nodes, and all methods are
 * static with no shared state.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shapes.ImageFormat;
import com.belvovio.editor.internal.support.internal.ExceptionLogger;
import com.belvovio.editor.internal.render.engine.shapes.platform.system.TypeCast;
import com.belvovio.editor.internal.render.engine.shapes.platform.system.collections.CollectionArrays;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.GraphicsContext2;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Image;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.i.ColorBlend;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.render.engine.shapes.platform.system.graphics.drawing2d.LinearGradientBrush;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.render.engine.shapes.platform.system.graphics.imaging.Metafile;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;

public class GuidValue {
    public static ArrayList buildStrips(Color color, Color color2, RectF rectF, int i, int i2) {
        return GradientStripBuilder.buildStrips(color, color2, rectF, i, i2);
    }

    /**
     * Returns an empty group when the brush has no interpolation colours. With an angle, strips
     * are laid out in an unrotated box and rotated back about its centre. Without one, stops are
     * placed along the brush rectangle's width, moved by the brush transform and rounded. The
     * result is then tiled across rectF unless the wrap mode is 4, and rectF is read only for that
     * tiling.
     */
    public static DrawingGroup buildGradientBrush(LinearGradientBrush brush, RectF rectF) {
        DrawingGroup drawingGroup = new DrawingGroup();
        ColorBlend blend = brush.getInterpolationColors();
        if (blend == null) {
            return drawingGroup;
        }
        RectF bounds = brush.getRectangle();
        // Rounded copy of the brush rectangle; only the angled branch uses it, while the other
        // branch works from the unrounded bounds.
        RectF rectF2 = new RectF((float) MetafileMath.round(bounds.getX()), (float) MetafileMath.round(bounds.getY()), (float) MetafileMath.round(bounds.getWidth()), (float) MetafileMath.round(bounds.getHeight()));
        if (brush.getAngle() != null) {
            // Rotated gradient: lay strips across the bounding box of the rotated rectangle, then rotate them back.
            double doubleValue = brush.getAngle().doubleValue();
            // abs and abs2 are the width and height of the axis-aligned box enclosing the
            // rectangle turned by the angle. Example: a 100 by 50 rectangle at 90 degrees gives
            // abs 50 and abs2 100.
            double abs = (rectF2.getWidth() * Math.abs(Math.cos((doubleValue * 3.141592653589793d) / 180.0d))) + (rectF2.getHeight() * Math.abs(Math.sin((doubleValue * 3.141592653589793d) / 180.0d)));
            double abs2 = (rectF2.getHeight() * Math.abs(Math.cos((doubleValue * 3.141592653589793d) / 180.0d))) + (rectF2.getWidth() * Math.abs(Math.sin((doubleValue * 3.141592653589793d) / 180.0d)));
            Point2D.Double center = new Point2D.Double(rectF2.getX() + (rectF2.getWidth() / 2.0f), rectF2.getY() + (rectF2.getHeight() / 2.0f));
            Rectangle2D.Double transformedRect = new Rectangle2D.Double(center.getX() - (abs / 2.0d), center.getY() - (abs2 / 2.0d), abs, abs2);
            Matrix rotation = new Matrix();
            rotation.rotateAt((float) doubleValue, new PointF2(center.getX(), center.getY()));
            double x = transformedRect.getX();
            Color[] colors = blend.getColors();
            float[] positions = blend.getPositions();
            // Each adjacent pair of stops makes one strip as wide as the box width times the gap
            // between their positions. x advances by the unpadded width, so strip starts do not
            // drift.
            for (int i = 1; i < blend.getColors().length; i++) {
                double width = transformedRect.getWidth() * (positions[i] - positions[i - 1]);
                double f2 = width;
                // Every strip but the last is widened by one unit so that it overlaps its
                // neighbour and no gap shows between them after rotation.
                if (i != blend.getColors().length - 1) {
                    f2 = width + 1.0d;
                }
                Rectangle2D.Double strip = new Rectangle2D.Double(x, transformedRect.getY(), f2, abs2);
                // Points 0 to 3 outline the strip. Points 4 and 5 sit on its left and right edges
                // at the centre's height, and once rotated they become the start and end of the
                // strip's gradient.
                PointF2[] corners = {new PointF2(strip.getX(), strip.getY()), new PointF2(strip.getX(), strip.getY() + strip.getHeight()), new PointF2(strip.getX() + strip.getWidth(), strip.getY() + strip.getHeight()), new PointF2(strip.getX() + strip.getWidth(), strip.getY()), new PointF2(strip.getX(), center.getY()), new PointF2(strip.getX() + strip.getWidth(), center.getY())};
                rotation.transformPoints(corners);
                PathNode fromPoints = PathNode.fromPoints(new PointF2[]{corners[0], corners[1], corners[2], corners[3]}, true);
                fromPoints.setTransform(new LinearGradientFill(corners[4], corners[5], colors[i - 1], colors[i], 1.0f));
                drawingGroup.add((VisualObject) fromPoints);
                x += width;
            }
            return drawingGroup;
        }
        Matrix transform = brush.getTransform();
        Color[] colors = blend.getColors();
        float[] positions = blend.getPositions();
        // Example: positions 0, 0.5, 0.5, 1 with colours A, B, C, D are scanned from the end,
        // keeping 1 with D, 0.5 with C and 0 with A. Reversing then restores ascending order.
        if (positions.length > 1) {
            // Drop repeated stop positions, keeping the colour given last for each position.
            ArrayList uniquePositions = new ArrayList();
            ArrayList uniqueColors = new ArrayList();
            uniquePositions.add(Float.valueOf(positions[positions.length - 1]));
            uniqueColors.add(colors[positions.length - 1]);
            float f3 = positions[positions.length - 1];
            for (int length = positions.length - 2; length >= 0; length--) {
                float f4 = positions[length];
                if (f4 != f3) {
                    uniquePositions.add(Float.valueOf(positions[length]));
                    uniqueColors.add(colors[length]);
                    f3 = f4;
                }
            }
            Collections.reverse(uniquePositions);
            Collections.reverse(uniqueColors);
            // The unique positions overwrite the front of the original array in place, while the
            // colours are replaced by the shorter list.
            for (int i2 = 0; i2 < uniquePositions.size(); i2++) {
                positions[i2] = ((Float) uniquePositions.get(i2)).floatValue();
            }
            colors = TypeCast.castTo(CollectionArrays.toArray(uniqueColors, Color.class), Color[].class);
        }
        // An end stop contributes one point and an inner stop two, so n stops need 2n-2 points.
        // Example: stops 0, 0.5 and 1 over a rectangle at x 0 with width 100 give top x values 0,
        // 51, 50 and 100. The first strip then runs from 0 to 51 and the second from 50 to 100.
        PointF2[] topPoints = new PointF2[(positions.length * 2) - 2];
        PointF2[] bottomPoints = new PointF2[(positions.length * 2) - 2];
        int i3 = 0;
        for (int i4 = 0; i4 < positions.length; i4++) {
            if (i4 <= 0 || i4 >= positions.length - 1) {
                topPoints[i3] = new PointF2(bounds.getLeft() + (positions[i4] * bounds.getWidth()), bounds.getTop());
                bottomPoints[i3] = new PointF2(bounds.getLeft() + (positions[i4] * bounds.getWidth()), bounds.getBottom());
                i3++;
            } else {
                // Inner stops get two points one unit apart, so neighbouring strips overlap.
                topPoints[i3] = new PointF2((bounds.getLeft() + (positions[i4] * bounds.getWidth())) + 1.0f, bounds.getTop());
                bottomPoints[i3] = new PointF2((bounds.getLeft() + (positions[i4] * bounds.getWidth())) + 1.0f, bounds.getBottom());
                int i5 = i3 + 1;
                topPoints[i5] = new PointF2(topPoints[i5 - 1].getX() - 1.0f, topPoints[i5 - 1].getY());
                bottomPoints[i5] = new PointF2(bottomPoints[i5 - 1].getX() - 1.0f, bottomPoints[i5 - 1].getY());
                i3 = i5 + 1;
            }
        }
        // Points go through the brush transform before rounding, and coordinates within 0.0001 of
        // zero are then set to exactly zero.
        transform.transformPoints(topPoints);
        transform.transformPoints(bottomPoints);
        normalizeZeros(topPoints);
        normalizeZeros(bottomPoints);
        for (int i6 = 0; i6 < topPoints.length; i6++) {
            topPoints[i6] = new PointF2((float) MetafileMath.round(topPoints[i6].getX()), (float) MetafileMath.round(topPoints[i6].getY()));
            bottomPoints[i6] = new PointF2((float) MetafileMath.round(bottomPoints[i6].getX()), (float) MetafileMath.round(bottomPoints[i6].getY()));
        }
        int i7 = 0;
        // Strip i8 uses points i7 and i7+1, so i7 advances by two per strip. Its gradient runs
        // along the top edge from colour i8 to colour i8+1.
        for (int i8 = 0; i8 < colors.length - 1; i8++) {
            LinearGradientFill fill = new LinearGradientFill(topPoints[i7], topPoints[i7 + 1], colors[i8], colors[i8 + 1], 1.0f);
            PathNode fromPoints2 = PathNode.fromPoints(new PointF2[]{topPoints[i7], topPoints[i7 + 1], bottomPoints[i7 + 1], bottomPoints[i7]}, true);
            fromPoints2.setTransform(fill);
            drawingGroup.add((VisualObject) fromPoints2);
            i7 += 2;
        }
        // Tiling runs only for a non-empty target and a wrap mode other than 4. The tiled group
        // holds the original strips plus translated copies of them.
        if (!rectF.isEmpty() && brush.getWrapMode() != 4) {
            // Repeat the gradient in each direction until the target area is covered.
            DrawingGroup tiled = new DrawingGroup();
            tiled.add((VisualObject) drawingGroup);
            GraphicsPath path = new GraphicsPath();
            path.addRectangle(bounds);
            // tileBounds is the rounded bounding box of the brush rectangle after its transform,
            // and its width and height are the repeat steps.
            RectF transformedBounds = path.getBounds(transform);
            RectF tileBounds = new RectF((float) MetafileMath.round(transformedBounds.getX()), (float) MetafileMath.round(transformedBounds.getY()), (float) MetafileMath.round(transformedBounds.getWidth()), (float) MetafileMath.round(transformedBounds.getHeight()));
            int i9 = 0;
            while (true) {
                int i10 = i9;
                // Adds copies shifted left by whole tile widths until the tile's left edge, less a
                // one-unit margin, reaches rectF's left. Example: tile x 100 with width 50 and
                // rectF x 0 give checks of 99 and 49, which add copies at -50 and -100; the next
                // check, -1, stops the loop.
                if (tileBounds.getX() - 1.0f - (i10 * tileBounds.getWidth()) <= rectF.getX()) {
                    break;
                }
                Matrix offset = new Matrix(1.0f, 0.0f, 0.0f, 1.0f, (-(i10 + 1)) * tileBounds.getWidth(), 0.0f);
                DrawingGroup copy = new DrawingGroup();
                copy.setTransform(offset);
                copy.add((VisualObject) drawingGroup);
                tiled.add((VisualObject) copy);
                i9 = i10 + 1;
            }
            int i11 = 0;
            while (true) {
                int i12 = i11;
                // Same scheme to the right, comparing the tile's right edge plus one unit with
                // rectF's right edge.
                if (tileBounds.getRight() + 1.0f + (i12 * tileBounds.getWidth()) >= rectF.getRight()) {
                    break;
                }
                Matrix offset = new Matrix(1.0f, 0.0f, 0.0f, 1.0f, (i12 + 1) * tileBounds.getWidth(), 0.0f);
                DrawingGroup copy = new DrawingGroup();
                copy.setTransform(offset);
                copy.add((VisualObject) drawingGroup);
                tiled.add((VisualObject) copy);
                i11 = i12 + 1;
            }
            int i13 = 0;
            while (true) {
                int i14 = i13;
                // Vertical copies follow the same pattern. Every copy wraps the untiled group, so
                // copies lie only in the original tile's row and column.
                if (tileBounds.getY() - 1.0f - (i14 * tileBounds.getHeight()) <= rectF.getY()) {
                    break;
                }
                Matrix offset = new Matrix(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, (-(i14 + 1)) * tileBounds.getHeight());
                DrawingGroup copy = new DrawingGroup();
                copy.setTransform(offset);
                copy.add((VisualObject) drawingGroup);
                tiled.add((VisualObject) copy);
                i13 = i14 + 1;
            }
            int i15 = 0;
            while (true) {
                int i16 = i15;
                if (tileBounds.getBottom() + 1.0f + (i16 * tileBounds.getHeight()) >= rectF.getBottom()) {
                    break;
                }
                Matrix offset = new Matrix(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, (i16 + 1) * tileBounds.getHeight());
                DrawingGroup copy = new DrawingGroup();
                copy.setTransform(offset);
                copy.add((VisualObject) drawingGroup);
                tiled.add((VisualObject) copy);
                i15 = i16 + 1;
            }
            return tiled;
        }
        return drawingGroup;
    }

    public static DrawingGroup buildFill(PathGradientPaint pathGradientPaint) {
        return buildRadialFill(pathGradientPaint);
    }

    /**
     * Sets any coordinate with magnitude below 0.0001 to exactly zero. The point is changed in
     * place, and when it changes its array slot also receives a new PointF2 with the same values.
     */
    private static void normalizeZeros(PointF2[] pointF2Arr) {
        for (int i = 0; i < pointF2Arr.length; i++) {
            PointF2 pointF2 = pointF2Arr[i];
            boolean changed = false;
            if (Math.abs(pointF2.getX()) < 1.0E-4f) {
                pointF2.setX(0.0f);
                changed = true;
            }
            if (Math.abs(pointF2.getY()) < 1.0E-4f) {
                pointF2.setY(0.0f);
                changed = true;
            }
            if (changed) {
                pointF2Arr[i] = new PointF2(pointF2.getX(), pointF2.getY());
            }
        }
    }

    /**
     * Returns an empty group when the paint has no blend. The stops are reversed and their
     * positions mirrored, so the blend's last colour sits at the centre. Example: positions 0,
     * 0.3, 1 with colours A, B, C become 0, 0.7, 1 with C, B, A.
     */
    private static DrawingGroup buildRadialFill(PathGradientPaint pathGradientPaint) {
        DrawingGroup drawingGroup = new DrawingGroup();
        ColorBlend blend = pathGradientPaint.getBlend();
        if (blend != null) {
            RectF bounds = pathGradientPaint.getBounds();
            RectF rectF = new RectF((float) MetafileMath.round(bounds.getX()), (float) MetafileMath.round(bounds.getY()), (float) MetafileMath.round(bounds.getWidth()), (float) MetafileMath.round(bounds.getHeight()));
            Color[] colorArr = new Color[blend.getColors().length];
            float[] fArr = new float[colorArr.length];
            // Reverse the stop order and mirror the positions.
            boolean reversed = true;
            for (int i = 0; i < colorArr.length; i++) {
                int i2 = i;
                if (reversed) {
                    i2 = (colorArr.length - 1) - i;
                }
                colorArr[i] = blend.getColors()[i2];
                float f = blend.getPositions()[i2];
                fArr[i] = reversed ? 1.0f - f : f;
            }
            // The centre is that of the rounded bounds and the radius is half the longer side; a
            // 200 by 100 box gives radius 100.
            PointF2 pointF2 = new PointF2(rectF.getX() + (rectF.getWidth() / 2.0f), rectF.getY() + (rectF.getHeight() / 2.0f));
            drawingGroup.add((VisualObject) paintRadialSteps(pointF2, rectF.getWidth() < rectF.getHeight() ? rectF.getHeight() / 2.0f : rectF.getWidth() / 2.0f, fArr, colorArr, pathGradientPaint));
        }
        return drawingGroup;
    }

    /**
     * Walks outward from the centre through each band between adjacent stops, with distance
     * carried from one band to the next. Each step draws the paint's path scaled about the centre
     * by distance over radius and stroked in a colour interpolated from the band's end colours.
     * Only red, green and blue are read from the stops. An exception is logged and the rings built
     * so far are returned.
     */
    public static DrawingGroup paintRadialSteps(PointF2 center, float radius, float[] positions, Color[] colors, PathGradientPaint paint) {
        DrawingGroup drawingGroup = new DrawingGroup();
        try {
            double distance = 0.0d;
            double offsetX = center.getX() - distance;
            double offsetY = center.getY() - distance;
            double maxSteps = 30.0d;
            double strokeFactor = 1.5d;
            for (int i = 1; i < colors.length; i++) {
                Color from = colors[i - 1];
                Color to = colors[i];
                int fromR = from.getR() & 0xff;
                int fromG = from.getG() & 0xff;
                int fromB = from.getB() & 0xff;
                int toR = to.getR() & 0xff;
                int toG = to.getG() & 0xff;
                int toB = to.getB() & 0xff;
                // bandWidth is the band's share of the radius. The step is one unit, or
                // bandWidth/30 for bands narrower than 30, so narrow bands still get about 30
                // rings. Example: radius 100 with positions 0 to 0.2 gives width 20 and step
                // 0.667.
                double bandWidth = (positions[i] - positions[i - 1]) * radius;
                double step = 1.0d;
                if (bandWidth < maxSteps) {
                    step = bandWidth / maxSteps;
                }
                double position = 0.0d;
                // Draw scaled copies of the path as rings, interpolating the colour across the band.
                while (position < bandWidth + step / 2.0d) {
                    Color color = clampColor((int) (fromR + (toR - fromR) * (position / bandWidth)), (int) (fromG + (toG - fromG) * (position / bandWidth)),
                            (int) (fromB + (toB - fromB) * (position / bandWidth)));
                    if (distance > 0.0d) {
                        // The translation centre×(1−scale) keeps the centre fixed while scaling.
                        // The stroke is widened by 1/scale so that after scaling it is 1.5 steps
                        // wide and overlaps its neighbours; step 1 at scale 0.5 gives a stroke of
                        // 3.
                        float scale = (float) (distance / radius);
                        float strokeWidth = (float) Math.abs(step * strokeFactor / scale);
                        StrokePaintItem stroke = new StrokePaintItem(color, strokeWidth);
                        DrawingGroup ring = new DrawingGroup();
                        ring.setTransform(new Matrix(scale, 0.0f, 0.0f, scale,
                                center.getX() * (1.0f - scale), center.getY() * (1.0f - scale)));
                        PathNode path = paint.createPath();
                        path.setFill(stroke);
                        ring.add((VisualObject) path);
                        drawingGroup.add((VisualObject) ring);
                    }
                    position += step;
                    offsetX -= step;
                    offsetY -= step;
                    distance += step;
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return drawingGroup;
    }

    /**
     * Clamps each channel to 0..255. The ring loop's half-step slack lets position pass bandWidth,
     * which can push interpolated values slightly beyond a stop's colour.
     */
    private static Color clampColor(int i, int i2, int i3) {
        if (i < 0) {
            i = 0;
        }
        if (i > 255) {
            i = 255;
        }
        int i4 = i2;
        if (i4 < 0) {
            i4 = 0;
        }
        if (i4 > 255) {
            i4 = 255;
        }
        int i5 = i3;
        if (i5 < 0) {
            i5 = 0;
        }
        if (i5 > 255) {
            i5 = 255;
        }
        return Color.fromArgb(i, i4, i5);
    }

    /**
     * Fills the texture's bounds with its image. Tile counts are the bounds size over the image
     * size, rounded up: bounds of 250 by 100 with a 100 by 40 image give 3 columns and 3 rows.
     * Bitmap2 images become one PNG-encoded FontFile node and Metafile images become FontFile
     * nodes over their raw data. Any other image yields an empty group.
     */
    public static DrawingGroup tileFill(TextureFill textureFill, RectF rectF) {
        DrawingGroup drawingGroup = new DrawingGroup();
        Image image = textureFill.getImage();
        RectF bounds = textureFill.getBounds();
        RectF rectF2 = new RectF((float) MetafileMath.round(bounds.getX()), (float) MetafileMath.round(bounds.getY()), (float) MetafileMath.round(bounds.getWidth()), (float) MetafileMath.round(bounds.getHeight()));
        int ceil = (int) Math.ceil(bounds.getWidth() / image.getWidth());
        int ceil2 = (int) Math.ceil(bounds.getHeight() / image.getHeight());
        if (image instanceof Bitmap2) {
            MemoryStream stream = new MemoryStream();
            Bitmap2 bitmap = new Bitmap2((int) bounds.getWidth(), (int) bounds.getHeight());
            bitmap.setResolution(image.getHorizontalResolution(), image.getVerticalResolution());
            GraphicsContext2 fromImage = GraphicsContext2.fromImage(bitmap);
            // Wrap mode 0 draws the image at its own size in a grid starting at the bitmap's
            // origin, and the last row and column can reach past the bitmap's edge.
            if (textureFill.getWrapMode() == 0) {
                int i = 0;
                int i2 = 0;
                for (int i3 = 0; i3 < ceil; i3++) {
                    int i4 = 0;
                    for (int i5 = 0; i5 < ceil2; i5++) {
                        fromImage.drawImage(image, new Bounds(i, i4, image.getWidth(), image.getHeight()));
                        i4 += image.getHeight();
                    }
                    i += image.getWidth();
                }
            } else {
                fromImage.drawImage(image, new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight()), new RectF(0.0f, 0.0f, image.getWidth(), image.getHeight()), 2);
            }
            fromImage.release();
            try {
                bitmap.save(stream, ImageFormat.getPng());
                bitmap.dispose();
                // The PNG node is placed at the rounded bounds' origin and size. If saving or
                // wrapping throws, the error is logged and the group is returned empty.
                FontFile create = FontFile.create(new PointF2(rectF2.getX(), rectF2.getY()), new SizeF2(rectF2.getWidth(), rectF2.getHeight()), stream);
                stream.dispose();
                drawingGroup.add(create);
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        } else {
            if (image instanceof Metafile) {
                // Wrap mode 0 adds one node per grid cell at the image's own size, starting at the
                // rounded bounds' origin. Other modes add a single node stretched to the rounded
                // bounds.
                if (textureFill.getWrapMode() == 0) {
                    float f = rectF2.getX();
                    float f1 = 0.0f;
                    for (int i6 = 0; i6 < ceil; i6++) {
                        float g = rectF2.getY();
                        for (int i7 = 0; i7 < ceil2; i7++) {
                            drawingGroup.add(new FontFile(new PointF2(f, g), new SizeF2(image.getWidth(), image.getHeight()), image.getRawData()));
                            g += (float) image.getHeight();
                        }
                        f += (float) image.getWidth();
                    }
                } else {
                    drawingGroup.add(new FontFile(new PointF2(rectF2.getX(), rectF2.getY()), new SizeF2(rectF2.getWidth(), rectF2.getHeight()), image.getRawData()));
                }
            }
            return drawingGroup;
        }
        return drawingGroup;
    }
}
