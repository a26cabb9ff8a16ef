/*
 * Builds a drawing brush from a property node: the name of the current node's first child selects
 * one of five brush kinds, and a matching reader pulls that kind's values from the shared
 * ScopedPropertyReader by key name. Every reader keeps one out-parameter contract: on success it
 * stores the new brush in result[0] and returns true, otherwise it stores null and returns false.
 * Each reader has a few required keys that decide success. It then applies optional keys one at a
 * time, calling a setter only when its key was found, so an absent property leaves the brush as
 * its constructor made it.
 */
package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.binarynode.ScopeContext;
import com.belvovio.editor.internal.c.a.i.HatchStyle;
import com.belvovio.editor.internal.drawing3.WrapMode;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.CustomLineCapValue;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.HatchBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;

class BrushReader {
    /**
     * Supplies every property value and the resource cache; all five readers query it by key name.
     */
    private final ScopedPropertyReader source;
    /**
     * Key names shared by the texture, linear gradient and path gradient readers for their
     * transform matrix and wrap mode.
     */
    private static final String transformKey = "Transform";
    private static final String wrapModeKey = "WrapMode";

    public BrushReader(ScopedPropertyReader source) {
        this.source = source;
    }

    /**
     * Order matters: read() switches on the index found here, with SolidBrush as case 0 through
     * PathGradientBrush as case 4, so inserting or reordering a name shifts every case after it.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable brushTypes = new com.belvovio.editor.internal.support.internal.KeywordTable("SolidBrush", "TextureBrush", "HatchBrush", "LinearGradientBrush", "PathGradientBrush");

    /**
     * Any index other than 0 to 4 reaches the default branch, which gives null and false without
     * querying any property.
     */
    public boolean read(Brush2[] result) {
        // The brush kind is given by the name of the first child node
        final ScopeContext root = new ScopeContext(ScopeContext.getCurrent().getNode().getChild(0));
        // The scope is disposed in the finally block, so it is released on every return path and
        // also when a reader throws.
        try {
            final int kindIndex = brushTypes.indexOf(root.getNode().getName());
            switch (kindIndex) {
                case 0:
                    return readSolidBrush(result);
                case 1:
                    return readTextureBrush(result);
                case 2:
                    return readHatchBrush(result);
                case 3:
                    return readLinearGradientBrush(result);
                case 4:
                    return readPathGradientBrush(result);
                default:
                    result[0] = null;
                    return false;
            }
        } finally {
            root.dispose();
        }
    }

    /**
     * A solid brush needs only Color; without it no brush is built.
     */
    private boolean readSolidBrush(Brush2[] result) {
        final Color2[] argb_color1 = new Color2[1];
        final boolean argb_res1 = source.tryGetColor("Color", argb_color1);
        final Color2 argb = argb_color1[0];
        if (argb_res1) {
            result[0] = new SolidBrush2(argb);
            return true;
        }
        result[0] = null;
        return false;
    }

    /**
     * ResourceId is the only required key; transform, wrap mode, opacity, image area and color map
     * are each optional and applied only when found.
     */
    private boolean readTextureBrush(Brush2[] result) {
        final int[] resource_id1 = new int[1];
        final boolean resource_id_res1 = source.tryGetInt("ResourceId", resource_id1);
        final int resource_id = resource_id1[0];
        // resource_id is used only inside this branch, so the array's initial 0 from a failed
        // lookup is never passed to the resource cache.
        if (resource_id_res1) {
            final byte[] image = source.getResourceCache().getResource(resource_id);
            final TextureBrush2 texture_brush = new TextureBrush2(image);
            final Matrix2[] transform_matrix1 = new Matrix2[1];
            final boolean transform_matrix_res1 = source.tryGetMatrix(transformKey, transform_matrix1);
            final Matrix2 transform_matrix = transform_matrix1[0];
            if (transform_matrix_res1) {
                texture_brush.setLayout(transform_matrix);
            }
            final int[] wrap_mode1 = new int[1];
            final boolean wrap_mode_res1 = source.tryGetEnum(wrapModeKey, WrapMode.class, wrap_mode1);
            final int wrap_mode = wrap_mode1[0];
            if (wrap_mode_res1) {
                texture_brush.setMode(wrap_mode);
            }
            final float[] opacity1 = new float[1];
            final boolean opacity_res1 = source.tryGetFloat("Opacity", opacity1);
            final float opacity = opacity1[0];
            if (opacity_res1) {
                texture_brush.setOpacity(opacity);
            }
            final RectangleF2 image_area = new RectangleF2();
            // Unlike the color and matrix slots, this slot starts with an allocated rectangle that
            // the reader receives.
            final RectangleF2[] image_area1 = new RectangleF2[]{image_area};
            final boolean image_area_res1 = source.tryGetRectangle("ImageArea", image_area1);
            image_area1[0].set(image_area);
            if (image_area_res1) {
                texture_brush.setColorSpace(image_area.toRectF());
            }
            final Color2[][] color_map1 = new Color2[1][];
            final boolean color_map_res1 = source.tryGetColorArray("ColorMap", color_map1);
            final Color2[] color_map = color_map1[0];
            if (color_map_res1) {
                texture_brush.setPatterns(color_map);
            }
            // The texture brush is returned as soon as ResourceId was found, whatever the optional
            // keys yielded.
            result[0] = texture_brush;
            return true;
        }
        result[0] = null;
        return false;
    }

