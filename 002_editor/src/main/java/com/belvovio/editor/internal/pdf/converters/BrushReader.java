/*
 * Rebuilds a brush object from a serialized node tree. readBrush takes the first child of the
 * wrapper's root, matches its name against five brush kinds and hands off to one private reader
 * per kind. Each private reader pulls named properties through the shared NodeReader. A few
 * properties are required, and the rest are optional extras applied only when their read reports
 * success. Every method returns its brush through the single-element result array and reports
 * success with its boolean, setting result[0] to null on failure.
 */
package com.belvovio.editor.internal.pdf.converters;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2d.HatchStyle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2d.WrapMode;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrHatchBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrSolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.InterpolationColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.PatternBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.ShadingBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.TextureBrush;
import com.belvovio.editor.internal.foundation.rendering.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.NodeItemWrapper;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
class BrushReader
{
    /**
     * Source of every property value and of the resource table used for texture bytes; all the
     * private readers share it.
     */
    private NodeReader reader;
    /**
     * Brush kind names in dispatch order: the case numbers in readBrush follow this order, so a
     * new name must be added together with a case at its matching index.
     */
    private static final StringSwitchMap brushTypes = new StringSwitchMap("SolidBrush", "TextureBrush", "HatchBrush", "LinearGradientBrush", "PathGradientBrush");

    public BrushReader(NodeReader reader)
    {
        this.reader = reader;
    }

    /**
     * The caller passes an array of length at least one; an unrecognised node name leaves null in
     * result[0] and returns false.
     */
    public boolean readBrush(Brush2[] result)
    {
        // The node comes from the static root of NodeItemWrapper, not from the reader, and only
        // its first child is examined; the wrapper stays open while the selected reader runs.
        NodeItemWrapper node = new NodeItemWrapper(NodeItemWrapper.getRoot().getChildren().get(0));
        try
        {
            // Example: a child named HatchBrush gives index 2 and is read by readHatchBrush, while
            // any name outside the list falls to default.
            switch (brushTypes.indexOf(node.getNode().getName()))
            {
                case 0:
                    return this.readSolidBrush(result);

                case 1:
                    return this.readTextureBrush(result);

                case 2:
                    return this.readHatchBrush(result);

                case 3:
                    return this.readLinearGradientBrush(result);

                case 4:
                    return this.readPathGradientBrush(result);

                default:
                    break;
            }
        }
        finally
        {
            // Runs on every exit, including the returns inside the switch, so the wrapper is
            // disposed before the result reaches the caller.
            if (node != null)
            {
                node.dispose();
            }
        }

        // Reached only through the default branch, after the wrapper has already been disposed.
        result[0] = null;
        return false;
    }

    /**
     * Color is the only property and it is required; without it no brush is made.
     */
    private boolean readSolidBrush(Brush2[] result)
    {
        DrColor color = null;
        // One-element arrays act as out-parameters for readProperty, and the value is copied back
        // to the local right after the call.
        DrColor[] refColor0 = {color};
        boolean rentval = this.reader.readProperty("Color", refColor0);
        color = refColor0[0];

        if (rentval)
        {
            result[0] = new DrSolidBrush(color);
            return true;
        }
        else
        {
            result[0] = null;
            return false;
        }
    }

    /**
     * ResourceId is required because it selects the image bytes in the reader's resource table.
     * Transform, WrapMode, Opacity, ImageArea and ColorMap are optional, and a missing one leaves
     * the value the TextureBrush constructor set.
     */
    private boolean readTextureBrush(Brush2[] result)
    {
        int resourceId = 0;
        int[] refResourceId0 = {resourceId};
        boolean rentval = this.reader.readProperty("ResourceId", refResourceId0);
        resourceId = refResourceId0[0];

        if (rentval)
        {
            byte[] data = this.reader.getResources().getBytes(resourceId);
            TextureBrush brush = new TextureBrush(data);
            Matrix2 transform = null;
            Matrix2[] refTransform1 = {transform};
            // rentval is reused for each optional property, so from here on it reflects only the
            // latest read.
            rentval = reader.readProperty("Transform", refTransform1);
            transform = refTransform1[0];

            if (rentval)
            {
                brush.setTransform(transform);
            }

            int wrapMode = 0;
            int[] refWrapMode2 = {wrapMode};
            // The enum class tells the reader which type the stored value belongs to; the result
            // arrives as an int, which is what setWrapMode takes.
            rentval = reader.<WrapMode>readProperty("WrapMode", refWrapMode2, WrapMode.class);
            wrapMode = refWrapMode2[0];

            if (rentval)
            {
                brush.setWrapMode(wrapMode);
            }

            float opacity = 0;
            float[] refOpacity3 = {opacity};
            rentval = reader.readProperty("Opacity", refOpacity3);
            opacity = refOpacity3[0];

            if (rentval)
            {
                brush.setOpacity(opacity);
            }

            RectangleF2 imageArea = new RectangleF2();
            RectangleF2[] refImageArea4 = {imageArea};
            rentval = reader.readProperty("ImageArea", refImageArea4);
            // copyTo runs whether or not the read succeeded, relying on the array element being
            // non-null; the copied rectangle is applied only when rentval is true.
            refImageArea4[0].copyTo(imageArea);

            if (rentval)
            {
                // The brush takes the plain RectangleF form, converted from the RectangleF2
                // holder.
                brush.setImageArea(imageArea.toRectangleF());
            }

            DrColor[][] refColorMap5 = {null};
            rentval = reader.readProperty("ColorMap", refColorMap5);
            DrColor[] colorMap = refColorMap5[0];

            if (rentval)
            {
                brush.setColorMap(colorMap);
            }
            // Once ResourceId was read, a brush is always returned, however many optional
            // properties were missing.
            result[0] = brush;
            return true;
        }
        else
        {
            result[0] = null;
            return false;
        }
    }

