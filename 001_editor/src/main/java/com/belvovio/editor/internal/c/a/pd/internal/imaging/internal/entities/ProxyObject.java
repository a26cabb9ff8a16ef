package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfBinaryValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxfvalues.DxfObjectValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.LongProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

/// <summary>
/// Represents DXF Proxy Object entity.
/// </summary>
public class ProxyObject extends CadObject {
    private final IntProperty objectVersion;
    private final IntProperty maintenanceVersion;
    private final IntProperty extraBitCount;
    /**
     * Not final, so setBitSize swaps out the property object created in the constructor.
     */
    private LongProperty bitSize;
    private final IntProperty objectCount;
    private final IntProperty drawingFormat;
    private final ShortProperty flags;
    private LongProperty undefinedDataSize;
    private DxfBinaryValue undefinedData;
    private final DxfBinaryValue graphicsData;
    /**
     * A single handle list, unlike the four separate handle lists in ProxyEntity.
     */
    private ObjectList<StringTag> handles;
    /**
     * False until setEnabled is called.
     */
    private boolean enabled;
    private ObjectList<DxfObjectValue> objects;

    /**
     * Initializes a new instance of the <see cref="ProxyObject"/> class.
     */
    public ProxyObject() {
        this.setObjectType(3);
        // These values are registered with this object under the "AcDbProxyObject" subclass name,
        // matching the proxy entity's group codes.
        this.objectVersion = (IntProperty) DxfValueFactory.create(90, this, "AcDbProxyObject");
        this.maintenanceVersion = (IntProperty) DxfValueFactory.create(91, this, "AcDbProxyObject");
        this.extraBitCount = (IntProperty) DxfValueFactory.create(93, this, "AcDbProxyObject");
        this.bitSize = (LongProperty) DxfValueFactory.create(161, this, "AcDbProxyObject");
        this.objectCount = (IntProperty) DxfValueFactory.create(94, this, "AcDbProxyObject");
        this.drawingFormat = (IntProperty) DxfValueFactory.create(95, this, "AcDbProxyObject");
        this.flags = (ShortProperty) DxfValueFactory.create(70, this, "AcDbProxyObject");
        this.handles = new ObjectList<StringTag>();
        this.graphicsData = new DxfBinaryValue(310, 1);
        // Starts empty rather than null, so callers of getGraphicsData always get an array by
        // default.
        this.graphicsData.setValue(new byte[]{});
        this.undefinedDataSize = (LongProperty) DxfValueFactory.create(162, this, "AcDbProxyObject");
        this.undefinedData = new DxfBinaryValue(311, 1);
        // Empty by default; the size at group 162 is tracked separately and is not derived from
        // this array.
        this.undefinedData.setValue(new byte[]{});
        // The returned values are discarded, so these three calls matter only for what create does
        // with this and the "AcDbDictionary" subclass name.
        DxfValueFactory.create(281, this, "AcDbDictionary");
        DxfValueFactory.create(3, this, "AcDbDictionary");
        DxfValueFactory.create(350, this, "AcDbDictionary");
        // Starts empty; the object count field is kept separately and is not derived from this
        // list.
        this.objects = new ObjectList<DxfObjectValue>();
    }

    /**
     * Gets the size of the undefined data.
     *
     * @return Size of the undefined data.
     */
    public final LongProperty getUndefinedDataSize() {
        return this.undefinedDataSize;
    }

    /**
     * Sets the size of the undefined data.
     *
     * @param value Size of the undefined data.
     */
    public final void setUndefinedDataSize(LongProperty value) {
        this.undefinedDataSize = value;
    }

    /**
     * Gets the undefined data.
     *
     * @return Undefined data.
     */
    public final DxfBinaryValue getUndefinedData() {
        return this.undefinedData;
    }

    /**
     * Sets the undefined data.
     *
     * @param value Undefined data.
     */
    public final void setUndefinedData(DxfBinaryValue value) {
        this.undefinedData = value;
    }

