package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;

public class WmfRestoreDc
    extends WmfObject {
    /**
     * Signed 16-bit entry. Any short, including a negative one, is stored without a range check.
     */
    private short nSavedDc;

    /**
     * Gets  NSavedDC A 16-bit signed integer that specifies an entry that identifies the state of the device context to
     * be restored.
     *
     * @return The NSavedDC.
     */
    public short getNSavedDc() {
        return this.nSavedDc;
    }

    /**
     * Sets  NSavedDC A 16-bit signed integer that specifies an entry that identifies the state of the device context to
     * be restored.
     *
     * @param value The NSavedDC.
     */
    public void setNSavedDc(short value) {
        this.nSavedDc = value;
    }
}
