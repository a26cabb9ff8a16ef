/*
 * Models a block reference entity as a set of group-code-tagged properties, each created through
 * DxfValueFactory against this object and a subclass name, so the getters and setters read and
 * write those property objects rather than plain fields. The row count has two possible homes
 * under group code 66, one under AcDbBlockReference and one under AcDbMInsertBlock. The getter,
 * setter and writer all choose between them with the same test. writeSubclassData emits the common
 * entity data first, then the subclass marker, then each property in a fixed group-code order, and
 * the application data last.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

/**
 * Represents the block reference entity.
 * 
 */
public class BlockReference extends DwgObject {

    /**
     * . The column count.
     */
    private final ShortProperty columnCount;

    /**
     * . The column spacing.
     */
    private final DoubleProperty columnSpacing;

    /**
     * . The row count.
     */
    private final ShortProperty rowCount;

    /**
     * . The row count flag.
     */
    private final ShortProperty repeatCountFlag;

    /**
     * . The insertion point.
     */
    private final Vector3D insertionPoint;

    /**
     * . The block name.
     */
    private final StringTag blockName;

    /**
     * . The rotation.
     */
    private final DoubleProperty rotation;

    /**
     * . The repeat count.
     */
    private final ShortProperty repeatCount;

    /**
     * . The row spacing.
     */
    private final DoubleProperty rowSpacing;

    /**
     * . The scale X.
     */
    private final DoubleProperty scaleX;

    /**
     * . The scale Y.
     */
    private final DoubleProperty scaleY;

    /**
     * . The scale Z.
     */
    private final DoubleProperty scaleZ;

    /**
     * Initializes a new instance of the {@link BlockReference}.
     */
    public BlockReference() {
        // Entity type 15 is set before any property is created; it is a separate number from the 7
        // returned by getObjectType.
        this.setEntityType(15);
        // The inherited normal is reset and bound to the AcDbBlockReference subclass, so its
        // 210/220/230 components can be written from that subclass in writeSubclassData.
        this.getNormal().resetAndWrite("AcDbBlockReference", this);

        // Group code 66 is registered twice, once per subclass name; rowCount and repeatCountFlag
        // are the two candidate stores for the row count.
        rowCount = (ShortProperty) DxfValueFactory.create(66, this, "AcDbBlockReference");
        // This is the AcDbMInsertBlock copy of group 66; getRowCount, setRowCount and
        // writeSubclassData decide between it and rowCount.
        repeatCountFlag = (ShortProperty) DxfValueFactory.create(66, this, "AcDbMInsertBlock");

        blockName = (StringTag) DxfValueFactory.create(2, this, "AcDbBlockReference");
        // The insertion point is built from codes 10/20/30 and bound to this entity by the next
        // call; getInsertionPoint returns this same instance, so changes made through it reach the
        // writer.
        insertionPoint = Vector3D.of(10, 20, 30);
        insertionPoint.resetAndWrite("AcDbBlockReference", this);

        // Scales, rotation, counts and spacings all share the AcDbBlockReference subclass; each
        // create call uses the group code that writeSubclassData later passes for the same value.
        scaleX = (DoubleProperty) DxfValueFactory.create(41, this, "AcDbBlockReference");
        scaleY = (DoubleProperty) DxfValueFactory.create(42, this, "AcDbBlockReference");
        scaleZ = (DoubleProperty) DxfValueFactory.create(43, this, "AcDbBlockReference");
        rotation = (DoubleProperty) DxfValueFactory.create(50, this, "AcDbBlockReference");
        columnCount = (ShortProperty) DxfValueFactory.create(70, this, "AcDbBlockReference");
        repeatCount = (ShortProperty) DxfValueFactory.create(71, this, "AcDbBlockReference");
        columnSpacing = (DoubleProperty) DxfValueFactory.create(44, this, "AcDbBlockReference");
        rowSpacing = (DoubleProperty) DxfValueFactory.create(45, this, "AcDbBlockReference");

        // Each scale starts at 1.0, and the value is stored before the property is disabled.
        this.scaleX.setValue(1.0);
        this.scaleY.setValue(1.0);
        this.scaleZ.setValue(1.0);

        // The three scales are disabled only after their defaults are stored; the scale setters
        // below call only setValue.
        this.scaleX.setEnabled(false);
        this.scaleY.setEnabled(false);
        this.scaleZ.setEnabled(false);
    }

