/*
 * Processes an EMF+ metafile record only by casting it to RawDataRecord, so a record of another
 * type raises ClassCastException; nothing is drawn and the context is left unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers3;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.RawDataRecord;

public class EventHandler2 extends MetafileRecord {

    @Override
    protected void process(EmfPlusRecord2 record, GraphicsContext2 context) {
        RawDataRecord rawDataRecord = (RawDataRecord) record;
    }

}
