/*
 * Holds the data of an attribute entity and writes it as an AcDbText group followed by an
 * AcDbAttribute group. Most values are typed properties with defaults set in the constructor.
 * Oblique angle, rotation, width factor and text style each also have a second property with the
 * same group code, created through DxfValueFactory for this object and written at its own fixed
 * point. setText can move the position: when text is already set and the horizontal alignment is
 * nonzero, it measures the old and new strings with the style's font and scales the offset from
 * the alignment point. Visibility is derived from bit 0 of the attribute flags.
 */
package com.belvovio.editor.internal.components.thirdparty.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants.DefaultStrings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.MTextEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Vector3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.FontFile2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/// Attribute.
public class AttributeEntity extends EntityBase
{
    /**
     * The trailing number on each property field is the group code under which writeSubclassData
     * writes that value.
     */
    private final DoubleProperty thickness; //39

    private Vector3D position;
    private final DoubleProperty height; //40

    private final StringTag text; //1
    private final DoubleProperty rotation; //50

    private final DoubleProperty widthFactor; //41
    private DoubleProperty obliqueAngle; //51

    /**
     * Separate from obliqueAngle. This property is written inside the AcDbText group right after
     * the width factor, while obliqueAngle is written inside AcDbAttribute.
     */
    private DoubleProperty obliqueAngleOverride; //51

    private final ShortProperty version; //280
    private final StringTag textStyle; //7
    private final ShortProperty generation; //71
    private final ShortProperty horizontalAlignment; //72       
    private final ShortProperty alignmentType; //74

    private Vector3D alignmentPoint;

    private final ShortProperty flags38; //70

    /**
     * Shares code 280 with version. versionField opens the AcDbAttribute group and version closes
     * it.
     */
    private ShortProperty versionField; //280

    private MTextEntity extensionData;

    /**
     * Non-final and swappable. writeSubclassData calls fieldLength.getValue(), so it must not be
     * null when writing.
     */
    private ShortProperty fieldLength; //73

    /**
     * writeSubclassData writes this tag's value under code 2 and reads it directly, so tagName
     * must be non-null when writing.
     */
    private StringTag tagName; //2

    private StringTag textStyleOverride; //7

    private DoubleProperty rotationOverride; //50

    private DoubleProperty widthFactorOverride; //41

    public AttributeEntity()
    {
        // Object type 6 sets this class apart from AttributeDefinition, which uses 5.
        setObjectType(6);

        // The normal is tied to AcDbAttribute here, and writeSubclassData writes it in that group,
        // unlike AttributeDefinition, which puts it under AcDbText.
        this.getNormal().resetAndWrite("AcDbAttribute", this);

        // Defaults set in this constructor: thickness, rotation and oblique angle 0.0; width
        // factor 1.0; field length, generation, horizontal alignment and alignment type 0; text
        // style empty.
        this.thickness = new DoubleProperty(39, 1, Double.valueOf(0.0));

        this.position = Vector3D.of(10, 20, 30);
        this.position.resetAndWrite("AcDbText", this);

        // Height and text are created with no default. While text has no value, setText only
        // stores the string and skips the position adjustment.
        this.height = new DoubleProperty(40);

        this.text = new StringTag(1);

        this.obliqueAngleOverride = (DoubleProperty) DxfValueFactory.create(51, this, "AcDbText");

        this.versionField = (ShortProperty) DxfValueFactory.create(280);

        this.tagName = (StringTag) DxfValueFactory.create(1);

        // Replaces the base class's name with an unbound code 2 tag, which is then added to the
        // AcDbAttribute group below.
        this.setName((StringTag) DxfValueFactory.create(2));

        this.flags38 = (ShortProperty) DxfValueFactory.create(70);

        this.fieldLength = new ShortProperty(73, 1, (short) 0);

        this.rotation = new DoubleProperty(50, 1, Double.valueOf(0.0));

        // Rotation, width factor and text style overrides are created through the factory for this
        // object under AcDbAttribute. Each is written as a whole property in that group.
        this.rotationOverride = (DoubleProperty) DxfValueFactory.create(50, this, "AcDbAttribute");

        this.widthFactor = new DoubleProperty(41, 1, Double.valueOf(1.0));
        this.widthFactorOverride = (DoubleProperty) DxfValueFactory.create(41, this, "AcDbAttribute");
        this.obliqueAngle = new DoubleProperty(51, 1, Double.valueOf(0.0));

        this.textStyle = (StringTag) DxfValueFactory.create(7, 1, DefaultStrings.EMPTY);
        this.textStyleOverride = (StringTag) DxfValueFactory.create(7, this, "AcDbAttribute");

        this.generation = new ShortProperty(71, 1, (short) 0);
        this.horizontalAlignment = new ShortProperty(72, 1, (short) 0);
        this.alignmentType = new ShortProperty(74, 1, (short) 0);

        this.alignmentPoint = Vector3D.of(11, 21, 31);
        this.alignmentPoint.resetAndWrite("AcDbText", this);

        // Properties created above without an owner are attached here. AcDbText gets eight:
        // thickness, rotation, height, text, width factor, horizontal alignment, style and
        // generation. AcDbAttribute gets six, starting with the base name.
        this.version = (ShortProperty) DxfValueFactory.create(280, 1);

        this.addValue("AcDbText", this.thickness);
        this.addValue("AcDbText", this.rotation);
        this.addValue("AcDbText", this.height);
        this.addValue("AcDbText", this.text);
        this.addValue("AcDbText", this.widthFactor);
        this.addValue("AcDbText", this.horizontalAlignment);
        this.addValue("AcDbText", this.textStyle);
        this.addValue("AcDbText", this.generation);

        this.addValue("AcDbAttribute", this.getName());
        this.addValue("AcDbAttribute", this.flags38);
        this.addValue("AcDbAttribute", this.fieldLength);
        this.addValue("AcDbAttribute", this.obliqueAngle);
        this.addValue("AcDbAttribute", this.alignmentType);
        this.addValue("AcDbAttribute", this.version);
    }

