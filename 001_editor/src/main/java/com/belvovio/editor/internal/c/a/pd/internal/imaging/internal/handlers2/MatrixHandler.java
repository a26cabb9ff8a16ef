/*
 * Reads six floating values into a Bounds: left, top, right, bottom, width and height. Plain
 * records run the inherited fill-flag step and then these reads. Flag 1 or 2 runs only one of the
 * two steps, and sized records go to the source options.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill3.FillHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.Bounds;

/**
 * Matrix handler.
 */
public class MatrixHandler extends FillHandler implements CmxRecordHandler<Bounds> {
    @Override
    public final void onRecord(LayeredImageSource source, Bounds element) {
        handleFillFlags(source);
        readMatrix(source, element);
    }

    @Override
    public final void onFlaggedRecord(LayeredImageSource source, Bounds element, byte flag, int version) {
        if (flag == 1) {
            handleFillFlags(source);
        } else if (flag == 2) {
            readMatrix(source, element);
        }
    }

    @Override
    public final void onSizedRecord(LayeredImageSource source, Bounds element, int version) {
        source.getOptions().apply(element);
    }

    /**
     * The reads are strictly sequential on the shared reader, so reordering the setters would give
     * each value to the wrong field. The last value uses readSingle instead of readFloat.
     */
    private static void readMatrix(LayeredImageSource source, Bounds e) {
        DataReader r = source.getImage();
        e.setLeft(r.readFloat());
        e.setTop(r.readFloat());
        e.setRight(r.readFloat());
        e.setBottom(r.readFloat());
        e.setWidth(r.readFloat());
        e.setHeight(r.readSingle());
    }
}
