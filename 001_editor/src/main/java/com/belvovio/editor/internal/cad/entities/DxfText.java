package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

/**
 * Represents a DXF TEXT entity (single-line text).
 * <p/>
 * When a justification other than Left is used, the group codes 10, 20, and 30 also give the first alignment point
 * (see code 11 below). The vertical justification is stored in group code 73 and the horizontal one in group code 72.
 */
public class DxfText extends DxfEntity {

    private final StringTag text;
    private Vector3 position;
    private final ShortTag generationFlags;
    private final ShortTag horizontalAlignment;
    private final DoubleTag obliqueAngle;
    private final DoubleTag relativeXScale;
    private Vector3 alignmentPoint;
    private final StringTag styleName;
    private final DoubleTag height;
    private final DoubleTag rotation;
    private final DoubleTag thickness;
    private final ShortTag justification;

    /**
     * Initializes a new instance of the {@link DxfText} class.
     */
    public DxfText() {
        // The extrusion vector is registered under the AcDbText subclass so the 210/220/230
        // lookups in writeTo resolve against the same subclass name.
        setTypeCode(41);
        this.getExtrusion().addProperty("AcDbText", this);
        // Every tag is created with this entity as owner and the "AcDbText" subclass name, which
        // is the name each lookup write in writeTo passes.
        this.thickness = (DoubleTag) TagFactory.create(39, this, "AcDbText");
        // Position (10/20/30) also acts as the first alignment point when justification is not
        // Left. Only these constructor-built vectors are registered through addProperty;
        // setPosition and setAlignmentPoint store the vector they are given.
        this.position = Vector3.create(10, 20, 30);
        this.position.addProperty("AcDbText", this);
        this.height = (DoubleTag) TagFactory.create(40, this, "AcDbText");
        this.text = (StringTag) TagFactory.create(1, this, "AcDbText");
        this.rotation = (DoubleTag) TagFactory.create(50, this, "AcDbText");
        this.relativeXScale = (DoubleTag) TagFactory.create(41, this, "AcDbText");
        this.obliqueAngle = (DoubleTag) TagFactory.create(51, this, "AcDbText");
        this.styleName = (StringTag) TagFactory.create(7, this, "AcDbText");
        this.generationFlags = (ShortTag) TagFactory.create(71, this, "AcDbText");
        this.horizontalAlignment = (ShortTag) TagFactory.create(72, this, "AcDbText");
        // Second alignment point, codes 11/21/31, registered like the position.
        this.alignmentPoint = Vector3.create(11, 21, 31);
        this.alignmentPoint.addProperty("AcDbText", this);
        this.justification = (ShortTag) TagFactory.create(73, this, "AcDbText");
    }

    /**
     * Gets the text of the TEXT entity.
     *
     * @return The text of the TEXT entity.
     */
    public final String getText() {
        return this.text.getValue();
    }

    /**
     * Sets the text of the TEXT entity.
     *
     * @param value The text of the TEXT entity.
     */
    public final void setText(String value) {
        this.text.setValue(value);
    }

    /**
     * Gets the position of the {@link DxfText} entity.
     *
     * @return The position of the {@link DxfText} entity.
     */
    public final Vector3 getPosition() {
        return this.position;
    }

    /**
     * Sets the position of the {@link DxfText} entity.
     *
     * @param value The position of the {@link DxfText} entity.
     */
    public final void setPosition(Vector3 value) {
        this.position = value;
    }

    /**
     * Gets the text generation flags.
     *
     * @return The text generation flags.
     */
    public final short getGenerationFlags() {
        return this.generationFlags.getValue();
    }

    /**
     * Sets the text generation flags.
     *
     * @param value The text generation flags.
     */
    public final void setGenerationFlags(short value) {
        this.generationFlags.setValue(value);
    }

    /**
     * Gets the horizontal text justification type.
     *
     * @return The horizontal text justification type.
     */
    public final short getHorizontalAlignment() {
        return this.horizontalAlignment.getValue();
    }

    /**
     * Sets the horizontal text justification type.
     *
     * @param value The horizontal text justification type.
     */
    public final void setHorizontalAlignment(short value) {
        this.horizontalAlignment.setValue(value);
    }

    /**
     * Gets the oblique angle.
     *
     * @return The oblique angle.
     */
    public final double getObliqueAngle() {
        return this.obliqueAngle.getValue();
    }

    /**
     * Sets the the oblique angle.
     *
     * @param value The oblique angle.
     */
    public final void setObliqueAngle(double value) {
        this.obliqueAngle.setValue(value);
    }

    /**
     * Gets the relative X scale factor–width.
     *
     * @return The relative X scale factor–width.
     */
    public final double getRelativeXScale() {
        return this.relativeXScale.getValue();
    }

    /**
     * Sets the relative X scale factor–width.
     *
     * @param value The relative X scale factor–width.
     */
    public final void setRelativeXScale(double value) {
        this.relativeXScale.setValue(value);
    }

    /**
     * Gets the second alignment point of the text.
     *
     * @return The second alignment point of the text.
     */
    public final Vector3 getAlignmentPoint() {
        return this.alignmentPoint;
    }

    /**
     * Sets the second alignment point of the text.
     *
     * @param value The second alignment point of the text.
     */
    public final void setAlignmentPoint(Vector3 value) {
        this.alignmentPoint = value;
    }

    /**
     * Gets the text style.
     *
     * @return The text style. If no value is set, "Standard" is returned.
     */
    public final String getStyleName() {
        // An unset style reads as "Standard", so writeTo emits "Standard" for code 7 when no style
        // was set.
        if (styleName.hasValue())
            return this.styleName.getValue();
        return "Standard";
    }

