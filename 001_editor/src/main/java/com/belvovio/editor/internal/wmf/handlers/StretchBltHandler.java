package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfBitmap16;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfStretchBlt;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * This class reads and writes records of the following type: StretchBlt
 */
public class StretchBltHandler extends WmfRecordHandler
{

    /**
     * The handler type check runs first, so a wrong object throws before any bytes are consumed.
     */
    @Override
    public void readRecord(WmfObject obj, RecordReader reader, WmfRecord record)
    {
        WmfStretchBlt wStretchBlt = TypeHelper.cast(obj, WmfStretchBlt.class);
        if (wStretchBlt == null)
        {
            throw new ArgumentException(StringHelper.join(new String[] { ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(obj).getName() }));
        }
        
        // As in the bit block transfer handler, the size is compared with the type's high byte
        // plus 3. For example, a high byte of 11 gives 14, so a size of 14 selects the
        // reserved-short form with no bitmap, and any other size selects the trailing bitmap.
        boolean bitmapInitialized = record.getSize() != (record.getRecordType() >> 8) + 3;
        wStretchBlt.setRasterOperation(reader.readWord());
        wStretchBlt.setSrcHeight(reader.readShort());
        wStretchBlt.setSrcWidth(reader.readShort());
        wStretchBlt.setSrcPosition(reader.readPoint());
        if (!bitmapInitialized)
        {
            // The reserved short sits between the source and destination fields only in the
            // bitmap-less form; skipping it would shift every later field.
            wStretchBlt.setReserved(reader.readShort());
        }
        wStretchBlt.setDestHeight(reader.readShort());
        wStretchBlt.setDestWidth(reader.readShort());
        wStretchBlt.setDstPosition(reader.readPoint());
        if (bitmapInitialized)
        {
            // A new WmfBitmap16 is attached and filled in place, reading the full pixel bits
            // rather than only the header.
            wStretchBlt.setBitmap(new WmfBitmap16());
            WmfBitmap16Codec.readBitmap16(wStretchBlt.getBitmap(), reader, false);
        }
    }
    
    @Override
    public void writeRecord(WmfObject obj, WmfWriter writer)
    {
        WmfStretchBlt wStretchBlt = TypeHelper.cast(obj, WmfStretchBlt.class);
        if (wStretchBlt == null)
        {
            throw new ArgumentException(StringHelper.join(new String[] { ReferenceHelper.getType(this).getName(), " don't write object ",
                    ReferenceHelper.getType(obj).getName() }));
        }
        
        writer.writeWord(wStretchBlt.getRasterOperation());
        writer.writeShort(wStretchBlt.getSrcHeight());
        writer.writeShort(wStretchBlt.getSrcWidth());
        writer.writePointYX(wStretchBlt.getSrcPosition());
        // This write side chooses the form only by whether a bitmap object is attached. A non-null
        // bitmap is written through the codec even if its bits array is empty.
        if (wStretchBlt.getBitmap() == null)
        {
            writer.writeShort(wStretchBlt.getReserved());
        }
        writer.writeShort(wStretchBlt.getDestHeight());
        writer.writeShort(wStretchBlt.getDestWidth());
        writer.writePointYX(wStretchBlt.getDstPosition());
        // The inverse of the test above, so a record gets either the reserved short or the bitmap,
        // never both.
        if (wStretchBlt.getBitmap() != null)
        {
            WmfBitmap16Codec.writeBitmap16(wStretchBlt.getBitmap(), writer);
        }
    }
    
}