    public final DoubleProperty getObliqueAngleOverride()
    {
        return this.obliqueAngleOverride;
    }

    public final void setObliqueAngleOverride(DoubleProperty value) 
    {
        this.obliqueAngleOverride = value;
    }

    @Override
    public short getVisibility()
    {
        // Only bit 0 of the flags counts. For example, flags 3 give 1 and flags 2 give 0; any
        // other stored visibility is ignored by this getter.
        return (short) ((this.getFlags37() & 1) > 0 ? 1 : 0) ;
    }

    @Override
    public void setVisibility(short value)
    {
        // Passes the value to the base class. getVisibility still reports bit 0 of the flags, not
        // this value.
        super.setVisibility(value);
    }

    public final ShortProperty getFieldLength()
    {
        return this.fieldLength;
    }

    public final void setFieldLength(ShortProperty value)
    {
        this.fieldLength = value;
    }

    /// Gets the version number.
    public final short getVersion()
    {
        return this.version.getValue().shortValue();
    }

    public final void setVersion(short value)
    {
        this.version.setValue(Short.valueOf(value));
    }

    /// Gets the alignment point.
    public final Vector3D getAlignmentPoint()
    {
        return this.alignmentPoint;
    }

    public final void setAlignmentPoint(Vector3D value)
    {
        this.alignmentPoint = value;
    }

    public final StringTag getTagName()
    {
        return this.tagName;
    }

    public final void setTagName(StringTag value)
    {
        this.tagName = value;
    }

    /// Gets the attribute flags.
    public final short getFlags37()
    {
        return this.flags38.getValue().shortValue();
    }

    public final void setFlags(short value)
    {
        this.flags38.setValue(Short.valueOf(value));
    }

    public final String getTextStyle()
    {
        if (this.textStyle.hasValue())
        {
            return this.textStyle.getValue();
        }

        return DefaultStrings.EMPTY;
    }

    public final void setTextStyle(String value)
    {
        this.textStyle.setValue(value);
    }

    public final StringTag getTextStyleOverride()
    {
        return this.textStyleOverride;
    }

    public final void setTextStyleOverride(StringTag value)
    {
        this.textStyleOverride = value;
    }

    public final DoubleProperty getRotationOverride()
    {
        return this.rotationOverride;
    }

    public final void setRotationOverride(DoubleProperty value)
    {
        this.rotationOverride = value;
    }

    public final double getRotation()
    {
        // Returns 0 when no rotation value is present, instead of reading an empty property.
        if (this.rotation.hasValue())
        {
            return this.rotation.getValue().doubleValue();
        }

        return 0;
    }

    /// Sets the rotation (group code 50).
    public final void setRotation(double value)
    {
        this.rotation.setValue(Double.valueOf(value));
    }

    /// Gets the text value.
    public final String getText()
    {
        return this.text.getValue();
    }

