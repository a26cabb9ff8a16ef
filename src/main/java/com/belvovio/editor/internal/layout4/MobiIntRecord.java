/*
 * Holds one int that forms the whole record body when read or written; the constructor passes
 * fixed header arguments to OfficeArtRecord.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class MobiIntRecord extends OfficeArtRecord
{
    private int value;

    MobiIntRecord()
    {
        super(61457, 0);
    }

    @Override
    protected final void readBody(BinaryReader2 reader) throws Exception
    {
        value = reader.readInt();
    }

    @Override
    protected final void writeBody(BinaryWriter writer) throws Exception
    {
        // Writes 0 unless readBody or setValue has changed the value.
        writer.write(value);
    }

    // The argument is ignored; the stored value is always 1.
    final void setValue(int value)
    {
        this.value = 1;
    }
}
