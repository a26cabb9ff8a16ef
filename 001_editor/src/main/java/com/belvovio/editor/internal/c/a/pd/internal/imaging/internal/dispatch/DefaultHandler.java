package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dispatch;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;

/**
 * The handler of the records that draw nothing or are not supported: the record is skipped.
 */
public class DefaultHandler implements RecordHandler {
    @Override
    public void handle(BaseRecord record, MetafileRenderer renderer, Metafile metafile) {
    }
}
