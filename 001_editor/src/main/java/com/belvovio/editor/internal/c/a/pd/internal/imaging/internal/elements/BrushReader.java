/*
 * Rebuilds a brush from the properties stored under the current node. readBrush picks one of five
 * type-specific readers from the name of the node's first child, and each of them reads through
 * the shared ShapeStateReader field. Every type reader first reads a few required keys and returns
 * false with pResult[0] set to null if any is missing. Once those succeed, it creates the brush,
 * applies each optional key only when its read succeeds, and returns true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientPen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodetree.ThreadScope;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.HatchStyle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.WrapMode;
import com.belvovio.editor.internal.support.internal.KeywordTable;

class BrushReader {
    /**
     * Supplies every key lookup and, for texture brushes, the stored resources; all type readers
     * share it.
     */
    private final ShapeStateReader reader;

    public BrushReader(ShapeStateReader reader) {
        this.reader = reader;
    }

    /**
     * Key names shared by the texture, linear gradient and path gradient readers.
     */
    private static final String TRANSFORM_KEY = "Transform";
    private static final String WRAP_MODE_KEY = "WrapMode";

    /**
     * The switch in readBrush maps positions in this table to readers, so the cases must follow
     * this order; for example, a first child named "HatchBrush" gives index 2 and reaches
     * readHatchBrush.
     */
    private static final KeywordTable BRUSH_TYPE_NAMES
            = new KeywordTable("SolidBrush", "TextureBrush", "HatchBrush", "LinearGradientBrush", "PathGradientBrush");

    /**
     * pResult is a one-element out slot; after the call it holds either the new brush or null.
     */
    public boolean readBrush(Brush2[] pResult) {
        // The brush type is given by the name of the current node's first child
        ThreadScope reader = new ThreadScope(ThreadScope.getCurrent().getRoot().getChild(0));
        // The local named reader shadows the field only inside this method, and the type readers
        // below still use the field. The scope wraps the first child and is disposed in the
        // finally block even if a type reader throws.
        try {
            switch (BRUSH_TYPE_NAMES.indexOf(reader.getRoot().getName())) {
                case 0:
                    return this.readSolidBrush(pResult);
                case 1:
                    return this.readTextureBrush(pResult);
                case 2:
                    return this.readHatchBrush(pResult);
                case 3:
                    return this.readLinearGradientBrush(pResult);
                case 4:
                    return this.readPathGradientBrush(pResult);
                // Any index outside 0 to 4, such as one for a name not in the table, reports
                // failure with a null brush.
                default:
                    pResult[0] = null;
                    return false;
            }
        }
        finally {
            reader.dispose();
        }
    }

    private boolean readSolidBrush(Brush2[] pResult) {
        DrawingColor[] colorValue = new DrawingColor[] { null };

        // Color is the only key a solid brush has, and it is required.
        if (reader.readColor("Color", colorValue)) {
            pResult[0] = new SolidBrush2(colorValue[0]);
            return true;
        } else {
            pResult[0] = null;
            return false;
        }
    }

    private boolean readTextureBrush(Brush2[] pResult) {
        boolean result;
        int resourceIndex = 0;
        int[] resourceIndex_out = new int[] { resourceIndex };

        // ResourceId is the only required key; it selects the bytes that the texture is built
        // from.
        result = reader.readInt("ResourceId", resourceIndex_out);
        resourceIndex = resourceIndex_out[0];

        if (result) {
            // The index read above picks the image data out of the reader's resource store.
            byte[] resourceData = this.reader.getResources().getResource(resourceIndex);
            TextureBrush2 resultTextureBrush = new TextureBrush2(resourceData);

            Matrix2 transform = null;
            Matrix2[] transform_out = new Matrix2[] { transform };

            // From here each key is optional and result is reused: a failed read only skips its
            // own setter and never changes the return value.
            result = reader.readMatrix(TRANSFORM_KEY, transform_out);
            transform = transform_out[0];

            if (result) {
                resultTextureBrush.setTransform(transform);
            }

            int wrapMode = 0;
            int[] wrapMode_out = new int[] { wrapMode };

            // The wrap mode is read through readEnum against WrapMode and handed to setWrapMode as
            // its int value.
            result = reader.readEnum(WRAP_MODE_KEY, WrapMode.class, wrapMode_out);
            wrapMode = wrapMode_out[0];

            if (result) {
                resultTextureBrush.setWrapMode(wrapMode);
            }

            float opacity = 0;
            float[] opacity_out = new float[] { opacity };

            result = reader.readFloat("Opacity", opacity_out);
            opacity = opacity_out[0];

            if (result) {
                resultTextureBrush.setLowerBound(opacity);
            }

            RectangleF2 bounds = new RectangleF2();
            RectangleF2[] bounds_out = new RectangleF2[] { bounds };

            result = reader.readRectValue("ImageArea", bounds_out);
            // CloneTo runs before result is checked, and the brush receives a clone of bounds
            // rather than the local.
            bounds_out[0].CloneTo(bounds);

            if (result) {
                resultTextureBrush.applyTransform(bounds.Clone());
            }

            DrawingColor[] colorMap = null;
            DrawingColor[][] colorMap_out = new DrawingColor[][] { colorMap };

            // ColorMap is the last optional key; a missing list leaves setColors uncalled.
            result = reader.readColorList("ColorMap", colorMap_out);
            colorMap = colorMap_out[0];

            if (result) {
                resultTextureBrush.setColors(colorMap);
            }

            // Returned as success even if every optional key was absent.
            pResult[0] = resultTextureBrush;
            return true;
        } else {
            pResult[0] = null;
            return false;
        }
    }

    /**
     * A hatch brush has no optional keys: it either reads all three values or fails.
     */
    private boolean readHatchBrush(Brush2[] pResult) {
        boolean result = false;

        DrawingColor backColor = null;
        DrawingColor[] backColor_out = new DrawingColor[] { backColor };
        DrawingColor foreColor = null;
        DrawingColor[] foreColor_out = new DrawingColor[] { foreColor };
        int style = 4;
        int[] style_out = new int[] { style };

        // All three keys are required and read in this order; a missing BackgroundColor skips both
        // later reads.
        result = this.reader.readColor("BackgroundColor", backColor_out)
                && this.reader.readColor("ForegroundColor", foreColor_out)
                && reader.readEnum("HatchStyle", HatchStyle.class, style_out);

        backColor = backColor_out[0];
        foreColor = foreColor_out[0];
        style = style_out[0];

        if (result) {
            // The constructor takes the foreground colour before the background, the reverse of
            // the read order.
            pResult[0] = new GradientPen(style, foreColor, backColor);
            return true;
        } else {
            pResult[0] = null;
            return false;
        }
    }

    private boolean readLinearGradientBrush(Brush2[] pResult) {
        boolean result = false;

        RectangleF2 rectangle = new RectangleF2();
        RectangleF2[] rectangle_out = new RectangleF2[] { rectangle };
        double angle = 0;
        double[] angle_out = new double[] { angle };
        boolean isScaled = false;
        boolean[] isScaled_out = new boolean[] { isScaled };

        // Rectangle, Angle and IsScaled are required and build the brush; everything after them is
        // optional.
        result = this.reader.readRectValue("Rectangle", rectangle_out)
                && this.reader.readDouble("Angle", angle_out)
                && this.reader.readBoolean("IsScaled", isScaled_out);

        // CloneTo runs whether or not the chain succeeded, before result is checked.
        rectangle_out[0].CloneTo(rectangle);
        angle = angle_out[0];
        isScaled = isScaled_out[0];

        if (result) {
            LinearGradientBrush2 brush
                    = new LinearGradientBrush2(rectangle.Clone(), angle, isScaled);

            PointF2[] startPoint_out = new PointF2[] { new PointF2() };
            PointF2[] endPoint_out = new PointF2[] { new PointF2() };

            // StartPoint and EndPoint are applied only as a pair: if either is missing, neither
            // applyStartPoint nor applyEndPoint is called.
            result = this.reader.readPointValue("StartPoint", startPoint_out)
                    && this.reader.readPointValue("EndPoint", endPoint_out);

            if (result) {
                brush.applyStartPoint(startPoint_out[0]);
                brush.applyEndPoint(endPoint_out[0]);
            }

            DrawingColor startColor = null;

            DrawingColor[] startColor_out = new DrawingColor[] { startColor };

            result = this.reader.readColor("StartColor", startColor_out);
            startColor = startColor_out[0];

            if (result) {
                brush.setStartColor(startColor);
            }

            // The end color read starts from the start color value
            DrawingColor endColor = startColor;

            DrawingColor[] endColor_out = new DrawingColor[] { endColor };

            // EndColor is read independently of StartColor, so either colour can be set without
            // the other.
            result = this.reader.readColor("EndColor", endColor_out);
            endColor = endColor_out[0];

            if (result) {
                brush.setEndColor(endColor);
            }

            Matrix2 transform = null;
            Matrix2[] transform_out = new Matrix2[] { transform };

            result = this.reader.readMatrix(TRANSFORM_KEY, transform_out);
            transform = transform_out[0];

            if (result) {
                brush.setTransform(transform);
            }

            int wrapMode = 0;
            int[] wrapMode_out = new int[] { wrapMode };

            result = this.reader.readEnum(WRAP_MODE_KEY, WrapMode.class, wrapMode_out);
            wrapMode = wrapMode_out[0];

            if (result) {
                brush.setWrapMode(wrapMode);
            }

            float[] blendFactor = null;
            float[][] blendFactor_out = new float[][] { blendFactor };

            // BlendFactors goes to setRange and BlendPositions to setDomain, and each is set only
            // if its own read succeeds.
            result = this.reader.readFloatArray("BlendFactors", blendFactor_out);
            blendFactor = blendFactor_out[0];

            if (result) {
                brush.setRange(blendFactor);
            }

            // The positions read starts from the factors value
            float[] blendPositions = blendFactor;
            float[][] blendPositions_out = new float[][] { blendPositions };

            result = this.reader.readFloatArray("BlendPositions", blendPositions_out);
            blendPositions = blendPositions_out[0];

            if (result) {
                brush.setDomain(blendPositions);
            }

            GradientStop[] interpolation = null;
            GradientStop[][] interpolation_out = new GradientStop[][] { interpolation };

            result = this.reader.readGradientStops("InterpolationColors", interpolation_out);
            interpolation = interpolation_out[0];

            if (result) {
                brush.setFunctions(interpolation);
            }

            // As with the texture brush, the result is true once the three required keys were
            // read.
            pResult[0] = brush;
            return true;
        } else {
            pResult[0] = null;
            return false;
        }
    }

    private boolean readPathGradientBrush(Brush2[] pResult) {
        boolean result = false;

        PathShape gradientBase = null;
        PathShape[] gradientBase_out = new PathShape[] { gradientBase };
        PointF2 centerPoint = new PointF2();
        PointF2[] centerPoint_out = new PointF2[] { centerPoint };

        // Path and CenterPoint are required; the && skips CenterPoint when Path is missing.
        result = this.reader.readElement("Path", gradientBase_out)
                && this.reader.readPointValue("CenterPoint", centerPoint_out);

        gradientBase = gradientBase_out[0];
        centerPoint_out[0].copyTo(centerPoint);

        if (result) {
            // The brush is built from the first child of the read path element, cast to PathShape,
            // and from a copy of the centre point.
            PathGradientBrush2 brush = new PathGradientBrush2((PathShape)gradientBase.getChild(0), centerPoint.copy());

            float[] blendFactors = null;
            float[][] blendFactors_out = new float[][] { blendFactors };

            // The optional keys follow in the order BlendFactors, BlendPositions, Transform,
            // WrapMode, CenterColor, InterpolationColors, SurroundColors and FocusScales, and each
            // missing one only skips its setter.
            result = this.reader.readFloatArray("BlendFactors", blendFactors_out);
            blendFactors = blendFactors_out[0];

            if (result) {
                brush.setRange(blendFactors);
            }

            // The positions read starts from the factors value
            float[] blendPositions = blendFactors;
            float[][] blendPositions_out = new float[][] { blendPositions };

            result = this.reader.readFloatArray("BlendPositions", blendPositions_out);
            blendPositions = blendPositions_out[0];

            if (result) {
                brush.setDomain(blendPositions);
            }

            Matrix2 transform = null;
            Matrix2[] transform_out = new Matrix2[] { transform };

            result = this.reader.readMatrix(TRANSFORM_KEY, transform_out);
            transform = transform_out[0];

            if (result) {
                brush.setTransform(transform);
            }

            int wrapMode = 0;
            int[] wrapMode_out = new int[] { wrapMode };

            result = this.reader.readEnum(WRAP_MODE_KEY, WrapMode.class, wrapMode_out);
            wrapMode = wrapMode_out[0];

            if (result) {
                brush.setWrapMode(wrapMode);
            }

            DrawingColor centerColor = null;
            DrawingColor[] centerColor_out = new DrawingColor[] { centerColor };

            result = this.reader.readColor("CenterColor", centerColor_out);
            centerColor = centerColor_out[0];

            if (result) {
                brush.setCenterColor(centerColor);
            }

            GradientStop[] interpolation = null;

            GradientStop[][] interpolation_out = new GradientStop[][] { interpolation };

            result = reader.readGradientStops("InterpolationColors", interpolation_out);
            interpolation = interpolation_out[0];

            if (result) {
                brush.setFunctions(interpolation);
            }

            DrawingColor[] colorList = null;
            DrawingColor[][] colorList_out = new DrawingColor[][] { colorList };

            result = reader.readColorList("SurroundColors", colorList_out);
            colorList = colorList_out[0];

            if (result) {
                brush.setSurroundColors(colorList);
            }

            PointF2 point = new PointF2();
            PointF2[] point_out = new PointF2[] { point };

            // The point stored as FocusScales is copied before applyFocusPoint, so the brush does
            // not hold the local instance.
            result = this.reader.readPointValue("FocusScales", point_out);
            point_out[0].copyTo(point);

            if (result) {
                brush.applyFocusPoint(point.copy());
            }

            // Success depends only on Path and CenterPoint.
            pResult[0] = brush;
            return true;
        } else {
            pResult[0] = null;
            return false;
        }
    }
}
