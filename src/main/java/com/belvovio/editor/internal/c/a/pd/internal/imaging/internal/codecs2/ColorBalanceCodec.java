package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.pdf.model.TripleIntRecord;

/**
 * Reads the payload of an EMF+ color balance effect: the cyan-red, magenta-green and yellow-blue
 * levels, each a 32-bit integer.
 */
public final class ColorBalanceCodec {
    public static TripleIntRecord read(BinaryReader2 br) {
        TripleIntRecord balance = new TripleIntRecord();
        balance.setFirst(br.readInt32());
        balance.setSecond(br.readInt32());
        balance.setThird(br.readInt32());
        return balance;
    }

    private ColorBalanceCodec() {
    }
}
