/*
 * Holds a hatch's settings as typed property objects created against the "AcDbHatch" group name,
 * alongside lists for boundary paths, pattern definition lines, seed points and gradient colors,
 * and serializes all of them in writeEntity. Most scalars are built through PropertyFactory with a
 * numeric code, and their getters and setters only read and write the stored value; the same codes
 * come back when writeEntity emits them. Setting one of four counts (source, pattern definition,
 * seed point, color) also reserves capacity in the matching list, but nothing keeps a count equal
 * to its list's size. writeEntity writes the base entity, then the group marker, the normal and
 * the xData vector, then the scalars with each list placed after its count, and finally extension
 * data.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.properties.DoubleProperty;
import com.belvovio.editor.internal.c.a.i.internal.properties.IntProperty;
import com.belvovio.editor.internal.c.a.i.internal.properties.PropertyFactory;
import com.belvovio.editor.internal.c.a.i.internal.properties.ShortProperty;
import com.belvovio.editor.internal.c.a.i.internal.properties.StringProperty;
import com.belvovio.editor.internal.c.a.i.internal.visitors.EntityVisitor;
import com.belvovio.editor.internal.c.a.i.internal.writers.DxfWriter;
import com.belvovio.editor.internal.c.a.i.internal.globalization.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.dxf.DxfCode;
import com.belvovio.editor.internal.c.a.i.internal.formatting.IntFormatter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.multileader.Entity2;
import com.belvovio.editor.internal.multileader.LeaderFormat;
import com.belvovio.editor.internal.multileader.SeedPoint;

import java.util.Iterator;

/**
 * A hatched and filled closed area that is used to show a pattern or a gradient fill.
 * DXF: Entities, entity type: HATCH.
 */
public class HatchEntity extends Entity2 implements HatchData {

    /**
     * Every property field is final and bound once in the constructor; only normal, tag and the
     * four list fields can be replaced through setters.
     */
    private final IntProperty colorCount;
    private final DoubleProperty gradientValue;

    private final DoubleProperty patternScale;
    private final ShortProperty hatchStyle;
    private final IntProperty pointCount;

    private final DoubleProperty seedX;
    private final DoubleProperty shadeTint;
    private final DoubleProperty gradientAngle;
    private final DoubleProperty patternAngle;
    private final ShortProperty doubleHatch;
    private final ShortProperty patternType;
    private final ShortProperty boundaryPathCount;
    private final ShortProperty associativity;
    private final ShortProperty solidFill;
    private final ShortProperty color;
    private final IntProperty sourceCount;
    private final IntProperty gradientColor;
    private final IntProperty seedPointCount;
    private final IntProperty gradientFlags;
    private final StringProperty gradientName;
    private final StringProperty name;
    private final IntProperty gradientType;
    private final ShortProperty patternDefinitionCount;
    private final DoubleProperty pixelSize;
    private LeaderFormat normal;
    private List<HatchBoundaryPath> boundaryPaths;
    private List<SeedPoint> seedPoints;
    private List<HatchPatternDefinition> patternDefinitions;
    private List<HatchGradientColor> gradientColorEntries;
    /**
     * A plain field rather than a registered property, so writeEntity never emits it.
     */
    private String tag;