    /**
     * All three properties are required and read in nesting order, so a missing BackgroundColor
     * stops the method before ForegroundColor or HatchStyle is read.
     */
    private boolean readHatchBrush(Brush2[] result)
    {
        DrColor backcolor = null;
        DrColor[] refBackcolor0 = {backcolor};
        boolean rentval = reader.readProperty("BackgroundColor", refBackcolor0);
        backcolor = refBackcolor0[0];

        if (rentval)
        {
            DrColor forecolor = null;
            DrColor[] refForecolor1 = {forecolor};
            rentval = reader.readProperty("ForegroundColor", refForecolor1);
            forecolor = refForecolor1[0];

            if (rentval)
            {
                // This starting value is replaced when HatchStyle is read, and it is never used
                // otherwise because the method then returns null.
                int style = 4;
                int[] refStyle2 = {style};
                rentval = reader.<HatchStyle>readProperty("HatchStyle", refStyle2, HatchStyle.class);
                style = refStyle2[0];

                if (rentval)
                {
                    // The constructor takes style, then foreground, then background, which differs
                    // from the order in which they were read.
                    result[0] = new DrHatchBrush(style, forecolor, backcolor);
                    return true;
                }
            }
        }

        result[0] = null;
        return false;
    }

    /**
     * Rectangle, Angle and IsScaled are required and go into the constructor; colours, transform,
     * wrap mode, blend data and end points are optional additions.
     */
    private boolean readLinearGradientBrush(Brush2[] result)
    {
        RectangleF2 rectangle = new RectangleF2();
        double angle = 0;
        boolean isScaled = false;
        RectangleF2[] refRectangle0 = {rectangle};
        double[] refAngle1 = {angle};
        boolean[] refIsScaled2 = {isScaled};
        // The && short-circuits: if Rectangle is missing, Angle and IsScaled are not read at all
        // and their initial values go unused.
        boolean rentval = reader.readProperty("Rectangle", refRectangle0) && reader.readProperty("Angle", refAngle1) && reader.readProperty("IsScaled", refIsScaled2);
        refRectangle0[0].copyTo(rectangle);
        angle = refAngle1[0];
        isScaled = refIsScaled2[0];

        if (rentval)
        {
            PatternBrush brush = new PatternBrush(rectangle.toRectangleF(), angle, isScaled);
            DrColor color = null;
            DrColor[] refColor3 = {color};
            rentval = reader.readProperty("StartColor", refColor3);
            color = refColor3[0];

            if (rentval)
            {
                brush.setStartColor(color);
            }

            // color still holds the start colour here, but if EndColor is missing nothing is
            // applied, so the end colour stays as the constructor set it.
            DrColor[] refColor4 = {color};
            rentval = reader.readProperty("EndColor", refColor4);
            color = refColor4[0];

            if (rentval)
            {
                brush.setEndColor(color);
            }

            Matrix2 transform = null;
            Matrix2[] refTransform5 = {transform};
            rentval = reader.readProperty("Transform", refTransform5);
            transform = refTransform5[0];

            if (rentval)
            {
                brush.setTransform(transform);
            }

            int wrapMode = 0;
            int[] refWrapMode6 = {wrapMode};
            rentval = reader.<WrapMode>readProperty("WrapMode", refWrapMode6, WrapMode.class);
            wrapMode = refWrapMode6[0];

            if (rentval)
            {
                brush.setWrapMode(wrapMode);
            }

            float[] factors = null;
            float[][] refFactors7 = {factors};
            rentval = reader.readProperty("BlendFactors", refFactors7);
            factors = refFactors7[0];

            if (rentval)
            {
                brush.setBlendFactors(factors);
            }

            // factors is reused for positions; a missing BlendPositions leaves the blend factors
            // in the variable but does not pass them to setBlendPositions.
            float[][] refFactors8 = {factors};
            rentval = reader.readProperty("BlendPositions", refFactors8);
            factors = refFactors8[0];

            if (rentval)
            {
                brush.setBlendPositions(factors);
            }

            InterpolationColor[] colors = null;
            InterpolationColor[][] refColors9 = {colors};
            rentval = reader.readProperty("InterpolationColors", refColors9);
            colors = refColors9[0];

            if (rentval)
            {
                brush.setInterpolationColors(colors);
            }

            // Both points are preallocated so that copyTo always has a target, and each is applied
            // only if its own read succeeded.
            PointF2 startPoint = new PointF2();
            PointF2 endPoint = new PointF2();
            PointF2[] refStartPoint10 = {startPoint};
            rentval = this.reader.readProperty("StartPoint", refStartPoint10);
            refStartPoint10[0].copyTo(startPoint);

            if (rentval)
            {
                brush.setStartPoint(startPoint);
            }

            PointF2[] refEndPoint11 = {endPoint};
            rentval = reader.readProperty("EndPoint", refEndPoint11);
            refEndPoint11[0].copyTo(endPoint);

            if (rentval)
            {
                brush.setEndPoint(endPoint);
            }
            result[0] = brush;
            return true;
        }
        else
        {
            result[0] = null;
            return false;
        }
    }

