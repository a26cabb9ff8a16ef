package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.VersionedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.ObjectType;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Represents EMF+ object record.
/// </summary>
public class ObjectRecord extends BaseRecord {
    /// <summary>
    /// Initializes a new instance of the <see cref="ObjectRecord"/> class.
    /// </summary>
    public ObjectRecord() {
        setType((short) 16392);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="ObjectRecord"/> class.
    /// </summary>
    /// <param name="recordHeader">EMF+ record header.</param>
    public ObjectRecord(EmfPlusRecord2 recordHeader) {
        super(recordHeader);
    }

    /// <summary>
    /// Gets a value indicating whether this <see cref="ObjectRecord"/> is continuable.
    /// </summary>
    public final boolean isContinuable() {
        // Bit 15 of the flags. It lies outside the 0x7f00 mask used for the object type.
        return this.isFlagSet(15);
    }

    /// <summary>
    /// Gets the object type.
    /// Possible types are listed in <see cref="ObjectType"/>.
    /// </summary>
    /// <value>
    /// Object type defined as a <see cref="System.Byte"/> data type enumeration.
    /// </value>
    public final byte getObjectType() {
        // Masks bits 8 to 14 and shifts them down, giving 0 to 127. For example, flags 0x8305
        // yield type 3, and bit 15 is left out.
        return (byte) ((this.getFlags() & ((short) 0x7f00)) >> 8);
    }

    /// <summary>
    /// Sets the object type.
    /// </summary>
    public final void setObjectType(byte value) {
        // Clears the old type bits first so the OR below cannot merge old and new bits. For
        // example, flags 0x8305 with value 2 become 0x8205.
        this.setFlags((short) (this.getFlags() & ~0x7f00));
        this.setFlags((short) (this.getFlags() | (short) ((value & 0xff) << 8)));
    }

    /// <summary>
    /// Gets the first byte of the EMF+ Object's ID.
    /// </summary>
    /// <value>
    /// ID byte. ObjectId has a byte-size field and by this reason the number of
    /// objects in a file can't be greater than 256.
    /// </value>
    public final byte getObjectId() {
        // The id is the low byte of the flags, so at most 256 distinct ids exist (0 to 255 read
        // unsigned).
        return this.getFlagsLowByte();
    }

    /// <summary>
    /// Sets the first byte of the EMF+ Object's ID.
    /// </summary>
    public final void setObjectId(byte value) {
        this.setFlagsLowByte(value);
    }

    /// <summary>
    /// Gets the total Object size separated in multiple EMF+ records for the continuous object.
    /// </summary>
    public final int getTotalObjectSize() {
        // Meaningful for continued objects that span several records. It is stored as given, with
        // no check against the payload.
        return this.totalObjectSize;
    }

    /// <summary>
    /// Sets the total Object size separated in multiple EMF+ records for the continuous object.
    /// </summary>
    public final void setTotalObjectSize(int value) {
        this.totalObjectSize = value;
    }

    private int totalObjectSize;

    /// <summary>
    /// Gets the object data. Not necessarily begins at the beginning of the object data.
    /// </summary>
    public final VersionedRecord getObjectRecord() {
        return this.objectRecord;
    }

    /// <summary>
    /// Sets the object data. Not necessarily begins at the beginning of the object data.
    /// </summary>
    public final void setObjectRecord(VersionedRecord value) {
        this.objectRecord = value;
    }

    private VersionedRecord objectRecord;

    /// <summary>
    /// Gets object as an array of bytes.
    /// </summary>
    public final byte[] getObjectBytes() {
        return this.objectBytes;
    }

    /// <summary>
    /// Sets object as an array of bytes.
    /// </summary>
    public final void setObjectBytes(byte[] value) {
        this.objectBytes = value;
    }

    private byte[] objectBytes;

    /// <summary>
    /// Gets the size of the payload.
    /// </summary>
    @Override public int getPayloadSize() {
        // Throws NullPointerException if no object record was set. objectBytes is not counted
        // here.
        return this.getObjectRecord().size();
    }

    /// <summary>
    /// Returns a <see cref="String" /> that represents this instance.
    /// </summary>
    @Override public String toString() {
        String output = StringHelper.format("{0}, IsContinuable: {1}, ObjectType: {2}, ObjectId: {3}, " +
                        "TotalObjectSize: {4}, ObjectData: \n[{5}]", new Object[]{super.toString(), this.isContinuable(), EnumFormatter.formatEnum(ObjectType.class, this.getObjectType()), this.getObjectId(), this.getTotalObjectSize(), this.getObjectRecord()});

        return output;
    }

    protected final boolean isSameObject(ObjectRecord other) {
        // Only the total size and the object record are compared. The type, id, continuable bit
        // and objectBytes do not affect equality.
        return this.getTotalObjectSize() == other.getTotalObjectSize() && ObjectHelper.areEqual(this.getObjectRecord(), other.getObjectRecord());
    }

    @Override public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return this.isSameObject((ObjectRecord) obj);
    }

    @Override public int hashCode() {
        // Uses the same two fields as equals. A null object record adds 0.
        int hashCode = this.getTotalObjectSize();
        hashCode = (hashCode * 397) ^ (this.getObjectRecord() != null ? this.getObjectRecord().hashCode() : 0);
        return hashCode;
    }

}
