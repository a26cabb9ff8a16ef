/*
 * Writes a brush as one XML element whose name and content depend on the brush's type code: solid,
 * hatch, texture, linear gradient or path gradient. writeBrush dispatches on the code and casts to
 * the matching class. Each writer then opens its own element, emits colors, enum names, transforms
 * and nested color lists, and closes that element. Texture images go through the context's
 * resource cache, and only the returned id is written.
 */
package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.HatchStyle;
import com.belvovio.editor.internal.drawing3.WrapMode;
import com.belvovio.editor.internal.lib.engine.graphics.internal.render.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.CustomLineCapValue;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.HatchBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Implements serialization of brushes.
 */
class BrushSerializer
{
    /**
     * Shared export context that supplies both the writer and the resource cache.
     */
    private final XmlExportContext context;
    private final String colorKey = "Color";
    /**
     * Attribute names shared by the texture, linear gradient and path gradient writers.
     */
    private final String transformKey = "Transform";
    private final String wrapModeKey = "WrapMode";

	public BrushSerializer(XmlExportContext context)
	{
		this.context = context;
	}

	/**
     * Writes a brush to an XmlWriter.
     * @param brush The brush to write.
     */
	public void writeBrush(Brush2 brush)
	{
        // Type codes map as 0 solid, 1 hatch, 2 texture, 3 linear gradient and 4 path gradient.
        // The cast must match the code, or it fails with a ClassCastException.
        switch (brush.getBrushType())
        {
            case 0:
                writeSolidBrush((SolidBrush2)brush);
                break;
            case 1:
                writeHatchBrush((HatchBrush2)brush);
                break;
            case 3:
                writeLinearGradientBrush((CustomLineCapValue)brush);
                break;
            case 4:
                writePathGradientBrush((PathGradientBrush2)brush);
                break;
            case 2:
                writeTextureBrush((TextureBrush2)brush);
                break;

            // Any code outside 0 to 4 throws, so a new brush type needs its own case here.
            default:
                throw new NotSupportedException("Unsupported brush type.");
        }
	}

	/**
     * Writes information about a solid brush to the XmlWriter.
     * @param solidBrush The brush to write.
     */
	private void writeSolidBrush(SolidBrush2 solidBrush)
	{
        final XmlElementWriter writer = this.context.getWriter();

        writer.writeStartElement("SolidBrush");

        // The color is a child element of SolidBrush, and the writer opens and closes that element
        // itself.
        writer.writeElement("Color", solidBrush.getColor());

        writer.writeEndElement();
	}

	/**
     * Writes information about a texture brush to the XmlWriter.
     * @param brush The brush to write.
     */
	private void writeTextureBrush(TextureBrush2 brush)
	{
        final XmlElementWriter writer = context.getWriter();

        writer.writeStartElement("TextureBrush");
        
        // The image data is added to the resource cache, and only the id the cache returns is
        // written as an attribute.
        writer.writeAttribute("ResourceId", context.getResourceCache().addResource(brush.getImageData()));

        // The transform is written only when present, so its absence in the output means it was
        // null.
        if (brush.getLayout() != null)
            writer.writeAttribute(transformKey, brush.getLayout());

        // The wrap mode is written as its enum name rather than its numeric value.
        writer.writeAttribute(wrapModeKey, Enum.getName(WrapMode.class, brush.getMode()));

        writer.writeElement("Opacity", brush.getOpacity());

        writer.writeElement("ImageArea", brush.getColorSpace());

        // The color map is optional, and each of its colors becomes a Color element holding a
        // Value child.
        if (brush.getPatterns() != null)
        {
            writer.writeStartElement("ColorMap");

            for (Color2 color : brush.getPatterns())
            {
                writer.writeStartElement("Color");

                writer.writeElement("Value", color);

                writer.writeEndElement();
            }

            writer.writeEndElement();
        }

        writer.writeEndElement();
	}

