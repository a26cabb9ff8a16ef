package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Flag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

/**
 * Flag reader.
 */
public class FlagReader {
    /**
     * Reads boolean flag.
     *
     * @param reader The binary reader.
     * @return Flag.
     */
    public static Flag read(BinaryReader2 reader) {
        Flag flag = new Flag();
        flag.setValue(reader.readSingle());
        flag.setEnabled(reader.readInt32() > 0);
        return flag;
    }
}
