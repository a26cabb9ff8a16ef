/*
 * Reads one query value and accepts it only if it is a defined EscapeCode. In that case, its low
 * 16 bits become the order of an OrderRecord, which replaces records[0], and the method returns
 * true. Otherwise it logs a warning, leaves records[0] unchanged and returns false.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.binary.records2.OrderRecord;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.graphics.gdi.constants.EscapeCode;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public class QueryEscSupportEscape extends EscapeHandler {

    @Override
    protected boolean applyRecord(DataRecord[] records, BinaryReader2 reader) {
        OrderRecord node = new OrderRecord(records[0]);
        // The byte count is not checked; exactly one int is read, and it is consumed even when the
        // value is rejected.
        int value = reader.readInt();
        if (EnumHelper.isDefined(TypeHelper.getTypeInfo(EscapeCode.class), value)) {
            // The mask keeps the low 16 bits; for example, a defined value of 0x10005 would be
            // stored as 5.
            node.setOrder(value & 0xFFFF);
            records[0] = node;
            return true;
        }
        Debug2.writeVerbose("Warning: Invalid Query value for WmfQueryEscSupportEscape.");
        return false;
    }
}
