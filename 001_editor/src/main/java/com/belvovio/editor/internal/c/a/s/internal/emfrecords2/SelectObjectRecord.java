package com.belvovio.editor.internal.c.a.s.internal.emfrecords2;

public final class SelectObjectRecord extends com.belvovio.editor.internal.c.a.s.internal.emfrecords3.IntRecord {
    @Override
    public int getRecordType() {
        return 0x43;
    }

    @Override
    protected void processRecord(com.belvovio.editor.internal.graphics3.EmfRecordContext context, com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile graphics, int unsafe)
            throws com.belvovio.editor.internal.c.a.s.internal.errors.RenderException {
        // Selects the object whose index was read as this record's integer value.
        context.applyPreset(this.value);
    }
}
