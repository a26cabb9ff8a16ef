package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state;

/**
 * An output whose write position and buffered data can be captured and rolled back, so a caller
 * can undo a partly failed write.
 */
public interface StreamSink {
    /**
     * @return an opaque snapshot of the current state.
     */
    Object getState();

    /**
     * Restores a snapshot taken by getState of this object; other objects are ignored.
     */
    void setState(Object state);
}
