/*
 * Reads a LineStyle state. Plain and flag-1 records take two unsigned bytes from the image, spec
 * and then cap-and-join. Sized records are passed with their 16-bit size to the line-style reader
 * in the transform cache.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.LineStyle;

/**
 * LineStyle records handler.
 */
public class PositionRecordHandler extends CmxRecordReader implements CmxRecordHandler<LineStyle> {

    /**
     * Handles a {@link LineStyle} Record.
     */
    @Override
    public final void onRecord(LayeredImageSource imageSource, LineStyle state) {
        readStyle(imageSource, state);
    }

    /**
     * Handles a flagged {@link LineStyle} Record.
     */
    @Override
    public final void onFlaggedRecord(LayeredImageSource imageSource, LineStyle state, byte flag, int size) {
        // Any other flag reads nothing, so the state keeps its earlier spec and cap-and-join.
        if (flag == 1) {
            readStyle(imageSource, state);
        }
    }

    /**
     * Handles a sized {@link LineStyle} Record.
     */
    @Override
    public final void onSizedRecord(LayeredImageSource imageSource, LineStyle state, int size) {
        imageSource.getTransformCache().getLineStyleReader().readRecord(size & 0xFFFF, state);
    }

    private static void readStyle(LayeredImageSource imageSource, LineStyle state) {
        // Spec and cap-and-join are consecutive bytes, so swapping these two calls would swap the
        // two values.
        state.setSpec(imageSource.getImage().readUnsignedByte());
        state.setCapAndJoin(imageSource.getImage().readUnsignedByte());
    }
}
