/*
 * Turns a parsed brush object into a renderer paint. convertBrush checks the runtime type of the
 * pen's shape node and hands it to one of five converters. Each converter builds a PaintBase
 * subtype and fills it from the record's fields. Colors are read as packed ints and matrices as
 * six-value affines through CommonConverter, outlines go through PathConverter, and images go
 * through ImageConverter. convertGradientStop and convertBlend are each shared by two converters,
 * so changing either one changes both outputs.
 */
package com.belvovio.editor.internal.c.a.e.internal.convert;

import com.belvovio.editor.internal.vendor.shared.graphics.internal.conversion.PointArrayConverter;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.conversion.RectangleArrayConverter;
import com.belvovio.editor.internal.c.a.e.internal.drawing.ArrayStorage;
import com.belvovio.editor.internal.c.a.e.internal.drawing.ColorPair;
import com.belvovio.editor.internal.c.a.e.internal.drawing.FloatArrayHolder;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GradientBrush;
import com.belvovio.editor.internal.ported.graphics.engine.internal.drawing.DrawOperation;
import com.belvovio.editor.internal.imaging.PointF2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.e.internal.rendering.SourceImage;
import com.belvovio.editor.internal.c.a.e.internal.rendering.PaintBase;
import com.belvovio.editor.internal.c.a.e.internal.rendering.SolidBrush2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.TextureBrush2;
import com.belvovio.editor.internal.c.a.e.internal.state.BorderSpec;
import com.belvovio.editor.internal.c.a.e.internal.state.CellRef;
import com.belvovio.editor.internal.c.a.e.internal.state.ColorComponents;
import com.belvovio.editor.internal.c.a.e.internal.state.DrawingCommand;
import com.belvovio.editor.internal.c.a.e.internal.state.FillPaint;
import com.belvovio.editor.internal.c.a.e.internal.state.FloatVector;
import com.belvovio.editor.internal.c.a.e.internal.state.ImageRecord;
import com.belvovio.editor.internal.c.a.e.internal.state.IntVector;
import com.belvovio.editor.internal.c.a.e.internal.state.NodeBase;
import com.belvovio.editor.internal.c.a.e.internal.state.PaletteRecord;
import com.belvovio.editor.internal.c.a.e.internal.state.RunTable;
import com.belvovio.editor.internal.c.a.e.internal.state.SampleVector;
import com.belvovio.editor.internal.c.a.e.internal.state.ScalePoint;
import com.belvovio.editor.internal.c.a.e.internal.state.ShapeStyle;
import com.belvovio.editor.internal.c.a.e.internal.state.StatusCode;
import com.belvovio.editor.internal.c.a.e.internal.state.TargetMarker;

public class BrushConverter {
    /**
     * The instanceof checks run in this order and the first match wins. A null shape matches none
     * of them, so it reaches the last branch and throws IllegalArgumentException, the same as a
     * type that is not recognized.
     */
    public static PaintBase convertBrush(BorderSpec pen) {
        NodeBase brush = pen.getShape();

        if (brush instanceof DrawingCommand) {
            return convertLinearGradientBrush((DrawingCommand) brush);
        } else if (brush instanceof ImageRecord) {
            return convertTextureBrush((ImageRecord) brush);
        } else if (brush instanceof StatusCode) {
            return convertSolidBrush((StatusCode) brush);
        } else if (brush instanceof ColorComponents) {
            return convertHatchBrush((ColorComponents) brush);
        } else if (brush instanceof CellRef) {
            return convertPathGradientBrush((CellRef) brush);
        } else {
            throw new IllegalArgumentException("Unknown type of EMF+ brush");
        }
    }

    /**
     * The record's code goes to Color32.fromArgbValue as one packed 32-bit color.
     */
    public static SolidBrush2 convertSolidBrush(StatusCode brush) {
        return new SolidBrush2(CommonConverter.toElement(brush.getCode()));
    }

