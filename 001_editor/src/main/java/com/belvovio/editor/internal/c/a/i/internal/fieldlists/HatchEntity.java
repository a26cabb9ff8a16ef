/*
 * Stores the data of one hatch entity and writes it out as group-coded values through a
 * DwgObjectWriter. Its fields are exposed through the DimensionStyle accessors, whose names do not
 * match what they hold, so the mapping has to be read from each accessor. The count setters also
 * size the matching lists. writeTo emits the counts from those stored fields rather than from list
 * sizes, so the caller has to keep counts and lists in step.
 */
package com.belvovio.editor.internal.c.a.i.internal.fieldlists;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.cad.entities.DimensionPoint;
import com.belvovio.editor.internal.cad.entities.EntityBase;
import com.belvovio.editor.internal.cad.entities.Vector3;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class HatchEntity extends EntityBase implements DimensionStyle
{
    private List<BoundaryPath> boundaries;
    private List<HatchGradientColors> colors;
    private short associativity;
    private Vector3 elevationPoint;
    private double gradientTint;
    private double gradientDefinition;
    private double gradientAngle;
    private int gradientType;
    private int colorCount;
    private double patternAngle;
    private short patternDouble;
    private short patternType;
    private double patternScale;
    private short hatchStyle;
    private int boundaryPathCount;
    private short patternLineCount;
    private int seedCount;
    private String patternName;
    private List<DimensionPoint> seedPoints;
    private short solidFill;
    private int gradientFlag;
    private List<HatchPatternLine> patternLines;
    private double pixelSize;
    private String gradientName;

    /**
     * Every list and the elevation point are created here, so writeTo can iterate them on a new
     * instance. patternName and gradientName start null.
     */
    public HatchEntity()
    {
        boundaries = new List<BoundaryPath>();
        colors = new List<HatchGradientColors>();
        seedPoints = new List<DimensionPoint>();
        patternLines = new List<HatchPatternLine>();
        this.elevationPoint = new Vector3();
    }

    /**
     * getEntries and setEntries access the boundary path list that writeHatches writes.
     */
    @Override
    public final List<BoundaryPath> getEntries()
    {
        return boundaries;
    }

    @Override
    public final void setEntries(List<BoundaryPath> value)
    {
        boundaries = value;
    }

    /**
     * getPoints and setPoints access the gradient color list, not points.
     */
    @Override
    public final List<HatchGradientColors> getPoints()
    {
        return colors;
    }

    @Override
    public final void setPoints(List<HatchGradientColors> value)
    {
        colors = value;
    }

    /**
     * getFlagsValue holds the associativity value, which is written under code 71.
     */
    @Override
    public final short getFlagsValue()
    {
        return associativity;
    }

    @Override
    public final void setFlagsValue(short value)
    {
        associativity = value;
    }

    /**
     * getMaterial returns the elevation point, which is written under codes 10, 20 and 30.
     */
    @Override
    public final Vector3 getMaterial()
    {
        return elevationPoint;
    }

    @Override
    public final void setMaterial(Vector3 value)
    {
        elevationPoint = value;
    }

    /**
     * getScale holds the gradient tint, which is written under code 462.
     */
    @Override
    public final double getScale()
    {
        return gradientTint;
    }

    @Override
    public final void setScale(double value)
    {
        gradientTint = value;
    }

    @Override
    public final int getCount()
    {
        return colorCount;
    }

    /**
     * The stored count is what writeTo emits under code 453, however many colors the list actually
     * holds.
     */
    @Override
    public final void setCount(int value)
    {
        colorCount = value;
        colors.setCapacity(value);
    }

    /**
     * getOffset holds the gradient definition, code 461.
     */
    @Override
    public final double getOffset()
    {
        return gradientDefinition;
    }

    @Override
    public final void setOffset(double value)
    {
        gradientDefinition = value;
    }

    /**
     * getWidth holds the gradient angle, code 460.
     */
    @Override
    public final double getWidth()
    {
        return gradientAngle;
    }

    @Override
    public final void setWidth(double value)
    {
        gradientAngle = value;
    }

    /**
     * getIndex holds the gradient type, code 452.
     */
    @Override
    public final int getIndex()
    {
        return gradientType;
    }

    @Override
    public final void setIndex(int value)
    {
        gradientType = value;
    }

    /**
     * getHeight holds the pattern angle, code 52, which is written only when solidFill is 0.
     */
    @Override
    public final double getHeight()
    {
        return patternAngle;
    }

    @Override
    public final void setHeight(double value)
    {
        patternAngle = value;
    }

    /**
     * getMode holds the pattern double flag, code 77.
     */
    @Override
    public final short getMode()
    {
        return patternDouble;
    }

    @Override
    public final void setMode(short value)
    {
        patternDouble = value;
    }

    /**
     * getKind holds the pattern type, code 76.
     */
    @Override
    public final short getKind()
    {
        return patternType;
    }

    @Override
    public final void setKind(short value)
    {
        patternType = value;
    }

    /**
     * getAngle returns the pattern scale (code 41), not the pattern angle, which is reached
     * through getHeight.
     */
    @Override
    public final double getAngle()
    {
        return patternScale;
    }

    @Override
    public final void setAngle(double value)
    {
        patternScale = value;
    }

    /**
     * getAlignment holds the hatch style, code 75.
     */
    @Override
    public final short getAlignment()
    {
        return hatchStyle;
    }

    @Override
    public final void setAlignment(short value)
    {
        hatchStyle = value;
    }

    @Override
    public final int getLength()
    {
        return boundaryPathCount;
    }

    /**
     * Sets the boundary count written under code 91. writeTo does not compare it with the number
     * of entries in the boundary list.
     */
    @Override
    public final void setLength(int value)
    {
        boundaryPathCount = value;
        boundaries.setCapacity(value);
    }

    @Override
    public final short getWeight()
    {
        return patternLineCount;
    }

    /**
     * Sets the pattern line count written under code 78, which is emitted only when solidFill is
     * 0.
     */
    @Override
    public final void setWeight(short value)
    {
        patternLineCount = value;
        patternLines.setCapacity(value);
    }

    @Override
    public final int getColor()
    {
        return seedCount;
    }

    /**
     * Sets the seed count. writeTo writes exactly this many seed points by index, so the seed list
     * must hold at least this many entries.
     */
    @Override
    public final void setColor(int value)
    {
        seedCount = value;
        seedPoints.setCapacity(seedCount);
    }

    @Override
    public final String getName()
    {
        return patternName;
    }

    @Override
    public final void setName(String value)
    {
        patternName = value;
    }

    /**
     * getItems and setItems access the seed point list.
     */
    @Override
    public final List<DimensionPoint> getItems()
    {
        return seedPoints;
    }

    @Override
    public final void setItems(List<DimensionPoint> value)
    {
        seedPoints = value;
    }

    /**
     * getPriority holds the solid fill flag, code 70. A value of 0 makes writeTo also emit the
     * pattern angle, scale, double flag and line count.
     */
    @Override
    public final short getPriority()
    {
        return solidFill;
    }

    @Override
    public final void setPriority(short value)
    {
        solidFill = value;
    }

    /**
     * getSize holds the gradient flag, code 450.
     */
    @Override
    public final int getSize()
    {
        return gradientFlag;
    }

    @Override
    public final void setSize(int value)
    {
        gradientFlag = value;
    }

    /**
     * getChildren and setChildren access the pattern definition lines.
     */
    @Override
    public final List<HatchPatternLine> getChildren()
    {
        return patternLines;
    }

    @Override
    public final void setChildren(List<HatchPatternLine> value)
    {
        patternLines = value;
    }

    /**
     * getTolerance holds the pixel size, code 47.
     */
    @Override
    public final double getTolerance()
    {
        return pixelSize;
    }

    @Override
    public final void setTolerance(double value)
    {
        pixelSize = value;
    }

    @Override
    public int getTypeCode()
    {
        return 11;
    }

    /**
     * getLabel holds the gradient name. A null or empty name suppresses the gradient header codes
     * 450 to 453 in writeTo.
     */
    @Override
    public final String getLabel()
    {
        return gradientName;
    }

    @Override
    public final void setLabel(String value)
    {
        gradientName = value;
    }

    /**
     * Writes the common entity data first, then the hatch values in a fixed code order. The order
     * of the calls below is the order of the output.
     */
    @Override
    public void writeTo(DwgObjectWriter writer, StreamContainer streamContainer)
    {
        writeEntityData(writer, streamContainer);
        writer.writeNamedString(streamContainer, "100", "AcDbHatch");
        writer.writeDouble(streamContainer, 10, elevationPoint.getX());
        writer.writeDouble(streamContainer, 20, elevationPoint.getY());
        writer.writeDouble(streamContainer, 30, elevationPoint.getZ());
        Vector3 extrusionVector = this.getNormal();
        writer.writeDouble(streamContainer, 210, extrusionVector.getX());
        writer.writeDouble(streamContainer, 220, extrusionVector.getY());
        writer.writeDouble(streamContainer, 230, extrusionVector.getZ());
        writer.writeString2(streamContainer, 2, patternName);
        writer.writeShort(streamContainer, 70, solidFill);
        writer.writeShort(streamContainer, 71, associativity);
        writer.writeInt(streamContainer, 91, boundaryPathCount);
        writer.writeHatches(boundaries, streamContainer);
        writer.writeShort(streamContainer, 75, hatchStyle);
        writer.writeShort(streamContainer, 76, patternType);
        // Example: solidFill 1 skips codes 52, 41, 77 and 78, and solidFill 0 writes them.
        if (solidFill == 0)
        {
            writer.writeDouble(streamContainer, 52, patternAngle);
            writer.writeDouble(streamContainer, 41, patternScale);
            writer.writeShort(streamContainer, 77, patternDouble);
            writer.writeShort(streamContainer, 78, patternLineCount);
        }
        // Pattern lines are passed to the writer whatever the value of solidFill.
        writer.writeEntityList(patternLines, streamContainer);
        writer.writeDouble(streamContainer, 47, pixelSize);
        writer.writeInt(streamContainer, 98, seedCount);
        // Loops up to seedCount, not up to the size of the seed list.
        for (int i = 0; i < seedCount; i++)
        {
            writer.writeDouble(streamContainer, 10, seedPoints.get_Item(i).getX());
            writer.writeDouble(streamContainer, 20, seedPoints.get_Item(i).getY());
        }
        // Code 451 is always written as 0.0.
        if (!StringHelper.isNullOrEmpty(gradientName)) {
            writer.writeInt(streamContainer, 450, gradientFlag);
            writer.writeDouble(streamContainer, 451, 0.0);
            writer.writeDouble(streamContainer, 460, gradientAngle);
            writer.writeDouble(streamContainer, 461, gradientDefinition);
            writer.writeInt(streamContainer, 452, gradientType);
            writer.writeDouble(streamContainer, 462, gradientTint);
            writer.writeInt(streamContainer, 453, colorCount);
        }

        // Colors are written even when the gradient header was skipped, each as its optional tint,
        // index and true color values.
        Iterator iterator = colors.iterator();
        try
        {
            while (iterator.hasNext())
            {
                HatchGradientColors color = (HatchGradientColors) iterator.next();
                writer.writeOptionalDouble(streamContainer, 463, color.getTintValues());
                writer.writeOptionalShort(streamContainer, 63, color.getColorIndices());
                writer.writeOptionalInt(streamContainer, 421, color.getTrueColors());
            }
        }
        finally
        {
            // Disposes the iterator only when it implements IDisposable. Because this runs in
            // finally, it also runs when writing a color throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        // Code 470 is written whether or not gradientName is set.
        writer.writeString(streamContainer, 470, gradientName);
        writer.writeExtendedData(streamContainer, this.getExtendedData());
    }
}