    /**
     * BackgroundColor, ForegroundColor and HatchStyle are all required; the && chain stops at the
     * first missing key, so later keys are not queried.
     */
    private boolean readHatchBrush(Brush2[] result) {
        final Color2[] background_color1 = new Color2[1];
        final Color2[] foreground_color1 = new Color2[1];
        final int[] hatch_style1 = new int[1];
        hatch_style1[0] = 4;
        final boolean background_color_res1 = source.tryGetColor("BackgroundColor", background_color1) && source.tryGetColor("ForegroundColor", foreground_color1) && source.tryGetEnum("HatchStyle", HatchStyle.class, hatch_style1);
        final Color2 background_color = background_color1[0];
        final Color2 foreground_color = foreground_color1[0];
        final int hatch_style = hatch_style1[0];
        if (background_color_res1) {
            // The constructor takes foreground before background, the reverse of the order in
            // which the keys are read.
            result[0] = new HatchBrush2(hatch_style, foreground_color, background_color);
            return true;
        }
        result[0] = null;
        return false;
    }

    /**
     * Requires Rectangle, Angle and IsScaled; IsScaled is read only when Angle was found, and if
     * either is missing after a rectangle was read, the method still ends with null and false.
     */
    private boolean readLinearGradientBrush(Brush2[] result) {
        final RectangleF2 rectangle = new RectangleF2();
        final RectangleF2[] rectangle1 = new RectangleF2[]{rectangle};
        final boolean rectangle_res1 = source.tryGetRectangle("Rectangle", rectangle1);
        rectangle1[0].set(rectangle);
        if (rectangle_res1) {
            final double[] angle1 = new double[1];
            final boolean angle_res1 = source.tryGetDouble("Angle", angle1);
            final double angle = angle1[0];
            final boolean[] is_angle_scalable1 = new boolean[1];
            final boolean is_angle_scalable_res1 = angle_res1 && source.tryGetBoolean("IsScaled", is_angle_scalable1);
            final boolean is_angle_scalable = is_angle_scalable1[0];
            if (angle_res1 && is_angle_scalable_res1) {
                // The brush is built from the rectangle, angle and scaling flag; everything after
                // this point is optional.
                final CustomLineCapValue gradient_brush = new CustomLineCapValue(rectangle.toRectF(), angle, is_angle_scalable);
                final PointF2[] start_point1 = new PointF2[]{new PointF2()};
                final PointF2[] end_point1 = new PointF2[]{new PointF2()};
                // Start and end points are applied as a pair: a missing StartPoint means EndPoint
                // is not read, and a missing EndPoint means neither setter runs, so a half-given
                // pair is ignored.
                if (source.tryGetPoint("StartPoint", start_point1) && source.tryGetPoint("EndPoint", end_point1)) {
                    gradient_brush.setStartPoint(start_point1[0]);
                    gradient_brush.setEndPoint(end_point1[0]);
                }
                final Color2[] start_color1 = new Color2[1];
                final boolean start_color_res1 = source.tryGetColor("StartColor", start_color1);
                final Color2 start_color = start_color1[0];
                if (start_color_res1) {
                    gradient_brush.setStartColor(start_color);
                }
                final Color2[] end_color1 = new Color2[1];
                final boolean end_color_res1 = source.tryGetColor("EndColor", end_color1);
                final Color2 end_color = end_color1[0];
                if (end_color_res1) {
                    gradient_brush.setEndColor(end_color);
                }
                final Matrix2[] transform_matrix1 = new Matrix2[1];
                final boolean transform_matrix_res1 = source.tryGetMatrix(transformKey, transform_matrix1);
                final Matrix2 transform_matrix = transform_matrix1[0];
                if (transform_matrix_res1) {
                    gradient_brush.setLayout(transform_matrix);
                }
                final int[] wrap_mode1 = new int[1];
                final boolean wrap_mode_res1 = source.tryGetEnum(wrapModeKey, WrapMode.class, wrap_mode1);
                final int wrap_mode = wrap_mode1[0];
                if (wrap_mode_res1) {
                    gradient_brush.setMode(wrap_mode);
                }
                // Blend factors and blend positions are read independently of each other, so
                // either may be set without the other.
                final float[][] blend_factors1 = new float[1][];
                final boolean blend_factors_res1 = source.tryGetFloatArray("BlendFactors", blend_factors1);
                final float[] blend_factors = blend_factors1[0];
                if (blend_factors_res1) {
                    gradient_brush.setFactors(blend_factors);
                }
                final float[][] blend_positions1 = new float[1][];
                final boolean blend_positions_res1 = source.tryGetFloatArray("BlendPositions", blend_positions1);
                final float[] blend_positions = blend_positions1[0];
                if (blend_positions_res1) {
                    gradient_brush.setPositions(blend_positions);
                }
                final GradientStop[][] interpolationColors_array1 = new GradientStop[1][];
                final boolean interpolation_colors_res1 = source.tryGetGradientStops("InterpolationColors", interpolationColors_array1);
                final GradientStop[] interpolation_colors = interpolationColors_array1[0];
                if (interpolation_colors_res1) {
                    gradient_brush.setStops(interpolation_colors);
                }
                result[0] = gradient_brush;
                return true;
            }
        }
        result[0] = null;
        return false;
    }

