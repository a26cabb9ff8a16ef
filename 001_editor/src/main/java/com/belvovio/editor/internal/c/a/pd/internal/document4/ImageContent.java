/*
 * Holds an array of PointD2 points and a byte array. Both are kept by reference with no checks,
 * and each is null until set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document4;

import com.belvovio.editor.internal.c.a.i.internal.geometry4.PointD2;

public class ImageContent extends ComponentBase {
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
