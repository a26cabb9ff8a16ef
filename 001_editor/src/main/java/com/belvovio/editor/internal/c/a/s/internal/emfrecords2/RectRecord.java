/*
 * Record of type 0x1d that reuses the bounds parsed by its RectangleRecord base and, on playback,
 * combines them into the context clip, passing 4 as the combine argument.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords2;

public final class RectRecord extends com.belvovio.editor.internal.c.a.s.internal.emfrecords3.RectangleRecord {
    @Override
    public int getRecordType() {
        return 0x1d;
    }

    @Override
    protected void processRecord(com.belvovio.editor.internal.graphics3.EmfRecordContext context, com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile graphics, int unsafe)
            throws com.belvovio.editor.internal.c.a.s.internal.errors.RenderException {
        context.combineClip(this.bounds, 4);
    }
}
