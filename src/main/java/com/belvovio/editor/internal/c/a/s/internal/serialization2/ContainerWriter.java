/*
 * Writes a container record: its packed attribute code as a 32-bit int, its type as an unsigned
 * 32-bit value, then each item through ItemWriter in list order.
 */
package com.belvovio.editor.internal.c.a.s.internal.serialization2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.layout3.ArrayItem;
import com.belvovio.editor.internal.c.a.s.internal.layout3.ArrayRecord;
import com.belvovio.editor.internal.c.a.s.internal.layout3.PackedDescriptor;

public class ContainerWriter {

    public static void writeContainer(ArrayRecord container, BinaryWriter bw) {
        writeCode(container.getAttributes(), bw);
        bw.writeUInt32((long) container.getType());

        for (ArrayItem item : container.getItems()) {
            ItemWriter.writeItem(item, bw);
        }
    }

    // high bits go above the 12-bit low part
    static void writeCode(PackedDescriptor code, BinaryWriter bw) {
        // Shift binds tighter than OR, so high 3 and low 5 give 3 << 12 | 5 = 12293; low bits
        // wider than 12 would merge into the high part.
        bw.writeInt((code.getHighBits() << 12 | code.getLowBits()));
    }

}
