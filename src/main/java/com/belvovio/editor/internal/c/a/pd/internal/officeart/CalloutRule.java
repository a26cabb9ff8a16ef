/*
 * Reads and writes a 16-byte record: an 8-byte RecordHeader followed by two unsigned 32-bit
 * values. Reading parses the header and validates it before the body. Writing emits the stored
 * header without checking it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/// <summary>
/// OfficeArtFCalloutRule
/// </summary>
public class CalloutRule extends BaseXmlWriter
{
    private RecordHeader header=new RecordHeader();
    private long firstValue;
    private long secondValue;



    public RecordHeader getHeader()
    {
        return header;
    }

    public void setHeader(RecordHeader value)
    {
        header = value;
    }


    public long getFirstValue()
    {
        return firstValue;
    }

    public void setFirstValue(long value)
    {
        firstValue = value;
    }

    public long getSecondValue()
    {
        return secondValue;
    }

    /// <summary>
    /// Sets the second value.
    /// </summary>

    public void setSecondValue(long value)
    {
        secondValue = value;
    }


    /**
     * Accepts only a header whose getType() is 0xF014, whose getInstance() and getVersion() are 0,
     * and whose length is 8, the size of the two 4-byte values. Packed, that is the word
     * 0xF0140000 followed by 8.
     */
    protected void validateHeader() {
        if (getHeader().getInstance() != 0 || getHeader().getType() != 0xF014 || getHeader().getVersion() != 0 || getHeader().getLength() != 8) {
            throw new FormatException2("'OfficeArtFCalloutRule' structure is not valid");
        }
    }

    @Override
    protected void emitValue(BinaryReader2 r) {
        getHeader().writeValue(r);
        // Validation runs after the header is consumed, so when FormatException2 is thrown the
        // stream has already advanced 8 bytes.
        validateHeader();
        setFirstValue(BitConverter2.readUInt32(r));
        setSecondValue(BitConverter2.readUInt32(r));
    }


    @Override
    protected void emitAttribute(BinaryWriter w) {
        getHeader().writeValue(w);
        BitConverter2.writeUInt32(w, getFirstValue());
        BitConverter2.writeUInt32(w, getSecondValue());
    }
}
