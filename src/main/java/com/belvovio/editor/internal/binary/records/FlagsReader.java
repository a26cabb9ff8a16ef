/*
 * Reads the optional parts of a style block as chosen by a bit mask. Bit 0x01 makes it read a
 * shape record first, then bit 0x02 a fill record, both from the same reader.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.StyleContainer;

class FlagsReader
{
    private final int flags;

    public FlagsReader(int flags)
    {
        this.flags = flags;
    }

    public final StyleContainer readFlags(BinaryReader2 reader)
    {
        StyleContainer container = new StyleContainer();
        // With flags 0x03 both parts are read; with 0 nothing is consumed and both parts stay
        // unset.
        if ((this.flags & 0x01) > 0)
        {
            container.setShape(NamedItemReader.readNamedItem(reader));
        }

        if ((this.flags & 0x02) > 0)
        {
            container.setFill(PathMetaReader.readPathMeta(reader));
        }

        return container;
    }
}
