package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfScanObject;

/**
 * Reads and writes the WmfRegion header fields in a fixed order, and the write side must emit them
 * in the same order as the read side.
 */
public final class Q {
    public static void a(WmfRegion region, com.belvovio.editor.internal.c.a.i.internal.iq.j recordReader) {
        region.setNextInChain(recordReader.g());
        region.setObjectType(recordReader.g());
        region.setObjectCount(recordReader.h());
        region.setRegionSize(recordReader.g());
        region.setScanCount(recordReader.g());
        region.setMaxScan(recordReader.g());
        region.setBoundingRectangle(recordReader.k());
        int i = 0;
        short scanCount = region.getScanCount();
        // The scan array is sized from the scanCount just read, so a count of zero gives an empty
        // array. The slots get new empty objects, and their contents are not read here.
        WmfScanObject[] wmfScanObjectArr = new WmfScanObject[scanCount];
        region.setAScans(wmfScanObjectArr);
        while (i < scanCount) {
            wmfScanObjectArr[i] = new WmfScanObject();
            i++;
        }
    }

    public static void a(WmfRegion region, com.belvovio.editor.internal.c.a.i.internal.iq.o wmfWriter) {
        int i = 0;
        // The scan count written below comes from the array length, or 0 when the array is null,
        // not from getScanCount().
        short length = region.getAScans() != null ? (short) region.getAScans().length : (short) 0;
        wmfWriter.a(region.getNextInChain());
        wmfWriter.a(region.getObjectType());
        wmfWriter.b(region.getObjectCount());
        wmfWriter.a(region.getRegionSize());
        wmfWriter.a(length);
        wmfWriter.a(region.getMaxScan());
        wmfWriter.a(region.getBoundingRectangle());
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
