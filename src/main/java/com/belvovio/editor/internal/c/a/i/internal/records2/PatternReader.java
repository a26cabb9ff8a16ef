/*
 * Wraps one int32, read through IntReader2.readInt, into a Tag's value, consuming 4 bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.Tag;

class PatternReader {

    public static Tag readPattern(BinaryReader2 reader) {
        Tag pattern = new Tag();
        pattern.setValue(IntReader2.readInt(reader));
        return pattern;
    }
}
