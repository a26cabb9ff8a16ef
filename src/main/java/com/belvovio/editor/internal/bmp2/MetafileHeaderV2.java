/*
 * Header record with a validated signature and version, record and handle counts, an ObjectSet
 * palette, and a description with its offset and length. It supports value equality and hashing
 * over all ten fields, including reserved.
 */
package com.belvovio.editor.internal.bmp2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class MetafileHeaderV2 extends CopyableObject
{
    private long signature;
    private long version;
    private long reserved;
    private int recordCount;
    private int handleCount;
    private ObjectSet palette;
    private int descriptionLength;
    private int descriptionOffset;
    private int pixelFormat;
    private String description;

    public final long getSignature() {
        return this.signature;
    }

    public final void setSignature(final long value) {
        // Only the low 32 bits must equal the fixed signature constant, and any upper bits are
        // kept in the stored value. A mismatch throws before assignment, so the field keeps its
        // previous value.
        if ((value & 0xFFFFFFFFL) != 0x50534F43L) {
            throw new ArgumentOutOfRangeException("value");
        }
        this.signature = value;
    }

    public final long getVersion() {
        return this.version;
    }

    public final void setVersion(final long value) {
        // Passes only when the low 32 bits are exactly 1024. For example 1023 or 2048 throw and
        // leave the version unchanged.
        if ((value & 0xFFFFFFFFL) != 1024L) {
            throw new ArgumentOutOfRangeException("value");
        }
        this.version = value;
    }

    public final int getRecordCount() {
        return this.recordCount;
    }

    public final void setRecordCount(final int value) {
        this.recordCount = value;
    }

    public final int getHandleCount() {
        return this.handleCount;
    }

    public final void setHandleCount(final int value) {
        this.handleCount = value;
    }

    public final ObjectSet getPalette() {
        return this.palette;
    }

    public final void setPalette(final ObjectSet value) {
        this.palette = value;
    }

    public final int getDescriptionLength() {
        return this.descriptionLength;
    }

    public final void setDescriptionLength(final int value) {
        this.descriptionLength = value;
    }

    public final int getDescriptionOffset() {
        return this.descriptionOffset;
    }

    public final void setDescriptionOffset(final int value) {
        this.descriptionOffset = value;
    }

    public final int getPixelFormat() {
        return this.pixelFormat;
    }

    public final void setPixelFormat(final int value) {
        this.pixelFormat = value;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(final String value) {
        this.description = value;
    }

    protected final boolean isEqualTo(final MetafileHeaderV2 other) {
        // Compares every field, using helper calls for the palette and the description. Palettes
        // therefore match by ObjectSet content, not by identity.
        return this.signature == other.signature && this.version == other.version && this.reserved == other.reserved && this.recordCount == other.recordCount && this.handleCount == other.handleCount && ObjectHelper.equals(this.palette, other.palette) && this.descriptionLength == other.descriptionLength && this.descriptionOffset == other.descriptionOffset && this.pixelFormat == other.pixelFormat && StringHelper.equals(this.description, other.description);
    }

    @Override
    public boolean equals(final Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        // Requires the exact same runtime type, so even a subclass with identical fields is
        // unequal.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return this.isEqualTo((MetafileHeaderV2)obj);
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as isEqualTo, multiplying by 397 and xoring at each
        // step. The long fields contribute only their low 32 bits, and a null palette or
        // description counts as 0.
        return (((((((((int)this.signature * 397 ^ (int)this.version) * 397 ^ (int)this.reserved) * 397 ^ this.recordCount) * 397 ^ this.handleCount) * 397 ^ ((this.palette != null) ? this.palette.hashCode() : 0)) * 397 ^ this.descriptionLength) * 397 ^ this.descriptionOffset) * 397 ^ this.pixelFormat) * 397 ^ ((this.description != null) ? this.description.hashCode() : 0);
    }
}
