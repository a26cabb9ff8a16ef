package com.belvovio.editor.internal.c.a.pd.internal.document4;

import com.belvovio.editor.internal.c.a.i.internal.geometry4.PointD2;

/**
 * The payload data block.
 */
public class PayloadBlock extends ComponentBase {
    /**
     * The data items.
     */
    private PointD2[] items;

    /**
     * The payload data.
     */
    private byte[] payload;

    /**
     * Gets the data items.
     *
     * @return The data items.
     */
    public final PointD2[] getItems() {
        return items;
    }

    /**
     * Sets the data items.
     *
     * @param value The data items.
     */
    public final void setItems(PointD2[] value) {
        // The caller's array is kept by reference; null is accepted.
        items = value;
    }

    /**
     * Gets the payload data.
     *
     * @return The payload data.
     */
    public final byte[] getPayload() {
        return payload;
    }

    /**
     * Sets the payload data.
     *
     * @param value The payload data.
     */
    public final void setPayload(byte[] value) {
        // Stored as given, with no length check against items; null is accepted.
        payload = value;
    }
}
