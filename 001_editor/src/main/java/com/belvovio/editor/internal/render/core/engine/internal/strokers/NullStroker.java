package com.belvovio.editor.internal.render.core.engine.internal.strokers;

/**
 * Stroker whose closePath2 does nothing; all other behaviour comes from BaseFontRenderer.
 */
public class NullStroker extends BaseFontRenderer {
    public NullStroker(com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.PathStroker output) {
        super(output);
    }

    @Override
    public void closePath2() {
        // do nothing
    }
}