    /// Sets the text value, moving the position when a value was already set.
    public final void setText(String value)
    {
        // The adjustment must run before the new value is stored, because adjustPosition measures
        // the current text through getText. Storing first would give a ratio of 1 and leave the
        // position unchanged.
        if (this.text.hasValue())
        {
            this.adjustPosition(value);
        }

        this.text.setValue(value);
    }

    /// Moves the position along the line from the alignment point in proportion
    /// to the width of the new text against the current one.
    private void adjustPosition(String value)
    {
        // Left-aligned text (horizontal alignment 0) keeps its position. Any other alignment keeps
        // the alignment point fixed and rescales the position's offset from it.
        if (this.getHorizontalAlignment() != 0)
        {
            // The font is looked up from the default system resolver by text style name and
            // measured at the text height.
            FontFile2 font = SystemFontResolver.getDefaultInstance().findFontFile(this.getTextStyle(), 0, null);
            FontMetrics2 fontMeasure = new FontMetrics2((float) this.getHeight(), 0, font);
            float d1 = fontMeasure.measureString(this.getText());
            // dx is the new width divided by the old width. If the old text measures zero, the
            // float division gives Infinity or NaN and the coordinates become non-finite.
            float dx = fontMeasure.measureString(value) / d1;
            // Example: alignment X 10, position X 4, old width 6, new width 3. Then dx is 0.5 and
            // X becomes 10 + 0.5 × (4 − 10) = 7, so shorter text sits closer to the alignment
            // point.
            double x = this.alignmentPoint.getX() + (dx * (this.position.getX() - this.alignmentPoint.getX()));
            double y = this.alignmentPoint.getY() + (dx * (this.position.getY() - this.alignmentPoint.getY()));
            double z = this.alignmentPoint.getZCoord() + (dx * (this.position.getZCoord() - this.alignmentPoint.getZCoord()));
            // A fresh vector replaces the position. The write uses explicit codes 10, 20 and 30,
            // so the new vector's own setup does not affect the output.
            this.position = new Vector3D(x, y, z);
        }
    }

    /// Gets the extension data.
    public final MTextEntity getExtensionData()
    {
        return this.extensionData;
    }
    
    public final void setExtensionData(MTextEntity value)
    {
        this.extensionData = value;
    }

    /// Gets the text height.
    public final double getHeight()
    {
        return this.height.getValue().doubleValue();
    }

    /// Sets the text height.
    public final void setHeight(double value)
    {
        this.height.setValue(Double.valueOf(value));
    }

    /// Gets the text insertion point.
    public final Vector3D getPosition()
    {
        return this.position;
    }

    public final void setPosition(Vector3D value)
    {
        this.position = value;
    }

    /// Gets the thickness value.
    public final double getThickness()
    {
        return this.thickness.getValue().doubleValue();
    }

    public final void setThickness(double value)
    {
        this.thickness.setValue(Double.valueOf(value));
    }

    /// Gets the oblique angle.
    public final DoubleProperty getObliqueAngle()
    {
        return this.obliqueAngle;
    }

    /// Sets the oblique angle.
    public final void setObliqueAngle(DoubleProperty value)
    {
        this.obliqueAngle = value;
    }

    /// Gets the horizontal text scaling factor.
    public final double getWidthFactor()
    {
        return this.widthFactor.getValue().doubleValue();
    }

    /// Sets the horizontal text scaling factor.
    public final void setWidthFactor(double value)
    {
        this.widthFactor.setValue(Double.valueOf(value));
    }

    public final DoubleProperty getWidthFactorOverride()
    {
        return this.widthFactorOverride;
    }

    public final void setWidthFactorOverride(DoubleProperty value)
    {
        this.widthFactorOverride = value;
    }

    /// Gets the group code 71.
    public final short getGeneration()
    {
        return this.generation.getValue().shortValue();
    }

    /// Sets the group code 71.
    public final void setGeneration(short value)
    {
        this.generation.setValue(Short.valueOf(value));
    }

    /// Gets the group code 72.
    public final short getHorizontalAlignment()
    {
        return this.horizontalAlignment.getValue().shortValue();
    }

    /// Sets the group code 72.
    public final void setHorizontalAlignment(short value)
    {
        this.horizontalAlignment.setValue(Short.valueOf(value));
    }

    /// Gets the alignment type (group code 74).
    public final short getAlignmentType()
    {
        return this.alignmentType.getValue().shortValue();
    }

    public final void setAlignmentType(short value)
    {
        this.alignmentType.setValue(Short.valueOf(value));
    }

