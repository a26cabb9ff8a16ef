package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Represents an underlay reference entity.
 */
public class DxfUnderlayReference extends DxfEntity {

    /**
     * The contrast.
     */
    private ShortTag contrast;
    /**
     * The fade.
     */
    private ShortTag fade;
    /**
     * The definition id (group code 340).
     */
    private StringTag definitionId;
    /**
     * The clip boundary points, written as 11/21 coordinate pairs.
     */
    private List<DimensionPoint> clipPoints;

    /**
     * Underlay reference flags.
     */
    private final ShortTag flags;
    /**
     * The file name.
     */
    private final StringTag fileName;
    /**
     * The layer name.
     */
    private final StringTag layerName;
    /**
     * The x scale.
     */
    private final DoubleTag xScale;
    /**
     * The y scale.
     */
    private final DoubleTag yScale;
    /**
     * The z scale.
     */
    private final DoubleTag zScale;
    /**
     * The origin coordinates.
     */
    private Vector3 origin;
    /**
     * The rotation.
     */
    private final DoubleTag rotationValue;

    /**
     * Initializes a new instance of the {@link DxfUnderlayReference} class.
     */
    public DxfUnderlayReference() {
        // The definition id is kept as a tag under code 340, and writeTo passes the tag itself
        // rather than its string.
        this.definitionId = (StringTag) TagFactory.create(340, this, "AcDbUnderlayReference");
        this.origin = Vector3.create(10, 20, 30);
        this.origin.addProperty("AcDbUnderlayReference", this);
        this.xScale = (DoubleTag) TagFactory.create(41, this, "AcDbUnderlayReference");
        this.yScale = (DoubleTag) TagFactory.create(42, this, "AcDbUnderlayReference");
        this.zScale = (DoubleTag) TagFactory.create(43, this, "AcDbUnderlayReference");
        // The scales start at 100. Each value is set before its tag is disabled.
        this.xScale.setValue(100D);
        this.yScale.setValue(100D);
        this.zScale.setValue(100D);
        this.xScale.setEnabled(false);
        this.yScale.setEnabled(false);
        this.zScale.setEnabled(false);
        this.rotationValue = (DoubleTag) TagFactory.create(50, this, "AcDbUnderlayReference");
        this.getExtrusion().addProperty("AcDbUnderlayReference", this);
        this.flags = (ShortTag) TagFactory.create(280, this, "AcDbUnderlayReference");
        this.contrast = (ShortTag) TagFactory.create(281, this, "AcDbUnderlayReference");
        this.fade = (ShortTag) TagFactory.create(282, this, "AcDbUnderlayReference");
        // The clip list starts empty, so writeTo emits no 11/21 pairs until points are added.
        this.clipPoints = new List<>();
        this.fileName = (StringTag) TagFactory.create(1, this, "AcDbUnderlayReference");
        this.layerName = (StringTag) TagFactory.create(2, this, "AcDbUnderlayReference");
    }

    /**
     * Gets the definition id.
     *
     * @return The definition id.
     */
    public final StringTag getDefinitionId() {
        // The tag object itself is returned, so changes made through it reach writeTo. A setter
        // swaps in another tag without registering it under this entity.
        return this.definitionId;
    }

    /**
     * Sets the definition id.
     *
     * @param value The definition id.
     */
    public final void setDefinitionId(StringTag value) {
        this.definitionId = value;
    }

    /**
     * Gets the contrast.
     *
     * @return The contrast.
     */
    public final ShortTag getContrast() {
        return this.contrast;
    }

    /**
     * Sets the contrast.
     *
     * @param value The contrast.
     */
    public final void setContrast(ShortTag value) {
        this.contrast = value;
    }

    /**
     * Gets the fade.
     *
     * @return The fade.
     */
    public final ShortTag getFade() {
        return this.fade;
    }

    /**
     * Sets the fade.
     *
     * @param value The fade.
     */
    public final void setFade(ShortTag value) {
        this.fade = value;
    }

    /**
     * Gets the clip boundary points.
     *
     * @return The clip points.
     */
    public final List<DimensionPoint> getClipPoints() {
        // Returns the live list; adding to it changes the clip pairs written by writeTo.
        return this.clipPoints;
    }

    /**
     * Sets the clip boundary points.
     *
     * @param value The clip points.
     */
    public final void setClipPoints(List<DimensionPoint> value) {
        // A null list fails in writeTo when its iterator is requested.
        this.clipPoints = value;
    }

    /**
     * Gets the origin coordinates.
     *
     * @return The origin coordinates.
     */
    public final Vector3 getOrigin() {
        return this.origin;
    }

    /**
     * Sets the origin coordinates.
     *
     * @param value The origin coordinates.
     */
    public final void setOrigin(Vector3 value) {
        this.origin = value;
    }

    /**
     * Gets the rotation.
     *
     * @return The rotation.
     */
    public final double getRotation() {
        return this.rotationValue.getValue();
    }

    /**
     * Sets the rotation.
     *
     * @param value The rotation.
     */
    public final void setRotation(double value) {
        this.rotationValue.setValue(value);
    }

