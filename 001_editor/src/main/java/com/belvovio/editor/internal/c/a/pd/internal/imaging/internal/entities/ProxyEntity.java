package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfBinaryValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.LongProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2.CursorState;

import java.util.Iterator;

/// <summary>
/// Proxy entity.
/// </summary>
public class ProxyEntity extends CadEntity {
    /**
     * Registered with this entity under the "AcDbProxyEntity" subclass name; the field is final,
     * so only the value changes, never the property object.
     */
    private final IntProperty objectVersion = (IntProperty) DxfValueFactory.create(90, this, "AcDbProxyEntity");
    private final IntProperty maintenanceVersion = (IntProperty) DxfValueFactory.create(91, this, "AcDbProxyEntity");

    /**
     * Unlike the fields above, these two are created from the group code alone; writeSubclassData
     * sets their value from the graphics data length and writes them itself.
     */
    private IntProperty byteCount = (IntProperty) DxfValueFactory.create(92);
    private LongProperty graphicsDataSize = (LongProperty) DxfValueFactory.create(160);
    private IntProperty extraBitCount;
    private LongProperty bitSize;
    private DxfBinaryValue proxyEntityData;
    /**
     * Shares group code 310 with proxyEntityData; both hold raw binary chunks.
     */
    private DxfBinaryValue graphicsData = new DxfBinaryValue(310, 1);
    private LongProperty undefinedDataSize;
    private DxfBinaryValue undefinedData;
    private ObjectList<StringTag> ownerHandles;
    private ObjectList<StringTag> linkedHandles;
    private ObjectList<StringTag> softOwnerHandles;
    private ObjectList<StringTag> hardOwnerHandles;

    private final IntProperty objectCount;
    private final IntProperty drawingFormat;
    private final ShortProperty flags;
    private String className;

