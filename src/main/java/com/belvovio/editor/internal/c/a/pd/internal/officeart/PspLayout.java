/*
 * Reads and writes an 8-byte RecordHeader followed by one unsigned 32-bit value. Reading requires
 * the next header to match a fixed matcher before anything is consumed. Writing replaces the
 * stored header with one built from that matcher.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/// <summary>
/// OfficeArtFPSPL
/// </summary>
public class PspLayout extends BaseXmlWriter
{
    private RecordHeader header=new RecordHeader();
    private long value;



    public RecordHeader getHeader()
    {
        return header;
    }

    public void setHeader(RecordHeader value)
    {
        header = value;
    }


    public long getValue()
    {
        return value;
    }
    /// <summary>
    /// Sets the value.
    /// </summary>

    public void setValue(long value)
    {
        this.value = value;
    }

    /**
     * Fixes every header part: low 4-bit field 0, version 0, getType() 0xF014 and length 8.
     * Because each list holds exactly one value, toHeader turns this matcher into exactly that
     * header.
     */
    public static RecordTypeMatcher createDefaultHeader() {
        RecordTypeMatcher rtm = new RecordTypeMatcher();
        rtm.setType((short) 0x0);
        rtm.setVersion((short) 0x0);
        rtm.setInstance(0xF014);
        rtm.setLength(8L);
        return rtm;
    }

    @Override
    protected void emitValue(BinaryReader2 r){
        if (!RecordTypeMatcher.matchesNext(createDefaultHeader(), r))
            throw new FormatException2("'OfficeArtFPSPL' structure is not valid");
        // matchesNext rewinds after peeking, so the same 8 header bytes are read again here.
        getHeader().writeValue(r);
        setValue(BitConverter2.readUInt32(r));
    }

    @Override
    protected void emitAttribute(BinaryWriter w) {
        setHeader(createDefaultHeader().toHeader());
        getHeader().writeValue(w);
        BitConverter2.writeUInt32(w, getValue());
    }
}