    /**
     * Initializes a new instance of the HatchEntity class
     */
    public HatchEntity() {
        setEntityType(11);
        // The xData registration, the normal's registration and every factory call below all use
        // the same "AcDbHatch" group name.
        xData().register("AcDbHatch", this);
        this.normal = new LeaderFormat(30);
        // The normal's property is registered by hand with registerProperty, whereas the scalar
        // properties are handed this and the group name through PropertyFactory.create instead.
        registerProperty("AcDbHatch", this.normal.getProperty());
        this.seedPoints = new List<SeedPoint>();

        // Each factory call returns a general property that is cast to the field's type; if the
        // factory yields another type for a code, the cast throws ClassCastException while the
        // constructor is running.
        name = (StringProperty) PropertyFactory.create(2, this, "AcDbHatch");
        solidFill = (ShortProperty) PropertyFactory.create(70, this, "AcDbHatch");
        color = (ShortProperty) PropertyFactory.create(63, this, "AcDbHatch");
        associativity = (ShortProperty) PropertyFactory.create(71, this, "AcDbHatch");
        sourceCount = (IntProperty) PropertyFactory.create(91, this, "AcDbHatch");
        this.boundaryPaths = new List<HatchBoundaryPath>();
        hatchStyle = (ShortProperty) PropertyFactory.create(75, this, "AcDbHatch");
        patternAngle = (DoubleProperty) PropertyFactory.create(52, this, "AcDbHatch");
        patternScale = (DoubleProperty) PropertyFactory.create(41, this, "AcDbHatch");
        patternType = (ShortProperty) PropertyFactory.create(76, this, "AcDbHatch");
        boundaryPathCount = (ShortProperty) PropertyFactory.create(73, this, "AcDbHatch");
        doubleHatch = (ShortProperty) PropertyFactory.create(77, this, "AcDbHatch");
        patternDefinitionCount = (ShortProperty) PropertyFactory.create(78, this, "AcDbHatch");
        this.patternDefinitions = new List<HatchPatternDefinition>();
        pixelSize = (DoubleProperty) PropertyFactory.create(47, this, "AcDbHatch");
        // The only count built directly instead of through PropertyFactory, so it is not handed
        // this or the group name; writeEntity later writes it with writeValue under 98 rather than
        // with writeProperty.
        seedPointCount = new IntProperty(98);
        seedX = (DoubleProperty) PropertyFactory.create(11, this, "AcDbHatch");
        pointCount = (IntProperty) PropertyFactory.create(99, this, "AcDbHatch");
        gradientFlags = (IntProperty) PropertyFactory.create(450, this, "AcDbHatch");
        gradientColor = (IntProperty) PropertyFactory.create(451, this, "AcDbHatch");
        gradientType = (IntProperty) PropertyFactory.create(452, this, "AcDbHatch");
        colorCount = (IntProperty) PropertyFactory.create(453, this, "AcDbHatch");
        gradientValue = (DoubleProperty) PropertyFactory.create(460, this, "AcDbHatch");
        gradientAngle = (DoubleProperty) PropertyFactory.create(461, this, "AcDbHatch");
        shadeTint = (DoubleProperty) PropertyFactory.create(462, this, "AcDbHatch");
        this.gradientColorEntries = new List<HatchGradientColor>();
        gradientName = (StringProperty) PropertyFactory.create(470, this, "AcDbHatch");
    }

    /**
     * Gets the gradient colors
     */
    @Override
    public final List<HatchGradientColor> getGradientColorEntries() {
        return this.gradientColorEntries;
    }

    @Override
    public final void setGradientColorEntries(List<HatchGradientColor> value) {
        // Replacing the list leaves colorCount unchanged; writeEntity writes the count and then
        // iterates whichever list is current, so the caller has to keep the two in step.
        this.gradientColorEntries = value;
    }

    /**
     * Gets the gradient name
     */
    public final String getGradientName() {
        return gradientName.getValue();
    }

    public final void setGradientName(String value) {
        gradientName.setValue(value);
    }

    /**
     * Gets the gradient color
     */
    public final int getGradientColor() {
        return this.gradientColor.getValue();
    }

    public final void setGradientColor(int value) {
        this.gradientColor.setValue(value);
    }

    /**
     * Gets the associative flag (0 = non-associative; 1 = associative)
     */
    @Override
    public final short getAssociativity() {
        return associativity.getValue();
    }

    @Override
    public final void setAssociativity(short value) {
        associativity.setValue(value);
    }

    /**
     * Gets the boundary path count
     */
    public final short getBoundaryPathCount() {
        return boundaryPathCount.getValue();
    }

    public final void setBoundaryPathCount(short value) {
        // Only the stored value changes: unlike setSourceCount, this reserves no boundary-path
        // capacity, and writeEntity writes it under 73 separately from the source count under 91.
        boundaryPathCount.setValue(value);
    }

    /**
     * Gets the hatch boundary paths
     */
    @Override
    public final List<HatchBoundaryPath> getBoundaryPaths() {
        return this.boundaryPaths;
    }

    @Override
    public final void setBoundaryPaths(List<HatchBoundaryPath> value) {
        // A replacement list does not receive the capacity reserved by an earlier setSourceCount.
        boundaryPaths = value;
    }

    /**
     * Gets the normal
     */
    @Override
    public final LeaderFormat getNormal() {
        return this.normal;
    }

    @Override
    public final void setNormal(LeaderFormat value) {
        // writeEntity reads the components from whichever object is current, while the property
        // passed to registerProperty in the constructor still belongs to the original object.
        this.normal = value;
    }

    /**
     * Gets the gradient color tint
     */
    @Override
    public final double getShadeTint() {
        return shadeTint.getValue();
    }

    @Override
    public final void setShadeTint(double value) {
        shadeTint.setValue(value);
    }

