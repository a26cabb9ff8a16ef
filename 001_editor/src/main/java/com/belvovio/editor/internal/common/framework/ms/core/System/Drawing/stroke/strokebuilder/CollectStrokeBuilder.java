package com.belvovio.editor.internal.common.framework.ms.core.System.Drawing.stroke.strokebuilder;

import com.belvovio.editor.internal.common.framework.ms.core.System.Drawing.stroke.StrokePathConsumer;

/**
 * Keeps both front and back items until close or pathEnd paints them.
 */
public class CollectStrokeBuilder extends AbstractStrokeBuilder {

    public CollectStrokeBuilder(float lineWidth, StrokePathConsumer out, int startCap, int endCap, int dashCap) {
        super(lineWidth, out, startCap, endCap, dashCap);
    }

}
