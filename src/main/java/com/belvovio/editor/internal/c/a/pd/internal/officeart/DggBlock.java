/*
 * Reads and writes a record whose header is followed by a Rectangle2 (16 bytes) and a LongPair (8
 * bytes). Reading peeks at the next header with RecordTypeMatcher and rejects anything else.
 * Writing rebuilds the header from the same matcher and derives its length from the rectangle's
 * top value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/// <summary>
/// OfficeArtFdggBlock
/// </summary>
public class DggBlock  extends BaseXmlWriter {
    private Rectangle2 bounds=new Rectangle2();
    private LongPair identifiers=new LongPair();
    private RecordHeader header=new RecordHeader();

    public LongPair getIdentifiers() {
        return identifiers;
    }
    public Rectangle2 getBounds() {
        return bounds;
    }
    public RecordHeader getHeader()
    {
        return header;
    }

    public void setHeader(RecordHeader value)
    {
        header = value;
    }


    /**
     * Matches a header whose getType() is 0xF006 and whose version and low 4-bit field are both 0;
     * the length is left unrestricted.
     */
    public static RecordTypeMatcher createHeader()
    {
        RecordTypeMatcher rtm = new RecordTypeMatcher();
        rtm.setType((short) 0x0);
        rtm.setVersion((short) 0x0);
        rtm.setInstance(0xF006);
        return rtm;
    }
    @Override
    protected  void emitValue(BinaryReader2 r)
    {


        if (!RecordTypeMatcher.matchesNext(createHeader(), r))
            throw new FormatException2("'OfficeArtFdggBlock' structure is not valid");

        getHeader().writeValue(r);
        getBounds().writeValue(r);
        getIdentifiers().writeValue(r);
    }
    @Override
    protected void emitAttribute(BinaryWriter w)
    {
        setHeader(createHeader().toHeader());
        // The length is 16 plus 8 bytes for each unit of top above 1. For example, top 3 gives
        // 0x10 + 2*8 = 32.
        getHeader().setLength(0x10 + ((getBounds().getTop() - 1) * 8));
        getHeader().writeValue(w);
        getBounds().writeValue(w);
        getIdentifiers().writeValue(w);
    }
}
