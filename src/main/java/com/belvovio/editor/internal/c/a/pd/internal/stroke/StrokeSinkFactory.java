/*
 * Chooses the direct sink when both the start and end cap codes are supported, and the buffered
 * sink otherwise.
 */
package com.belvovio.editor.internal.c.a.pd.internal.stroke;

import com.belvovio.editor.internal.c.a.pd.internal.path.PathTarget;

public class StrokeSinkFactory {
    public static PathSink create(float lineWidth, PathTarget target, 
            int startJoin, 
            int endJoin,
            int joinStyle) {
        
        if (bothSupported(startJoin, endJoin)) {
            return new DirectPathSink(lineWidth, target, startJoin, endJoin, joinStyle);
        }
        return new BufferedPathSink(lineWidth, target, startJoin, endJoin, joinStyle);
    }

    public static boolean bothSupported(int startJoin, int endJoin) {
        return isSupportedType(startJoin) && isSupportedType(endJoin);
    }
    
    public static boolean isSupportedType(int lineCap) {
        // Only the codes 0 through 3 and 16 count as supported; any other value, such as 4, sends
        // create to the buffered sink.
        return lineCap == 16
                || lineCap == 0
                || lineCap == 1
                || lineCap == 2
                || lineCap == 3;
    }
}
