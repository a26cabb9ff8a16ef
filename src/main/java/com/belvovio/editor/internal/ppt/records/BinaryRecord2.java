/*
 * Abstract contract for a record identified by a Guid2 type, with a length, paired read and write
 * over the binary reader and writer, and a display name.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

public abstract class BinaryRecord2
{
    public abstract Guid2 getType();
    
    public abstract long getLength();
    
    public abstract void readFrom(BinaryReader2 reader);
    
    public abstract void writeTo(BinaryWriter writer);
    
    public abstract String getDisplayName();
}
