/*
 * Handles EMF+ records that have no dedicated player by writing a debug line naming the record
 * type; nothing is drawn and the graphics context is left unchanged.
 */
package com.belvovio.editor.internal.emfplus2;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.emf2.EmfPlusRecordType2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class EmfPlusUnknownRecordPlayer extends MetafileRecord {
    @Override
    protected void process(EmfPlusRecord2 record, GraphicsContext2 context) {
        // The record's numeric type is formatted as an EmfPlusRecordType2 value for the message.
        Debug2.write(StringHelper.concat(new String[]{"EmfPlusUnknownPlayer for record:",
                EnumFormatter.format(EmfPlusRecordType2.class, record.getType())}));
    }
}
