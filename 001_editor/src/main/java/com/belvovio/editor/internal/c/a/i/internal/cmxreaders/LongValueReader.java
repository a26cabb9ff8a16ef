/*
 * Reads an unsigned integer into a caller-owned Nullable<Long>. A whole record holds a 16-bit
 * value, and tag 1 holds a 32-bit value. write does nothing, so the result reaches the program
 * only through the Nullable passed in.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxreaders;

import com.belvovio.editor.internal.binary.Nullable;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.cmxrecordbase.CmxReader;

/// Custom reader.
public class LongValueReader implements CmxReader<Nullable<Long>> {
    /// Writes long value.
    @Override
    public final void write(CmxReaderContext context, Nullable<Long> value, int uid) {
    }

    /// Reads long value.
    @Override
    public final void read(CmxReaderContext context, Nullable<Long> value) {
        // The mask widens the 16-bit value without sign extension: a stored -1 becomes 65535.
        value.setValue(context.getReader().readInt16() & 0xFFFFL);
    }

    /// Reads long attribute.
    @Override
    public final void readAttribute(CmxReaderContext context, Nullable<Long> attribute, byte value, int uid) {
        if (value == 0x1) {
            // Same unsigned widening for 32 bits: -1 becomes 4294967295. Other tags leave the
            // value untouched.
            attribute.setValue(context.getReader().readInt32() & 0xFFFFFFFFL);
        }
    }
}
