/*
 * One playable metafile record: it reports its type and draws itself through a renderer, given the
 * owning metafile and a level number.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;

public interface MetafileRecord {

    public int getRecordType();

    public void execute(GraphicsRenderer graphics, Metafile metafile, int level) throws RenderException;
}
