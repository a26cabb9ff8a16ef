/*
 * Record iterator that also lets the walker report a failure, so each implementation can either
 * rethrow or skip ahead.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes3;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.MetafileRecord;

import java.util.Iterator;

public interface ElementIterator extends Iterator<MetafileRecord>
{

    void onError(Exception exception) throws RenderException;
}
