/*
 * Reads two consecutive floats into a FloatPair, first then second.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.FloatPair;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

public class FloatPairReader {

    public static FloatPair read(BinaryReader2 reader) {
        FloatPair pair = new FloatPair();
        pair.setFirst(reader.readSingle());
        pair.setSecond(reader.readSingle());

        return pair;
    }
}
