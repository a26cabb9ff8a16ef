/*
 * Adds unsigned 16-bit items to an IntSet. Plain and flag-1 records read a count followed by that
 * many values. Sized records let the cached int-set reader fill the set's item collection
 * directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reading.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;

/**
 * Points records handler.
 */
public class ItemsRecordHandler extends CmxRecordReader implements CmxRecordHandler<IntSet> {

    /**
     * Handles a {@link IntSet} Record.
     */
    @Override
    public final void onRecord(LayeredImageSource imageSource, IntSet state) {
        readItems(imageSource, state);
    }

    /**
     * Handles a flagged {@link IntSet} Record.
     */
    @Override
    public final void onFlaggedRecord(LayeredImageSource imageSource, IntSet state, byte flag, int size) {
        if (flag == 1) {
            readItems(imageSource, state);
        }
    }

    /**
     * Handles a sized {@link IntSet} Record.
     */
    @Override
    public final void onSizedRecord(LayeredImageSource imageSource, IntSet state, int size) {
        imageSource.getTransformCache().getIntSetReader().readRecord(size & 0xFFFF, state.getItems());
    }

    private void readItems(LayeredImageSource imageSource, IntSet state) {
        DataReader image = imageSource.getImage();
        // The count sits in a one-element array so that clampCount, inherited from
        // CmxRecordReader, can replace it. The loop bound is whatever count[0] holds after that
        // call, masked to 0..65535.
        int[] count = new int[] { image.readUInt16() };
        clampCount(imageSource, count, 2);
        for (int i = 0, len = count[0] & 0xFFFF; i < len; i++) {
            // Each value is masked to 0..65535 before it is added, and a count of 0 reads no
            // further bytes.
            state.add(image.readUInt16() & 0xFFFF);
        }
    }
}