    /**
     * Initializes a new instance of the <see cref="ProxyEntity"/> class.
     */
    public ProxyEntity() {
        // Starts as an empty array so the length checks in writeSubclassData skip the graphics
        // block until data is supplied.
        graphicsData.setValue(new byte[]{});
        undefinedDataSize = (LongProperty) DxfValueFactory.create(162);
        undefinedData = new DxfBinaryValue(311, 1);
        // Empty by default; the size field at group 162 is still written even when this holds
        // nothing.
        undefinedData.setValue(new byte[]{});
        extraBitCount = (IntProperty) DxfValueFactory.create(93);
        bitSize = (LongProperty) DxfValueFactory.create(161);
        proxyEntityData = new DxfBinaryValue(310, 1);
        // Empty by default, so neither the 311 chunk nor the 310 proxy data is written until bytes
        // are set.
        proxyEntityData.setValue(new byte[]{});
        this.ownerHandles = new ObjectList<StringTag>();
        this.linkedHandles = new ObjectList<StringTag>();
        this.softOwnerHandles = new ObjectList<StringTag>();
        this.hardOwnerHandles = new ObjectList<StringTag>();
        this.objectCount = (IntProperty) DxfValueFactory.create(94, this, "AcDbProxyEntity");
        this.drawingFormat = (IntProperty) DxfValueFactory.create(95, this, "AcDbProxyEntity");
        this.flags = (ShortProperty) DxfValueFactory.create(70, this, "AcDbProxyEntity");

        this.setEntityType(3);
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
     * Gets the byte count.
     *
     * @return The byte count.
     */
    public final IntProperty getByteCount() {
        return this.byteCount;
    }

    /**
     * Sets the byte count.
     *
     * @param value The byte count.
     */
    public final void setByteCount(IntProperty value) {
        // Replaces the property object; on write its value is overwritten with the graphics data
        // length when that data is non-empty and the header version is below 8.
        this.byteCount = value;
    }

    /**
     * Gets the graphics data size.
     *
     * @return Graphics data size.
     */
    public final LongProperty getGraphicsDataSize() {
        return this.graphicsDataSize;
    }

    /**
     * Sets the graphics data size.
     *
     * @param value The graphics data size.
     */
    public final void setGraphicsDataSize(LongProperty value) {
        // Replaces the property object; on write its value is overwritten with the graphics data
        // length when that data is non-empty and the header version is 8 or above.
        this.graphicsDataSize = value;
    }

    /**
     * Gets the extra bit count.
     *
     * @return Extra bit count.
     */
    public final IntProperty getExtraBitCount() {
        return this.extraBitCount;
    }

    /**
     * Sets the extra bit count.
     *
     * @param value Extra bit count.
     */
    public final void setExtraBitCount(IntProperty value) {
        this.extraBitCount = value;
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
     * Gets the proxy entity data.
     *
     * @return Proxy entity data.
     */
    public final DxfBinaryValue getProxyEntityData() {
        return this.proxyEntityData;
    }

    /**
     * Sets the proxy entity data.
     *
     * @param value Proxy entity data.
     */
    public final void setProxyEntityData(DxfBinaryValue value) {
        this.proxyEntityData = value;
    }

    /**
     * Gets the graphics data.
     *
     * @return Graphics data.
     */
    public final DxfBinaryValue getGraphicsData() {
        return this.graphicsData;
    }

    /**
     * Sets the graphics data.
     *
     * @param value Graphics data.
     */
    public final void setGraphicsData(DxfBinaryValue value) {
        this.graphicsData = value;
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
     * Gets a list of owner handles.
     *
     * @return List of owner handles.
     */
    public final ObjectList<StringTag> getOwnerHandles() {
        return this.ownerHandles;
    }

    /**
     * Sets a list of owner handles.
     *
     * @param value List of owner handles.
     */
    public final void setOwnerHandles(ObjectList<StringTag> value) {
        this.ownerHandles = value;
    }

    /**
     * Gets a list of linked handles.
     *
     * @return List of linked handles.
     */
    public final ObjectList<StringTag> getLinkedHandles() {
        return this.linkedHandles;
    }

    /**
     * Sets a list of linked handles.
     *
     * @param value List of linked handles.
     */
    public final void setLinkedHandles(ObjectList<StringTag> value) {
        this.linkedHandles = value;
    }

    /**
     * Gets a list of soft owner handles.
     *
     * @return List of soft owner handles.
     */
    public final ObjectList<StringTag> getSoftOwnerHandles() {
        return this.softOwnerHandles;
    }

    /**
     * Sets a list of soft owner handles.
     *
     * @param value List of soft owner handles.
     */
    public final void setSoftOwnerHandles(ObjectList<StringTag> value) {
        this.softOwnerHandles = value;
    }

    /**
     * Gets a list of hard owner handles.
     *
     * @return List of hard owner handles.
     */
    public final ObjectList<StringTag> getHardOwnerHandles() {
        return this.hardOwnerHandles;
    }

    /**
     * Sets a list of hard owner handles.
     *
     * @param value List of hard owner handles.
     */
    public final void setHardOwnerHandles(ObjectList<StringTag> value) {
        this.hardOwnerHandles = value;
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
     * Gets the name of the class.
     *
     * @return Class name.
     */
    public final String getClassName() {
        return this.className;
    }

    /**
     * Sets the name of the class.
     *
     * @param value Class name.
     */
    public final void setClassName(String value) {
        this.className = value;
    }

    /**
     * Reads the graphics data.
     *
     * @param cursor The cursor.
     * @return List of graphics data readers.
     */
    public final ObjectList<DwgBinaryReader> readGraphicsData(CursorState cursor) {
        // Parses the bytes currently held in graphicsData; an empty array yields an empty list,
        // and malformed data throws.
        return new GraphicsDataReader(this.graphicsData.getValue(), cursor).read();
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

    /**
     * Runs on every write, so any object version or object count set by a caller is replaced by
     * 498 and 0 before output.
     */
    private void initializeDefaults() {
        setObjectVersion(498);
        setObjectCount(0);
    }

    /**
     * Writes the data specific to this object.
     *
     * @param writer  The writer.
     * @param context The context.
     */
    @Override
    public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context) {
        // Must run before the 90 and 94 values are read below.
        this.initializeDefaults();
        this.writeEntityData(writer, context, null, true);
        // A null or empty class name falls back to "AcDbProxyEntity" as the subclass marker.
        writer.writeNamedLine(context, "100", (StringUtils.isNullOrEmpty(className)) ? "AcDbProxyEntity" : className);
        // Written in the order 90, 91, 95, 70; 94 is held back until after the handle lists.
        writer.writeIndexedString(groupCodes, context, 90, this.getObjectVersion(), "AcDbProxyEntity");
        writer.writeIndexedString(this.groupCodes, context, 91, this.getMaintenanceVersion(), "AcDbProxyEntity");
        writer.writeIndexedString(this.groupCodes, context, 95, this.getDrawingFormat(), "AcDbProxyEntity");
        writer.writeIndexedShort(this.groupCodes, context, 70, this.getFlags(), "AcDbProxyEntity");
        // The size is written just ahead of the bytes, and only when there are bytes; e.g. a
        // 120-byte block writes 120 under 92 or 160, then the data.
        if (this.graphicsData.getValue().length > 0) {
            // versions below 8 store the size as an int byte count, newer ones as a long
            if (writer.getDocument().getHeader().getVersion() < 8) {
                this.byteCount.setValue(this.graphicsData.getValue().length);
                writer.writeIntProperty(context, this.byteCount);
            } else {
                this.graphicsDataSize.setValue((long) this.graphicsData.getValue().length);
                writer.writeLongProperty(context, this.graphicsDataSize);
            }

            writer.writeBinaryData(this.graphicsData.getValue(), context);
        }

        // Always written, even when the undefined data is empty.
        writer.writeLongProperty(context, this.undefinedDataSize);
        if (this.proxyEntityData.getValue().length > 0) {
            writer.writeBinaryChunk(this.undefinedData.getValue(), context, 311);
        }

        // Extra bit count and bit size are always written, ahead of the optional 310 proxy data.
        writer.writeIntProperty(context, this.extraBitCount);
        writer.writeLongProperty(context, this.bitSize);
        if (this.proxyEntityData.getValue().length > 0) {
            writer.writeBinaryData(this.proxyEntityData.getValue(), context);
        }

        {
            // Handle groups go out in the fixed order 360, 330, 340, 350; an empty list writes
            // nothing for its code.
            final Iterator<StringTag> hardOwnerIterator = this.hardOwnerHandles.iterator();
            try {
                while (hardOwnerIterator.hasNext()) {
                    StringTag handle = hardOwnerIterator.next();
                    writer.writeNamedLine(context, IntUtils.formatInt(360), handle.getValue());
                }
            } finally {
                // Disposes the iterator in finally so it is released even if a write throws.
                if (TypeHelper.isInstanceOf(hardOwnerIterator, Disposable.class)) {
                    ((Disposable) hardOwnerIterator).dispose();
                }
            }
        }

        {
            final Iterator<StringTag> ownerIterator = this.ownerHandles.iterator();
            try {
                while (ownerIterator.hasNext()) {
                    StringTag handle = ownerIterator.next();
                    writer.writeNamedLine(context, IntUtils.formatInt(330), handle.getValue());
                }
            } finally {
                if (TypeHelper.isInstanceOf(ownerIterator, Disposable.class)) {
                    ((Disposable) ownerIterator).dispose();
                }
            }
        }

        {
            final Iterator<StringTag> linkedIterator = this.linkedHandles.iterator();
            try {
                while (linkedIterator.hasNext()) {
                    StringTag handle = linkedIterator.next();
                    writer.writeNamedLine(context, IntUtils.formatInt(340), handle.getValue());
                }
            } finally {
                if (TypeHelper.isInstanceOf(linkedIterator, Disposable.class)) {
                    ((Disposable) linkedIterator).dispose();
                }
            }
        }

        {
            final Iterator<StringTag> softOwnerIterator = this.softOwnerHandles.iterator();
            try {
                while (softOwnerIterator.hasNext()) {
                    StringTag handle = softOwnerIterator.next();
                    writer.writeNamedLine(context, IntUtils.formatInt(350), handle.getValue());
                }
            } finally {
                if (TypeHelper.isInstanceOf(softOwnerIterator, Disposable.class)) {
                    ((Disposable) softOwnerIterator).dispose();
                }
            }
        }

        // Object count comes after all handle lines, and the flagged value is always last.
        writer.writeIndexedString(this.groupCodes, context, 94, this.getObjectCount(), "AcDbProxyEntity");
        writer.writeFlaggedValue(context, this.getFlaggedValue());
    }
}