    public final ShortProperty getVersionField()
    {
        return this.versionField;
    }

    public final void setVersionField(ShortProperty value)
    {
        this.versionField = value;
    }

    @Override
    public void accept(DxfEntityVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 stream)
    {
        this.writeEntity(writer, stream);

        writer.writeNamedString(stream, "100", "AcDbText");

        writer.writeIndexedDouble(writeOptions, stream, 39, this.getThickness(), "AcDbText");
        // Position is written by indexed writes with explicit codes, unlike AttributeDefinition,
        // which uses named writes for these codes.
        writer.writeIndexedDouble(writeOptions, stream, 10, this.position.getX(), "AcDbText");
        writer.writeIndexedDouble(writeOptions, stream, 20, this.position.getY(), "AcDbText");
        writer.writeIndexedDouble(writeOptions, stream, 30, this.position.getZCoord(), "AcDbText");
        writer.writeIndexedDouble(writeOptions, stream, 40, this.getHeight(), "AcDbText");

        writer.writeIndexedName(writeOptions, stream, 1, this.getText(), "AcDbText");

        writer.writeIndexedDouble(writeOptions, stream, 50, this.getRotation(), "AcDbText");
        writer.writeIndexedDouble(writeOptions, stream, 41, this.getWidthFactor(), "AcDbText");
        // The oblique angle override is written as a whole property, with its own code, in the
        // AcDbText group.
        writer.writeDoubleProperty(stream, this.obliqueAngleOverride);
        writer.writeIndexedName(writeOptions, stream, 7, this.getTextStyle(), "AcDbText");
        writer.writeIndexedShort(writeOptions, stream, 71, this.getGeneration(), "AcDbText");
        writer.writeIndexedShort(writeOptions, stream, 72, this.getHorizontalAlignment(), "AcDbText");

        writer.writeIndexedDouble(writeOptions, stream, 11, this.alignmentPoint.getX(), "AcDbText");
        writer.writeIndexedDouble(writeOptions, stream, 21, this.alignmentPoint.getY(), "AcDbText");
        writer.writeIndexedDouble(writeOptions, stream, 31, this.alignmentPoint.getZCoord(), "AcDbText");

        // Starts the AcDbAttribute group, opened by versionField under code 280.
        writer.writeNamedString(stream, "100", "AcDbAttribute");
        writer.writeShortProperty(stream, this.versionField);
        // The tag name goes out as a named write with code 2 formatted in the invariant culture,
        // so the text of the code does not depend on the default locale.
        writer.writeNamedString(stream, IntUtils.formatCode(2, CultureInfo2.invariant()), this.tagName.getValue());

        writer.writeIndexedShort(writeOptions, stream, 70, this.getFlags37(), "AcDbAttribute");
        // Reads fieldLength directly instead of through a short getter.
        writer.writeIndexedShort(writeOptions, stream, 73, this.fieldLength.getValue().shortValue(), "AcDbAttribute");

        // Rotation and width factor overrides are written as whole properties, followed by the
        // plain oblique angle under 51.
        writer.writeDoubleProperty(stream, this.rotationOverride);
        writer.writeDoubleProperty(stream, this.widthFactorOverride);
        writer.writeIndexedDouble(writeOptions, stream, 51, this.obliqueAngle.getValue().doubleValue(), "AcDbAttribute");

        // The text style override is written as a whole tag, and the alignment type follows.
        writer.writeStringTag(stream, this.textStyleOverride);

        writer.writeIndexedShort(writeOptions, stream, 74, this.getAlignmentType(), "AcDbAttribute");

        // The normal closes this group's geometry under 210, 220 and 230, and version follows
        // under 280.
        writer.writeIndexedDouble(writeOptions, stream, 210, this.getNormal().getX(), "AcDbAttribute");
        writer.writeIndexedDouble(writeOptions, stream, 220, this.getNormal().getY(), "AcDbAttribute");
        writer.writeIndexedDouble(writeOptions, stream, 230, this.getNormal().getZCoord(), "AcDbAttribute");

        writer.writeIndexedShort(writeOptions, stream, 280, this.getVersion(), "AcDbAttribute");

        // Extension data is optional. When present, it writes its own subclass data into the same
        // stream.
        if (this.extensionData != null)
        {
            this.extensionData.writeSubclassData(writer, stream);
        }

        // Extended data is always written last.
        writer.writeXData(stream, this.getXData());
    }
}
