/*
 * Builds a FlagValue from a float threshold followed by an int, so the two reads must stay in this
 * order.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.e.internal.state.FlagValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

public class Color32 {

    public static FlagValue readFlagValue(BinaryReader2 reader) {
        FlagValue result = new FlagValue();
        result.setThreshold(reader.readFloat());
        // Any int above zero enables the value; zero and negative values leave it disabled.
        result.setEnabled(reader.readInt() > 0);
        return result;
    }

}
