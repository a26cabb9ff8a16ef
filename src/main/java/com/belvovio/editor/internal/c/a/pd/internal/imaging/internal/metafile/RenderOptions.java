package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

/**
 * Options handed to a metafile playback. The playback device reports back on it whether it ended
 * with drawing state still pending (for example a path that was begun but not closed).
 */
public class RenderOptions {

    private boolean pendingState;

    public void setPendingState(boolean value) {
        this.pendingState = value;
    }
}
