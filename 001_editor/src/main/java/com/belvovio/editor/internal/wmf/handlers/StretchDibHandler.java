/*
 * Reads and writes a device independent bitmap stretch record into a WmfStretchDib. A 32-bit
 * raster operation, a word-sized colour usage and eight shorts come first, with each Y coordinate
 * before its X. DeviceIndependentBitmapHelper then handles the bitmap that fills the rest of the
 * record. readRecord and writeRecord walk the fields in the same order, and both pass the object
 * returned by getSourceBitmap to the helper rather than creating a new bitmap.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfStretchDib;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * This class reads and writes records of the following type: StretchDib
 */
public class StretchDibHandler extends WmfRecordHandler
{

    @Override
    public void readRecord(WmfObject obj, RecordReader reader, WmfRecord record)
    {
        // When the cast yields null, the object is another record type; nothing is read before the
        // exception.
        WmfStretchDib wStretchDib = TypeHelper.cast(obj, WmfStretchDib.class);
        if (wStretchDib == null)
        {
            throw new ArgumentException(StringHelper.join(new String[] { ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(obj).getName() }));
        }
        
        // The raster operation is read as an int here, while the Blt handlers read it as a word.
        wStretchDib.setRasterOperation(reader.readInt());
        wStretchDib.setColorUsage(reader.readWord());
        wStretchDib.setSrcHeight(reader.readShort());
        wStretchDib.setSrcWidth(reader.readShort());
        // Source Y is read before source X, and the destination pair below follows the same
        // Y-then-X order.
        wStretchDib.setYSrc(reader.readShort());
        wStretchDib.setXSrc(reader.readShort());
        wStretchDib.setDestHeight(reader.readShort());
        wStretchDib.setDestWidth(reader.readShort());
        wStretchDib.setYDest(reader.readShort());
        wStretchDib.setXDest(reader.readShort());
        
        // The bitmap is filled in place into whatever object getSourceBitmap returns, and the
        // record size is passed so the helper can bound how much it reads.
        DeviceIndependentBitmapHelper.readBitmap(wStretchDib.getSourceBitmap(), reader, 0x00, record.getSize());
    }
    
    @Override
    public void writeRecord(WmfObject obj, WmfWriter writer)
    {
        WmfStretchDib wStretchDib = TypeHelper.cast(obj, WmfStretchDib.class);
        if (wStretchDib == null)
        {
            throw new ArgumentException(StringHelper.join(new String[] { ReferenceHelper.getType(this).getName(), " don't write object ",
                    ReferenceHelper.getType(obj).getName() }));
        }
        
        // Fields are written in exactly the order readRecord reads them, with the int raster
        // operation first.
        writer.writeInt(wStretchDib.getRasterOperation());
        writer.writeWord(wStretchDib.getColorUsage());
        writer.writeShort(wStretchDib.getSrcHeight());
        writer.writeShort(wStretchDib.getSrcWidth());
        writer.writeShort(wStretchDib.getYSrc());
        writer.writeShort(wStretchDib.getXSrc());
        writer.writeShort(wStretchDib.getDestHeight());
        writer.writeShort(wStretchDib.getDestWidth());
        writer.writeShort(wStretchDib.getYDest());
        writer.writeShort(wStretchDib.getXDest());
        
        // The bitmap goes last, after all fixed-size fields, matching the read side.
        DeviceIndependentBitmapHelper.writeBitmap(wStretchDib.getSourceBitmap(), writer);
    }
    
}
