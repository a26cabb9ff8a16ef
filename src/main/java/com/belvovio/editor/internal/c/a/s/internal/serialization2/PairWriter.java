/*
 * Writes a pair as its first item and then its second, both through ItemWriter, so nested pairs
 * recurse as deep as the nesting goes.
 */
package com.belvovio.editor.internal.c.a.s.internal.serialization2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.layout3.PairNode;

public class PairWriter {

    public static void writePair(PairNode pair, BinaryWriter bw) {
        ItemWriter.writeItem(pair.getFirst(), bw);
        ItemWriter.writeItem(pair.getSecond(), bw);
    }
}
