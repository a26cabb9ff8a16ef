/*
 * Reads and writes one WmfScanObject as a count, top, bottom, the scan lines and a trailing count.
 * The scan-line array holds count/2 entries.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfScanObject;

public final class X {
    public static void a(WmfScanObject scanObject, com.belvovio.editor.internal.c.a.i.internal.iq.j reader) {
        scanObject.setCount(reader.e());
        // An odd count stops the load with ImageLoadException before anything else is read; a
        // count of 6 gives 3 scan lines below.
        if (((long) scanObject.getCount()) % 2 != 0) {
            throw new ImageLoadException("WmfScanObject.Count MUST be a multiple of 2");
        }
        scanObject.setTop(reader.e());
        scanObject.setBottom(reader.e());
        scanObject.setScanLines(reader.d((int) (((long) scanObject.getCount()) / 2)));
        scanObject.setCount2(reader.e());
    }

    public static void a(WmfScanObject scanObject, com.belvovio.editor.internal.c.a.i.internal.iq.o wmfWriter) {
        // Both counts are rebuilt from the array length rather than the stored fields: 3 scan
        // lines write 6 here and 6 again last.
        wmfWriter.a(scanObject.getScanLines().length * 2);
        wmfWriter.a(scanObject.getTop());
        wmfWriter.a(scanObject.getBottom());
        wmfWriter.a(scanObject.getScanLines());
        wmfWriter.a(scanObject.getScanLines().length * 2);
    }

    private X() {
    }
}