    /**
     * Gets the column count.
     * 
     */
    public final short getColumnCount() {
        // Unboxes the stored number to a short.
        return columnCount.getValue().shortValue();
    }

    /**
     * Sets the column count.
     * 
     */
    public final void setColumnCount(short value) {
        this.columnCount.setValue(value);
    }

    /**
     * Gets the column spacing.
     * 
     */
    public final double getColumnSpacing() {
        return columnSpacing.getValue().doubleValue();
    }

    /**
     * Sets the column spacing.
     * 
     */
    public final void setColumnSpacing(double value) {
        this.columnSpacing.setValue(value);
    }

    /**
     * Gets the row count.
     * 
     */
    public final short getRowCount() {
        // The AcDbMInsertBlock slot is read only when the AcDbBlockReference group-66 entry is
        // empty and the AcDbMInsertBlock one holds a value. For example, when both hold values
        // rowCount wins, and when neither does rowCount is still read.
        if (!this.entityMap.get_Item("AcDbBlockReference").get(66).hasValue()
                && this.entityMap.get_Item("AcDbMInsertBlock").get(66).hasValue()) {
            return repeatCountFlag.getValue().shortValue();
        } else {
            return rowCount.getValue().shortValue();
        }
    }

    /**
     * Sets the row count.
     * 
     */
    public final void setRowCount(short value) {
        // Uses the same test as getRowCount, so a value written here is read back from the same
        // slot; the test depends on which slot already has a value, not on the new value.
        if (!(this.entityMap.get_Item("AcDbBlockReference").get(66).hasValue())
                && this.entityMap.get_Item("AcDbMInsertBlock").get(66).hasValue()) {
            repeatCountFlag.setValue(value);
        } else {
            rowCount.setValue(value);
        }
    }

    /**
     * Gets a value indicating the insertion point.
     */
    public final Vector3D getInsertionPoint() {
        // Returns the live point object, not a copy.
        return insertionPoint;
    }

    /**
     * Gets the name of the block.
     * 
     */
    public final String getBlockName() {
        return blockName.getValue();
    }

    /**
     * Sets the name of the block.
     * 
     */
    public final void setBlockName(String value) {
        this.blockName.setValue(value);
    }

    /**
     * Gets the rotation angle.
     * 
     */
    public final double getRotation() {
        return rotation.getValue().doubleValue();
    }

    /**
     * Sets the rotation angle.
     * 
     */
    public final void setRotation(double value) {
        this.rotation.setValue(value);
    }

    /**
     * Gets the repeat count of repeated block.
     * 
     */
    public final short getRepeatCount() {
        return repeatCount.getValue().shortValue();
    }

    /**
     * Sets the repeat count of repeated block.
     * 
     */
    public final void setRepeatCount(short value) {
        this.repeatCount.setValue(value);
    }

    /**
     * Gets the row spacing.
     * 
     */
    public final double getRowSpacing() {
        return rowSpacing.getValue().doubleValue();
    }

    /**
     * Sets the row spacing.
     * 
     */
    public final void setRowSpacing(double value) {
        this.rowSpacing.setValue(value);
    }

    /**
     * Gets the X scale.
     * 
     */
    public final double getScaleX() {
        return scaleX.getValue().doubleValue();
    }

    /**
     * Sets the X scale.
     * 
     */
    public final void setScaleX(double value) {
        this.scaleX.setValue(value);
    }

    /**
     * Gets the Y scale.
     * 
     */
    public final double getScaleY() {
        return scaleY.getValue().doubleValue();
    }

