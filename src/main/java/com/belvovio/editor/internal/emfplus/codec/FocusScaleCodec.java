/*
 * Reads and writes focus scale data as an int count followed by X and Y scale floats, in that
 * order in both directions. The count is stored and written back as is; it does not change how
 * many floats are read, which is always two.
 */
package com.belvovio.editor.internal.emfplus.codec;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusFocusScaleData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class FocusScaleCodec {

    private FocusScaleCodec() {
    }

    public static EmfPlusFocusScaleData readFocusScale(BinaryReader ms) {
        EmfPlusFocusScaleData record = new EmfPlusFocusScaleData();
        record.setFocusScaleCount(ms.readInt());
        record.setFocusScaleX(ms.readFloat());
        record.setFocusScaleY(ms.readFloat());
        return record;
    }

    public static void writeFocusScale(EmfPlusFocusScaleData record, BinaryWriter writer) {
        writer.writeInt(record.getFocusScaleCount());
        writer.writeFloat(record.getFocusScaleX());
        writer.writeFloat(record.getFocusScaleY());
    }
}
