/*
 * Mutable value record for one archive entry: name, attributes, compressed and uncompressed sizes,
 * header and disk offsets, version, three timestamps and a Guid2 extra. copy, clone and Clone all
 * build a new entry through copyTo, and equals and hashCode both cover all eleven fields, so two
 * entries are equal only when every field matches.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.e.system.Struct;

class ArchiveEntry extends Struct
{
    public int attributes;
    public long compressedSize;
    public String entryName;
    public long uncompressedSize;
    public long localHeaderOffset;
    public int versionMadeBy;
    /**
     * These four object fields start non-null so copyTo can write into the destination's existing
     * instances; being public they may still be reassigned, even to null, which hashCode allows
     * for.
     */
    public DateTime createdTime = new DateTime();
    public DateTime accessedTime = new DateTime();
    public DateTime modifiedTime = new DateTime();
    public Guid2 extra = new Guid2();
    public long diskOffset;

    /**
     * Plain and String fields are assigned, while the DateTime and Guid2 fields are copied with
     * copyTo into the destination's own objects, so the copy keeps its own instances rather than
     * sharing this entry's.
     */
    public void copyTo(ArchiveEntry __dst)
    {
        __dst.entryName = entryName;
        __dst.attributes = attributes;
        __dst.compressedSize = compressedSize;
        createdTime.copyTo(__dst.createdTime);
        accessedTime.copyTo(__dst.accessedTime);
        modifiedTime.copyTo(__dst.modifiedTime);
        __dst.uncompressedSize = uncompressedSize;
        __dst.versionMadeBy = versionMadeBy;
        extra.copyTo(__dst.extra);
        __dst.localHeaderOffset = localHeaderOffset;
        __dst.diskOffset = diskOffset;
    }

    public ArchiveEntry copy()
    {
        ArchiveEntry __dst = new ArchiveEntry();
        this.copyTo(__dst);
        return __dst;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    private boolean isSameAs(ArchiveEntry other)
    {
        // Checks run in a fixed order and stop at the first mismatch; the three timestamps are
        // grouped in one check, and extra with both offsets in another.
        return isLiteral0(other) && isLiteral1(other) && isLiteral2(other) && isLiteral3(other) && isLiteral4(other) && isLiteral5(other) && isLiteral6(other);
    }

    private boolean isLiteral0(ArchiveEntry other)
    {
        return ObjectExtensions.referenceOrEquals(other.entryName, entryName);
    }

    private boolean isLiteral1(ArchiveEntry other)
    {
        return other.attributes == attributes;
    }

    private boolean isLiteral2(ArchiveEntry other)
    {
        return other.compressedSize == compressedSize;
    }

    private boolean isLiteral3(ArchiveEntry other)
    {
        return ObjectExtensions.referenceOrEquals(other.createdTime, createdTime) && ObjectExtensions.referenceOrEquals(other.accessedTime, accessedTime) && ObjectExtensions.referenceOrEquals(other.modifiedTime, modifiedTime);
    }

    private boolean isLiteral4(ArchiveEntry other)
    {
        return other.uncompressedSize == uncompressedSize;
    }

    private boolean isLiteral5(ArchiveEntry other)
    {
        return other.versionMadeBy == versionMadeBy;
    }

    private boolean isLiteral6(ArchiveEntry other)
    {
        return ObjectExtensions.referenceOrEquals(other.extra, extra) && other.localHeaderOffset == localHeaderOffset && other.diskOffset == diskOffset;
    }

    public ArchiveEntry()
    {
    }

    @Override
    public int hashCode()
    {
        final int __prime = 31;
        int __result = 1;
        __result = __prime * __result + ((modifiedTime == null) ? 0 : modifiedTime.hashCode());
        // Long fields are folded into an int by XOR of their high and low halves, e.g. 0x100000002
        // gives 0x100000002 ^ 0x1 = 0x100000003, whose low 32 bits are 3.
        __result = __prime * __result + (int)(compressedSize ^ (compressedSize >>> 32));
        __result = __prime * __result + ((extra == null) ? 0 : extra.hashCode());
        __result = __prime * __result + ((accessedTime == null) ? 0 : accessedTime.hashCode());
        __result = __prime * __result + versionMadeBy;
        __result = __prime * __result + (int)(uncompressedSize ^ (uncompressedSize >>> 32));
        __result = __prime * __result + (int)(localHeaderOffset ^ (localHeaderOffset >>> 32));
        __result = __prime * __result + ((createdTime == null) ? 0 : createdTime.hashCode());
        __result = __prime * __result + ((entryName == null) ? 0 : entryName.hashCode());
        __result = __prime * __result + (int)(diskOffset ^ (diskOffset >>> 32));
        __result = __prime * __result + attributes;
        return __result;
    }

    @Override
    public boolean equals(Object obj)
    {
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj))
            return false;
        if (ObjectExtensions.referenceEquals(this, obj))
            return true;
        // Any object that is not an ArchiveEntry is unequal before any field is compared.
        if (!(obj instanceof ArchiveEntry))
            return false;
        return isSameAs((ArchiveEntry) obj);
    }
}