    /**
     * Gets the number of gradient color entries
     */
    @Override
    public final int getColorCount() {
        return colorCount.getValue();
    }

    @Override
    public final void setColorCount(int value) {
        colorCount.setValue(value);
        // Reserving capacity adds no entries, and the gradient loop in writeEntity writes only
        // what the list holds: with count 3 and two entries, 3 is passed for 453 and exactly two
        // colors follow.
        this.gradientColorEntries.setCapacity(value);
    }

    /**
     * Gets the gradient angle
     */
    @Override
    public final double getGradientAngle() {
        return gradientAngle.getValue();
    }

    @Override
    public final void setGradientAngle(double value) {
        gradientAngle.setValue(value);
    }

    /**
     * Gets the gradient value
     */
    @Override
    public final double getGradientValue() {
        return gradientValue.getValue();
    }

    @Override
    public final void setGradientValue(double value) {
        gradientValue.setValue(value);
    }

    /**
     * Gets the gradient type
     */
    @Override
    public final int getGradientType() {
        return gradientType.getValue();
    }

    @Override
    public final void setGradientType(int value) {
        gradientType.setValue(value);
    }

    /**
     * Gets the pattern angle
     */
    @Override
    public final double getPatternAngle() {
        return patternAngle.getValue();
    }

    @Override
    public final void setPatternAngle(double value) {
        patternAngle.setValue(value);
    }

    /**
     * Gets the double hatch
     */
    @Override
    public final short getDoubleHatch() {
        return doubleHatch.getValue();
    }

    @Override
    public final void setDoubleHatch(short value) {
        doubleHatch.setValue(value);
    }

    /**
     * Gets the pattern type (0 = user-defined; 1 = predefined; 2 = custom)
     */
    @Override
    public final short getPatternType() {
        return patternType.getValue();
    }

    @Override
    public final void setPatternType(short value) {
        patternType.setValue(value);
    }

    /**
     * Gets the pattern scale or spacing
     */
    @Override
    public final double getPatternScale() {
        return patternScale.getValue();
    }

    @Override
    public final void setPatternScale(double value) {
        patternScale.setValue(value);
    }

    /**
     * Gets the hatch style (0 = hatch “odd parity” area, 1 = hatch outermost area only, 2 = hatch through entire area)
     */
    @Override
    public final short getHatchStyle() {
        return hatchStyle.getValue();
    }

    @Override
    public final void setHatchStyle(short value) {
        hatchStyle.setValue(value);
    }

    /**
     * Gets the point count
     */
    public final int getPointCount() {
        // Setting this resizes no list; the value is written under 99, after seedX and just before
        // the seed points.
        return pointCount.getValue();
    }

    public final void setPointCount(int value) {
        pointCount.setValue(value);
    }

    /**
     * Gets the source count; setting it also reserves room for the boundary paths
     */
    @Override
    public final int getSourceCount() {
        return sourceCount.getValue();
    }

    @Override
    public final void setSourceCount(int value) {
        sourceCount.setValue(value);
        // The source count drives boundary-path capacity, and in writeEntity the paths are written
        // immediately after this count.
        this.boundaryPaths.setCapacity(value);
    }

    /**
     * Gets the number of pattern definition lines
     */
    @Override
    public final short getPatternDefinitionCount() {
        return patternDefinitionCount.getValue();
    }

    @Override
    public final void setPatternDefinitionCount(short value) {
        patternDefinitionCount.setValue(value);
        // The short count is widened without loss to the int capacity of patternDefinitions; a
        // negative value reaches setCapacity unchanged.
        this.patternDefinitions.setCapacity(value);
    }

    /**
     * Gets the number of seed points
     */
    @Override
    public final int getSeedPointCount() {
        return seedPointCount.getValue();
    }

    @Override
    public final void setSeedPointCount(int value) {
        seedPointCount.setValue(value);
        // Besides reserving capacity, this value bounds the seed-point loop in writeEntity, which
        // indexes seedPoints from 0 up to value minus 1, so the list must hold at least that many
        // points before writing.
        this.seedPoints.setCapacity(value);
    }

    /**
     * Gets the seed X
     */
    public final double getSeedX() {
        // A single double written under 11, kept apart from the seed point list.
        return seedX.getValue();
    }

    public final void setSeedX(double value) {
        seedX.setValue(value);
    }

    /**
     * Gets the hatch color
     */
    public final short getColor() {
        return color.getValue();
    }

