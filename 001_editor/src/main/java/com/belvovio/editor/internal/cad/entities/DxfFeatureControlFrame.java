package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

/**
 * Represents a DXF feature control frame (geometric tolerance) entity.
 */
public class DxfFeatureControlFrame extends DxfEntity {

    /**
     * The style name.
     */
    private StringTag styleName;
    /**
     * The dimension point.
     */
    private Vector3 dimensionPoint;
    /**
     * The position.
     */
    private Vector3 position;
    /**
     * The text.
     */
    private StringTag text;

    /**
     * Initializes a new instance of the {@link DxfFeatureControlFrame} class.
     */
    public DxfFeatureControlFrame() {
        super();
        setTypeCode(53);
        // The extrusion and both points are registered under "AcDbFcf", the subclass name used by
        // every lookup write in writeTo.
        this.getExtrusion().addProperty("AcDbFcf", this);
        // The style name uses code 3 and has no fallback, unlike the TEXT entity's style.
        this.styleName = (StringTag) TagFactory.create(3, this, "AcDbFcf");
        this.position = Vector3.create(10, 20, 30);
        this.position.addProperty("AcDbFcf", this);
        this.text = (StringTag) TagFactory.create(1, this, "AcDbFcf");
        this.dimensionPoint = Vector3.create(11, 21, 31);
        this.dimensionPoint.addProperty("AcDbFcf", this);
    }

    /**
     * Gets the name of the style.
     *
     * @return The name of the style.
     */
    public final String getStyleName() {
        // Returns whatever the tag holds; no default is substituted when it is unset.
        return this.styleName.getValue();
    }

    /**
     * Sets the name of the style.
     *
     * @param value The name of the style.
     */
    public final void setStyleName(String value) {
        this.styleName.setValue(value);
    }

    /**
     * Gets the dimension definition point.
     *
     * @return The dimension definition point.
     */
    public final Vector3 getDimensionPoint() {
        return this.dimensionPoint;
    }

    /**
     * Sets the dimension definition point.
     *
     * @param value The dimension definition point.
     */
    public final void setDimensionPoint(Vector3 value) {
        this.dimensionPoint = value;
    }

    /**
     * Gets the position.
     *
     * @return The position.
     */
    public final Vector3 getPosition() {
        return this.position;
    }

    /**
     * Sets the position.
     *
     * @param value The position.
     */
    public final void setPosition(Vector3 value) {
        this.position = value;
    }

    /**
     * Gets the text.
     *
     * @return The text.
     */
    public final String getText() {
        return this.text.getValue();
    }

    /**
     * Sets the text.
     *
     * @param value The text.
     */
    public final void setText(String value) {
        this.text.setValue(value);
    }

    /**
     * Writes the entity to the DXF output.
     *
     * @param writer          The DXF writer.
     * @param blockRecordName The container the entity is written to.
     */
    @Override
    public void writeTo(DwgObjectWriter writer, StreamContainer blockRecordName) {
        // Write order: entity data, AcDbFcf marker, style 3, position 10/20/30, text 1, extrusion
        // 210/220/230, dimension point 11/21/31, then extended data. This order comes from the
        // calls below, not from the order in which the constructor created the tags.
        this.writeEntityData(writer, blockRecordName);
        writer.writeNamedString(blockRecordName, "100", "AcDbFcf");
        writer.writeLookupString(this.properties, blockRecordName, 3, this.getStyleName(), "AcDbFcf");
        // Position goes through the property lookup here, not through localized named writes.
        writer.writeLookupDouble(this.properties, blockRecordName, 10, this.getPosition().getX(), "AcDbFcf");
        writer.writeLookupDouble(this.properties, blockRecordName, 20, this.getPosition().getY(), "AcDbFcf");
        writer.writeLookupDouble(this.properties, blockRecordName, 30, this.getPosition().getZ(), "AcDbFcf");
        writer.writeLookupString(this.properties, blockRecordName, 1, this.getText(), "AcDbFcf");
        writer.writeLookupDouble(this.properties, blockRecordName, 210, this.getExtrusion().getX(), "AcDbFcf");
        writer.writeLookupDouble(this.properties, blockRecordName, 220, this.getExtrusion().getY(), "AcDbFcf");
        writer.writeLookupDouble(this.properties, blockRecordName, 230, this.getExtrusion().getZ(), "AcDbFcf");
        writer.writeLookupDouble(this.properties, blockRecordName, 11, this.getDimensionPoint().getX(), "AcDbFcf");
        writer.writeLookupDouble(this.properties, blockRecordName, 21, this.getDimensionPoint().getY(), "AcDbFcf");
        writer.writeLookupDouble(this.properties, blockRecordName, 31, this.getDimensionPoint().getZ(), "AcDbFcf");
        writer.writeExtendedData(blockRecordName, this.getExtendedData());
    }
}
