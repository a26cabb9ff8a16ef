/*
 * Picks the direct builder only when both the start cap and the end cap are codes accepted by
 * isDirectStrokeBuilder(int); dashCap plays no part. For example, startCap 0 with endCap 2 gives a
 * DirectDelegateStrokeBuilder, while startCap 0 with endCap 5 gives a CollectStrokeBuilder.
 */
package com.belvovio.editor.internal.common.framework.ms.core.System.Drawing.stroke.strokebuilder;

import com.belvovio.editor.internal.geometry3.PathSink;

public class StrokeBuilderFactory {

    public static StrokeBuilder create(float lineWidth, PathSink out, int startCap, int endCap, int dashCap) {
        if (isDirectStrokeBuilder(startCap, endCap)) {
            return new DirectDelegateStrokeBuilder(lineWidth, out, startCap, endCap, dashCap);
        } else {
            return new CollectStrokeBuilder(lineWidth, out, startCap, endCap, dashCap);
        }
    }

    public static boolean isDirectStrokeBuilder(int startCap, int endCap) {
        return isDirectStrokeBuilder(startCap) && isDirectStrokeBuilder(endCap);
    }

    public static boolean isDirectStrokeBuilder(int lineCap) {
        return lineCap == 16 || lineCap == 0 || lineCap == 1 || lineCap == 2 || lineCap == 3;
    }
}