    public final void setColor(short value) {
        color.setValue(value);
    }

    /**
     * Gets the name of the hatch
     */
    @Override
    public final String getName() {
        return name.getValue();
    }

    @Override
    public final void setName(String value) {
        name.setValue(value);
    }

    /**
     * Gets the size of the hatch pixel
     */
    @Override
    public final double getPixelSize() {
        return pixelSize.getValue();
    }

    @Override
    public final void setPixelSize(double value) {
        pixelSize.setValue(value);
    }

    /**
     * Gets points where hatch pattern should be started
     */
    @Override
    public final List<SeedPoint> getSeedPoints() {
        // Returns the live list, so points that callers add here are the ones the write loop
        // indexes.
        return this.seedPoints;
    }

    @Override
    public final void setSeedPoints(List<SeedPoint> value) {
        // The new list keeps the current seedPointCount, so the write loop still runs to that
        // count against it.
        seedPoints = value;
    }

    /**
     * Gets the solid fill (0 = pattern fill; 1 = solid fill)
     */
    @Override
    public final short getSolidFill() {
        return solidFill.getValue();
    }

    @Override
    public final void setSolidFill(short value) {
        solidFill.setValue(value);
    }

    /**
     * Gets the gradient flags
     */
    @Override
    public final int getGradientFlags() {
        return gradientFlags.getValue();
    }

    @Override
    public final void setGradientFlags(int value) {
        gradientFlags.setValue(value);
    }

    /**
     * Gets the pattern definition lines
     */
    @Override
    public final List<HatchPatternDefinition> getPatternDefinitions() {
        return this.patternDefinitions;
    }

    @Override
    public final void setPatternDefinitions(List<HatchPatternDefinition> value) {
        // The replacement keeps the old patternDefinitionCount; the count under 78 and the
        // definitions are written back to back.
        patternDefinitions = value;
    }

    /**
     * Gets the tag
     */
    @Override
    public final String getTag() {
        return this.tag;
    }

    @Override
    public final void setTag(String value) {
        this.tag = value;
    }

    /**
     * Accepts an <see cref="EntityVisitor" /> to visit the current instance
     */
    @Override
    public void accept(EntityVisitor visitor) {
        // Passing this with its static type HatchEntity makes Java choose the visitor's most
        // specific visit overload that accepts a HatchEntity.
        visitor.visit(this);
    }

