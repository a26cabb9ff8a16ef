package com.belvovio.editor.internal.c.a.s.internal.emfrecords2;

public final class SelectObjectRecord extends com.belvovio.editor.internal.c.a.s.internal.emfrecords3.IntRecord {
    @Override
    public int getRecordType() {
        return 0x43;
    }

    @Override
    protected void processRecord(com.belvovio.editor.internal.graphics3.EmfRecordContext context, com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile graphics, int unsafe)
            throws com.belvovio.editor.internal.c.a.s.internal.errors.RenderException {
        // Combines the current path into the clip with the region mode read as this record's integer value.
        context.commitPendingClip(this.value);
    }
}