    /**
     * Path and CenterPoint are required; blend factors and positions, transform, wrap mode,
     * interpolation colours and focus scales are optional.
     */
    private boolean readPathGradientBrush(Brush2[] result)
    {
        GraphicsPath2 path = null;
        PointF2 centerPoint = new PointF2();
        GraphicsPath2[] refPath0 = {path};
        PointF2[] refCenterPoint1 = {centerPoint};
        // With the short-circuit &&, CenterPoint is read only when Path was read.
        boolean rentval = reader.readProperty("Path", refPath0) && reader.readProperty("CenterPoint", refCenterPoint1);
        path = refPath0[0];
        refCenterPoint1[0].copyTo(centerPoint);

        if (rentval)
        {
            // Only the first sub-path, getPath(0), shapes the brush, and any further sub-paths of
            // the read path are ignored here.
            ShadingBrush brush = new ShadingBrush((GraphicsPath2) path.getPath(0), centerPoint.toPointF());
            float[] factors = null;
            float[][] refFactors2 = {factors};
            rentval = reader.readProperty("BlendFactors", refFactors2);
            factors = refFactors2[0];

            if (rentval)
            {
                brush.setBlendFactors(factors);
            }

            float[][] refFactors3 = {factors};
            rentval = reader.readProperty("BlendPositions", refFactors3);
            factors = refFactors3[0];

            if (rentval)
            {
                brush.setBlendPositions(factors);
            }

            Matrix2 transform = null;
            Matrix2[] refTransform4 = {transform};
            rentval = reader.readProperty("Transform", refTransform4);
            transform = refTransform4[0];

            if (rentval)
            {
                brush.setTransform(transform);
            }

            int wrapMode = 0;
            int[] refWrapMode5 = {wrapMode};
            rentval = reader.<WrapMode>readProperty("WrapMode", refWrapMode5, WrapMode.class);
            wrapMode = refWrapMode5[0];

            if (rentval)
            {
                brush.setWrapMode(wrapMode);
            }

            InterpolationColor[] colors = null;
            InterpolationColor[][] refColors6 = {colors};
            rentval = reader.readProperty("InterpolationColors", refColors6);
            colors = refColors6[0];

            if (rentval)
            {
                brush.setInterpolationColors(colors);
            }

            PointF2 scales = new PointF2();
            PointF2[] refScales7 = {scales};
            rentval = reader.readProperty("FocusScales", refScales7);
            refScales7[0].copyTo(scales);

            if (rentval)
            {
                // The focus scales are read as a point and handed to the brush in PointF form.
                brush.setFocusScales(scales.toPointF());
            }
            result[0] = brush;
            return true;
        }
        else
        {
            result[0] = null;
            return false;
        }
    }
}