    /**
     * Gets the name of the file.
     *
     * @return The name of the file.
     */
    public final String getFileName() {
        return this.fileName.getValue();
    }

    /**
     * Sets the name of the file.
     *
     * @param value The name of the file.
     */
    public final void setFileName(String value) {
        this.fileName.setValue(value);
    }

    /**
     * Gets the name of the layer.
     *
     * @return The name of the layer.
     */
    public final String getLayerName() {
        return this.layerName.getValue();
    }

    /**
     * Sets the name of the layer.
     *
     * @param value The name of the layer.
     */
    public final void setLayerName(String value) {
        this.layerName.setValue(value);
    }

    /**
     * Gets the X scale.
     *
     * @return The X scale.
     */
    public final double getXScale() {
        return this.xScale.getValue();
    }

    /**
     * Sets the X scale.
     *
     * @param value The X scale.
     */
    public final void setXScale(double value) {
        this.xScale.setValue(value);
    }

    /**
     * Gets the Y scale.
     *
     * @return The Y scale.
     */
    public final double getYScale() {
        return this.yScale.getValue();
    }

    /**
     * Sets the Y scale.
     *
     * @param value The Y scale.
     */
    public final void setYScale(double value) {
        this.yScale.setValue(value);
    }

    /**
     * Gets the Z scale.
     *
     * @return The Z scale.
     */
    public final double getZScale() {
        return this.zScale.getValue();
    }

    /**
     * Sets the Z scale.
     *
     * @param value The Z scale.
     */
    public final void setZScale(double value) {
        this.zScale.setValue(value);
    }

    /**
     * Gets the underlay reference flags.
     *
     * @return The underlay reference flags.
     */
    public final int getFlags() {
        // The short stored in code 280 is widened to int, so negative shorts come back negative.
        return this.flags.getValue();
    }

    /**
     * Sets the underlay reference flags.
     *
     * @param value The underlay reference flags.
     */
    public final void setFlags(int value) {
        // Narrowing cast: values outside the short range wrap. For example, 40000 becomes -25536
        // and 65536 becomes 0.
        this.flags.setValue((short) value);
    }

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
        this.writeEntityData(writer, blockRecordName);
        writer.writeNamedString(blockRecordName, "100", "AcDbUnderlayReference");
        // The definition id, contrast and fade are handed to the writer as tags, not as unwrapped
        // values.
        writer.writeLookupValue(this.properties, blockRecordName, 340, this.definitionId, "AcDbUnderlayReference");
        writer.writeLookupDouble(this.properties, blockRecordName, 10, this.origin.getX(), "AcDbUnderlayReference");
        writer.writeLookupDouble(this.properties, blockRecordName, 20, this.origin.getY(), "AcDbUnderlayReference");
        writer.writeLookupDouble(this.properties, blockRecordName, 30, this.origin.getZ(), "AcDbUnderlayReference");
        writer.writeLookupDouble(this.properties, blockRecordName, 41, this.getXScale(), "AcDbUnderlayReference");
        writer.writeLookupDouble(this.properties, blockRecordName, 42, this.getYScale(), "AcDbUnderlayReference");
        writer.writeLookupDouble(this.properties, blockRecordName, 43, this.getZScale(), "AcDbUnderlayReference");
        writer.writeLookupDouble(this.properties, blockRecordName, 50, this.getRotation(), "AcDbUnderlayReference");
        writer.writeLookupDouble(this.properties, blockRecordName, 210, this.getExtrusion().getX(), "AcDbUnderlayReference");
        writer.writeLookupDouble(this.properties, blockRecordName, 220, this.getExtrusion().getY(), "AcDbUnderlayReference");
        writer.writeLookupDouble(this.properties, blockRecordName, 230, this.getExtrusion().getZ(), "AcDbUnderlayReference");
        // Flags are cast back to short for code 280. Values set through setFlags were already
        // narrowed, so this round trip keeps them.
        writer.writeLookupShort(this.properties, blockRecordName, 280, (short) this.getFlags(), "AcDbUnderlayReference");
        writer.writeLookupValue(this.properties, blockRecordName, 281, this.contrast, "AcDbUnderlayReference");
        writer.writeLookupValue(this.properties, blockRecordName, 282, this.fade, "AcDbUnderlayReference");

        // Each clip point becomes one 11/21 pair in list order, with no Z value. These pairs
        // bypass the property lookup and are written for every point.
        Iterator iterator = this.clipPoints.iterator();
        try {
            while (iterator.hasNext()) {
                DimensionPoint c = (DimensionPoint) iterator.next();
                writer.writeNamedDouble(blockRecordName, GroupCodes.codeName(11), (c.getX()));
                writer.writeNamedDouble(blockRecordName, GroupCodes.codeName(21), (c.getY()));
            }
        } finally {
            // The iterator is disposed when it implements IDisposable, even if a write throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        // Extended data follows the last clip pair.
        writer.writeExtendedData(blockRecordName, this.getExtendedData());
    }

}
