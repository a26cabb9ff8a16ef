/*
 * Holds the data of an attribute definition entity as typed group-code properties and writes it
 * out as two subclass groups. The constructor creates each property with its group code and ties
 * it to this object under "AcDbText" or "AcDbAttributeDefinition", either through DxfValueFactory
 * or through addValue. Most setters change the wrapped value instead of replacing the property, so
 * those ties are kept; the setters for points, prompt, version and extension data swap references
 * instead. writeSubclassData emits the base entity data, then the AcDbText group, the
 * AcDbAttributeDefinition group, optional extension data and finally the extended data, always in
 * that order. deepClone goes through copy and clone, which turn a clone failure into an unchecked
 * exception.
 */
package com.belvovio.editor.internal.components.thirdparty.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants.DefaultStrings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.MTextEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Vector3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/// Attribute definition.
public class AttributeDefinition extends EntityBase implements DeepCloneable, Cloneable
{
    /**
     * The trailing number on each property field is the group code under which writeSubclassData
     * writes that value.
     */
    private final DoubleProperty thickness;//39
    private final DoubleProperty height;//40
    private final StringTag text;//1
    private final DoubleProperty rotation;//50
    private final DoubleProperty widthFactor;//41
    private final DoubleProperty obliqueAngle; //51

    private final ShortProperty textVersion; //280

    private final StringTag textStyle; //7
    private final ShortProperty generation; //71
    private final ShortProperty horizontalAlignment; //72
    /**
     * Unlike textVersion, which shares code 280, version is not passed to addValue; it is written
     * by writeShortProperty at the start of the AcDbAttributeDefinition group.
     */
    private ShortProperty version; //280
    private final ShortProperty alignmentType; //74
    /**
     * Non-final so setPrompt can swap it. writeSubclassData calls prompt.getValue(), so prompt
     * must not be null when the entity is written.
     */
    private StringTag prompt; //3
    private final StringTag tagName; //2
    private final ShortProperty fieldLength; //73
    private final ShortProperty flags37; //70

    /**
     * Plain references with no wrapped value. writeSubclassData reads position and alignmentPoint
     * directly, so both must be non-null before writing.
     */
    private Vector3D position;
    private Vector3D secondPoint;
    private Vector3D alignmentPoint;
    /**
     * Starts null; writeSubclassData appends it only once it has been set.
     */
    private MTextEntity extensionData;

    public AttributeDefinition()
    {
        // Object type 5 tells this class apart from AttributeEntity, which sets 6.
        setObjectType(5);

        this.thickness = (DoubleProperty) DxfValueFactory.create(39, this, "AcDbText");

        // The point carries 10, 20 and 30 for X, Y and Z, the same codes writeSubclassData uses
        // when it writes the position.
        this.position = Vector3D.of(10, 20, 30);
        this.position.resetAndWrite("AcDbText", this);

        this.height = (DoubleProperty) DxfValueFactory.create(40, this, "AcDbText");

        this.text = new StringTag(1);
        this.addValue("AcDbText", this.text);

        this.rotation = (DoubleProperty) DxfValueFactory.create(50, this, "AcDbText");

        this.widthFactor = (DoubleProperty) DxfValueFactory.create(41, this, "AcDbText");

        this.obliqueAngle = (DoubleProperty) DxfValueFactory.create(51, this, "AcDbText");

        this.textStyle = (StringTag) DxfValueFactory.create(7, this, "AcDbText");
        this.addValue("AcDbAttribute", this.textStyle);

        this.generation = (ShortProperty) DxfValueFactory.create(71, this, "AcDbText");

        this.horizontalAlignment = (ShortProperty) DxfValueFactory.create(72, this, "AcDbText");

        // Codes 11, 21 and 31 match the alignment point coordinates written after the horizontal
        // alignment.
        this.alignmentPoint = Vector3D.of(11, 21, 31);
        this.alignmentPoint.resetAndWrite("AcDbText", this);

        // The inherited normal joins the AcDbText group here, and writeSubclassData writes it in
        // that group too, right after the alignment point.
        getNormal().resetAndWrite("AcDbText", this);

        // Created with no owner or group; it is reached only through getVersion, setVersion and
        // the write.
        this.version = new ShortProperty(280);

        // The next five properties are created standalone and attached with addValue under
        // AcDbAttributeDefinition. Their order (prompt, tag, flags, field length, alignment type)
        // matches the order in which they are written.
        this.prompt = new StringTag(3);
        this.addValue("AcDbAttributeDefinition", this.prompt);

        this.tagName = new StringTag(2);
        this.addValue("AcDbAttributeDefinition", this.tagName);

        this.flags37 = new ShortProperty(70);
        this.addValue("AcDbAttributeDefinition", this.flags37);

        this.fieldLength = new ShortProperty(73);
        this.addValue("AcDbAttributeDefinition", this.fieldLength);

        this.alignmentType = new ShortProperty(74);
        this.addValue("AcDbAttributeDefinition", this.alignmentType);

        // The text version belongs to the AcDbAttributeDefinition group and is written last in it.
        this.textVersion = (ShortProperty) DxfValueFactory.create(280, this, "AcDbAttributeDefinition");
    }

