/*
 * Converts a parsed EMF+ brush record into the editor's drawing brush. It switches on the record's
 * type number, 0 to 4, and casts the brush data to the class that type uses. Solid and hatch
 * brushes map their colors directly, and texture brushes take the compressed bitmap bytes. Path
 * and linear gradient brushes first gather an optional transform and either preset color stops or
 * blend factors, then apply them after the brush is built. PathConverter and MatrixConverter
 * supply path geometry and matrices, and getBrushColor reads one ARGB value from the same kind of
 * record.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.convert;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBitmap;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBlendColors;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBlendFactors;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBoundaryPathData;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBoundaryPointData;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBrush;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusCompressedImage;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusHatchBrushData;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusLinearGradientBrushData;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPathGradientBrushData;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusSolidBrushData;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusTextureBrushData;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.drawing.BezierPathBuilder;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.CustomLineCapValue;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.util.PointConverter;

/**
 * Holds only static methods; the private constructor below prevents instances.
 */
public final class BrushConverter {
    /**
     * Each case assumes getBrushData() is an instance of the class its type number uses, so a
     * mismatched record fails with ClassCastException at the cast. Types outside 0 to 4 throw
     * ArgumentOutOfRangeException. The method returns null in two cases: a texture brush whose
     * image object is not type 1, and a path gradient whose boundary data is neither path data nor
     * point data.
     */
    public static Brush2 convertBrush(EmfPlusBrush emfPlusBrush) {
        Brush2 gdiBrush = null;
        switch (emfPlusBrush.getType()) {
            case 0: // solid color
                {
                    EmfPlusSolidBrushData solidBrush = (EmfPlusSolidBrushData) emfPlusBrush.getBrushData();
                    // The 32-bit ARGB value from the record is wrapped unchanged in a Color2, so
                    // the solid brush keeps the record's alpha.
                    gdiBrush = new SolidBrush2(new Color2(solidBrush.getSolidArgb32Color()));
                    break;
                }
            case 1: // hatch fill
                {
                    EmfPlusHatchBrushData hatchBrush = (EmfPlusHatchBrushData) emfPlusBrush.getBrushData();
                    // The hatch style number is passed through as is, with the foreground color
                    // before the background color.
                    gdiBrush = new HatchBrush2(hatchBrush.getHatchStyle(), new Color2(hatchBrush.getForeArgb32Color())
                            , new Color2(hatchBrush.getBackArgb32Color()));
                    break;
                }
            case 2: // texture fill
                {
                    EmfPlusTextureBrushData textureBrush = (EmfPlusTextureBrushData) emfPlusBrush.getBrushData();
                    // buff is filled only when the bitmap's own type is 1. A bitmap of any other
                    // type still produces a TextureBrush2, built with null bytes and the record's
                    // wrap mode.
                    byte[] buff = null;
                    EmfPlusBitmap tempImage;
                    // only bitmap image objects are supported
                    if (textureBrush.getOptionalData().getImageObject().getType() == 1) {
                        tempImage = (EmfPlusBitmap) textureBrush.getOptionalData().getImageObject().getImageData();
                        // compressed bitmap data
                        if (tempImage.getType() == 1) {
                            EmfPlusCompressedImage compressedImage = (EmfPlusCompressedImage) tempImage
                                    .getBitmapData();
                            buff = compressedImage.getCompressedImageData();
                        }
                        gdiBrush = new TextureBrush2(buff, textureBrush.getWrapMode());
                    }
                    break;
                }
            case 3: // path gradient
                {
                    EmfPlusPathGradientBrushData pathGradient = (EmfPlusPathGradientBrushData) emfPlusBrush
                            .getBrushData();
                    PathFigure fig = null;
                    Path2 path = null;
                    // The boundary is tested with TypeHelper.isOfType against the two supported
                    // classes in turn, and the first match decides how the Path2 is obtained.
                    if (TypeHelper.isOfType(pathGradient.getBoundaryData(), EmfPlusBoundaryPathData.class)) {
                        path = PathConverter.convertPath(
                                ((EmfPlusBoundaryPathData) pathGradient.getBoundaryData()).getBoundaryPathData());
                    } else if (TypeHelper.isOfType(pathGradient.getBoundaryData(), EmfPlusBoundaryPointData.class)) {
                        // The boundary points are converted to native points and turned into
                        // Bezier segments by BezierPathBuilder, with the arguments true and 0.5f.
                        // They are wrapped as one open figure, and that figure becomes the only
                        // figure of a new Path2.
                        fig = PathFigure.fromOpenPoints(BezierPathBuilder.toBezierSegments(PointConverter.toNativePoints(
                                ((EmfPlusBoundaryPointData) pathGradient.getBoundaryData()).getBoundaryPointData()),
                                true, 0.5f));
                        path = new Path2();
                        path.addFigure(fig);
                    } else {
                        return null;
                    }

                    float[] blendFactors = null;
                    float[] blendPositions = null;
                    Color2[] surroundingColors = null;
                    // Surrounding colors stay null when the record's array is null or empty, so
                    // the brush then receives null rather than a zero-length array. Otherwise each
                    // ARGB int becomes a Color2 at the same index.
                    if (pathGradient.getSurroundingArgb32Colors() != null && pathGradient
                            .getSurroundingArgb32Colors().length > 0) {
                        surroundingColors = new Color2[pathGradient.getSurroundingArgb32Colors().length];
                        for (int i = 0; i < pathGradient.getSurroundingArgb32Colors().length; i++)
                            surroundingColors[i] = new Color2(pathGradient.getSurroundingArgb32Colors()[i]);
                    }

                    Matrix2 gradientTransform = null;
                    GradientStop[] gradientStops = null;
                    // The transform and the blend settings come only from the optional data block.
                    // Without that block, the transform, stops, factors and positions all stay
                    // null.
                    if (pathGradient.getOptionalData() != null) {
                        if (pathGradient.getOptionalData().getTransformMatrix() != null)
                            gradientTransform = MatrixConverter
                                    .convertMatrix(pathGradient.getOptionalData().getTransformMatrix());

                        // The blend pattern is first tried as preset colors, which toColorBlend
                        // turns into GradientStop entries. Only when that cast gives null is it
                        // tried as blend factors. So at most one of gradientStops and the
                        // factor/position pair is filled, and the other stays null.
                        if (TypeHelper
                                .tryCast(pathGradient.getOptionalData().getBlendPattern(), EmfPlusBlendColors.class)
                                != null) {
                            gradientStops = toColorBlend(TypeHelper.tryCast(pathGradient.getOptionalData()
                                    .getBlendPattern(), EmfPlusBlendColors.class));
                        } else {
                            EmfPlusBlendFactors blendFactorsPattern = TypeHelper.tryCast(pathGradient.getOptionalData()
                                    .getBlendPattern(), EmfPlusBlendFactors.class);
                            if (blendFactorsPattern != null) {
                                // Factors and positions must both be present and the same length,
                                // for example three factors paired with three positions. The check
                                // goes through Trace.assertTrue before the arrays are handed to
                                // the brush.
                                Trace.assertTrue(blendFactorsPattern.getBlendFactors() != null
                                        && blendFactorsPattern.getBlendPositions() != null
                                        && blendFactorsPattern.getBlendFactors().length
                                        == blendFactorsPattern.getBlendPositions().length);
                                blendFactors = blendFactorsPattern.getBlendFactors();
                                blendPositions = blendFactorsPattern.getBlendPositions();
                            }
                        }
                    }

                    // The brush is built from the boundary path and the record's center point.
                    // Center color, wrap mode, surround colors, stops, positions and factors are
                    // then set even when some of them are null.
                    PathGradientBrush2 resultBrush = new PathGradientBrush2(path,
                            PointConverter.toNativePoint(pathGradient.getCenterPointF()));
                    resultBrush.setCenterColor(new Color2(pathGradient.getCenterArgb32Color()));
                    resultBrush.setMode(pathGradient.getWrapMode());
                    resultBrush.setSurroundColors(surroundingColors);
                    resultBrush.setStops(gradientStops);
                    resultBrush.setPositions(blendPositions);
                    resultBrush.setFactors(blendFactors);
                    // The transform is multiplied into the brush's layout matrix only when it is
                    // present, and only after all other settings are applied.
                    if (gradientTransform != null)
                        resultBrush.getLayout().multiply(gradientTransform);

                    gdiBrush = resultBrush;
                    break;
                }
            case 4: // linear gradient
                {
                    EmfPlusLinearGradientBrushData linearGradient = (EmfPlusLinearGradientBrushData) emfPlusBrush
                            .getBrushData();
                    float[] blendFactors = null;
                    float[] blendPositions = null;
                    Matrix2 gradientTransform = null;
                    GradientStop[] gradientStops = null;
                    // The optional data offers typed getters for preset colors and blend factors,
                    // so no runtime type test is needed. As in the path case, preset colors take
                    // precedence over blend factors.
                    if (linearGradient.getOptionalData() != null) {
                        Matrix matrix = linearGradient.getOptionalData().getTransformMatrix();
                        // A missing transform matrix leaves gradientTransform null, so no layout
                        // multiplication happens below.
                        gradientTransform = (matrix == null) ? null : MatrixConverter.convertMatrix(matrix);
                        EmfPlusBlendColors blendColors = linearGradient.getOptionalData()
                                .getBlendPatternAsPresetColors();
                        if (blendColors != null) {
                            gradientStops = toColorBlend(blendColors);
                        } else {
                            EmfPlusBlendFactors blendFactorsV = linearGradient.getOptionalData()
                                    .getBlendPatternAsBlendFactorsV();
                            if (blendFactorsV != null) {
                                Trace.assertTrue(blendFactorsV.getBlendFactors() != null
                                        && blendFactorsV.getBlendPositions() != null
                                        && blendFactorsV.getBlendFactors().length
                                        == blendFactorsV.getBlendPositions().length);
                                blendFactors = blendFactorsV.getBlendFactors();
                                blendPositions = blendFactorsV.getBlendPositions();
                            }
                        }
                    }

                    // The linear gradient is built as a CustomLineCapValue from the record's
                    // rectangle, converted by GeometryConverter.toRectangleF, together with the
                    // start and end colors. The mode, stops, positions and factors are then set in
                    // the same order as for the path gradient.
                    CustomLineCapValue resultBrush = new CustomLineCapValue(
                            GeometryConverter.toRectangleF(linearGradient.getRectF()),
                            new Color2(linearGradient.getStartArgb32Color()),
                            new Color2(linearGradient.getEndArgb32Color()));
                    resultBrush.setMode(linearGradient.getWrapMode());
                    resultBrush.setStops(gradientStops);
                    resultBrush.setPositions(blendPositions);
                    resultBrush.setFactors(blendFactors);
                    if (gradientTransform != null)
                        resultBrush.getLayout().multiply(gradientTransform);

                    gdiBrush = resultBrush;
                    break;
                }
            default:
                throw new ArgumentOutOfRangeException("emfPlusBrush");
        }

        // gdiBrush is still null here for a texture brush whose image object type is not 1.
        return gdiBrush;
    }

