/*
 * Sets a PathData count from the image source. On plain records and on flag 1 the inherited
 * fill-flag step runs first. Sized records go to the source options.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill3.FillHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathData;

public class ExtraDataHandler extends FillHandler implements CmxRecordHandler<PathData> {
    @Override
    public final void onRecord(LayeredImageSource source, PathData element) {
        handleFillFlags(source);
        // A plain record passes 5 to readCount, while flag 2 below passes 9, so the two paths read
        // the count with different arguments.
        element.setCount(readCount(source, 5));
    }

    @Override
    public final void onFlaggedRecord(LayeredImageSource source, PathData element, byte flag, int version) {
        if (flag == 1) {
            handleFillFlags(source);
        } else if (flag == 2) {
            element.setCount(readCount(source, 9));
        }
    }

    @Override
    public final void onSizedRecord(LayeredImageSource source, PathData element, int version) {
        source.getOptions().apply(element);
    }
}
