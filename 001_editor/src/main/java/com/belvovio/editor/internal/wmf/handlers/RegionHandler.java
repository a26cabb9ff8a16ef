/*
 * Reads and writes a region-creation record: a fixed region header, a bounding rectangle and a
 * list of scan objects handled by WmfScanObjectCodec. Read fills WmfRegion from the header and
 * then reads exactly scan-count scan objects. Write recomputes the scan count and maximum scan
 * from the scan array. It then back-patches the region size once all bytes are written, moving the
 * stream position back and forward again.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreateRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfScanObject;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RegionHandler extends SelectObjectRecordHandler
{
	@Override
	public void read(WmfObject wmfObject, RecordReader reader, WmfRecord wmfRecord)
	{
		WmfCreateRegion e = TypeHelper.tryCast(wmfObject, WmfCreateRegion.class);
        if (e == null)
        {
            throw new ArgumentException(StringHelper.concat(ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(wmfObject).getName()));
        }

        super.read(wmfObject, reader, wmfRecord);

        WmfRegion r = e.getRegion();
        r.setNextInChain(reader.readShort());
        r.setObjectType(reader.readShort());
        r.setObjectCount(reader.readInt());
        r.setRegionSize(reader.readShort());
        r.setScanCount(reader.readShort());
        r.setMaxScan(reader.readShort());
        r.setBoundingRectangle(reader.readRectangle());

        // фигуры. Пока считаем, что после мы читаем до конца
        WmfScanObject[] scanObjects = new WmfScanObject[r.getScanCount()];
        r.setAScans(scanObjects);
        for (int i = 0; i < r.getScanCount(); i++)
        {
            scanObjects[i] = new WmfScanObject();
            WmfScanObjectCodec.readScanObject(scanObjects[i], reader);
        }
    }
	
	@Override
	public void write(WmfObject wmfObject, WmfWriter writer)
	{
		WmfCreateRegion e = TypeHelper.tryCast(wmfObject, WmfCreateRegion.class);
        if (e == null)
        {
            throw new ArgumentException(StringHelper.concat(ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(wmfObject).getName()));
        }

        StreamContainer stream = writer.getStream();

        // startPos marks the first byte this method writes, so the region size later covers every
        // byte written here.
        long startPos = stream.getPosition();

        writer.writeShort(e.getRegion().getNextInChain());
        writer.writeShort(e.getRegion().getObjectType());
        writer.writeInt(e.getRegion().getObjectCount());

        long indexOfRegionSizeField = stream.getPosition();
        writer.writeShort(e.getRegion().getRegionSize()); // позже будет известен размер всего объекта и мы запишем его в это поле

        WmfScanObject[] scanLines = e.getRegion().getAScans();

        // A null scan array is written as a scan count and a maximum scan of 0, and no scan
        // objects follow.
        if (scanLines == null)
        {
            writer.writeShort((short)0);
            writer.writeShort((short)0);
        }
        else
        {
            writer.writeShort((short)scanLines.length);

            // The maximum scan is the longest scan-lines array among the scan objects. For lengths
            // 2, 6 and 4 it is 6, and it is 0 when the array is empty.
            int maxScanCount = 0;
            for (WmfScanObject scanObject : scanLines)
            {
                maxScanCount = Math.max(maxScanCount, scanObject.getScanLines().length);
            }

            writer.writeShort((short)maxScanCount);
        }
        writer.writeRectangle(e.getRegion().getBoundingRectangle());

        if (scanLines != null)
            for (WmfScanObject wmfScanObject : scanLines)
            {
                WmfScanObjectCodec.writeScanObject(wmfScanObject, writer);
            }

        long endPos = stream.getPosition();
        // The size is the byte count from startPos to endPos; for example, a start of 100 and an
        // end of 150 give 50. Only the low 16 bits are stored.
        int regionSize = (int) (endPos - startPos);
        short regionSizeShort = (short)regionSize;
        stream.setPosition(indexOfRegionSizeField);
        writer.writeShort(regionSizeShort);

        // Restoring endPos after the patch leaves the stream at the record's end, so the next
        // write does not overwrite the scan data.
        stream.setPosition(endPos);
    }
}
