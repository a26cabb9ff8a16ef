/*
 * Holds a font header record of four longs and a rectangle. The primary and secondary values
 * accept only fixed low-32-bit patterns and throw ArgumentOutOfRangeException otherwise; the
 * timestamp, checksum and name table take any value. Equality compares all five fields, and the
 * hash folds them by multiplying by 397 and XORing.
 */
package com.belvovio.editor.internal.c.a.s.internal.font3;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class FontHeader extends FontStructure {
    /**
     * Starts at Java's default of 0, which setPrimaryValue would refuse, and keeps it until that
     * setter succeeds.
     */
    private long primaryValue;

    public final long getPrimaryValue() {
        return this.primaryValue;
    }

    public final void setPrimaryValue(long value) {
        // only the low 32 bits are checked
        if ((value & 0xffffffffL) == 0x00000020L) {
            this.primaryValue = value;
        } else {
            throw new ArgumentOutOfRangeException("value");
        }
    }

    private long secondaryValue;

    public final long getSecondaryValue() {
        return this.secondaryValue;
    }

    public final void setSecondaryValue(long value) {
        // only the low 32 bits are checked
        if ((value & 0xffffffffL) == 0x00000001L) {
            this.secondaryValue = value;
        } else {
            throw new ArgumentOutOfRangeException("value");
        }
    }

    private long timestamp;

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(long value) {
        this.timestamp = value;
    }

    private long checksum;

    public final long getChecksum() {
        return this.checksum;
    }

    public final void setChecksum(long value) {
        this.checksum = value;
    }

    private Rectangle2 nameTable;

    public final Rectangle2 getNameTable() {
        return this.nameTable;
    }

    public final void setNameTable(Rectangle2 value) {
        this.nameTable = value;
    }

    protected final boolean fieldsEqual(FontHeader other) {
        return this.primaryValue == other.primaryValue && this.secondaryValue == other.secondaryValue && this.timestamp == other.timestamp && this.checksum == other.checksum && ObjectHelper.areEqual(this.nameTable, other.nameTable);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return fieldsEqual((FontHeader) obj);
    }

    @Override
    public int hashCode() {
        // Each long is cast to int, which keeps only its low 32 bits, so values differing only
        // above bit 31 hash alike while equals still tells them apart.
        int hashCode = (int) this.primaryValue;
        hashCode = (hashCode * 397) ^ (int) this.secondaryValue;
        hashCode = (hashCode * 397) ^ (int) this.timestamp;
        hashCode = (hashCode * 397) ^ (int) this.checksum;
        hashCode = (hashCode * 397) ^ ((this.nameTable != null) ? this.nameTable.hashCode() : 0);
        return hashCode;
    }
}
