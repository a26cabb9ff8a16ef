/*
 * Lazily reads one 16-bit value at the element's offset and returns it as an unsigned Integer.
 */
package com.belvovio.editor.internal.c.a.i.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class UnsignedShortElement extends LazyValue {
    public UnsignedShortElement(Stream stream, int length) {
        super(stream, length);
    }

    public UnsignedShortElement(Stream stream, long offset, long length) {
        super(stream, offset, length);
    }

    public UnsignedShortElement() {
        super();
    }

    protected Integer readUnsignedShort() {
        BinaryReader reader = this.getReader();
        reader.getBaseStream().setPosition(this.getOffset());
        // readInt16 gives a signed value. Masking with 0xFFFF maps it to 0..65535, so a stored -1
        // becomes 65535.
        int val = reader.readInt16();
        return val & 0xFFFF;
    }

    public String toString() {
        // getValue returns Object because the base type is used raw; the cast unboxes the Integer
        // that load produced.
        int val = (int)this.getValue();
        return Int32Helper.toString(val);
    }

    protected Object load() {
        return this.readUnsignedShort();
    }
}
