/*
 * Indexed record that pairs an array of PointD2 points with a byte array, both held and returned
 * by reference, with no length relation enforced between them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document4;

import com.belvovio.editor.internal.c.a.i.internal.geometry4.PointD2;

public class ByteArrayBlock extends BaseRecord {
    private PointD2[] items;
    private byte[] data;


    public final PointD2[] getItems() {
        return items;
    }

    public final void setItems(PointD2[] value) {
        items = value;
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }
}
