/*
 * Reads one flag byte and then up to eight tokens, one per bit from the lowest. A clear bit yields
 * a single-byte FlagRecord, and a set bit yields a Decompressor token. Writing emits the flag byte
 * followed by the stored tokens in order. The item list must therefore agree with the flag bits
 * for a later read to produce the same tokens.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class FlagListRecord extends VbaRecord
{
    private byte flags;

    private final List<CompressedToken> items = new List<CompressedToken>();

    @Override
    void readFrom(BinaryReader2 reader) {
        this.flags = reader.readByte();

        this.readItems(reader);
    }

    @Override
    void writeTo(BinaryWriter writer) {
        writer.writeByte(this.flags);

        this.writeItems(writer);
    }

    public final byte getFlags()
    {
        return flags;
    }

    public final void setFlags(byte value)
    {
        flags = value;
    }

    public final List<CompressedToken> getItems()
    {
        return items;
    }

    private void readItems(BinaryReader2 reader) {
        // Stops after eight tokens or at the end of the stream, so the last group may be short;
        // with flags 0x00 and three bytes left, three FlagRecords are read.
        for (int i = 0; i < 8 && reader.getBaseStream().getPosition() != reader.getBaseStream().getLength(); ++i)
        {
            // Bit i selects the kind of token i; flags 0x05 makes tokens 0 and 2 Decompressor
            // items and tokens 1 and 3 to 7 FlagRecords.
            boolean isFlag = ((FlagListRecord.this.flags & 0xFF) >> i & 0x01) == 0;

            if (isFlag)
            {
                FlagRecord flag = new FlagRecord();
                flag.readFrom(reader);
                this.items.addItem(flag);
            }
            else
            {
                Decompressor lookup = new Decompressor();
                lookup.readFrom(reader);
                this.items.addItem(lookup);
            }
        }
    }

    private void writeItems(BinaryWriter writer) {
        Iterator iterator = this.items.iterator();
        try

        {
            while (iterator.hasNext()) {
                // Each item is written through its own writeTo, so FlagRecord and Decompressor
                // tokens keep their own layouts.
                CompressedToken item = (CompressedToken)iterator.next();
                item.writeTo(writer);
            }

        }

        finally

        {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }
    }
}
