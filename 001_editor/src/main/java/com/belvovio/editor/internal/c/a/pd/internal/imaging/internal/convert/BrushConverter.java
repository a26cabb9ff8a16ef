/*
 * Builds a drawing brush from a brush record by switching on its getCount() value, 0 through 4,
 * and casting getLink() to the record type for that case. The five cases give a solid color, a
 * two-color GradientPen, a texture from image bytes, a path gradient or a linear gradient. Both
 * gradient cases share convertBlendPoints, which turns paired color and position arrays into
 * GradientStop arrays; failing that, they copy raw weight and coordinate arrays into domain and
 * range. getBrushColor reads one int color from the same records for the first two kinds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientPen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.BezierCurves;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.RectangleConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.PointUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.pdf.model.AnimationStep;
import com.belvovio.editor.internal.pdf.model.AnnotationArrayObject;
import com.belvovio.editor.internal.pdf.model.ByteArrayHolder;
import com.belvovio.editor.internal.pdf.model.ExtendedGraphicsState;
import com.belvovio.editor.internal.pdf.model.FloatArrayObject;
import com.belvovio.editor.internal.pdf.model.GraphicsState;
import com.belvovio.editor.internal.pdf.model.GraphicsState2;
import com.belvovio.editor.internal.pdf.model.IndexedTriple;
import com.belvovio.editor.internal.pdf.model.IntArrayObject;
import com.belvovio.editor.internal.pdf.model.LinkedRecord;
import com.belvovio.editor.internal.pdf.model.ResourceReference;
import com.belvovio.editor.internal.pdf.model.RotationAngle;

public final class BrushConverter {
    /**
     * Besides a built brush, the result is null for a texture record whose layout count is not 1,
     * and for a path gradient whose shading is neither a ResourceReference nor an
     * AnnotationArrayObject. A getLink() object of the wrong type for the given count throws
     * ClassCastException at the cast.
     */
    public static Brush2 createBrush(LinkedRecord emfPlusBrush) {
        Brush2 brush = null;
        switch (emfPlusBrush.getCount()) {
            case 0: // BrushTypeSolidColor.
                brush = new SolidBrush2(new DrawingColor(((RotationAngle) emfPlusBrush.getLink()).getAngle()));
                break;
            case 1: // BrushTypeHatchFill
                IndexedTriple btlgb = (IndexedTriple) emfPlusBrush.getLink();
                // The weight becomes the first GradientPen argument, and getValue() and getKey()
                // supply the two colors, in that order.
                brush = new GradientPen(btlgb.getWeight(), new DrawingColor(btlgb.getValue()), new DrawingColor(btlgb.getKey()));
                break;
            case 2: // BrushTypeTextureFill
                AnimationStep bttf = (AnimationStep) emfPlusBrush.getLink();
                if (bttf.getHolder().getLayout().getCount() == 1) {
                    GraphicsState2 bmp = (GraphicsState2) bttf.getHolder().getLayout().getLayout();
                    byte[] imageBuffer = null;
                    // For any alpha other than 1, imageBuffer stays null, yet the TextureBrush2 is
                    // still created with that null buffer and the step delay.
                    if (bmp.getAlpha() == 1) {
                        imageBuffer = ((ByteArrayHolder) bmp.getStyle()).getBytes();
                    }

                    brush = new TextureBrush2(imageBuffer, bttf.getDelay());
                }
                break;
            case 3: // BrushTypePathGradient
                ExtendedGraphicsState bpgb = (ExtendedGraphicsState) emfPlusBrush.getLink();
                PathShape brushStrokePath = null;
                {
                    // The outline comes either from a referenced path record converted by
                    // PathConverter.createPath, or from annotation points passed through
                    // BezierCurves.smoothCurve with true and 0.5f. createPath returns null for
                    // flagged paths, so brushStrokePath can still be null after the first branch.
                    if (TypeHelper.isInstance(bpgb.getShading(), ResourceReference.class)) {
                        brushStrokePath = PathConverter.createPath(((ResourceReference) bpgb.getShading()).getTarget());
                    } else if (TypeHelper.isInstance(bpgb.getShading(), AnnotationArrayObject.class)) {
                        PathFigure brushStrokeFigure = PathFigure.fromPoints(BezierCurves.smoothCurve(PointUtils.toPoints(((AnnotationArrayObject) bpgb.getShading()).getAnnotations()), true, 0.5f));
                        brushStrokePath = new PathShape();
                        brushStrokePath.addChild(brushStrokeFigure);
                    } else {
                        return null;
                    }
                }

                DrawingColor[] surroundedColors = null;
                int[] colorStyles = bpgb.getDashArray();
                // Each dash-array entry yields one surround color, so entries {a, b} give two
                // DrawingColor objects. A null or empty array leaves surroundedColors null rather
                // than an empty array.
                if (colorStyles != null && colorStyles.length > 0) {
                    surroundedColors = new DrawingColor[colorStyles.length];
                    for (int x = 0; x < colorStyles.length; x++) {
                        surroundedColors[x] = new DrawingColor(colorStyles[x]);
                    }
                }

                Matrix2 matrix = null;
                GradientStop[] functions = null;
                float[] range = null;
                float[] domain = null;

                if (bpgb.getClipPath() != null) {
                    if (bpgb.getClipPath().getInfo() != null) {
                        matrix = MatrixConverter.toMatrix(bpgb.getClipPath().getInfo());
                    }

                    // Blend points take priority. The entry is tried as a FloatArrayObject only
                    // when it is not an IntArrayObject, so at most one of functions or the
                    // domain/range pair is set.
                    IntArrayObject blendPoints = (IntArrayObject) TypeHelper.asType(bpgb.getClipPath().getEntry(), IntArrayObject.class);
                    if (blendPoints != null) {
                        functions = convertBlendPoints(blendPoints);
                    } else {
                        FloatArrayObject blendFactors = (FloatArrayObject) TypeHelper.asType(bpgb.getClipPath().getEntry(), FloatArrayObject.class);
                        if (blendFactors != null) {
                            // The assertion requires both arrays to be present and of equal
                            // length, because weights feed domain and coords feed range as
                            // parallel arrays.
                            Diagnostics.assertTrue((blendFactors.getWeights() != null) && (blendFactors.getCoords() != null) && (blendFactors.getWeights().length == blendFactors.getCoords().length));
                            domain = blendFactors.getWeights();
                            range = blendFactors.getCoords();
                        }
                    }
                }

                PointF2 point = PointUtils.toPoint(bpgb.getTransform());
                PathGradientBrush2 pb = new PathGradientBrush2(brushStrokePath, point);
                pb.setCenterColor(new DrawingColor(bpgb.getFlags()));
                pb.setPath(bpgb.getZoom());
                pb.setSurroundColors(surroundedColors);
                pb.setFunctions(functions);
                pb.setRange(range);
                pb.setDomain(domain);
                // The matrix reaches the brush's own transform only when the clip path carried
                // info; otherwise the brush keeps the transform it was created with.
                if (matrix != null) {
                    pb.getTransform().setMatrix(matrix);
                }

                brush = pb;
                break;

            case 4: // BrushTypeLinearGradient
                GraphicsState blgb = (GraphicsState) emfPlusBrush.getLink();
                Matrix2 matrix1 = null;
                GradientStop[] functions1 = null;
                float[] range1 = null;
                float[] domain1 = null;

                // This follows the same order as the path gradient: the page header gives the
                // matrix when present, and first-entry blend points win over first-link blend
                // factors.
                if (blgb.getPage() != null) {
                    Matrix2 m = blgb.getPage().getHeader();
                    matrix1 = m == null ? null : MatrixConverter.toMatrix(m);
                    IntArrayObject blendPoints = blgb.getPage().getFirstEntry();
                    if (blendPoints != null) {
                        functions1 = convertBlendPoints(blendPoints);
                    } else {
                        FloatArrayObject blendFactors = blgb.getPage().getFirstLink();
                        if (blendFactors != null) {
                            Diagnostics.assertTrue((blendFactors.getWeights() != null) && (blendFactors.getCoords() != null) && (blendFactors.getWeights().length == (blendFactors.getCoords().length)));
                            domain1 = blendFactors.getWeights();
                            range1 = blendFactors.getCoords();
                        }
                    }
                }

                // The rectangle from getMatrix() bounds the gradient, getLeft() and getHeight()
                // give its start and end colors, and getTop() is then used as the angle.
                LinearGradientBrush2 linearGradient = new LinearGradientBrush2(
                        RectangleConverter.toRectangleF(blgb.getMatrix()),
                        new DrawingColor(blgb.getLeft()),
                        new DrawingColor(blgb.getHeight())
                );

                linearGradient.setAngle(blgb.getTop());
                linearGradient.setFunctions(functions1);
                linearGradient.setRange(range1);
                linearGradient.setDomain(domain1);
                if (matrix1 != null) {
                    linearGradient.getTransform().setMatrix(matrix1);
                }

                brush = linearGradient;
                break;

            default:
                throw new ArgumentOutOfRangeException("emfPlusBrush");
        }

        return brush;
    }

    /**
     * Counts 2 to 4 return 0 because those brushes carry no single color, and counts outside 0 to
     * 4 throw, as in createBrush. For count 1 the result is getValue(), the same value createBrush
     * uses as the GradientPen's first color.
     */
    public static int getBrushColor(LinkedRecord emfPlusBrush) {
        int result = 0;
        switch (emfPlusBrush.getCount()) {
            case 0:
                result = ((RotationAngle) emfPlusBrush.getLink()).getAngle();
                break;
            case 1:
                result = ((IndexedTriple) emfPlusBrush.getLink()).getValue();
                break;
            case 2:
            case 3:
            case 4:
                break;
            default:
                throw new ArgumentOutOfRangeException("emfPlusBrush");
        }
        return result;
    }


    /**
     * Pairs colors[x] with positions[x], and the result length follows positions. For example,
     * colors {c0, c1} and positions {0.0, 1.0} give two stops: c0 at 0.0 and c1 at 1.0.
     */
    private static GradientStop[] convertBlendPoints(IntArrayObject blendPointsGray) {
        int[] colors = blendPointsGray.getValues();
        float[] positions = blendPointsGray.getCoords();
        Diagnostics.assertTrue(colors.length == positions.length);
        GradientStop[] result = new GradientStop[positions.length];
        for (int x = 0; x < result.length; x++) {
            result[x] = new GradientStop(new DrawingColor(colors[x]), positions[x]);
        }
        return result;
    }

    private BrushConverter() {
    }
}
