/*
 * Reads and writes the parameters of a bit block transfer record into a WmfBitBlt, whose layout
 * has two forms. One form has a reserved short between the source and destination fields and no
 * bitmap. The other has no reserved short and a trailing 16-bit bitmap handled by
 * WmfBitmap16Codec. The read step picks the form from the record's size and type, and the write
 * step picks it from whether a bitmap with bits is present; both visit the fields in the same
 * order.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfBitBlt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfBitmap16;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class BitBltHandler extends WmfRecordHandler
{
	@Override
    public void readRecord(WmfObject obj, RecordReader reader, WmfRecord record)
    {
        WmfBitBlt wBitBlt = TypeHelper.cast(obj, WmfBitBlt.class);
        if (wBitBlt == null)
        {
            throw new ArgumentException(StringHelper.join(new String[] { ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(obj).getName() }));
        }
        
        // The form is chosen by comparing the size with the record type's high byte plus 3. For
        // example, with a type whose high byte is 9, a size of 12 means no bitmap follows, and any
        // other size means one does.
        boolean bitmapInitialized = record.getSize() != (record.getRecordType() >> 8) + 3;
        wBitBlt.setRasterOperation(reader.readWord());
        wBitBlt.setSrcHeight(reader.readShort());
        wBitBlt.setSrcWidth(reader.readShort());
        wBitBlt.setSrcPosition(reader.readPoint());
        if (!bitmapInitialized)
        {
            // Only the bitmap-less form carries this short, so it has to be consumed here or the
            // destination fields would shift.
            wBitBlt.setReserved(reader.readShort());
        }
        wBitBlt.setDestHeight(reader.readShort());
        wBitBlt.setDestWidth(reader.readShort());
        wBitBlt.setDstPosition(reader.readPoint());
        if (bitmapInitialized)
        {
            // A fresh WmfBitmap16 is created on each read and filled in place, with the full pixel
            // bits read rather than only the header.
            wBitBlt.setBitmap(new WmfBitmap16());
            WmfBitmap16Codec.readBitmap16(wBitBlt.getBitmap(), reader, false);
        }
    }
    
	@Override
    public void writeRecord(WmfObject obj, WmfWriter writer)
    {
        WmfBitBlt wBitBlt = TypeHelper.cast(obj, WmfBitBlt.class);
        if (wBitBlt == null)
        {
            throw new ArgumentException(StringHelper.join(new String[] { ReferenceHelper.getType(this).getName(), " don't write object ",
                    ReferenceHelper.getType(obj).getName() }));
        }
        
        writer.writeWord(wBitBlt.getRasterOperation());
        writer.writeShort(wBitBlt.getSrcHeight());
        writer.writeShort(wBitBlt.getSrcWidth());
        writer.writePointYX(wBitBlt.getSrcPosition());
        // A missing bitmap or one with an empty bits array counts as the bitmap-less form, so the
        // reserved short is written. getBits is only called once the bitmap is known to be
        // non-null.
        if ((wBitBlt.getBitmap() == null) || (wBitBlt.getBitmap().getBits().length == 0))
        {
            writer.writeShort(wBitBlt.getReserved());
        }
        writer.writeShort(wBitBlt.getDestHeight());
        writer.writeShort(wBitBlt.getDestWidth());
        writer.writePointYX(wBitBlt.getDstPosition());
        
        // This is the exact inverse of the test above, so each record gets either the reserved
        // short or the bitmap, never both.
        if ((wBitBlt.getBitmap() != null) && (wBitBlt.getBitmap().getBits().length != 0))
        {
            WmfBitmap16Codec.writeBitmap16(wBitBlt.getBitmap(), writer);
        }
    }
}