    /**
     * Gets the extension data.
     */
    public final MTextEntity getExtensionData()
    {
        return this.extensionData;
    }

    /**
     * Sets the extension data.
     */
    public final void setExtensionData(final MTextEntity value) {
        this.extensionData = value;
    }

    public final ShortProperty getVersion()
    {
        return this.version;
    }
    
    public final void setVersion(ShortProperty value) {
        this.version = value;
    }
    
    public final short getTextVersion()
   {
      return this.textVersion.getValue().shortValue();
   }

   public final void setTextVersion(short value)
   {
      this.textVersion.setValue(Short.valueOf(value));
   }

    /**
     * Gets the text value (group code 1).
     */
    public final String getText()
    {
        return this.text.getValue();
    }

    /**
    * Sets the text value (group code 1).
    */
    public final void setText(String value) {
        this.text.setValue(value);
    }

    public final short getFieldLength()
    {
        return this.fieldLength.getValue().shortValue();
    }

    public final void setFieldLength(short value)
    {
        this.fieldLength.setValue(Short.valueOf(value));
    }

    /**
     * Gets the text origin point.
     */
    public final Vector3D getPosition()
    {
        return this.position;
    }

    /**
     * Sets the text origin point.
     */
    public final void setPosition(Vector3D value) {
        this.position=value;
    }

    /**
     * Gets the attribute flags.
     */
    public final short getFlags36()
    {
        return this.flags37.getValue().shortValue();
    }

    public final void setFlags(short value)
    {
        this.flags37.setValue(Short.valueOf(value));
    }

    /**
     * Gets the group code 71 value.
     */
    public final short getGeneration()
    {
        return this.generation.getValue().shortValue();
    }

    /**
     * Sets the group code 71 value.
     */
    public final void setGeneration(short value) {
        this.generation.setValue(Short.valueOf(value));
    }

    /**
     * Gets the horizontal alignment (group code 72).
     */
    public final short getHorizontalAlignment()
    {
        return this.horizontalAlignment.getValue().shortValue();
    }

    /**
     * Sets the horizontal alignment (group code 72).
     */
    public final void setHorizontalAlignment(short value)
    {
        this.horizontalAlignment.setValue(Short.valueOf(value));
    }

    /**
     * Gets the tag name.
     */
    public final String getTagName()
    {
        return this.tagName.getValue();
    }

    /**
     * Sets the tag name.
     */
    public final void setTagName(String value)
    {
        this.tagName.setValue(value);
    }

    /**
     * Gets the text oblique angle.
     */
    public final double getObliqueAngle()
    {
        return this.obliqueAngle.getValue().doubleValue();
    }

    /**
     * Sets the text oblique angle.
     */
    public final void setObliqueAngle(double value) {
        this.obliqueAngle.setValue(Double.valueOf(value));
    }

    public final StringTag getPrompt()
    {
        return this.prompt;
    }

    public final void setPrompt(StringTag value) {
        this.prompt=value;
    }

    public final double getRotation()
    {
        return this.rotation.getValue().doubleValue();
    }

    public final void setRotation(double value) {
        this.rotation.setValue(Double.valueOf(value));
    }

    /**
     * Gets the width factor.
     */
    public final double getWidthFactor()
    {
        return this.widthFactor.getValue().doubleValue();
    }

    /**
     * Sets the width factor.
     */
    public final void setWidthFactor(double value) {
        this.widthFactor.setValue(Double.valueOf(value));
    }

    /**
     * Gets the alignment point.
     */
    public final Vector3D getAlignmentPoint()
    {
        return this.alignmentPoint;
    }

    public final void setAlignmentPoint(Vector3D value) {
        this.alignmentPoint=value;
    }

    /**
     * Gets the text style name.
     */
    public final String getTextStyle()
    {
        // Falls back to DefaultStrings.EMPTY when no style is set, so the write at code 7 always
        // receives a string.
        if (this.textStyle.hasValue()) {
            return this.textStyle.getValue();
        }

        return DefaultStrings.EMPTY;
    }

    public final void setTextStyle(String value)
    {
        this.textStyle.setValue(value);
    }

    /**
     * Gets the text height.
     */
    public final double getHeight()
    {
        return this.height.getValue().doubleValue();
    }

    /**
     * Sets the text height.
     */
    public final void setHeight(double value)
    {
        this.height.setValue(Double.valueOf(value));
    }

    /**
     * Gets the thickness value.
     */
    public final double getThickness()
    {
        return this.thickness.getValue().doubleValue();
    }

    /**
     * Sets the thickness value.
     */
    public final void setThickness(double value) {
        this.thickness.setValue(Double.valueOf(value));
    }

    public final short getAlignmentType()
    {
        return this.alignmentType.getValue().shortValue();
    }

