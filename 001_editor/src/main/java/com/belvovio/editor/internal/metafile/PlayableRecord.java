package com.belvovio.editor.internal.metafile;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;

/**
 * An internal interface.
 */

public interface PlayableRecord {

    /**
     * Gets the record number.
     */
    int getRecordNumber();

    /**
     * Plays the record.
     */
    void play(GraphicsRenderer s, Metafile j, int i) throws EmfException2;
}