    /**
     * Sets the Y scale.
     * 
     */
    public final void setScaleY(double value) {
        this.scaleY.setValue(value);
    }

    /**
     * Gets the Z scale.
     * 
     */
    public final double getScaleZ() {
        return scaleZ.getValue().doubleValue();
    }

    /**
     * Sets the Z scale.
     * 
     */
    public final void setScaleZ(double value) {
        this.scaleZ.setValue(value);
    }

    @Override
    public int getObjectType() {
        // Object type 7 is reported here independently of the entity type set in the constructor.
        return 7;
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        // The visitor overload for BlockReference is chosen because the static type of this is
        // BlockReference.
        visitor.visit(this);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context) {
        // Base entity data is written before the subclass marker, so the AcDbBlockReference
        // section follows it.
        writeEntity(writer, context);
        // Group code 100 marks the start of the AcDbBlockReference subclass data.
        writer.writeStringLine(context, "100", "AcDbBlockReference");

        // This is the same slot test as getRowCount, so the subclass name passed to
        // writeIndexedShort matches the slot that getRowCount read from.
        if (!this.entityMap.get_Item("AcDbBlockReference").get(66).hasValue()
                && this.entityMap.get_Item("AcDbMInsertBlock").get(66).hasValue()) {
            writer.writeIndexedShort(this.entityMap, context, 66, this.getRowCount(), "AcDbMInsertBlock");
        } else {
            writer.writeIndexedShort(this.entityMap, context, 66, this.getRowCount(), "AcDbBlockReference");
        }

        // The integer group codes for the plain lines below are formatted with this invariant
        // culture.
        CultureInfo2 culture = CultureInfo2.getInvariantCulture();
        // The block name and insertion point are written as plain lines with formatted codes
        // rather than through the entityMap-indexed writers.
        writer.writeStringLine(context, IntUtils.formatIntWithProvider(2, culture), this.getBlockName());
        writer.writeDoubleLine(context, IntUtils.formatIntWithProvider(10, culture), insertionPoint.getX());
        writer.writeDoubleLine(context, IntUtils.formatIntWithProvider(20, culture), insertionPoint.getY());
        writer.writeDoubleLine(context, IntUtils.formatIntWithProvider(30, culture), insertionPoint.getZCoord());
        // The remaining values go through the indexed writers, which receive entityMap and the
        // subclass name together with each code.
        writer.writeIndexedDouble(this.entityMap, context, 41, this.getScaleX(), "AcDbBlockReference");
        writer.writeIndexedDouble(this.entityMap, context, 42, this.getScaleY(), "AcDbBlockReference");
        writer.writeIndexedDouble(this.entityMap, context, 43, this.getScaleZ(), "AcDbBlockReference");
        writer.writeIndexedDouble(this.entityMap, context, 50, this.getRotation(), "AcDbBlockReference");
        writer.writeIndexedShort(this.entityMap, context, 70, this.getColumnCount(), "AcDbBlockReference");
        writer.writeIndexedShort(this.entityMap, context, 71, this.getRepeatCount(), "AcDbBlockReference");
        writer.writeIndexedDouble(this.entityMap, context, 44, this.getColumnSpacing(), "AcDbBlockReference");
        writer.writeIndexedDouble(this.entityMap, context, 45, this.getRowSpacing(), "AcDbBlockReference");
        // The normal components use codes 210, 220 and 230 under AcDbBlockReference, matching the
        // subclass the constructor bound the normal to.
        writer.writeIndexedDouble(this.entityMap, context, 210, this.getNormal().getX(), "AcDbBlockReference");
        writer.writeIndexedDouble(this.entityMap, context, 220, this.getNormal().getY(), "AcDbBlockReference");
        writer.writeIndexedDouble(this.entityMap, context, 230, this.getNormal().getZCoord(), "AcDbBlockReference");

        // Application data is written last, after all subclass groups.
        writer.writeAppData(context, this.getAppData());
    }
}