    public final void setAlignmentType(short value)
    {
        this.alignmentType.setValue(Short.valueOf(value));
    }

    public final Vector3D getSecondPoint()
    {
        return this.secondPoint;
    }

    public final void setSecondPoint(Vector3D value) {
        this.secondPoint = value;
    }

    @Override
    public final Object deepClone()
    {
        // Returns whatever copy produces, which is the result of clone.
        return this.copy();
    }

    @Override
    public void accept(DxfEntityVisitor visitor)
    {
        visitor.visit(this);       
    }
    
    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 stream)
    {
        // Writes the common entity data before any subclass marker.
        this.writeEntity(writer, stream);

        // Named writes take the code as a string. Formatting it with the invariant culture keeps
        // the text of the code independent of the default locale.
        CultureInfo2 culture = CultureInfo2.invariant();

        writer.writeNamedString(stream, "100", "AcDbText");

        // Indexed writes pass writeOptions, the code as a number and the subclass name. Named
        // writes pass only the formatted code and the value.
        writer.writeIndexedDouble(writeOptions, stream, 39, this.getThickness(), "AcDbText");
        writer.writeNamedDouble(stream, IntUtils.formatCode(10, culture), this.position.getX());
        writer.writeNamedDouble(stream, IntUtils.formatCode(20, culture), this.position.getY());
        writer.writeNamedDouble(stream, IntUtils.formatCode(30, culture), this.position.getZCoord());
        writer.writeNamedDouble(stream, IntUtils.formatCode(40, culture), this.getHeight());
        writer.writeNamedString(stream, IntUtils.formatCode(1, culture), this.getText());

        // Rotation, width factor, oblique angle, style, generation and horizontal alignment follow
        // the text, all as indexed writes under AcDbText.
        writer.writeIndexedDouble(writeOptions, stream, 50, this.getRotation(), "AcDbText");
        writer.writeIndexedDouble(writeOptions, stream, 41, this.getWidthFactor(), "AcDbText");
        writer.writeIndexedDouble(writeOptions, stream, 51, this.getObliqueAngle(), "AcDbText");
        writer.writeIndexedName(writeOptions, stream, 7, this.getTextStyle(), "AcDbText");
        writer.writeIndexedShort(writeOptions, stream, 71, this.getGeneration(), "AcDbText");
        writer.writeIndexedShort(writeOptions, stream, 72, this.getHorizontalAlignment(), "AcDbText");

        writer.writeIndexedDouble(writeOptions, stream, 11, this.alignmentPoint.getX(), "AcDbText");

        writer.writeIndexedDouble(writeOptions, stream, 21, this.alignmentPoint.getY(), "AcDbText");
        writer.writeIndexedDouble(writeOptions, stream, 31, this.alignmentPoint.getZCoord(), "AcDbText");

        // The normal is written under 210, 220 and 230 as the last entries of the AcDbText group.
        writer.writeIndexedDouble(writeOptions, stream, 210, this.getNormal().getX(), "AcDbText");
        writer.writeIndexedDouble(writeOptions, stream, 220, this.getNormal().getY(), "AcDbText");
        writer.writeIndexedDouble(writeOptions, stream, 230, this.getNormal().getZCoord(), "AcDbText");

        // Starts the second subclass group. Everything up to the extension data belongs to
        // AcDbAttributeDefinition.
        writer.writeNamedString(stream, "100", "AcDbAttributeDefinition");

        // Writes the standalone version property with its own code 280, ahead of the prompt.
        writer.writeShortProperty(stream, this.version);

        // Reads prompt directly rather than through a value getter, so a null prompt property
        // fails here.
        writer.writeNamedString(stream, IntUtils.formatCode(3, culture), this.prompt.getValue());
        writer.writeNamedString(stream, IntUtils.formatCode(2, culture), this.getTagName());
        writer.writeNamedShort(stream, IntUtils.formatCode(70, culture), this.getFlags36());
        // Field length, alignment type and then text version (codes 73, 74, 280) close the group.
        writer.writeIndexedShort(writeOptions, stream, 73, this.getFieldLength(), "AcDbAttributeDefinition");
        writer.writeIndexedShort(writeOptions, stream, 74, this.getAlignmentType(), "AcDbAttributeDefinition");

        writer.writeIndexedShort(writeOptions, stream, 280, this.getTextVersion(), "AcDbAttributeDefinition");

        // Extension data is optional. When present, its own writeSubclassData writes into the same
        // stream after the attribute groups.
        if (this.extensionData != null) {
            this.extensionData.writeSubclassData(writer, stream);
        }

        // Extended data always comes last, after any extension data.
        writer.writeXData(stream, this.getXData());
    }
    
    /**
     * Rethrows CloneNotSupportedException as an IllegalStateException, so deepClone callers do not
     * have to handle a checked exception.
     */
    protected Object copy()
    {
        try
        {
            return this.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException 
    {
        return super.clone();
    }
}
