/*
 * Component with a PointD2 array and a byte payload, the same pair ByteArrayBlock holds, but
 * derived from ComponentBase rather than BaseRecord; both arrays pass by reference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document4;

import com.belvovio.editor.internal.c.a.i.internal.geometry4.PointD2;

public class DataBlock2 extends ComponentBase {
    private PointD2[] entries;
    private byte[] payload;

    public final PointD2[] getEntries() {
        return entries;
    }

    public final void setEntries(PointD2[] value) {
        entries = value;
    }

    public final byte[] getPayload() {
        return payload;
    }

    public final void setPayload(byte[] value) {
        payload = value;
    }
}
