/*
 * Wraps an existing CommentRecord2 as a header that carries a version, a reserved value, a
 * checksum, flags, a size and an embedded Metafile. The constructor takes the base state and both
 * comment identifiers from the given record. The remaining fields are filled later through
 * setters, two of which accept only zero. toString, equals and hashCode cover all six fields on
 * top of the base; equals requires the exact same runtime type, and hashCode mixes the fields in
 * declaration order.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.graphics.gdi.constants.MetafileVersion;
import com.belvovio.editor.internal.c.a.s.internal.color2.Metafile;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.Int16;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class WinMetafileHeader extends CommentRecord2
{
    private int version;
    private short reserved;
    private long checksum;
    private int flags;
    private long winMetafileSize;
    private Metafile winMetafile;
    
    public WinMetafileHeader(CommentRecord2 other)
    {
        super(other);
        // Both identifiers are copied from the source record after the base constructor runs, so
        // the header reports the same comment identity as the record it wraps.
        setCommentIdentifier ( other.getCommentIdentifier ( ) );
        setPublicCommentIdentifier ( other.getPublicCommentIdentifier ( ) );
    }
    
    /**
     * Gets the version.
     * 
     * @return The version.
     */
    public final int getVersion()
    {
        return version;
    }

    /**
     * Sets the version.
     * 
     * @param value The version.
     */
    public final void setVersion(int value)
    {
        version = value;
    }

    /**
     * Gets the reserved.
     * 
     * @return The reserved.
     */
    public final short getReserved()
    {
        return reserved;
    }

    /**
     * Sets the reserved.
     * 
     * @param value The reserved.
     */
    public final void setReserved(short value)
    {
        // Only zero is accepted; any other value throws ArgumentOutOfRangeException and leaves the
        // stored value unchanged.
        if (value != 0)
        {
            throw new ArgumentOutOfRangeException("value");
        }

        reserved = value;
    }

    /**
     * Gets the checksum.
     * 
     * @return The checksum.
     */
    public final long getChecksum()
    {
        return checksum;
    }

    /**
     * Sets the checksum.
     * 
     * @param value The checksum.
     */
    public final void setChecksum(long value)
    {
        checksum = value;
    }

    /**
     * Gets the flags.
     * 
     * @return The flags.
     */
    public final int getFlags()
    {
        return flags;
    }

    /**
     * Sets the flags.
     * 
     * @param value The flags.
     */
    public final void setFlags(int value)
    {
        // The same rule applies as for the reserved value: a non-zero value throws before the
        // field is touched, so flags stays 0.
        if (value != 0)
        {
            throw new ArgumentOutOfRangeException("value");
        }

        flags = value;
    }

    /**
     * Gets the size of the win metafile.
     * 
     * @return The size of the win metafile.
     */
    public final long getWinMetafileSize()
    {
        return winMetafileSize;
    }

    /**
     * Sets the size of the win metafile.
     * 
     * @param value The size of the win metafile.
     */
    public final void setWinMetafileSize(long value)
    {
        winMetafileSize = value;
    }

    
    public final Metafile getWinMetafile()
    {
        return winMetafile;
    }

    public final void setWinMetafile(Metafile value)
    {
        winMetafile = value;
    }
    
    @Override
    public String toString()
    {
        // The version is passed through EnumFormatter with MetafileVersion, while the other values
        // are formatted as they are.
        return StringHelper.format("{0}, Version: {1}, Reserved: {2}, Checksum: {3}, Flags: {4}, WinMetafileSize: {5}, WinMetafile: {6}", new Object[]{super.toString(), EnumFormatter.format(MetafileVersion.class, getVersion()), getReserved(), getChecksum(), getFlags(), getWinMetafileSize(), getWinMetafile()});
    }

    protected final boolean equalsRecord(WinMetafileHeader record)
    {
        // The base part is compared through fieldsEqual before the six header fields, and the
        // Metafile is compared last.
        return super.fieldsEqual(record) && version == record.version && reserved == record.reserved && checksum == record.checksum && flags == record.flags && winMetafileSize == record.winMetafileSize && ObjectHelper.areEqual(winMetafile, record.winMetafile);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(null, obj))
        {
            return false;
        }
        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }

        return equalsRecord((WinMetafileHeader) obj);
    }

    @Override
    public int hashCode()
    {
        int hash = super.hashCode();
        // Because & binds tighter than ^, only the low 16 bits of version are mixed in, so version
        // 0x10001 adds the same term as 1; equals still compares the whole int.
        hash = (hash * 397) ^ version & 0xFFFF;
        hash = (hash * 397) ^ Int16.hashInt16(reserved);
        hash = (hash * 397) ^ (int)checksum;
        hash = (hash * 397) ^ flags;
        hash = (hash * 397) ^ (int)winMetafileSize;
        hash = (hash * 397) ^ ((winMetafile != null) ? winMetafile.hashCode() : 0);
        return hash;
    }
}
