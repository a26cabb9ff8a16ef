/*
 * On closePath2, resets both stored directions to +x, clears the start and corner normals of every
 * subpath, and then flushes the output. The next segment therefore starts with no join carried
 * over.
 */
package com.belvovio.editor.internal.render.core.engine.internal.strokers;

public class ResetStroker extends BaseFontRenderer {
    public ResetStroker(com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.PathStroker output) {
        super(output);
    }

    @Override
    public void closePath2() {
        state.pointB.setX(1);
        state.pointB.setY(0);
        state.basePoint.setX(1);
        state.basePoint.setY(0);

        for (com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState segment : segments) {
            segment.startOffsets.reset();
            segment.cornerOffsets.reset();
        }

        flush();
    }
}
