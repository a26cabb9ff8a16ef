/*
 * Uses the inherited collect-then-flush behaviour unchanged, so every front and back item is held
 * until pathEnd writes it together with the caps.
 */
package com.belvovio.editor.internal.common.framework.ms.core.System.Drawing.stroke.strokebuilder;

import com.belvovio.editor.internal.geometry3.PathSink;

public class CollectStrokeBuilder extends AbstractStrokeBuilder {

    public CollectStrokeBuilder(float lineWidth, PathSink out, int startCap, int endCap, int dashCap) {
        super(lineWidth, out, startCap, endCap, dashCap);
    }

}
