/*
 * Base class for records that start with a 16-bit tag. readFrom consumes the tag and throws
 * VbaFormatException unless it equals getTypeId, then hands off to readBody. writeTo writes the
 * same tag before calling writeBody.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public abstract class TaggedRecord extends VbaRecord
{
    public abstract int getTypeId();

    @Override
    void readFrom(BinaryReader2 reader) {
        // Both sides are masked to 16 bits, so only the low 16 bits of a type id take part in the
        // comparison.
        if ((reader.readUInt16() & 0xFFFF) != (this.getTypeId() & 0xFFFF))
        {
            throw new VbaFormatException();
        }
        this.readBody(reader);
    }

    @Override
    void writeTo(BinaryWriter writer) {
        writer.writeShort(this.getTypeId() & 0xFFFF);
        this.writeBody(writer);
    }

    protected abstract void readBody(BinaryReader2 reader);

    protected abstract void writeBody(BinaryWriter writer);
}