	/** 
     * Writes information about a hatch brush to the XmlWriter.
     * @param brush The brush to write.
     */
	private void writeHatchBrush(HatchBrush2 brush)
	{
        final XmlElementWriter writer = context.getWriter();

        writer.writeStartElement("HatchBrush");

        writer.writeElement("BackgroundColor", brush.getBackgroundColor());

        writer.writeElement("ForegroundColor", brush.getForegroundColor());

        // The hatch style is written as its enum name, while both colors are child elements.
        writer.writeAttribute("HatchStyle", Enum.getName(HatchStyle.class, brush.getHatchStyle()));

        writer.writeEndElement();
	}

	/**
     * Writes information about a linear gradient brush to the XmlWriter.
     * @param brush The brush to write.
     */
	private void writeLinearGradientBrush(CustomLineCapValue brush)
	{
        final XmlElementWriter writer = context.getWriter();

        writer.writeStartElement("LinearGradientBrush");

        // Angle, IsScaled, the wrap mode and Rectangle are always written. The blend arrays, the
        // two colors and the transform are written only when non-null.
        writer.writeElement("Angle", brush.getAngle());

        if (brush.getFactors() != null)
            writer.writeAttribute("BlendFactors", brush.getFactors());

        if (brush.getPositions() != null)
            writer.writeAttribute("BlendPositions", brush.getPositions());

        if (brush.getEndColor() != null)
            writer.writeElement("EndColor", brush.getEndColor());

        writer.writeElement("IsScaled", brush.isFillState());

        if (brush.getStartColor() != null)
            writer.writeElement("StartColor", brush.getStartColor());

        if (brush.getLayout() != null)
            writer.writeAttribute(transformKey, brush.getLayout());

        writer.writeAttribute(wrapModeKey, Enum.getName(WrapMode.class, brush.getMode()));

        writer.writeElement("Rectangle", brush.getBounds());

        // Each gradient stop becomes a Color element with Color and Position children, in the
        // order the brush returns them.
        if (brush.getStops() != null)
        {
            writer.writeStartElement("InterpolationColors");

            for (GradientStop stop : brush.getStops())
            {
                writer.writeStartElement("Color");

                writer.writeElement("Color", stop.getColor());

                writer.writeElement("Position", stop.getPosition());

                writer.writeEndElement();
            }

            writer.writeEndElement();
        }

        writer.writeEndElement();
	}

	/**
     * Writes information about a path gradient brush to the XmlWriter.
     * @param brush The brush to write.
     */
	private void writePathGradientBrush(PathGradientBrush2 brush)
	{
        final XmlElementWriter writer = context.getWriter();

        writer.writeStartElement("PathGradientBrush");

        // Uses the same optional blend, transform and wrap-mode attributes as the linear gradient
        // writer, before any child element.
        if (brush.getFactors() != null)
            writer.writeAttribute("BlendFactors", brush.getFactors());

        if (brush.getPositions() != null)
            writer.writeAttribute("BlendPositions", brush.getPositions());

        if (brush.getLayout() != null)
            writer.writeAttribute(transformKey, brush.getLayout());

        writer.writeAttribute(wrapModeKey, Enum.getName(WrapMode.class, brush.getMode()));

        if (brush.getCenterColor() != null)
            writer.writeElement("CenterColor", brush.getCenterColor());

        // The center point and focus scales are always written. The center color, stops, surround
        // colors and path are skipped when null.
        writer.writeElement("CenterPoint", brush.getCenterPoint());

        writer.writeElement("FocusScales", brush.getFocusPoint());

        if (brush.getStops() != null)
        {
            writer.writeStartElement("InterpolationColors");

            for (GradientStop stop : brush.getStops())
            {
                writer.writeStartElement("Color");

                writer.writeElement("Color", stop.getColor());

                writer.writeElement("Position", stop.getPosition());

                writer.writeEndElement();
            }

            writer.writeEndElement();
        }

        // Surround colors use Value children, like the texture color map and unlike the
        // interpolation stops.
        if (brush.getSurroundColors() != null)
        {
            writer.writeStartElement("SurroundColors");

            for (Color2 color : brush.getSurroundColors())
            {
                writer.writeStartElement("Color");

                writer.writeElement("Value", color);

                writer.writeEndElement();
            }

            writer.writeEndElement();
        }

        if (brush.getPath() != null)
            writer.writeElement("Path", brush.getPath());

        writer.writeEndElement();
	}
}