    /**
     * Writes the hatch group codes to the stream
     */
    @Override
    public void writeEntity(DxfWriter writer, StreamContainer stream) {
        // Base entity values come first, and the "AcDbHatch" marker written under "100" then opens
        // the hatch's own values.
        writeBaseEntity(writer, stream);
        writer.writeValue(stream, "100", "AcDbHatch");
        // Codes become strings through IntFormatter with the default culture; the normal's
        // components go under 10, 20 and 30, then the xData vector under 210, 220 and 230.
        writer.writeValue(stream, IntFormatter.format(null, 10, CultureInfo2.getDefault()), this.normal.getX());
        writer.writeValue(stream, IntFormatter.format(null, 20, CultureInfo2.getDefault()), this.normal.getY());
        writer.writeValue(stream, IntFormatter.format(null, 30, CultureInfo2.getDefault()), this.normal.getZ());
        writer.writeValue(stream, IntFormatter.format(null, 210, CultureInfo2.getDefault()), xData().getX());
        writer.writeValue(stream, IntFormatter.format(null, 220, CultureInfo2.getDefault()), xData().getY());
        writer.writeValue(stream, IntFormatter.format(null, 230, CultureInfo2.getDefault()), xData().getZ());

        // In this block, name, fill, associativity and source count go through writeValue with a
        // formatted code string, and color alone goes through writeProperty with the inherited
        // formatter, the int code and the group name.
        writer.writeValue(stream, IntFormatter.format(null, 2, CultureInfo2.getDefault()), this.name.getValue());
        writer.writeValue(stream, IntFormatter.format(null, 70, CultureInfo2.getDefault()), this.solidFill.getValue());
        writer.writeProperty(formatter, stream, 63, this.color.getValue(), "AcDbHatch");
        writer.writeValue(stream, IntFormatter.format(null, 71, CultureInfo2.getDefault()), this.associativity.getValue());
        writer.writeValue(stream, IntFormatter.format(null, 91, CultureInfo2.getDefault()), this.sourceCount.getValue());

        // writeBoundaryPaths receives the list itself and not sourceCount, and it writes right
        // after the 91 line.
        writer.writeBoundaryPaths(this.boundaryPaths, stream);

        writer.writeProperty(formatter, stream, 75, this.hatchStyle.getValue(), "AcDbHatch");
        writer.writeProperty(formatter, stream, 76, this.patternType.getValue(), "AcDbHatch");
        writer.writeProperty(formatter, stream, 52, this.patternAngle.getValue(), "AcDbHatch");
        writer.writeProperty(formatter, stream, 41, this.patternScale.getValue(), "AcDbHatch");
        writer.writeProperty(formatter, stream, 73, this.boundaryPathCount.getValue(), "AcDbHatch");
        writer.writeProperty(formatter, stream, 77, this.doubleHatch.getValue(), "AcDbHatch");
        // The getter returns the same stored value the neighbouring lines read directly, and the
        // pattern definitions follow right after this count.
        writer.writeProperty(formatter, stream, 78, this.getPatternDefinitionCount(), "AcDbHatch");
        writer.writePatternDefinitions(this.patternDefinitions, stream);

        writer.writeProperty(formatter, stream, 47, this.pixelSize.getValue(), "AcDbHatch");
        // The seed count is written with writeValue rather than writeProperty, and the seed points
        // themselves wait until after seedX and pointCount.
        writer.writeValue(stream, IntFormatter.format(null, 98, CultureInfo2.getDefault()), this.getSeedPointCount());

        writer.writeProperty(formatter, stream, 11, this.seedX.getValue(), "AcDbHatch");
        writer.writeProperty(formatter, stream, 99, this.pointCount.getValue(), "AcDbHatch");
        // The bound is the stored count, not the list's size: with count 2 the loop writes points
        // 0 and 1 as two 10/20 pairs, so the list must hold at least count points.
        for (int i = 0; i < this.getSeedPointCount(); ++i) {
            // Each seed point contributes only X and Y, under the same 10 and 20 codes used for
            // the normal earlier.
            writer.writeValue(stream, IntFormatter.format(null, 10, CultureInfo2.getDefault()), this.seedPoints.get_Item(i).getX());
            writer.writeValue(stream, IntFormatter.format(null, 20, CultureInfo2.getDefault()), this.seedPoints.get_Item(i).getY());
        }

        // Gradient values follow in a fixed order of flags, color, value and angle, then type,
        // tint and color count, with the color entries written directly after the count.
        writer.writeProperty(formatter, stream, 450, this.gradientFlags.getValue(), "AcDbHatch");
        writer.writeProperty(formatter, stream, 451, this.gradientColor.getValue(), "AcDbHatch");
        writer.writeProperty(formatter, stream, 460, this.gradientValue.getValue(), "AcDbHatch");
        writer.writeProperty(formatter, stream, 461, this.gradientAngle.getValue(), "AcDbHatch");

        writer.writeProperty(formatter, stream, 452, this.gradientType.getValue(), "AcDbHatch");
        writer.writeProperty(formatter, stream, 462, this.shadeTint.getValue(), "AcDbHatch");
        writer.writeProperty(formatter, stream, 453, this.colorCount.getValue(), "AcDbHatch");

        // A raw Iterator over the list, so each element is cast to HatchGradientColor as it is
        // read.
        Iterator iterator = this.gradientColorEntries.iterator();
        try {
            while (iterator.hasNext()) {
                HatchGradientColor gradientEntry = (HatchGradientColor) iterator.next();
                // Each of an entry's three optional parts is written only when present, so an
                // entry holding just a color index writes a single 63 line and an entry holding
                // none writes nothing.
                if (gradientEntry.getTintValue().hasValue()) {
                    writer.writeValue(stream, DxfCode.toCodeString(463), gradientEntry.getTintValue().getValue());
                }

                if (gradientEntry.getColorIndex().hasValue()) {
                    // This 63 line belongs to the gradient entry and is separate from the hatch's
                    // own color written earlier under the same code.
                    writer.writeValue(stream, DxfCode.toCodeString(63), gradientEntry.getColorIndex().getValue());
                }

                if (gradientEntry.getTrueColor().hasValue()) {
                    writer.writeValue(stream, DxfCode.toCodeString(421), gradientEntry.getTrueColor().getValue());
                }
            }
        } finally {
            // the list's iterator may need to be released
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // The gradient name closes the hatch's own values, and extension data is appended only
        // after everything else in the section has been written.
        writer.writeProperty(formatter, stream, 470, this.gradientName.getValue(), "AcDbHatch");

        writer.writeExtensionData(stream, getExtensionData());
    }
}
