package com.belvovio.editor.internal.c.a.s.internal.handlers7;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

/**
 * 提供空白handle方法的无操作记录处理程序，旨在处理不需要操作的记录。
 */
public class NoOpRecordHandler implements RecordHandler {
    /**
     * 不执行任何操作。
     */
    @Override
    public void handle(PropertyRecord record, EmfRecordContext context, Metafile metafile) throws RenderException {

    }
}