    /**
     * Sets the text style.
     *
     * @param value The text style.
     */
    public final void setStyleName(String value) {
        this.styleName.setValue(value);
    }

    /**
     * Gets the text height.
     *
     * @return The text height.
     */
    public final double getHeight() {
        return this.height.getValue();
    }

    /**
     * Sets the text height.
     *
     * @param value The text height.
     */
    public final void setHeight(double value) {
        this.height.setValue(value);
    }

    /**
     * Gets the rotation angle.
     *
     * @return The rotation angle, or 0 if no value is set.
     */
    public final double getRotation() {
        // An unset rotation reads as 0, so code 50 is written as 0 when no rotation was set.
        if (this.rotation.hasValue())
            return this.rotation.getValue();
        return 0;
    }

    /**
     * Sets the rotation angle.
     *
     * @param value The rotation angle.
     */
    public final void setRotation(double value) {
        this.rotation.setValue(value);
    }

    /**
     * Gets the absolute difference between the X coordinates of the position and the alignment point.
     *
     * @return The difference between position and alignment point.
     */
    public final double getBoundsDifference() {
        // The swap makes x1 the larger value before the subtraction. For example, position X 2 and
        // alignment X 5 give 5 - 2 = 3, the same result as the reverse order.
        double x1 = this.position.getX();
        double x2 = this.alignmentPoint.getX();
        if (x1 < x2) {
            double temp = x1;
            x1 = x2;
            x2 = temp;
        }
        return MathUtils.abs(x1 - x2);
    }

    /**
     * Gets the entity's thickness.
     *
     * @return The entity's thickness.
     */
    public final double getThickness() {
        return this.thickness.getValue();
    }

    /**
     * Sets the entity's thickness.
     *
     * @param value The entity's thickness.
     */
    public final void setThickness(double value) {
        this.thickness.setValue(value);
    }

    /**
     * Gets the vertical text justification type.
     *
     * @return The vertical text justification type.
     */
    public final short getJustification() {
        return this.justification.getValue();
    }

    /**
     * Sets the vertical text justification type.
     *
     * @param value The vertical text justification type.
     */
    public final void setJustification(short value) {
        this.justification.setValue(value);
    }

    /**
     * Dispatches to the visitor overload for this type.
     */
    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Writes the entity to the DXF output.
     *
     * @param writer          The DXF writer.
     * @param blockRecordName The container the entity is written to.
     */
    @Override
    public void writeTo(DwgObjectWriter writer, StreamContainer blockRecordName) {
        // Common entity data goes first; the AcDbText subclass marker and its codes must follow
        // it.
        this.writeEntityData(writer, blockRecordName);

        writer.writeNamedString(blockRecordName, "100", "AcDbText");

        writer.writeLookupString(this.properties, blockRecordName, 1, (this.getText()), "AcDbText");
        // Position coordinates are written unconditionally under culture-localized names for codes
        // 10/20/30. Unlike the remaining codes, they do not pass through the property lookup.
        writer.writeNamedDouble(blockRecordName, GroupCodes.localizedName(10, CultureInfo.current()), this.position.getX());
        writer.writeNamedDouble(blockRecordName, GroupCodes.localizedName(20, CultureInfo.current()), this.position.getY());
        writer.writeNamedDouble(blockRecordName, GroupCodes.localizedName(30, CultureInfo.current()), this.position.getZ());
        writer.writeLookupDouble(this.properties, blockRecordName, 39, this.getThickness(), "AcDbText");
        writer.writeLookupDouble(this.properties, blockRecordName, 40, this.getHeight(), "AcDbText");
        writer.writeLookupDouble(this.properties, blockRecordName, 50, this.getRotation(), "AcDbText");
        writer.writeLookupDouble(this.properties, blockRecordName, 41, this.getRelativeXScale(), "AcDbText");
        writer.writeLookupDouble(this.properties, blockRecordName, 51, this.getObliqueAngle(), "AcDbText");
        // Goes through getStyleName rather than the raw tag, so the "Standard" fallback applies
        // here.
        writer.writeLookupString(this.properties, blockRecordName, 7, (this.getStyleName()), "AcDbText");
        writer.writeLookupShort(this.properties, blockRecordName, 71, this.getGenerationFlags(), "AcDbText");
        writer.writeLookupShort(this.properties, blockRecordName, 72, this.getHorizontalAlignment(), "AcDbText");

        // The second alignment point follows horizontal alignment (72) and precedes the extrusion.
        writer.writeLookupDouble(this.properties, blockRecordName, 11, this.alignmentPoint.getX(), "AcDbText");
        writer.writeLookupDouble(this.properties, blockRecordName, 21, this.alignmentPoint.getY(), "AcDbText");
        writer.writeLookupDouble(this.properties, blockRecordName, 31, this.alignmentPoint.getZ(), "AcDbText");

        writer.writeLookupDouble(this.properties, blockRecordName, 210, this.getExtrusion().getX(), "AcDbText");
        writer.writeLookupDouble(this.properties, blockRecordName, 220, this.getExtrusion().getY(), "AcDbText");
        writer.writeLookupDouble(this.properties, blockRecordName, 230, (this.getExtrusion().getZ()), "AcDbText");

        // Vertical justification (73) goes after a repeated AcDbText subclass marker, matching the
        // DXF TEXT layout. Moving 73 above this marker changes the emitted structure.
        writer.writeNamedString(blockRecordName, "100", "AcDbText");

        writer.writeLookupShort(this.properties, blockRecordName, 73, this.getJustification(), "AcDbText");

        // Extended data is always written last, after every subclass code.
        writer.writeExtendedData(blockRecordName, this.getExtendedData());
    }
}
