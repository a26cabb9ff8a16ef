/*
 * Handles a Container2 by flag: flag 1 runs the inherited fill-flag step and flag 2 reads a brush.
 * Other flags read nothing. Plain records are rejected, and sized records hand the element to the
 * transform cache.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill3.FillHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.Container2;

/**
 * Text handler implementation.
 */
public class TextHandler extends FillHandler implements CmxRecordHandler<Container2> {
    @Override
    public final void onRecord(LayeredImageSource source, Container2 element) {
        // Unflagged records fail, so this element must arrive through the flagged or sized path.
        throw new NotSupportedException();
    }

    @Override
    public final void onFlaggedRecord(LayeredImageSource source, Container2 element, byte flag, int version) {
        if (flag == 1) {
            handleFillFlags(source);
        } else if (flag == 2) {
            element.setBrush(source.getImage().readBrush());
        }
    }

    @Override
    public final void onSizedRecord(LayeredImageSource source, Container2 element, int version) {
        source.getTransformCache().read(element);
    }
}