    /**
     * Starts from a rectangle-based operation with two converted colors and a trailing 0, then
     * applies the gradient mode. Everything read from the palette is optional, so a record without
     * a palette yields only the rectangle, the colors and the mode.
     */
    private static DrawOperation convertLinearGradientBrush(DrawingCommand brush) {
        PaletteRecord palette;
        DrawOperation result = DrawOperation.createFromRectangle(
                RectangleArrayConverter.toRectangle(brush.getMatrix()), CommonConverter.toElement(brush.getRight()),
                CommonConverter.toElement(brush.getY()), 0);
        result.setGradientMode(brush.getBottom());
        if ((palette = brush.getPalette()) != null) {
            FloatVector[] entries;
            if ((entries = palette.getEntries()) != null && entries.length > 0) {
                // Entries are visited in array order and each matching entry is passed to its
                // setter, so the setter runs once for every entry of its kind. Entries that are
                // neither IntVector nor SampleVector are skipped.
                for (FloatVector item : entries) {
                    if (item instanceof IntVector) {
                        result.setColorBlend(convertGradientStop((IntVector) item));
                    } else if (item instanceof SampleVector) {
                        result.setBlend(convertBlend((SampleVector) item));
                    }
                }
            }
            // The color table is set independently of the entries, so it is applied even when the
            // entry array is null or empty.
            if (palette.getColorTable() != null) {
                result.setTransform3(CommonConverter.convertMatrix(palette.getColorTable()));
            }
        }
        return result;
    }

    private static GradientBrush convertTextureBrush(ImageRecord brush) {
        GradientBrush result;
        // A TargetMarker descriptor supplies a full path. Any other descriptor is cast to
        // RunTable, so a descriptor of a third type fails with ClassCastException rather than
        // IllegalArgumentException.
        if (brush.getDescriptor() instanceof TargetMarker) {
            TargetMarker target = (TargetMarker) brush.getDescriptor();
            result = new GradientBrush(PathConverter.convertPath(target.getTarget()));
        } else {
            PointF2[] targetPoints = ((RunTable) brush.getDescriptor()).getRuns();
            result = new GradientBrush(
                    PointArrayConverter.toPoints(targetPoints, 0, targetPoints.length, false, false));
        }
        result.setWrapMode(brush.getY());

        result.setStartColor(CommonConverter.toElement(brush.getZ()));
        result.fillCenter(PointArrayConverter.toPointF(brush.getTransform()));

        // Each int in the value array becomes one color, index for index.
        result.setPresetColors(CommonConverter.toElements(brush.getValues()));

        if (brush.getPayload() != null) {
            ShapeStyle attributes = brush.getPayload();

            if (attributes.getBrush() != null) {
                result.setTransform4(CommonConverter.convertMatrix(attributes.getBrush()));
            }

            // An IntVector becomes interpolation colors through convertGradientStop, and a
            // SampleVector becomes a blend through convertBlend. Any other kind leaves both unset.
            if (attributes.getGeometry() != null) {
                if (attributes.getGeometry() instanceof IntVector) {
                    result.setInterpolationColors(convertGradientStop((IntVector) attributes.getGeometry()));
                } else if (attributes.getGeometry() instanceof SampleVector) {
                    result.setBlend(convertBlend((SampleVector) attributes.getGeometry()));
                }
            }

            if (attributes.getEffect() != null) {
                ScalePoint center = attributes.getEffect();
                // Only the two scale components of the effect are carried over, as the focus
                // point.
                result.fillFocus(new FloatPoint(center.getScaleX(), center.getScaleY()));
            }
        }

        return result;
    }

    /**
     * The first constructor argument is passed through as read, while the other two are converted
     * from packed ints.
     */
    private static ColorPair convertHatchBrush(ColorComponents brush) {
        return new ColorPair(brush.getBlue(), CommonConverter.toElement(brush.getGreen()),
                CommonConverter.toElement(brush.getRed()));
    }

    private static TextureBrush2 convertPathGradientBrush(CellRef brush) {
        FillPaint path = brush.getContent();

        // ImageConverter throws IllegalArgumentException for an image kind it does not recognize.
        // The column value goes to the constructor unchanged.
        SourceImage image = ImageConverter.convertImage(path.getPaint());
        TextureBrush2 result = new TextureBrush2(image, brush.getColumn());

        if (path.getBrush() != null) {
            result.setTransform2(CommonConverter.convertMatrix(path.getBrush()));
        }

        return result;
    }

    public static ArrayStorage convertGradientStop(IntVector stop) {
        // The storage is sized from the stop's count, but the colors and positions come from
        // separate arrays that are not checked against that count.
        ArrayStorage result = new ArrayStorage(stop.getCount());
        result.setPens(CommonConverter.toElements(stop.getItems()));
        result.setWidths(stop.getValues());
        return result;
    }

    private static FloatArrayHolder convertBlend(SampleVector blend) {
        FloatArrayHolder result = new FloatArrayHolder(blend.getCount());
        result.setSecondValues(blend.getSamples());
        float[] factors = blend.getValues();

        // snap a last factor that is almost 1 to exactly 1
        if (Math.abs(factors[factors.length - 1] - 1.0f) < 1e-05) {
            factors[factors.length - 1] = 1.0f;
        }

        result.setFirstValues(factors);
        return result;
    }
}
