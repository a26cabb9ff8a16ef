/*
 * Writes a brush as one named dictionary entry, choosing the layout from the brush's numeric type
 * code. Each writer opens its own entry, adds properties and closes it. Properties with a null
 * value are left out rather than written empty, and color lists become a nested entry holding one
 * "Color" entry per item. Texture images go into the shared resource table, and only their id is
 * stored in the brush entry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientPen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.HatchStyle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.WrapMode;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

class BrushWriter {
    private final SerializationContext output;

    /**
     * These keys are shared by several brush layouts, and nested color list items also use
     * colorName as their entry name.
     */
    private final String colorName = "Color";
    private final String transformName = "Transform";
    private final String wrapModeName = "WrapMode";


    public BrushWriter(SerializationContext output) {
        this.output = output;
    }


    /**
     * Each code must match the runtime class it is cast to, or the cast throws ClassCastException;
     * a code outside 0 to 4 throws NotSupportedException before anything is written.
     */
    public void writeBrush(Brush2 brush) {
        // brush type codes: 0 solid, 1 hatch, 2 texture, 3 linear gradient, 4 path gradient
        switch (brush.getType()) {
            case 0:
                writeSolidBrush((SolidBrush2) brush);
                break;
            case 2:
                writeTextureBrush((TextureBrush2) brush);
                break;
            case 1:
                // Type 1 is handled as a GradientPen: its start color becomes the background, its
                // end color the foreground, and getWidth is written as the HatchStyle name.
                writeHatchBrush((GradientPen) brush);
                break;
            case 3:
                writeLinearGradientBrush((LinearGradientBrush2) brush);
                break;
            case 4:
                writePathGradientBrush((PathGradientBrush2) brush);
                break;
            default:
                throw new NotSupportedException("Unsupported brush type.");
        }
    }

    private void writeSolidBrush(SolidBrush2 brush) {
        PropertyWriter writer = output.getDictionary();
        writer.startEntry("SolidBrush");
        writer.putColor(colorName, brush.getColor());
        writer.endEntry();
    }

    private void writeTextureBrush(TextureBrush2 brush) {
        PropertyWriter writer = output.getDictionary();
        writer.startEntry("TextureBrush");
        // The image bytes are not stored inline; the entry keeps the id returned by the resource
        // table, which ApsWriter writes after the shape tree.
        writer.putInt("ResourceId", output.getResources().getOrAddId(brush.getImageBytes()));

        if (brush.getMatrix() != null)
            writer.putMatrix(transformName, brush.getMatrix());

        // The wrap mode is written as its enum name rather than its number.
        writer.putString(wrapModeName, EnumBase.getName(WrapMode.class, brush.getWrapMode()));

        writer.writeFloat("Opacity", brush.getLowerBound());
        writer.writeRectangle("ImageArea", brush.getTransform());

        // With three colors, for example, this produces ColorMap holding three Color entries, each
        // with one Value; a null color array writes no ColorMap at all.
        if (brush.getColors() != null) {
            writer.startEntry("ColorMap");
            for (final var color : brush.getColors()) {
                writer.startEntry(colorName);
                writer.putColor("Value", color);
                writer.endEntry();
            }
            writer.endEntry();
        }
        writer.endEntry();
    }

    private void writeHatchBrush(GradientPen brush) {
        PropertyWriter writer = output.getDictionary();
        writer.startEntry("HatchBrush");
        writer.putColor("BackgroundColor", brush.getStartColor());
        writer.putColor("ForegroundColor", brush.getEndColor());
        writer.putString("HatchStyle", EnumBase.getName(HatchStyle.class, brush.getWidth()));
        writer.endEntry();
    }

    private void writeLinearGradientBrush(LinearGradientBrush2 brush) {
        PropertyWriter writer = output.getDictionary();
        writer.startEntry("LinearGradientBrush");
        writer.writeDouble("Angle", brush.getAngle());

        if (brush.getRange() != null)
            writer.putFloatArray("BlendFactors", brush.getRange());

        if (brush.getDomain() != null)
            writer.putFloatArray("BlendPositions", brush.getDomain());

        if (brush.getEndColor() != null)
            writer.putColor("EndColor", brush.getEndColor());

        // IsScaled and the wrap mode are always written, while blend arrays, colors and the
        // transform appear only when set.
        writer.writeBoolean("IsScaled", brush.getScaleAngle());

        if (brush.getStartColor() != null)
            writer.putColor("StartColor", brush.getStartColor());

        if (brush.getMatrix() != null)
            writer.putMatrix(transformName, brush.getMatrix());

        writer.putString(wrapModeName, EnumBase.getName(WrapMode.class, brush.getWrapMode()));
        writer.writeRectangle("Rectangle", brush.getTransform());

        if (brush.getFunctions() != null) {
            writer.startEntry("InterpolationColors");

            // Each stop becomes its own Color entry carrying both Color and Position, so two stops
            // at 0 and 1 produce two nested entries inside InterpolationColors.
            for (final var stop : brush.getFunctions()) {
                writer.startEntry(colorName);
                writer.putColor("Color", stop.getColor());
                writer.writeFloat("Position", stop.getPosition());
                writer.endEntry();
            }

            writer.endEntry();
        }
        writer.endEntry();
    }

    private void writePathGradientBrush(PathGradientBrush2 brush) {
        PropertyWriter writer = output.getDictionary();
        writer.startEntry("PathGradientBrush");

        if (brush.getRange() != null)
            writer.putFloatArray("BlendFactors", brush.getRange());

        if (brush.getDomain() != null)
            writer.putFloatArray("BlendPositions", brush.getDomain());

        if (brush.getMatrix() != null)
            writer.putMatrix(transformName, brush.getMatrix());

        writer.putString(wrapModeName, EnumBase.getName(WrapMode.class, brush.getWrapMode()));

        if (brush.getCenterColor() != null)
            writer.putColor("CenterColor", brush.getCenterColor());

        // CenterPoint and FocusScales are always written, and FocusScales takes its value from
        // getFocusPoint.
        writer.writePoint("CenterPoint", brush.getCenterPoint());
        writer.writePoint("FocusScales", brush.getFocusPoint());

        if (brush.getFunctions() != null) {
            writer.startEntry("InterpolationColors");

            for (final var stop : brush.getFunctions()) {
                writer.startEntry(colorName);
                writer.putColor("Color", stop.getColor());
                writer.writeFloat("Position", stop.getPosition());
                writer.endEntry();
            }

            writer.endEntry();
        }

        if (brush.getSurroundColors() != null) {

            writer.startEntry("SurroundColors");

            for (final var color : brush.getSurroundColors()) {
                writer.startEntry(colorName);
                writer.putColor("Value", color);
                writer.endEntry();
            }

            writer.endEntry();
        }

        // The path, when present, is written as a reference under Path, after every other property
        // and before the entry closes.
        if (brush.getPath() != null)
            writer.writeReference("Path", brush.getPath());

        writer.endEntry();
    }
}