    /**
     * Gives one ARGB int for a brush: the solid color for type 0 and the hatch foreground for type
     * 1. Texture, path gradient and linear gradient brushes give 0, and any other type throws
     * ArgumentOutOfRangeException. Unlike convertBrush, it builds no objects and reads at most one
     * field of the brush data.
     */
    public static int getBrushColor(EmfPlusBrush emfPlusBrush) {
        int color = 0;
        switch (emfPlusBrush.getType()) {
            case 0: // solid color
                EmfPlusSolidBrushData solidBrush = (EmfPlusSolidBrushData) emfPlusBrush.getBrushData();
                color = solidBrush.getSolidArgb32Color();
                break;
            case 1: // hatch fill
                EmfPlusHatchBrushData hatchBrush = (EmfPlusHatchBrushData) emfPlusBrush.getBrushData();
                color = hatchBrush.getForeArgb32Color();
                break;
            case 2: // texture fill
                color = 0;
                break;
            case 3: // path gradient
                color = 0;
                break;
            case 4: // linear gradient
                color = 0;
                break;
            default:
                throw new ArgumentOutOfRangeException("emfPlusBrush");
        }

        return color;
    }

    private BrushConverter() {
    }

    /**
     * Pairs colors and positions by index into GradientStop objects, and the output length follows
     * the positions array. For example, colors {c0, c1} with positions {0.0, 1.0} give two stops:
     * c0 at 0.0 and c1 at 1.0.
     */
    private static GradientStop[] toColorBlend(EmfPlusBlendColors colors) {
        int[] argb32Colors = colors.getBlendArgb32Colors();
        float[] positions = colors.getBlendPositions();

        Trace.assertTrue(argb32Colors.length == positions.length);
        GradientStop[] gradientStops = new GradientStop[positions.length];
        for (int i = 0; i < gradientStops.length; i++)
            gradientStops[i] = new GradientStop(new Color2(argb32Colors[i]), positions[i]);

        return gradientStops;
    }
}
