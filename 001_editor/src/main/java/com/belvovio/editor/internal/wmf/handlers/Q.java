/*
 * Reads and writes the header of a WmfRegion in one fixed field order, and the two static methods
 * must keep that order identical so a written region reads back unchanged. Only objectCount is an
 * int; the other counts are shorts, followed by the bounding rectangle. The read side sizes the
 * scan array from the scanCount it just read, while the write side derives the count from the
 * array it holds. Scan entries are created as new WmfScanObject instances rather than read or
 * written here.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfScanObject;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;

public final class Q {
    public static void a(WmfRegion region, RecordReader recordReader) {
        region.setNextInChain(recordReader.readShort());
        region.setObjectType(recordReader.readShort());
        region.setObjectCount(recordReader.readInt());
        region.setRegionSize(recordReader.readShort());
        region.setScanCount(recordReader.readShort());
        region.setMaxScan(recordReader.readShort());
        region.setBoundingRectangle(recordReader.readRectangle());
        int i = 0;
        // A negative scan count from the stream makes the array allocation below throw
        // NegativeArraySizeException.
        short scanCount = region.getScanCount();
        WmfScanObject[] wmfScanObjectArr = new WmfScanObject[scanCount];
        region.setAScans(wmfScanObjectArr);
        while (i < scanCount) {
            wmfScanObjectArr[i] = new WmfScanObject();
            i++;
        }
    }

    public static void a(WmfRegion region, WmfWriter wmfWriter) {
        int i = 0;
        // A null scan array writes a count of 0; otherwise the array length is written in place of
        // getScanCount(), so the two values can differ.
        short length = region.getAScans() != null ? (short) region.getAScans().length : (short) 0;
        wmfWriter.writeShort(region.getNextInChain());
        wmfWriter.writeShort(region.getObjectType());
        wmfWriter.writeInt(region.getObjectCount());
        wmfWriter.writeShort(region.getRegionSize());
        wmfWriter.writeShort(length);
        wmfWriter.writeShort(region.getMaxScan());
        wmfWriter.writeRectangle(region.getBoundingRectangle());
        if (region.getAScans() != null) {
            while (i < length) {
                region.getAScans()[i] = new WmfScanObject();
                i++;
            }
        }
    }

    private Q() {
    }
}
