/*
 * Reads the 16-bit clip function of a clip-to-path escape and accepts the record only when that
 * value is defined in WmfPostScriptClipping. On success the record in slot 0 is replaced by a
 * ValueRecord that carries the value.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts.WmfPostScriptClipping;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.binary.records2.ValueRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Enum;

public class ClipToPathEscape extends EscapeHandler
{
    @Override
    protected boolean applyRecord(DataRecord[] record, BinaryReader2 reader)
    {
        ValueRecord clipToPathRecord = new ValueRecord(record[0]);

        int clipFunction = reader.readInt16();

        // The raw signed value is checked for membership, so a value outside the enumeration sends
        // control to the failure branch below.
        if (Enum.isDefinedValue(TypeHelper.getTypeInfo(WmfPostScriptClipping.class), clipFunction))
        {
            clipToPathRecord.setVersion(clipFunction & 0xFFFF);
            record[0] = clipToPathRecord;

            return true;
        }

        // On failure slot 0 keeps the original record and false is returned. The two bytes of the
        // clip function have already been consumed from the stream.
        Debug2.writeVerbose("Invalid ClipFunction for WmfClipToPathEscape");

        return false;
    }
}
