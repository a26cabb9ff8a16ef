/*
 * Turns a RowDecoder into a RowWriter: each encodeRow call becomes one decodeRow call with copies
 * of the rectangle and points, and null in place of rawData.
 */
package com.belvovio.editor.internal.thirdparty.ported.imaging.internal.imageio;

import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowDecoder;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;

class RowWriterAdapter implements RowWriter {
    private final RowDecoder decoder;

    public RowWriterAdapter(RowDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void encodeRow(Rectangle2 rectangle, byte[] rawData, Point2 from, Point2 to) {
        this.decoder.decodeRow(rectangle.copy(), null, from.copy(), to.copy());
    }
}
