/*
 * Record of type 0x1a that reuses the location parsed by AnchorPointRecord and, on playback, moves
 * the context's current position to that point.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords2;

public final class PointRecord extends com.belvovio.editor.internal.c.a.s.internal.emfrecords3.AnchorPointRecord {
    @Override
    public int getRecordType() {
        return 0x1a;
    }

    @Override
    protected void processRecord(com.belvovio.editor.internal.graphics3.EmfRecordContext context, com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile graphics, int unsafe)
            throws com.belvovio.editor.internal.c.a.s.internal.errors.RenderException {
        context.moveTo(this.location.x, this.location.y);
    }
}