    /**
     * Gets objects list.
     *
     * @return Objects list.
     */
    public final ObjectList<DxfObjectValue> getObjects() {
        return this.objects;
    }

    /**
     * Sets objects list.
     *
     * @param value Objects list.
     */
    public final void setObjects(ObjectList<DxfObjectValue> value) {
        this.objects = value;
    }

    /**
     * Gets a value that indicates whether the object is enabled.
     *
     * @return Value that indicates whether the object is enabled.
     */
    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Sets a value that indicates whether the object is enabled.
     *
     * @param value Value that indicates whether the object is enabled.
     */
    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Gets the object count.
     *
     * @return Object count.
     */
    public final int getObjectCount() {
        return this.objectCount.getValue();
    }

    /**
     * Sets the object count.
     *
     * @param value Object count.
     */
    public final void setObjectCount(int value) {
        this.objectCount.setValue(value);
    }


    /**
     * Gets the handles.
     *
     * @return Handles.
     */
    public final ObjectList<StringTag> getHandles() {
        return this.handles;
    }

    /**
     * Sets the handles.
     *
     * @param value Handles.
     */
    public final void setHandles(ObjectList<StringTag> value) {
        this.handles = value;
    }

    /**
     * Gets the graphics data.
     *
     * @return Graphics data.
     */
    public final byte[] getGraphicsData() {
        // Exposes the plain byte array instead of the DxfBinaryValue, unlike ProxyEntity.
        return this.graphicsData.getValue();
    }

    /**
     * Sets the graphics data.
     *
     * @param value Graphics data.
     */
    public final void setGraphicsData(byte[] value) {
        this.graphicsData.setValue(value);
    }


    /**
     * Gets the size of the bit.
     *
     * @return Size of the bit.
     */
    public final LongProperty getBitSize() {
        return this.bitSize;
    }

    /**
     * Sets the size of the bit.
     *
     * @param value Size of the bit.
     */
    public final void setBitSize(LongProperty value) {
        this.bitSize = value;
    }

    /**
     * Gets the extra bit count.
     *
     * @return Extra bit count.
     */
    public final int getExtraBitCount() {
        // Exposes the plain int; the field is final, so unlike ProxyEntity the property object
        // cannot be replaced.
        return this.extraBitCount.getValue();
    }

    /**
     * Sets the extra bit count.
     *
     * @param value Extra bit count.
     */
    public final void setExtraBitCount(int value) {
        this.extraBitCount.setValue(value);
    }

    /**
     * Gets the object version.
     *
     * @return Object version.
     */
    public final int getObjectVersion() {
        return this.objectVersion.getValue();
    }

    /**
     * Sets the object version.
     *
     * @param value Object version.
     */
    public final void setObjectVersion(int value) {
        this.objectVersion.setValue(value);
    }

    /**
     * Gets the maintenance version.
     *
     * @return Maintenance version.
     */
    public final int getMaintenanceVersion() {
        return this.maintenanceVersion.getValue();
    }

    /**
     * Sets the maintenance version.
     *
     * @param value Maintenance version.
     */
    public final void setMaintenanceVersion(int value) {
        this.maintenanceVersion.setValue(value);
    }

    /**
     * Gets the drawing format.
     *
     * @return Drawing format.
     */
    public final int getDrawingFormat() {
        return this.drawingFormat.getValue();
    }

    /**
     * Sets the drawing format.
     *
     * @param value Drawing format.
     */
    public final void setDrawingFormat(int value) {
        this.drawingFormat.setValue(value);
    }

    /**
     * Gets the flags.
     *
     * @return Flags.
     */
    public final short getFlags() {
        return this.flags.getValue();
    }

    /**
     * Sets the flags.
     *
     * @param value Flags.
     */
    public final void setFlags(short value) {
        this.flags.setValue(value);
    }


    /**
     * Performs defined operations with the current object.
     *
     * @param visitor An object to work with a current object.
     */
    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
}
