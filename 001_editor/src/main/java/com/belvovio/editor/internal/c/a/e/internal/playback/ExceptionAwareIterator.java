/*
 * A record iterator that also receives playback failures through handleError, which may throw
 * EmfException2 to end playback.
 */
package com.belvovio.editor.internal.c.a.e.internal.playback;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.metafile.PlayableRecord;

import java.util.Iterator;

public interface ExceptionAwareIterator extends Iterator<PlayableRecord> {
    void handleError(Exception e) throws EmfException2;
}