    /**
     * Path and CenterPoint are both required; CenterPoint is read only after the Path annotation
     * was found.
     */
    private boolean readPathGradientBrush(Brush2[] result) {
        final Path2[] path_struct1 = {null};
        final PointF2 center_point = new PointF2();
        final PointF2[] center_point1 = new PointF2[]{center_point};
        final boolean path_struct_res1 = source.tryGetAnnotation("Path", path_struct1) && source.tryGetPoint("CenterPoint", center_point1);
        final Path2 path_struct = path_struct1[0];
        center_point1[0].set(center_point);
        if (path_struct_res1) {
            // The brush takes the annotation's first child, cast to Path2, rather than the
            // annotation itself, along with the center point.
            final PathGradientBrush2 gradient_brush = new PathGradientBrush2((Path2) path_struct.getChild(0), center_point.toPointF());
            final float[][] blend_factors1 = new float[1][];
            final boolean blend_factors_res1 = source.tryGetFloatArray("BlendFactors", blend_factors1);
            final float[] blend_factors = blend_factors1[0];
            if (blend_factors_res1) {
                gradient_brush.setFactors(blend_factors);
            }
            final float[][] blend_positions1 = new float[1][];
            final boolean blend_positions_res1 = source.tryGetFloatArray("BlendPositions", blend_positions1);
            final float[] blend_positions = blend_positions1[0];
            if (blend_positions_res1) {
                gradient_brush.setPositions(blend_positions);
            }
            final Matrix2[] transform_matrix1 = new Matrix2[1];
            final boolean transform_matrix_res1 = source.tryGetMatrix(transformKey, transform_matrix1);
            final Matrix2 transform_matrix = transform_matrix1[0];
            if (transform_matrix_res1) {
                gradient_brush.setLayout(transform_matrix);
            }
            final int[] wrap_mode1 = new int[1];
            final boolean wrap_mode_res1 = source.tryGetEnum(wrapModeKey, WrapMode.class, wrap_mode1);
            final int wrap_mode = wrap_mode1[0];
            if (wrap_mode_res1) {
                gradient_brush.setMode(wrap_mode);
            }
            final Color2[] center_color1 = new Color2[1];
            final boolean center_color_res1 = source.tryGetColor("CenterColor", center_color1);
            final Color2 center_color = center_color1[0];
            if (center_color_res1) {
                gradient_brush.setCenterColor(center_color);
            }
            final GradientStop[][] interpolationColors_array1 = new GradientStop[1][];
            final boolean interpolation_colors_res1 = source.tryGetGradientStops("InterpolationColors", interpolationColors_array1);
            final GradientStop[] interpolation_colors = interpolationColors_array1[0];
            if (interpolation_colors_res1) {
                gradient_brush.setStops(interpolation_colors);
            }
            final Color2[][] surround_colors1 = new Color2[1][];
            final boolean surround_colors_res1 = source.tryGetColorArray("SurroundColors", surround_colors1);
            final Color2[] surround_colors = surround_colors1[0];
            if (surround_colors_res1) {
                gradient_brush.setSurroundColors(surround_colors);
            }
            final PointF2 point = new PointF2();
            final PointF2[] point1 = new PointF2[]{point};
            // The FocusScales value is read as a point and passed to setFocusPoint; as with the
            // other optional keys, nothing is set when it is absent.
            final boolean point_res1 = source.tryGetPoint("FocusScales", point1);
            point1[0].set(point);
            if (point_res1) {
                gradient_brush.setFocusPoint(point.toPointF());
            }
            // As with the other brushes, the result depends only on the required keys; the
            // optional ones never cause failure.
            result[0] = gradient_brush;
            return true;
        }
        result[0] = null;
        return false;
    }
}
