package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.guids.Guid2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.EmptyRecord;
import com.belvovio.editor.internal.metafile.enums.GuidRegistry;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/// <summary>
/// Represents EMF+ image record.
/// </summary>
public class ImageRecord extends BaseRecord {
    /// <summary>
    /// Initializes a new instance of the <see cref="ImageRecord"/> class.
    /// </summary>
    /// <param name="recordHeader">EMF+ record header.</param>
    public ImageRecord(EmfPlusRecord2 recordHeader) {
        super(recordHeader);
    }

    /// <summary>
    /// Gets the Flags field associated with image.
    /// </summary>
    /// <value>Always 0x0000.</value>
    @Override public short getFlags () {
        return super.getFlags();
    }

    /// <summary>
    /// Sets the Flags field associated with image.
    /// </summary>
    /// <value>Only 0x0000 is accepted.</value>
    @Override public void setFlags(short value) {
        // Any flags other than zero throw ArgumentOutOfRangeException before the base class stores
        // them, so this record's flags stay at zero.
        if (value != 0x0000) {
            throw new ArgumentOutOfRangeException("value");
        }

        super.setFlags(value);
    }

    /// <summary>
    /// Gets the image's unique GUID.
    /// </summary>
    public final Guid2 getGuid() {
        return this.guid;
    }

    /// <summary>
    /// Sets the image's unique GUID; the GUID must be a valid one.
    /// </summary>
    public final void setGuid(Guid2 value) {
        // The GUID is checked through its string form. A null value fails with
        // NullPointerException before any check runs.
        if (!GuidRegistry.isKnownGuid(value.toString())) {
            throw new ArgumentOutOfRangeException("value");
        }

        // The value is written into the Guid instance this record already holds. The field itself
        // is never reassigned.
        value.copyTo(this.guid);
    }

    /**
     * Created up front so copyTo has a target and getGuid never returns null.
     */
    private Guid2 guid = new Guid2();

    /// <summary>
    /// Gets the image data length.
    /// </summary>
    public final long getDataLength() {
        return this.dataLength;
    }

    /// <summary>
    /// Sets the image data length.
    /// </summary>
    public final void setDataLength(long value) {
        this.dataLength = value;
    }

    private long dataLength;

    /// <summary>
    /// Gets the image data.
    /// </summary>
    public final byte[] getData() {
        return this.data;
    }

    /// <summary>
    /// Sets the image data.
    /// </summary>
    public final void setData(byte[] value) {
        this.data = value;
    }

    private byte[] data;

    /// <summary>
    /// Gets the image record trailer.
    /// </summary>
    /// <value>
    /// The empty record.
    /// </value>
    public final EmptyRecord getTrailer() {
        return this.trailer;
    }

    /// <summary>
    /// Sets the image record trailer.
    /// </summary>
    public final void setTrailer(EmptyRecord value) {
        this.trailer = value;
    }

    private EmptyRecord trailer;

    protected final boolean isSameImage(ImageRecord other) {
        // Equality covers the base fields, the GUID, the declared length, the data compared
        // element by element through arraysEqual, and the trailer.
        return super.isHeaderEqual(other) && this.guid.isEqualTo(other.guid.copy()) && this.getDataLength() == other.getDataLength() && DrawingUtils.arraysEqual(this.getData(), other.getData()) && ObjectHelper.areEqual(this.getTrailer(), other.getTrailer());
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

        return this.isSameImage((ImageRecord) obj);
    }

    @Override public int hashCode() {
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ this.guid.hashCode();
        // Casting to int drops the high 32 bits. For example, lengths 0x100000005 and 5 both
        // contribute 5.
        hashCode = (hashCode * 397) ^ (int) this.getDataLength();
        hashCode = (hashCode * 397) ^ (this.getData() != null ? ArrayHelper2.wrap(this.getData()).hashCode() : 0);
        // A null trailer or null data contributes 0 instead of throwing.
        hashCode = (hashCode * 397) ^ (this.getTrailer() != null ? this.getTrailer().hashCode() : 0);
        return hashCode;
    }
}
