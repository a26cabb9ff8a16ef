package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfRegionData;

/**
 * EMR_EXTSELECTCLIPRGN: combines the given region with the current clip region in the given mode;
 * the size in bytes of the region data, the mode and the region data.
 */
public final class EmfExtSelectClipRgn extends EmfRecord {
    private int rgnDataSize;
    private int regionMode;
    private EmfRegionData rgnData;

    public EmfExtSelectClipRgn(EmfRecord record) {
        super(record);
    }

    public int getRgnDataSize() {
        return rgnDataSize;
    }

    public void setRgnDataSize(int value) {
        rgnDataSize = value;
    }

    public int getRegionMode() {
        return regionMode;
    }

    public void setRegionMode(int value) {
        regionMode = value;
    }

    public EmfRegionData getRgnData() {
        return rgnData;
    }

    public void setRgnData(EmfRegionData value) {
        rgnData = value;
    }
}
