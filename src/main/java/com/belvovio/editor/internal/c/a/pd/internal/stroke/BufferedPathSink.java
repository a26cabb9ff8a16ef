package com.belvovio.editor.internal.c.a.pd.internal.stroke;

import com.belvovio.editor.internal.c.a.pd.internal.path.PathTarget;

/**
 * Holds all output, start and end items alike, in segments until the caps are stroked; then
 * AbstractPathSink replays them to the target. Used when a cap code is not one DirectPathSink
 * supports.
 */
public class BufferedPathSink extends AbstractPathSink {

    public BufferedPathSink(float lineWidth, PathTarget target,
            int startJoin, int endJoin, int joinStyle) {
        super(lineWidth, target, startJoin, endJoin, joinStyle);
    }
}
