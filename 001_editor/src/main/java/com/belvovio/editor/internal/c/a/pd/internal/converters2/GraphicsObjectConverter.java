/*
 * Maps a recorded brush object onto one of the rendering brush types by testing its runtime type
 * in a fixed order; the first matching branch builds the result. Two-color and brush-backed linear
 * gradients become BezierPatch objects, path gradients become LinearGradientBrush2 objects, and
 * texture and solid brushes map to their rendering counterparts. The PathGradientBrush2 case
 * builds a HatchBrush2 from its wrap mode and two colors. Colors pass through ColorUtils, geometry
 * through GeometryConverter and GeometryConverters, and nested brushes through MarkupRule.toBrush.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converters2;

import com.belvovio.editor.internal.c.a.pd.internal.brushes2.ColorBlendPathBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.GradientPathBase;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.LinearGradientBase;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.LinearGradientWithBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.PathGradientWithBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.SolidBrushWriter;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.TwoColorLinearGradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.BezierPatch;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryConverters;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.ColorUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.GeometryConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.GradientConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.GraphicsPathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.ImageUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.PointUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class GraphicsObjectConverter {
    private GraphicsObjectConverter() {
    }

    /**
     * Returns null when obj matches none of the tested types, and also for a LinearGradientBase
     * that is neither a two-color nor a brush-backed gradient. Because the branches form an
     * if-else chain, an object that is an instance of several tested types takes the first branch
     * that matches.
     */
    public static Brush2 convertObject(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2 obj) {
        Brush2 result = null;

        if (TypeHelper.isInstance(obj, PathGradientBrush2.class)) {
            PathGradientBrush2 pathBrush = TypeHelper.cast(obj, PathGradientBrush2.class);
            // The wrap mode, center color and surround color go straight to the hatch constructor;
            // no other property of the path brush, such as its matrix or opacity, is carried over.
            HatchBrush2 hatch = new HatchBrush2(pathBrush.getWrapMode(), ColorUtils.fromColor(pathBrush.getCenterColor()), ColorUtils.fromColor(pathBrush.getSurroundColor()));
            result = hatch;
        } else if (TypeHelper.isInstance(obj, LinearGradientBase.class)) {
            LinearGradientBase src = TypeHelper.cast(obj, LinearGradientBase.class);
            BezierPatch linearGradientBrush = null;
            if (TypeHelper.isInstance(obj, TwoColorLinearGradientBrush.class)) {
                TwoColorLinearGradientBrush twoColorLinearGradientBrush = TypeHelper.cast(obj, TwoColorLinearGradientBrush.class);
                // Example: a source rectangle of width 0 and height 40 is built as width 1 and
                // height 40, while non-zero sides are kept as they are.
                RectangleF rectangle = GeometryConverter.toRectangleF(twoColorLinearGradientBrush.getRectangle());
                // a side of zero length is widened to one unit
                if (rectangle.getWidth() == 0f) {
                    rectangle.setWidth(1f);
                }
                if (rectangle.getHeight() == 0f) {
                    rectangle.setHeight(1f);
                }
                linearGradientBrush =
                        new BezierPatch(rectangle, ColorUtils.fromColor(twoColorLinearGradientBrush.getStartColor()),
                                ColorUtils.fromColor(twoColorLinearGradientBrush.getEndColor()),
                                twoColorLinearGradientBrush.getAngle(), twoColorLinearGradientBrush.isGammaCorrected());
                // The blend is derived from the source's brush transform through GradientConverter
                // and set after construction, on top of the start and end colors.
                linearGradientBrush.setBlend(GradientConverter.convertGradient(twoColorLinearGradientBrush.getBrushTransform()));
            } else if (TypeHelper.isInstance(obj, LinearGradientWithBrush.class)) {
                LinearGradientWithBrush lgrBrush = TypeHelper.cast(obj, LinearGradientWithBrush.class);
                // Both colors are passed as Color2.getEmpty(). Only this branch sets a nested
                // brush, converted by MarkupRule.toBrush.
                linearGradientBrush = new BezierPatch(GeometryConverter.toRectangleF(lgrBrush.getRectangle()), Color2.getEmpty(), Color2.getEmpty(), lgrBrush.getAngle(), lgrBrush.isGammaCorrected());
                linearGradientBrush.setBrush(MarkupRule.toBrush(lgrBrush.getBrush()));
            }

            // Settings shared by both linear kinds are copied here once. The source matrix is
            // converted only when isMatrixModified reports a change, so an unmodified matrix
            // leaves the patch's transform as constructed.
            if (linearGradientBrush != null) {
                linearGradientBrush.setAntiAliased(src.isAntiAliased());
                if (src.isMatrixModified()) {
                    linearGradientBrush.setTransform(GeometryConverters.convertMatrix(src.getMatrix()));
                }
                linearGradientBrush.setOpacity(src.getOpacity());
            }
            result = linearGradientBrush;
        } else if (TypeHelper.isInstance(obj, GradientPathBase.class)) {
            GradientPathBase src = TypeHelper.cast(obj, GradientPathBase.class);
            LinearGradientBrush2 dst;
            // A gradient path, when present, takes precedence over the point list as the shape of
            // the gradient.
            if (src.getGradientPath() != null) {
                dst = new LinearGradientBrush2(GraphicsPathBuilder.convertPath(src.getGradientPath()));
            } else {
                dst = new LinearGradientBrush2(PointUtils.toPoints(src.getPoints()));
            }
            dst.setCenterPoint(PointUtils.toPoint(src.getCenter()));
            dst.setFocus(PointUtils.toPoint(src.getFocus()));
            // Unlike the linear case, the matrix is converted and set here unconditionally.
            dst.setTransform(GeometryConverters.convertMatrix(src.getMatrix()));
            dst.setOpacity(src.getOpacity());
            // Color-blend path brushes supply the blend, the center color and per-point surround
            // colors; ColorConverter2.toColors passes a null color array through as null.
            if (TypeHelper.isInstance(obj, ColorBlendPathBrush.class)) {
                ColorBlendPathBrush colorBlendPathBrush = TypeHelper.cast(obj, ColorBlendPathBrush.class);
                dst.setBlend(GradientConverter.convertGradient(colorBlendPathBrush.getBrushTransform()));
                dst.setCenterColor(ColorUtils.fromColor(colorBlendPathBrush.getDefaultColor()));
                dst.setSurroundColors(ColorConverter2.toColors(colorBlendPathBrush.getColors()));
            } else if (TypeHelper.isInstance(obj, PathGradientWithBrush.class)) {
                PathGradientWithBrush brush = TypeHelper.cast(obj, PathGradientWithBrush.class);
                dst.setBrush(MarkupRule.toBrush(brush.getBrush()));
            }
            result = dst;
        } else if (TypeHelper.isInstance(obj, com.belvovio.editor.internal.c.a.pd.internal.brushes2.TextureBrush2.class)) {
            com.belvovio.editor.internal.c.a.pd.internal.brushes2.TextureBrush2 src = TypeHelper.cast(obj, com.belvovio.editor.internal.c.a.pd.internal.brushes2.TextureBrush2.class);
            // The texture keeps the source image drawn through ImageUtils.drawImage, its bounds as
            // a float rectangle and the converted image attributes; the matrix and opacity are
            // copied after construction.
            TextureBrush2 dst = new TextureBrush2(ImageUtils.drawImage(src.getImage()),
                    GeometryConverter.toRectangleF(src.getBounds()),
                    ImageAttributesConverter.convertImageAttributes(src.getImageAttributes()));
            dst.setTransform(GeometryConverters.convertMatrix(src.getMatrix()));
            dst.setOpacity(src.getOpacity());
            result = dst;
        } else if (TypeHelper.isInstance(obj, SolidBrushWriter.class)) {
            SolidBrushWriter src = TypeHelper.cast(obj, SolidBrushWriter.class);
            // Only the color is carried over for solid brushes.
            result = new SolidBrush2(ColorUtils.fromColor(src.getColor()));
        }

        return result;
    }
}
