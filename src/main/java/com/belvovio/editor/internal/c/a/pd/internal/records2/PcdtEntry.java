/*
 * Wraps a PrcData behind a one-byte marker whose value is 1. emitValue requires the marker and
 * then reads the data. emitAttribute writes the marker and then the data. isPrcMarker lets a
 * caller test for the marker: it consumes the marker when present and leaves the stream unchanged
 * when not.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

public class PcdtEntry extends BaseXmlWriter
{
    private static final byte COMPLEX_MARKER = 1;

    private PrcData data = new PrcData();

    /// Associated Prc Data
    public PrcData getData() {
        return data;
    }

    public void setData(PrcData data) {
        this.data = data;
    }

    /// <summary>
    /// Reads the value from source stream.
    /// </summary>
    @Override
    protected void emitValue(BinaryReader2 reader)
    {
        // Any other leading byte means the stream is not at this record, so reading stops with an
        // error.
        if (PcdtEntry.COMPLEX_MARKER != reader.readByte())
            throw new SystemException2("\'clxt\' structure is not valid");

        getData().writeValue(reader);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer)
    {
        // A null payload cannot be written, because the marker would be emitted with nothing after
        // it.
        if (getData() == null)
            throw new SystemException2("\'PrcData\' structure is not valid");

        writer.write(PcdtEntry.COMPLEX_MARKER);
        getData().writeValue(writer);
    }

    public boolean isPrcMarker(BinaryReader2 reader)
    {
        if (PcdtEntry.COMPLEX_MARKER != reader.readByte())
        {
            // Steps back so the byte that was not the marker can be read by whatever parses next.
            reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() - 1L);
            return false;
        }
        return true;
    }
}
